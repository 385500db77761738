/*
 * Lets the user send a wish message, with an optional e-card, to the User passed in the intent.
 * The occasion comes from the intent's "id" extra. Before any content is built, the screen's
 * translated labels must be loaded. fetchWishWallTranslation uses the stored translation if there
 * is one, and otherwise fetches it while showing a progress panel. On failure it shows a retry
 * panel whose button repeats the check. Once labels are available, setLayoutData binds titles,
 * colours, listeners and the e-card list. submitwish then checks connectivity, validates the form
 * and posts a WishRequest.
 */
package com.lanrivel.android.rnr.wishcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.databinding.UserWishLayoutBinding;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.adapters.EcardAdapter;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.listeners.RecyclerViewListener;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.WishRequest;
import com.lanrivel.android.rnr.model.translation_response.WishWallTranslationResponse;
import com.lanrivel.android.rnr.ui.ZoomAbleImageActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Wish;

import java.util.ArrayList;
import java.util.List;

public class WishActivity extends AppCompatActivity {

    private User user;
    /**
     * Set from the "id" extra with a default of -1. It selects the title in setTitle and is sent
     * as the wish's type and as the e-card query's type.
     */
    private Integer typeId;
    private Wish wish;
    private WishPresenter wishPresenter;
    private ArrayList<UserResponse.Ecards> ecardsList = new ArrayList<>();
    /**
     * The e-card currently toggled on in the list, or null when none is selected. An e-card id is
     * added to the request only when this is non-null.
     */
    private UserResponse.Ecards finalSelectedEcard;

    public static final String TAG = "WishActivity";

