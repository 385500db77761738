/*
 * Shows one company-store product passed in the launching intent and lets the user order it with
 * points. onCreate binds the views, toolbar and network-status panels, then fetches user details
 * with request 4113. While that request runs, only the network-status panel is visible; on failure
 * the retry panel replaces it. On success the main content is filled from the product, and the
 * "get it" button appears only if the fetched karma points cover the sale price. That button opens
 * a remarks dialog whose submit re-checks connectivity and points before sending order request
 * 4433; a successful order refreshes the stored user details, shows a toast and finishes the
 * activity.
 */
package com.lanrivel.android.rnr.company_store;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.ui_components.AppImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.CSProduct;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.OrderCsProductReq;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class CSProductDetailsActivity extends AppCompatActivity {

    private static final String TAG = "CSProductDetailsActivity";
    /**
     * Used as the remarks dialog's window width so the dialog spans the full screen width.
     */
    private static final int SCREEN_WIDTH = WindowManager.LayoutParams.MATCH_PARENT;
    private AppImageView productImage;
    private TextView productCategoName;
    private TextView pdContentTv;
    private TextView tncContentTv;
    private TextView helpContentTv;
    private Button getItProductBttn;
    /**
     * Read from the "CSProduct" intent extra; setData shows nothing for it when it is null.
     */
    private CSProduct csProduct;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private View retry;
    private View networkStatus;
    private Button retryBtn;
    private View mainContent;
    private TextView networkStatusSubTitle;
    private TextView networkStatusTitle;
    private SweetAlertDialog progressDialog;
    private TextView productCategoPrice;
    private TranslationResponse translationResponse;
    /**
     * Set only when the 4113 fetch succeeds with a non-null response; it drives both the points
     * check and the country id sent with an order.
     */
    private UserDetails userDetails;
    /**
     * Holds the last submitted remarks, so reopening the dialog prefills the text field; it stays
     * empty until a submit passes both checks.
     */
    private String remarks = "";
    private TextView pdHeading;
    private TextView tncHeading;
    private TextView helpHeading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product is read before any view work, because setData and the dialog read it later.
        csProduct = (CSProduct) getIntent().getSerializableExtra("CSProduct");
        setContentView(R.layout.cs_product_details);
        // Must run before setLayoutRef, because setTranslationLabels reads translationResponse and
        // the wait dialog must exist before an order is sent.
        initPresenter();
        setLayoutRef();
        setToolBarRef();
        // Must run before fetchKarmaPoints, which immediately toggles the network-status, retry
        // and main-content views bound here.
        setNetworkStatusUiRef();
        fetchKarmaPoints();
    }

    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        translationResponse = PrefUtils.getTranslation(this);
        progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
    }

    private void setLayoutRef() {
        productImage = findViewById(R.id.product_image);
        productCategoName = findViewById(R.id.product_catego_name);
        pdContentTv = findViewById(R.id.pd_content);
        tncContentTv = findViewById(R.id.tnc_content);
        helpContentTv = findViewById(R.id.help_content);
        pdHeading = findViewById(R.id.pd_heading);
        tncHeading = findViewById(R.id.tnc_heading);
        helpHeading = findViewById(R.id.help_heading);
        productCategoPrice = findViewById(R.id.product_catego_price);
        getItProductBttn = findViewById(R.id.get_it_product);
        getItProductBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarksDialog();
            }
        });
        // Hidden until the points fetch succeeds, after which visibleSubmitButton shows it or
        // removes it from the layout.
        getItProductBttn.setVisibility(View.INVISIBLE);
        Utils.setPoppinsRegular(getItProductBttn);
        List<TextView> contentViews = new ArrayList<>();
        contentViews.add(pdContentTv);
        contentViews.add(tncContentTv);
        contentViews.add(helpContentTv);
        contentViews.add(productCategoPrice);
        Utils.setPoppinsRegular(contentViews);
        List<TextView> headingViews = new ArrayList<>();
        headingViews.add(pdHeading);
        headingViews.add(tncHeading);
        headingViews.add(helpHeading);
        headingViews.add(productCategoName);
        Utils.setPoppinsMedium(headingViews);
        setTranslationLabels();
    }

    /**
     * Each label takes the server translation when both the response and that field are non-null,
     * and otherwise falls back to the bundled string resource.
     */
    private void setTranslationLabels() {
        if (translationResponse != null && translationResponse.getProductDescLabel() != null) {
            pdHeading.setText("" + translationResponse.getProductDescLabel());
        } else {
            pdHeading.setText(getString(R.string.product_description));
        }
        if (translationResponse != null && translationResponse.getTncLabel() != null) {
            tncHeading.setText("" + translationResponse.getTncLabel());
        } else {
            tncHeading.setText(getString(R.string.term_and_conditions));
        }
        if (translationResponse != null && translationResponse.getHelpSupportLabel() != null) {
            helpHeading.setText("" + translationResponse.getHelpSupportLabel());
        } else {
            helpHeading.setText(getString(R.string.help_and_support));
        }
        if (translationResponse != null && translationResponse.getGetItButtonLabel() != null) {
            getItProductBttn.setText("" + translationResponse.getGetItButtonLabel());
        } else {
            getItProductBttn.setText(getString(R.string.get_it));
        }
        // Help text is only set when a translation exists. It joins the need-help label, a space,
        // and the mail label, and renders the result as HTML, so for example "Need help?" and
        // "Mail us" become "Need help? Mail us".
        if (translationResponse != null) {
            String customerSupport = "";
            if (translationResponse.getNeedHelpLabel() != null) {
                customerSupport += translationResponse.getNeedHelpLabel() + " ";
            }
            if (translationResponse.getMailIssueLabel() != null) {
                customerSupport += translationResponse.getMailIssueLabel();
            }
            helpContentTv.setText(Html.fromHtml(customerSupport));
        }
    }

    private void setToolBarRef() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The toolbar's up arrow behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setNetworkStatusUiRef() {
        retry = findViewById(R.id.retry);
        networkStatus = findViewById(R.id.network_status);
        retryBtn = findViewById(R.id.retry_bttn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole user-details fetch, including the loading state.
                fetchKarmaPoints();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        networkStatusTitle = findViewById(R.id.network_status_title);
        retryBtn.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * Puts the screen in its loading state, then requests user details with code 4113; success
     * fills the screen and failure shows the retry panel.
     */
    private void fetchKarmaPoints() {
        networkRequestIsProcessing();
        ApiExecutor.build(this,4113, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails response, int code) {
                // A null response still reveals the main content, but userDetails keeps its
                // previous value (null on first load), so the buy button stays hidden.
                if (response != null) {
                    userDetails = response;
                    Gson gson = new Gson();
                    String data = gson.toJson(response);
                    // The fetched details are saved to preferences as JSON, so the stored copy
                    // matches what this screen uses.
                    PrefUtils.storeUserDetails(CSProductDetailsActivity.this, data);
                }
                // Content must be made visible before setData fills it; the submit-button check
                // inside depends on userDetails having just been set.
                visibleMainContent();
                setData();
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG, "fetchKarmaPoints - failed to fetch data : " + message);
                visibleRetryUI(code);
            }
        }).execute();
    }


    /**
     * Hides both status panels and shows the product, then decides whether the buy button is
     * offered.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        visibleSubmitButton();
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001: no internet connection
        if (errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            // Any code other than 1001 clears the title, so a stale message from an earlier
            // failure does not remain.
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryBtn.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Each missing product field blanks its view instead of leaving layout text; the image is only
     * replaced when a URL is present.
     */
    private void setData() {
        if (csProduct != null) {
            if (csProduct.getTitle() != null) {
                productCategoName.setText("" + csProduct.getTitle());
            } else {
                productCategoName.setText("");
            }
            if (csProduct.getDescription() != null) {
                pdContentTv.setText("" + csProduct.getDescription());
            } else {
                pdContentTv.setText("");
            }
            if (csProduct.getTnc() != null) {
                // Terms are rendered as HTML, and LinkMovementMethod makes any links in them
                // tappable.
                tncContentTv.setText(Html.fromHtml(csProduct.getTnc()));
                tncContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tncContentTv.setText("");
            }
            if (csProduct.getSalePricePoints() != null) {
                // The price uses the same points formatting as CSProductAdapter, so list and
                // detail screens show it the same way.
                productCategoPrice.setText(CSProductAdapter.getFormatPoints(csProduct.getSalePricePoints(), this));
            } else {
                productCategoPrice.setText("");
            }
            if (csProduct.getImagePath() != null && csProduct.getImagePath().getUrl() != null) {
                Uri uri = Uri.parse("" + csProduct.getImagePath().getUrl());
                productImage.setImageURI(uri);
            }
        }
    }

    /**
     * Builds the order from the user's country id, the product id and the stored remarks, and
     * sends it as request 4433 with the request object passed as the query.
     */
    private void orderCsProduct() {
        OrderCsProductReq orderCsProductReq = new OrderCsProductReq();
        orderCsProductReq.setCountryId(getCountryId());
        orderCsProductReq.setProductId(csProduct.getProductId());
        orderCsProductReq.setUserRemarks(remarks);
        // The wait dialog is shown before the request and dismissed in both callbacks, so it never
        // stays up after a response.
        progressDialog.show();
        Request request = ApiExecutor.build(this,4433, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int code) {
                progressDialog.dismiss();
                // Starts a separate background refetch of user details before the activity
                // finishes, so the stored details are refetched after the order.
                refreshUserPoints();
                if (response != null && response.getMessage() != null) {
                    Toast.makeText(CSProductDetailsActivity.this, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CSProductDetailsActivity.this, R.string.order_placed_successfully, Toast.LENGTH_LONG).show();
                }
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                progressDialog.dismiss();
                Logger.e(TAG, "orderCsProduct - failed to fetch data : " + message);
                // On failure the activity stays open, and the error code and message are handed to
                // RestClient for display.
                RestClient.handleErrorResponse(CSProductDetailsActivity.this, code, message);
            }
        });
        request.withQuery(orderCsProductReq);
        request.execute();
    }

    /**
     * Unlike fetchKarmaPoints, this neither updates userDetails nor touches the UI; it only
     * rewrites the stored details, and a failure is just logged.
     */
    private void refreshUserPoints() {
        ApiExecutor.build(this,4113, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails response, int code) {
                if (response != null) {
                    Gson gson = new Gson();
                    String data = gson.toJson(response);
                    PrefUtils.storeUserDetails(CSProductDetailsActivity.this, data);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.e(TAG, "refreshUserPoints - failed to fetch data : " + message);
            }
        }).execute();
    }


    /**
     * Fallback confirmation text; %s receives the Double price, so 250.0 gives "Your 250.0 points
     * would be deducted. Do you want to continue?".
     */
    private static String POINTS_DEDUCTED_STATUS = "Your %s points would be deducted. Do you want to continue?";

    /**
     * Builds and shows a non-cancelable dialog, so only the cancel and submit actions close it.
     */
    public void remarksDialog() {
        Dialog remarksDialog = new Dialog(this);
        remarksDialog.setContentView(R.layout.cs_product_remarks);
        remarksDialog.setCancelable(false);
        remarksDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarksDialog.dismiss();
            }
        });
        TextView ptsDeductedTv = remarksDialog.findViewById(R.id.pts_deducted_tv);
        TextView headerLabelTv = remarksDialog.findViewById(R.id.header_label);
        // The deduction text comes from getPointsDeductionFormat, which prefers the translated
        // placeholder over the fixed English template.
        ptsDeductedTv.setText(getPointsDeductionFormat(csProduct.getSalePricePoints(), this));

        // Initial focus goes to the dialog's container rather than to the remarks field.
        remarksDialog.findViewById(R.id.main_content).requestFocus();
        TextView submitTv = remarksDialog.findViewById(R.id.submit);
        submitTv.setTextColor(ColorFromAPI.getBrandColor());
        TextView cancelTv = remarksDialog.findViewById(R.id.cancel);
        TextInputLayout layout = remarksDialog.findViewById(R.id.input_layout_remarks);
        EditText userRemarksEt = remarksDialog.findViewById(R.id.product_remarks);
        // Restores remarks from an earlier successful submit, if any.
        if (remarks != null && !remarks.equals("")) {
            userRemarksEt.setText(remarks);
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarksDialog.dismiss();
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, then points. Only when both pass are the remarks
                // captured, the dialog closed and the order sent; otherwise the dialog stays open
                // with a toast.
                if (Validator.isConnected(CSProductDetailsActivity.this)) {
                    if (isEnoughPointsAvailableForOrder()) {
                        // Remarks must be stored before orderCsProduct runs, since the order
                        // request reads this field.
                        remarks = userRemarksEt.getText().toString();
                        remarksDialog.dismiss();
                        orderCsProduct();
                    } else {
                        Toast.makeText(CSProductDetailsActivity.this, "You don't have enough points",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CSProductDetailsActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The window attributes are copied, then only the width is overridden, leaving the other
        // dialog attributes unchanged.
        remarksDialog.getWindow().setWindowAnimations(
                R.style.AbuseDialogAnimation);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = remarksDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = SCREEN_WIDTH;
        window.setAttributes(lp);
        List<TextView> buttonAndHeaderViews = new ArrayList<>();
        buttonAndHeaderViews.add(headerLabelTv);
        buttonAndHeaderViews.add(cancelTv);
        buttonAndHeaderViews.add(submitTv);
        Utils.setPoppinsMedium(buttonAndHeaderViews);
        List<TextView> contentViews = new ArrayList<>();
        contentViews.add(ptsDeductedTv);
        Utils.setPoppinsRegular(contentViews);

        // Same translation-or-resource fallback as the main screen, applied to the header, the
        // input hint and both actions.
        if (translationResponse != null && translationResponse.getBuyProductHeaderLabel() != null) {
            headerLabelTv.setText("" + translationResponse.getBuyProductHeaderLabel());
        } else {
            headerLabelTv.setText(getString(R.string.buy_product));
        }
        if (translationResponse != null && translationResponse.getRemarksLabel() != null) {
            layout.setHint("" + translationResponse.getRemarksLabel());
        } else {
            layout.setHint(getString(R.string.user_remarks));
        }
        if (translationResponse != null && translationResponse.getCancelLabel() != null) {
            cancelTv.setText("" + translationResponse.getCancelLabel());
        } else {
            cancelTv.setText(getString(R.string.cancel));
        }
        if (translationResponse != null && translationResponse.getBuyButtonLabel() != null) {
            submitTv.setText("" + translationResponse.getBuyButtonLabel());
        } else {
            submitTv.setText(getString(R.string.buy));
        }

        remarksDialog.show();
    }

    /**
     * Uses GONE rather than INVISIBLE, so an unaffordable product leaves no empty space for the
     * button.
     */
    private void visibleSubmitButton() {
        if (isEnoughPointsAvailableForOrder()) {
            getItProductBttn.setVisibility(View.VISIBLE);
        } else {
            getItProductBttn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false whenever any part of the user's points chain is missing or the price is null.
     * For example, 300 points with a price of 250 or 300 returns true, and with a price of 301
     * returns false.
     */
    private boolean isEnoughPointsAvailableForOrder() {
        if (userDetails != null && userDetails.getLoyaltyPointStats() != null &&
                userDetails.getLoyaltyPointStats().getKarmaPointsBean() != null) {
            double totalPoints = userDetails.getLoyaltyPointStats().getKarmaPointsBean().getPoints();
            Double salePrice = csProduct.getSalePricePoints();
            return salePrice != null && totalPoints >= salePrice;
        } else
            return false;
    }

    /**
     * Returns 0 when user details were never fetched; otherwise the value from userDetails goes
     * through Long.valueOf.
     */
    private long getCountryId() {
        if (userDetails != null) {
            return Long.valueOf(userDetails.getCountryId());
        }
        return 0;
    }

    /**
     * Reads the translation fresh from preferences because this method is static. If the
     * placeholder contains {{params}}, every occurrence is replaced, so "Pay {{params}} pts" with
     * 250.0 becomes "Pay 250.0 pts"; otherwise the English template is used.
     */
    public static String getPointsDeductionFormat(Double value, Activity activity) {
        TranslationResponse translationForPointsDedction = PrefUtils.getTranslation(activity);
        if (translationForPointsDedction != null && translationForPointsDedction.getPointsDeductionPlaceHolder() != null &&
                translationForPointsDedction.getPointsDeductionPlaceHolder().contains("{{params}}")) {
            // The braces are escaped because replaceAll treats its first argument as a regular
            // expression.
            return translationForPointsDedction.getPointsDeductionPlaceHolder().replaceAll("\\{\\{params\\}\\}", "" + value);
        } else {
            return String.format(POINTS_DEDUCTED_STATUS, value);
        }
    }

}
