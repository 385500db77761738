/*
 * Listener for OTP-send results; OtpPresenter calls mobileConflicts instead of failed when the
 * error body has code 409.
 */
package com.lanrivel.android.rnr.otp_process;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

public interface OtpResponse {
    public void mobileConflicts();
    public void successfullySentOtp(ServiceBaseResponse serviceBaseResponse);
    public void failed(int errorcode, String errorResponse);
}
