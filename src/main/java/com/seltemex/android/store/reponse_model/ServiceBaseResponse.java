package com.seltemex.android.store.reponse_model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Common part of the server's responses, and the shape of every error body ({"message": ...}).
 * Subclasses add their own fields; code carries the error code some failures send (409 = mobile
 * number already in use).
 */
public class ServiceBaseResponse implements Serializable {
    private String message;
    private int code;
    private int id;
    private Integer userId;
    private String email;
    private User userDetails;
    private ArrayList<Integer> feedIdList;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public User getUserDetails() {
        return userDetails;
    }

    public ArrayList<Integer> getFeedIdList() {
        return feedIdList;
    }
}
