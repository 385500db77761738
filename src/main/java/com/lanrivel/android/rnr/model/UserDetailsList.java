/*
 * Serializable wrapper around a list of users passed to the constructor. The list is kept by
 * reference, so later changes by the caller show through getListOfUsers. Serializing it also
 * serializes the held lists, so their element types must be serializable too.
 */
package com.lanrivel.android.rnr.model;

import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.User;

import java.io.Serializable;
import java.util.List;

public class UserDetailsList implements Serializable {

    private List<User> listOfUsers;
    private List<BadgesBean> listOfAttribute;

    public UserDetailsList(List<User> listOfUsers){
        this.listOfUsers = listOfUsers;
    }

    public List<User> getListOfUsers() {
        return listOfUsers;
    }

}
