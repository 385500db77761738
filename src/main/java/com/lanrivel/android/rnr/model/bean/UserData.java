/*
 * A page of User results together with a rowCount. The two are separate fields and nothing ties
 * rowCount to data.size(); getData returns null if the list was never set.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.io.Serializable;
import java.util.List;

public class UserData extends ServiceBaseResponse implements Serializable {

    private int rowCount;
    private List<User> data;

    public int getRowCount() {
        return rowCount;
    }

    public List<User> getData() {
        return data;
    }


}
