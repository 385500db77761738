package com.seltemex.android.store.exception;

/**
 * App-level error used for logging when an expected view is missing.
 */
public class AppException extends Exception {

    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException viewNotFoundException() {
        return new AppException("View not found");
    }
}