    private UserWishLayoutBinding mBinding;
    private FeedUILabelPresenter feedUILabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    private View networkStatus, retry, mainContent;
    private TextView networkStatusSubTitle, networkStatusTitle;
    private Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView on the next lines, because Android only accepts
        // requestWindowFeature before any content is added to the window.
        hideStatusBar();
        user = (User) getIntent().getSerializableExtra("user");
        typeId = getIntent().getIntExtra("id", -1);
        mBinding   = DataBindingUtil.setContentView(WishActivity.this, R.layout.user_wish_layout);
        wish = new Wish();
        wishPresenter = new WishPresenter(WishActivity.this);
        mBinding.setUser(user);
        // Runs before reset() so commonScreenLabelPresenter exists even if the translation request
        // fails and visibleRetryUI reads labels from it.
        initPresenter();
        Methods.trackScreenOnFirebase(this, "WISH_PAGE");
        setNetworkStatusUiRef();
        reset();
    }

    /**
     * The starting point and also the retry button's action: each call checks the stored
     * translation again and, if it is missing, requests it again.
     */
    private void reset(){
        fetchWishWallTranslation();
    }

    private void setNetworkStatusUiRef() {
        retry = findViewById(R.id.retry);
        networkStatus = findViewById(R.id.network_status);
        retryButton = findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               reset();
            }
        });

        mainContent = findViewById(R.id.wish_wall_activity_main_layout);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        networkStatusTitle = findViewById(R.id.network_status_title);
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }

    /**
     * The three show-methods each make exactly one of the main content, progress panel and retry
     * panel visible and hide the other two.
     */
    private void visibleMainContent(){
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    private void networkRequestIsProcessing(){
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleRetryUI(int errorCode){
        // 1001 signals a missing internet connection
        if(errorCode == 1001)
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        else
            networkStatusTitle.setText("");
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }


    /**
     * Runs only after a translation is available, because every label set here comes from the
     * presenters. The e-card fetch starts after the list's layout manager and touch listener are
     * set up.
     */
    private void setLayoutData(){
        setTitle();
        setUserImage(user);
        setMessageText();
        setColor();
        setListener();
        setSubmitListener();
        setEcardRecycleViewConfig();
        fetchEcard(77, typeId);
        setFontAndTextColor();
    }

    private void setFontAndTextColor(){
        List<TextView> poppinsMediumArray = new ArrayList<>();
        poppinsMediumArray.add(mBinding.submitwish);
        poppinsMediumArray.add(mBinding.wishActivityUsernameTv);
        poppinsMediumArray.add(mBinding.wishActivityFieldsTv);

        Utils.setPoppinsMedium(poppinsMediumArray);

        List<TextView> poppinsRegularArray = new ArrayList<>();

        poppinsRegularArray.add(mBinding.titletv);

        Utils.setPoppinsRegular(poppinsRegularArray);

        Utils.setPoppinsRegularOnTextInputLayout(mBinding.wishmessageparent);

        ColorFromAPI.setTextColorDarkGray(mBinding.wishActivityUsernameTv);
        ColorFromAPI.setTextColorLightGray(mBinding.wishActivityFieldsTv);
    }


    private void setMessageText(){
        mBinding.wishmessageparent.setHint(feedUILabelPresenter.getWishMessageHintText());
    }

    private void setTitle(){
        // Integer typeId is unboxed for these comparisons. 448 and 450 pick the birthday and
        // job-anniversary titles; every other value, including the -1 default, gets the
        // anniversary title.
        if (typeId == 448)
            mBinding.titletv.setText(feedUILabelPresenter.getWishBDayText().toUpperCase());
        else if (typeId == 450)
            mBinding.titletv.setText(feedUILabelPresenter.getWishJobAnniversaryText().toUpperCase());
        else
            mBinding.titletv.setText(feedUILabelPresenter.getWishAnniversaryText().toUpperCase());
    }

    private void setSubmitListener(){
        mBinding.submitwish.setText(feedUILabelPresenter.getWishNowLabel());
        mBinding.submitwish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitwish();
            }
        });
    }

    /**
     * The list and adapter are replaced only on a non-empty result. An empty or null result leaves
     * any earlier list in place, and on the first load no adapter is set.
     */
    private void fetchEcard(Integer pageid, Integer typeId) {

        wishPresenter.fetchEcards(pageid, typeId, new WishPresenter.EcardResponse() {
            @Override
            public void success(ArrayList<UserResponse.Ecards> ecards) {
                // A new EcardAdapter is made on each successful fetch; the click handlers below
                // change ecardsList in place and notify whatever adapter is attached.
                if (ecards != null && !ecards.isEmpty()) {
                    ecardsList.clear();
                    ecardsList.addAll(ecards);
                    mBinding.ecardslist.setAdapter(new EcardAdapter(ecardsList, WishActivity.this, true));
                }
            }

            @Override
            public void failed(int status_code, String message) {
                RestClient.handleErrorResponse(WishActivity.this, status_code, message);
            }
        });

    }


    private void setEcardRecycleViewConfig(){
        // A tap uses isAchieved as a single-selection flag. Example: with three cards and none
        // selected, tapping index 1 sets it true, the others false, and finalSelectedEcard to card
        // 1. Tapping index 1 again clears all three and resets finalSelectedEcard to null.
        mBinding.ecardslist.addOnItemTouchListener(new RecyclerViewListener(WishActivity.this, mBinding.ecardslist, new RecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {

                for (int i = 0; i < ecardsList.size(); i++) {

                    UserResponse.Ecards ecards = ecardsList.get(i);

                    if (i == position) {

                        if (ecardsList.get(position).isAchieved()) {

                            ecards.setIsAchieved(false);
                            ecardsList.set(i, ecards);

                            finalSelectedEcard = null;

                        } else {
                            ecards.setIsAchieved(true);
                            ecardsList.set(i, ecards);
                            finalSelectedEcard = ecards;
                        }
                    } else {

                        ecards.setIsAchieved(false);
                        ecardsList.set(i, ecards);
                    }
                }

                // A full refresh is needed because the loop may have changed every item's flag,
                // not just the tapped one.
                mBinding.ecardslist.getAdapter().notifyDataSetChanged();


            }

            @Override
            public void onItemLongClick(View view, int position) {
                {
                    // A long press opens the card's URL in the zoom screen, using the row's
                    // ecard_image as the shared element for the transition.
                    Intent i = new Intent(WishActivity.this, ZoomAbleImageActivity.class);
                    i.putExtra("url", ecardsList.get(position).getUrl());
                    String transitionName = getString(R.string.transition_album_cover);

                    View ecardImage = view.findViewById(R.id.ecard_image);

                    ActivityOptionsCompat options =

                            ActivityOptionsCompat.makeSceneTransitionAnimation(WishActivity.this,
                                    ecardImage,   // Starting view
                                    transitionName
                            );
                    ContextCompat.startActivity(WishActivity.this, i, options.toBundle());
                }
            }
        }));

        mBinding.ecardslist.setHasFixedSize(true);
        mBinding.ecardslist.setItemAnimator(new DefaultItemAnimator());
        mBinding.ecardslist.setLayoutManager(new LinearLayoutManager(WishActivity.this, LinearLayoutManager.HORIZONTAL, false));
    }


    private void setListener(){

        mBinding.crossimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void setColor(){
        ColorFromAPI.setBrandColor(mBinding.submitwish);
        ColorFromAPI.setBrandColor(mBinding.headerview);
        mBinding.wishmessage.setHintTextColor(ColorFromAPI.brandColorCode(WishActivity.this));
    }


    private void setUserImage(User user){
        // Every link from user to image URL is null-checked; if any is missing, the view keeps its
        // layout default.
        if (user != null && user.getUserImage() != null && user.getUserImage().getImageUrl() != null) {
            ImageLoader imageLoader = VolleyAppController.getInstance(WishActivity.this).getImageLoader();
            // String.replace swaps every "thumb" in the URL, so ".../u_thumb.png" is requested as
            // ".../u_large.png".
            mBinding.userimage.setImageUrl(user.getUserImage().getImageUrl().replace("thumb", "large"),imageLoader);
        }
    }

    private void hideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Without a connection only a toast is shown and nothing is built. The form is then validated
     * before the request is created. The recipient id comes from user, so this path expects the
     * "user" extra to have been supplied.
     */
    private void submitwish() {
        if (Validator.isConnected(WishActivity.this)) {
            if (isValidForm()) {
                final WishRequest request = new WishRequest();

                if (finalSelectedEcard != null) {
                    request.setEcardId(finalSelectedEcard.getId());
                }

                WishRequest.ToBean toBean = new WishRequest.ToBean();
                toBean.setId(user.getUserId());
                request.setTo(toBean);
                request.setMessage(mBinding.wishmessage.getText().toString());
                request.setTypeId(typeId);
                // The dialog is dismissed in both callbacks, so it stays up for exactly the length
                // of the request.
                final SweetAlertDialog pDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
                pDialog.show();
                wish.submitWish(this, request, new Wish.WishListener() {
                    @Override
                    public void success(String message) {
                        pDialog.dismiss();
                        // The server's message is preferred, with the localized success text used
                        // only when it is null. The activity then closes.
                        Toast.makeText(WishActivity.this, message != null ? message : feedUILabelPresenter.getSuccessWishMessage(), Toast.LENGTH_LONG).show();
                        Methods.trackEventOnFirebase(WishActivity.this, "WISH_EVENT");
                        finish();
                    }

                    @Override
                    public void failed(int status_code, String message) {
                        pDialog.dismiss();
                        RestClient.handleErrorResponse(WishActivity.this, status_code, message);
                    }
                });
            }

        } else
            Toast.makeText(WishActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();


    }


    /**
     * TextUtils.isEmpty is true only for null or zero length, so a message of only spaces passes.
     */
    private boolean isValidForm(){
        if (TextUtils.isEmpty(mBinding.wishmessage.getText())){
            Toast.makeText(WishActivity.this, feedUILabelPresenter.getMessageValidationText(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void fetchWishWallTranslation(){
        // A stored translation skips the network entirely. Otherwise the progress panel stays up
        // until the request finishes, then switches to the content or to the retry panel.
        if (PrefUtils.getWishWallTranslation(this)!=null){
            initPresenter();
            setLayoutData();
            visibleMainContent();
        }else {
        networkRequestIsProcessing();
        TranslationRequest request = new TranslationRequest();
        List<Integer> id_list = new ArrayList<>();
        id_list.add(27);
        request.setScreenIdList(id_list);
        request.setTypeId(920);

        Request request1 = ApiExecutor.build(this, 4401, new ResponseCallback<WishWallTranslationResponse>() {
            @Override
            public void onSuccess(WishWallTranslationResponse object, int call) {
                // A null response is not stored, but the layout is still built; labels then come
                // from whatever the presenters already provide.
                if (object!=null){
                    Logger.d(TAG, "fetchWishWallTranslation - data fetched successfully!");
                    PrefUtils.storeWishWallTranslation(WishActivity.this, object);
                }
                // The presenters are fetched again after the response is stored and before
                // setLayoutData reads any label from them.
                initPresenter();
                setLayoutData();
                visibleMainContent();

            }

            @Override
            public void onFailed(int status_code, String message) {
                Logger.e(TAG, "fetchWishWallTranslation - failed to fetch data : " + message);
                // The status code decides whether the retry panel's title shows the no-connection
                // label.
                visibleRetryUI(status_code);
            }
        });

        request1.withQuery(request);
        request1.execute();
    }
    }

    private void initPresenter(){
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    }
}
