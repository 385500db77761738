/*
 * Drives the abuse-reporting flow for a feed item. abuseOptionsDialog shows a bottom, full-width
 * dialog listing reasons loaded from local storage with translated names. Its AbuseListAdapter
 * opens remarksDialog when a reason is tapped, and that dialog's submit leads back to reportAbuse.
 * reportAbuse POSTs the report with Volley and hands the result to a ReportAbuseResponse. Label
 * text comes from the FeedUILabelPresenter and CommonScreenLabelPresenter instances fetched at
 * construction, and every dialog is built on the stored activity.
 */
package com.lanrivel.android.rnr.abuse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.bean.ReportAbuseItem;
import com.lanrivel.android.rnr.model.bean.ResponseError;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AbusePresenter {

    private Activity activity;
    /**
     * -1 is the value of WindowManager.LayoutParams.MATCH_PARENT, which is what the dialog widths
     * are set to.
     */
    private static final int SCREEN_WIDTH = -1;
    private FeedUILabelPresenter feedUILabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private final static String TAG = "AbusePresenter";

    /**
     * Answer from remarksDialog: setMessage receives the typed text, possibly empty, on submit,
     * and cancel is called after the cancel button closes the dialog.
     */
    interface Remarks {
        void setMessage(String message);
        void cancel();
    }

    public AbusePresenter(Activity activity) {
        this.activity = activity;
        this.feedUILabelPresenter = FeedUILabelPresenter.getInstance(activity);
        this.commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
    }

    /**
     * This method is used to call the api for reporting abuse
     *
     * @param feedId      selected feed id
     * @param abuseTypeId selected abuse type id
     * @param remarks     user's remarks optional
     */

    public void reportAbuse(long feedId, int abuseTypeId, String remarks, final ReportAbuseResponse reportAbuseResponse) {

        // The progress dialog is dismissed in both the success listener and the error listener.
        final SweetAlertDialog pDialog = Methods.createSweetAlertDailogue(activity, "Please wait..");
        pDialog.show();

        String url = "https://api.rewardsapp.example/v1/report-abuse";

        ReportAbuse abuse = new ReportAbuse();
        abuse.setAbuseTypeId(abuseTypeId);
        // Null or empty remarks stay unset, and Gson leaves null fields out by default, so the
        // body then has no remarks key. For example, type 3, feed 55 and no remarks give
        // {"abuseType":3,"feedId":55}.
        if (remarks != null && !"".equals(remarks)) {
            abuse.setRemarks(remarks);
        }
        abuse.setFeedId(feedId);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(abuse);
        Logger.e(TAG, "abuse report request " + jsonRequest);
        try {
            // Gson's string is parsed again into a JSONObject because JsonObjectRequest takes its
            // body in that form.
            JSONObject objRequest = new JSONObject(jsonRequest);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, objRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();
                    // The body is read as a ResponseError. Any message in it is passed to
                    // onSuccess as the text to show; otherwise the localized feed_reported string
                    // is used. Volley routes network failures and error status codes to the error
                    // listener instead.
                    if (response != null) {
                        Gson gson = new Gson();
                        ResponseError errorObj = gson.fromJson(response.toString(), ResponseError.class);
                        if (errorObj != null && errorObj.getMessage() != null) {
                            reportAbuseResponse.onSuccess("" + errorObj.getMessage());
                        } else {
                            reportAbuseResponse.onSuccess(activity.getString(R.string.feed_reported));
                        }
                    } else {
                        reportAbuseResponse.onSuccess(activity.getString(R.string.feed_reported));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    reportAbuseResponse.errorOccured(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return Methods
                            .getAuthParams(activity, "application/json; charset=utf-8");
                }
            };
            // The request is queued and runs asynchronously, so this method returns before either
            // listener fires.
            VolleyAppController.getInstance(activity).addToRequestQueue(jsonObjectRequest);

        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
    }


    /**
     * This method is used to show the dailog of various types of abuse
     *
     * @param feedId selected feed id
     */

    public void abuseOptionsDialog(long feedId, ReportAbuseResponse reportAbuseResponse) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AbuseDialogAnimation).create();
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dailogView = li.inflate(R.layout.abuse, null, false);
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The dialog view's minimum width is the full width of the activity's visible display
        // frame (a factor of 1f).
        dailogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        alertDialog.setView(dailogView, -40, -40, -20, -40);

        RecyclerView recyclerView = (RecyclerView) dailogView.findViewById(R.id.abuse_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Names are translated before the emptiness check. A null or empty list sets no adapter,
        // and the dialog still shows with an empty list.
        List<ReportAbuseItem> abuseItemList = UserActions.getReportAbuseListFromLocal(activity);
        if (abuseItemList != null) {
            setTranslationDataOnListItems(abuseItemList);
        }
        if (abuseItemList != null && !abuseItemList.isEmpty()) {
            AbuseListAdapter productDetailListAdapter = new AbuseListAdapter(activity, abuseItemList, feedId, reportAbuseResponse, alertDialog);
            recyclerView.setAdapter(productDetailListAdapter);
        }

        alertDialog.getWindow().setWindowAnimations(R.style.AbuseDialogAnimation);
        //Grab the window of the dialog, and change the width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window1 = alertDialog.getWindow();
        lp.copyFrom(window1.getAttributes());
        //This makes the dialog take up the full width
        lp.gravity = Gravity.BOTTOM;
        lp.width = SCREEN_WIDTH;

        // Attributes are copied from the window first, so only gravity and width change when they
        // are written back before show.
        window1.setAttributes(lp);
        alertDialog.show();
    }

    /**
     * This method is used to show the dialog to enter remarks for particular option
     * in abuse dailog
     *
     * @param remarks callback receiving the entered remarks
     */

    public void remarksDialog(final Remarks remarks) {
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // only the cancel and submit buttons close it.
        final Dialog abuseDialog = new Dialog(activity);
        abuseDialog.setContentView(R.layout.abuse_remarks);
        abuseDialog.setCancelable(false);

        abuseDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abuseDialog.dismiss();
                remarks.cancel();
            }
        });

        abuseDialog.findViewById(R.id.main_content).requestFocus();
        abuseDialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the dialog stays open and a translated no-connection toast
                // appears, so the user can retry. When online, setMessage runs before this dialog
                // is dismissed, and AbuseListAdapter's implementation closes the options dialog
                // and starts reportAbuse.
                if (Validator.isConnected(activity)) {
                    EditText remarksEd = (EditText) abuseDialog.findViewById(R.id.abuse_remarks);
                    remarks.setMessage(remarksEd.getText().toString());
                    abuseDialog.dismiss();
                } else {
                    Toast.makeText(activity, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextInputLayout)abuseDialog.findViewById(R.id.input_layout_remarks)).setHint(feedUILabelPresenter.getProvideMessageHintText());
        ((Button)abuseDialog.findViewById(R.id.cancel)).setText(commonScreenLabelPresenter.getCancelButtonLabel());
        ((Button)abuseDialog.findViewById(R.id.submit)).setText(commonScreenLabelPresenter.getSubmitLabel());
        abuseDialog.getWindow().setWindowAnimations(R.style.AbuseDialogAnimation);
        //Grab the window of the dialog, and change the width
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = abuseDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = SCREEN_WIDTH;

        window.setAttributes(lp);
        abuseDialog.show();
    }

    /**
     * method to set the translate data on abuse list items
     * */
    public void setTranslationDataOnListItems(List<ReportAbuseItem> abuseList){
        // Items are renamed in place: ids 708, 709 and 710 get their translated labels, and any
        // other id keeps its stored name and is only logged.
        for(ReportAbuseItem item : abuseList){
            switch (item.getId()){
                case 708:
                    item.setName(feedUILabelPresenter.getObsceneContentLabel());
                    break;
                case 709:
                    item.setName(feedUILabelPresenter.getHackedAccountText());
                    break;
                case 710:
                    item.setName(feedUILabelPresenter.getSomethingElseText());
                    break;
                default:
                    Logger.d(TAG,"setTranslationDataOnListItems - default switch case!");
            }
        }
    }
}
