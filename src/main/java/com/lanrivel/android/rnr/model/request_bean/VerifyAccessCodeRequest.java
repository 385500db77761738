/*
 * Holds an access code and an employee id as private strings, with no setters or getters declared
 * in this class.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

public class VerifyAccessCodeRequest extends ServiceBaseRequest {

    /**
     * accessCode : ""
     * employeeId : ""
     */

    private String accessCode;
    private String employeeId;

}
