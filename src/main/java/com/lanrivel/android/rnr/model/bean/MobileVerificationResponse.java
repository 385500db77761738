/*
 * A serializable holder of an id, a mobile number and an email, with no accessors.
 */
package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;

public class MobileVerificationResponse implements Serializable {

    private int id;
    private String mobileNumber;
    private String email;
}
