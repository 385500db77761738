/*
 * Sends OTP-request and mobile-verification calls through ApiExecutor and passes each result to a
 * listener the caller supplies. Each public method fills in or receives a UserMobileNumber, builds
 * a Request for a fixed numeric service id, attaches the model as its query and executes it. The
 * anonymous ResponseCallback forwards a success straight to the listener. The two OTP-sending
 * paths send failures through failedToFetchOTP, which turns a 409 body code into mobileConflicts.
 * The two verification paths hand failures to the listener unchanged. The presenter keeps no
 * fields, so its calls may come in any order.
 */
package com.lanrivel.android.rnr.otp_process;

import android.app.Activity;

import com.google.gson.Gson;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.UserMobileNumber;

public class OtpPresenter {

    public void getOtp(String phoneNumber, int countryId ,final Activity activity, final OtpResponse otpResponse) {
        final UserMobileNumber userMobileNumber = new UserMobileNumber();
        userMobileNumber.setMobileNumber(phoneNumber);
        // A countryId of -1 leaves the country id unset on the query, whereas the reset-password
        // path always sets it.
        if (countryId != -1)
            userMobileNumber.setUserMobileCountryId(countryId);

        // build must come before withQuery and execute; the callback's success argument is already
        // parsed into a ServiceBaseResponse.
        Request request = ApiExecutor.build(activity, 4193, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int i) {
                otpResponse.successfullySentOtp(serviceBaseResponse);
            }

            @Override
            public void onFailed(int i, String s) {
                failedToFetchOTP(i, s, otpResponse);
            }
        });
        request.withQuery(userMobileNumber);
        request.execute();
    }

    public void getOtpForResetPassword(String phoneNumber, int countryId, String captcha,
                                       final Activity activity, final OtpResponse otpResponse) {
        UserMobileNumber userMobileNumber = new UserMobileNumber();
        userMobileNumber.setMobileNumber(phoneNumber);
        userMobileNumber.setUserMobileCountryId(countryId);
        // Platform and captcha are sent only with the reset-password OTP request.
        userMobileNumber.setPlatform("Android");
        userMobileNumber.setCaptchaRes(captcha);
        Request request = ApiExecutor.build(activity, 4421, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int i) {
                otpResponse.successfullySentOtp(serviceBaseResponse);
            }

            @Override
            public void onFailed(int i, String s) {
                failedToFetchOTP(i, s, otpResponse);
            }
        });
        request.withQuery(userMobileNumber);
        request.execute();
    }

    /**
     * Tries to read the error text as a ServiceBaseResponse, and only a parsed body with code 409
     * becomes mobileConflicts. Null text, a null parse result, any other code or a parse exception
     * all end in failed with the original code and text. For example, a body parsing to code 409
     * calls mobileConflicts, while code 400 calls failed(i, s) with the unparsed text.
     */
    private void failedToFetchOTP(int i, String s, OtpResponse otpResponse) {
        if (s != null) {
            try {
                Gson gson = new Gson();
                ServiceBaseResponse serviceBaseResponse = gson.fromJson(s, ServiceBaseResponse.class);
                if (serviceBaseResponse != null) {
                    // 409: the mobile number is already in use
                    if (serviceBaseResponse.getCode() == 409)
                        otpResponse.mobileConflicts();
                    else
                        otpResponse.failed(i, s);
                } else
                    otpResponse.failed(i, s);
            } catch (Exception e) {
                // Malformed or non-JSON error text lands here, so the listener still receives
                // exactly one callback.
                otpResponse.failed(i, s);
            }
        } else
            otpResponse.failed(i, s);
    }

    /**
     * The caller builds the whole UserMobileNumber itself; unlike the OTP paths, failures skip the
     * 409 check and go straight to failed.
     */
    public void mobileVerifyWithEMPID(final UserMobileNumber userMobileNumber, Activity activity, final EmpIdVerificationResponse otpResponse) {
        Request request = ApiExecutor.build(activity, 4194, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int i) {
                otpResponse.success(serviceBaseResponse);
            }

            @Override
            public void onFailed(int i, String s) {
                otpResponse.failed(i, s);
            }
        });
        request.withQuery(userMobileNumber);
        request.execute();
    }

    /**
     * Same flow as mobileVerifyWithEMPID but sent under the reset-password service id.
     */
    public void mobileVerifyWithEMPIDForResetPassword(final UserMobileNumber userMobileNumber, Activity activity, final EmpIdVerificationResponse otpResponse) {
        Request request = ApiExecutor.build(activity, 4424, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int i) {
                otpResponse.success(serviceBaseResponse);
            }

            @Override
            public void onFailed(int i, String s) {
                otpResponse.failed(i, s);
            }
        });
        request.withQuery(userMobileNumber);
        request.execute();
    }
}
