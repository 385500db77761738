/*
 * Receives OtpPresenter's EMPID verification outcome: the parsed response, or the error code and
 * error string.
 */
package com.lanrivel.android.rnr.otp_process;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public interface EmpIdVerificationResponse {
    public void success(ServiceBaseResponse serviceBaseResponse);
    public void failed(int errorcode, String errorResponse);
}
