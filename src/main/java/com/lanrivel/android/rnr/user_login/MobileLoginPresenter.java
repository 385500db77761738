/*
 * Fetches the list of mobile country codes from the server, caches it through PrefUtils, and
 * serves it to the login screen. fetchMobileCode is the only step here that writes the cache.
 * bindMobileCodeWithSpinner, validateMobileCode and getMobileCodeForCountry only read what
 * PrefUtils returns at call time, so they see a list only once one has been stored.
 * startMobileVerificationActivity chains the two stages: the fetch runs first, and the
 * verification screen opens only after the list is cached.
 */
package com.lanrivel.android.rnr.user_login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.adapters.MobileCodeAdapter;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.listeners.SelectedCountryCodeListener;
import com.lanrivel.android.rnr.ui.MobileVerificationActivity;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

/**
 * Mobile login presenter class
 */

public class MobileLoginPresenter {

    private static final String TAG = "MobileLoginPresenter";
    private Activity activity;
    private ImageLoader imageLoader;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    /**
     * The shared image loader and label presenter are looked up once here. The activity is kept
     * for dialogs, toasts, preference access and starting screens.
     */
    public MobileLoginPresenter(Activity activity) {
        this.activity = activity;
        this.imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
    }

    /**
     * Navigation waits for a successful fetch, so the verification screen opens with the code list
     * already cached. On failure the user stays on this screen and sees a short toast with the
     * server-problem label.
     */
    public void startMobileVerificationActivity() {
        fetchMobileCode(new MobileCodeListener() {
            @Override
            public void onSuccess(List<MobileCodeBean> mobileCodeBeans) {
                activity.startActivity(new Intent(activity, MobileVerificationActivity.class));
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Toast.makeText(activity, commonScreenLabelPresenter.getProblemConnectingServerText(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a progress dialog, then requests the list. The dialog is cancelled in both callbacks
     * before the caller's listener runs, so it cannot stay on screen after either outcome.
     */
    public void fetchMobileCode(final MobileCodeListener mobileCodeListener) {
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(activity, commonScreenLabelPresenter.getPleaseWaitLabel());
        progressDialog.show();

        // 4406: mobile code list request
        ApiExecutor.build(activity, 4406, new ResponseCallback<List<MobileCodeBean>>() {
            @Override
            public void onSuccess(List<MobileCodeBean> mobileCodeBeans, int actionType) {
                // The list is cached before the listener is notified, so code reached from the
                // listener already reads the new list from PrefUtils.
                PrefUtils.storeMobileCodes(activity, mobileCodeBeans);
                progressDialog.cancel();
                mobileCodeListener.onSuccess(mobileCodeBeans);
            }

            @Override
            public void onFailed(int actionType, String message) {
                // The callback's action type is forwarded as the listener's first argument.
                Logger.e(TAG, "fetchMobileCode - failed to fetch data");
                progressDialog.cancel();
                mobileCodeListener.onFailed(actionType, message);
            }
        }).execute();
    }

    /**
     * The field shows suggestions from the cached list after one typed character. Picking a
     * suggestion shows its flag and reports the bean. Clearing the field hides the flag and
     * reports a deselect.
     */
    public void bindMobileCodeWithSpinner(final AutoCompleteTextView mobile_spinner, final NetworkImageView flagNetworkImage, final SelectedCountryCodeListener selectedCountryCodeListener) {
        mobile_spinner.setHint(activity.getString(R.string.mobile_code));
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                flagNetworkImage.setVisibility(View.VISIBLE);
                // The cast assumes MobileCodeAdapter's items are MobileCodeBean instances.
                MobileCodeBean mobileCodeBean = (MobileCodeBean) parent.getItemAtPosition(position);
                flagNetworkImage.setImageUrl(mobileCodeBean.getImage().getImageUrl(), imageLoader);
                selectedCountryCodeListener.selected(mobileCodeBean);
                parent.getItemAtPosition(position);
            }
        };

        List<MobileCodeBean> mobileCodes = PrefUtils.getMobileCodes(activity);
        MobileCodeAdapter countryAdapter = new MobileCodeAdapter(activity, mobileCodes);
        mobile_spinner.setThreshold(1);
        mobile_spinner.setAdapter(countryAdapter);
        mobile_spinner.setOnItemClickListener(itemClickListener);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The dropdown gets half the display width; for example, a 1080 px wide display gives a
        // 540 px dropdown.
        mobile_spinner.setDropDownWidth(width/2);

        mobile_spinner.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field deselects. Editing down to a partial, non-matching value
                // keeps the last selection and flag.
                if (s == null || s.length() == 0) {
                    flagNetworkImage.setVisibility(View.GONE);
                    selectedCountryCodeListener.deselect();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }




    /**
     * Exact, case-sensitive match against cached codes. A null list, a null code or an empty code
     * returns false, because entries with empty codes are skipped and equals(null) is false.
     */
    public boolean validateMobileCode(String code){
        List<MobileCodeBean> mobileCodeBeans = PrefUtils.getMobileCodes(activity);
        if(mobileCodeBeans != null){
            for(MobileCodeBean mobileCodeBean : mobileCodeBeans){
                if(mobileCodeBean != null && !TextUtils.isEmpty(mobileCodeBean.getMobileCode()) && mobileCodeBean.getMobileCode().equals(code)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same list that fetchMobileCode cached is passed to onSuccess.
     */
    public interface MobileCodeListener {
        void onSuccess(List<MobileCodeBean> mobileCodeBeans);

        void onFailed(int actionType, String message);
    }

    /**
     * Returns the code of the first cached entry whose id equals country_id. A null list, no match
     * or a null code gives "", never null.
     */
    public String getMobileCodeForCountry(int country_id){
        List<MobileCodeBean> mobileCodes = PrefUtils.getMobileCodes(activity);
        String mobileCode = "";
        if(mobileCodes != null){
            for(MobileCodeBean mobileCodeBean : mobileCodes){
                if(mobileCodeBean != null && mobileCodeBean.getId() == country_id){
                    mobileCode = mobileCodeBean.getMobileCode() != null ? mobileCodeBean.getMobileCode() : "";
                    break;
                }
            }
        }
        return mobileCode;
    }

}
