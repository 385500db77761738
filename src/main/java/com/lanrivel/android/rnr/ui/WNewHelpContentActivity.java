/*
 * Shows a help screen with a contact email and optional remarks. Toolbar and section labels come
 * from a shared label presenter, and the title comes from the cached menu. Help info is fetched
 * from the server, and a successful response is cached as JSON in preferences before it is
 * displayed. On failure the cached copy is displayed instead. onCreate order matters: the
 * presenter must exist before the toolbar and layout read labels from it, and the views must be
 * bound before the fetch callbacks write to them.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.HelpInfo;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.List;

public class WNewHelpContentActivity extends AppCompatActivity {

    private static final String TAG = "WNewHelpContentActivity";
    private TextView helpContent;
    private TextView remarks;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help__content_);
        initPresenter();
        setToolbarRefs();
        setLayoutRef();
        fetchHelpInfo();
    }

    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    }

    private void setToolbarRefs() {
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_text_view);
        cancelBtn.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView doneBtn = (TextView) findViewById(R.id.done_text_view);
        // This screen only displays content, so the done button is hidden and only cancel, which
        // finishes the activity, remains.
        doneBtn.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.screen_title_text_view);
        title.setText(getHelpLabelFromMenu());
    }

    private void setLayoutRef() {
        helpContent = (TextView) findViewById(R.id.help_content);
        helpContent.setLinkTextColor(ColorFromAPI.getBrandColor());
        remarks = (TextView) findViewById(R.id.remarks);
        TextView contactUsAtv = (TextView) findViewById(R.id.contact_us_atv);
        contactUsAtv.setText(commonScreenLabelPresenter.getContactUsLabel());
        TextView needHelpAtv = (TextView) findViewById(R.id.need_help_atv);
        needHelpAtv.setText(commonScreenLabelPresenter.getNeedHelpLabel());
    }

    private void fetchHelpInfo() {
        // Shown before the request starts and dismissed in both callbacks, so the dialog never
        // outlives the request.
        final SweetAlertDialog pd = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        pd.show();
        ApiExecutor.build(this, 4195, new ResponseCallback<HelpInfo>() {
            @Override
            public void onSuccess(HelpInfo response, int requestCode) {
                pd.dismiss();
                // Only a non-null response overwrites the cache. populateUI is still called, and
                // with null it leaves the views as the layout defined them.
                if (response != null) {
                    Gson gson = new Gson();
                    PrefUtils.storeHelpInfo(WNewHelpContentActivity.this, gson.toJson(response));
                }
                populateUI(response);
            }

            @Override
            public void onFailed(int errorCode, String errorBody) {
                pd.dismiss();
                RestClient.handleErrorResponse(WNewHelpContentActivity.this, errorCode, errorBody);
                // get cache
                String helpInfo = PrefUtils.getHelpInfo(WNewHelpContentActivity.this);
                // With no cached copy, populateUI(null) changes nothing, so the layout's default
                // text stays on screen.
                if (helpInfo != null) {
                    Gson gson = new Gson();
                    HelpInfo response = gson.fromJson(helpInfo, HelpInfo.class);
                    populateUI(response);
                } else {
                    populateUI(null);
                }
            }
        }).execute();

    }

    /**
     * Does nothing when the response is null. A missing email shows "NA". The remarks view and its
     * parent container are shown or hidden together, so an empty remarks section takes no space.
     */
    private void populateUI(HelpInfo response) {
        if (response != null) {
            if (response.getEmail() != null) {
                helpContent.setText(commonScreenLabelPresenter.getHelpQueryText() + " " + response.getEmail());
            } else {
                helpContent.setText("NA");
            }

            if (response.getRemarks() != null) {
                remarks.setVisibility(View.VISIBLE);
                ((View) remarks.getParent()).setVisibility(View.VISIBLE);
                remarks.setText(response.getRemarks());
            } else {
                remarks.setVisibility(View.GONE);
                ((View) remarks.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the cached menu JSON and returns the name of the entry whose menu id is 141. Any
     * exception while parsing or looping is logged, and the method falls back to the bundled help
     * label, which is also returned when no entry matches.
     */
    private String getHelpLabelFromMenu() {
        try {
            Gson gson = new Gson();
            List<UserMenu> userMenuList = gson.fromJson(PrefUtils.getMenu(this), new TypeToken<List<UserMenu>>() {
            }.getType());
            for (UserMenu userMenu : userMenuList) {
                if (userMenu.getMenuId() == 141) {
                    return userMenu.getMenuName();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return getString(R.string.help_label);
    }
}
