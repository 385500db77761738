/*
 * Shows a user profile screen, either the logged-in user's or another user's chosen by the "id"
 * extra, and lets the viewer follow or unfollow that user, open related screens, and change their
 * own photo. Loading is a chain of callbacks: reset fetches the screen translations (or uses the
 * cached copy), then the profile details, then the screen-field visibility settings (cached or
 * fetched), and only then setLayoutData builds the UI. Any failure in that chain shows the retry
 * pane, whose button restarts the chain from reset. A camera or gallery result is handed to
 * ProfilePicChooserActivity, and a static flag set through setProfileImageUploaded makes onResume
 * reload the user's photo.
 */
package com.lanrivel.android.rnr.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.ScreenMenuItem;
import com.lanrivel.android.rnr.model.adapters.ScreenMenuAdapeter;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.listeners.MenuItemSelectedListener;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.ProfileScreenTranslationResponse;
import com.lanrivel.android.rnr.socialsharing.SocialAccountsActivity;
import com.lanrivel.android.rnr.user_profile.UserFollowActivity;
import com.lanrivel.android.rnr.user_profile.UserOrganisationalDetailsFragment;
import com.lanrivel.android.rnr.user_profile.ViewUserActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Profile;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

public class NewEveryUserProfileActivity extends AppCompatActivity {

    /**
     * Id of the profile being shown. It is resolved once in onCreate and compared with
     * loggedUserId throughout to decide between own-profile and other-profile behaviour.
     */
    private Long id;
    /**
     * Stays 0 when UserActions.getUserDetails returns null.
     */
    private long loggedUserId;

    private ImageView userImage;
    private RecyclerView screenMenuRecyclerView;
    private Profile profile;
    private List<ScreenMenuItem> screenMenuList;
    private ProgressBar userImageProgress;

    /**
     * Set in initPresenter. Error callbacks pass it to RestClient.handleErrorResponse, so it must
     * be assigned before any request is made.
     */
    private Activity context;
    private TextView userName, userDesignation;
    /**
     * Extra keys under which onActivityResult passes the picked image and a square-crop flag to
     * ProfilePicChooserActivity.
     */
    public static final String CHOSEN_IMAGE_URI = "chosenImageUri";
    public static final String SQUARE_IMAGE = "squareImage";
    /**
     * Request code for the runtime photo permission request. onActivityResult ignores results that
     * carry this code.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 100;

    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private HomeScreenLabelPresenter homeScreenLabelPresenter;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;
    private TextView followedUsers, followButton;
    private UserActions userAction;
    private ProfileScreenFields profileScreenFields;
    private UserDetails mUserDetails;
    private LinearLayout orgDetailsView;
    private View photoResourcesMainLayout;
    /**
     * Where the camera app writes the captured photo. It is kept across recreation through
     * onSaveInstanceState, because the camera result arrives without the image in its intent.
     */
    private Uri cameraImageSaveUri = null;
    private static final String TAG = "NewEveryUserProfileAct";
    /**
     * Static, so it is shared by every instance. Another screen can set it, and the next onResume
     * here consumes it.
     */
    private static boolean profileImageUploaded;
    /**
     * Three panes: progress, retry and content. networkRequestIsProcessing, visibleRetryUI and
     * visibleMainContent each leave exactly one of them visible.
     */
    private View networkStatus, retry, mainContent;
    private TextView cancelTextView, toolbarTitle, networkStatusTitle, networkStatusSubTitle;
    private Button retryButton;
    /**
     * Kept so the retry button can also reload the organisation details it shows.
     */
    private UserOrganisationalDetailsFragment userOrganisationalDetailsFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output URI if the activity was recreated while the camera app was
        // open.
        if (savedInstanceState != null) {
            cameraImageSaveUri = savedInstanceState.getParcelable("cameraImageSaveUri");
        }
        setContentView(R.layout.activity_new_every_user_profile);

        Methods.trackScreenOnFirebase(this, "VIEW_PROFILE");

        initPresenter();

        // getLongExtra returns 0 when the extra is absent, so a missing id falls into the fallback
        // below.
        this.id = getIntent().getLongExtra("id", 0);

        // Stored details of the signed-in user; their id is what marks "own profile".
        ServiceBaseResponse serviceBaseResponse = UserActions.getUserDetails(this);
        if (serviceBaseResponse != null) {
            loggedUserId = serviceBaseResponse.getId();
        }

        // Incase there is no id passed. It will take you to the Loggedinuser profile
        if (this.id == null || this.id == 0 || this.id == -1.0) {
            this.id = loggedUserId;
        }

        // Runs after id is resolved, because setToolBarRef uses id to decide whether the
        // social-share button is shown.
        setToolBarRef();
        setNetworkStatusUiRef();

        // Starts the load chain, which ends in setLayoutData on success or visibleRetryUI on
        // failure.
        reset();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putParcelable("cameraImageSaveUri", cameraImageSaveUri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's home item, simply closes the screen.
        finish();
        return true;
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Used to Initialize UI component
     */
    private void setLayoutRef() {

        // setLayoutRef runs on every successful load, including after a retry. Each call creates
        // and attaches a new organisation-details fragment and rebinds all listeners.
        setFragmentForOrganisationDetails();

        screenMenuRecyclerView = (RecyclerView) findViewById(R.id.new_profile_recyclerView);
        screenMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        followButton = (TextView) findViewById(R.id.new_profile_follow_label);
        followedUsers = (TextView) findViewById(R.id.new_profile_follower_label);
        // Opens the follow list for the shown user. Nothing happens until mUserDetails has loaded.
        followedUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserDetails != null) {
                    Intent intent = new Intent(NewEveryUserProfileActivity.this, UserFollowActivity.class);
                    intent.putExtra("id", mUserDetails.getId());
                    String title = "" + mUserDetails.getName();
                    intent.putExtra("name", title);
                    startActivity(intent);
                }
            }
        });
        userName = (TextView) findViewById(R.id.new_profile_user_name);
        userDesignation = (TextView) findViewById(R.id.new_profile_user_designation);
        userImage = (ImageView) findViewById(R.id.new_profile_user_imageView);
        userImageProgress = (ProgressBar) findViewById(R.id.user_image_progress);
        invisiableUserImageProgress();

        // Users cannot follow themselves, so the follow button is hidden on the own profile.
        if (this.id == loggedUserId) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }

        // Updates the UI optimistically and then calls the server, undoing the change if the call
        // fails. Example: not following with 5 followers; a tap sets following, shows the unfollow
        // label and 6 followers; if followUser fails, it goes back to 5 and the follow label.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserDetails != null) {
                    final long userId = mUserDetails.getId();
                    if (mUserDetails.isFollowingInd()) {
                        mUserDetails.setFollowingInd(false);
                        changeFollowUserStatus();
                        // The count is adjusted locally, not reloaded, so it can drift from the
                        // server if other users follow at the same time.
                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() - 1);
                        updateFollowersCount();

                        userAction.unfollowUser(NewEveryUserProfileActivity.this, userId, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                Logger.e(TAG, "Success User Unfollow");
                            }

                            @Override
                            public void failed(int error, String errorMessage) {
                                // Reverts the optimistic unfollow: restores the flag, the label
                                // and the count (+1), then reports the error.
                                mUserDetails.setFollowingInd(true);
                                changeFollowUserStatus();
                                mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() + 1);
                                updateFollowersCount();
                                RestClient.handleErrorResponse(context, error, errorMessage);
                            }
                        });
                    } else {
                        mUserDetails.setFollowingInd(true);
                        changeFollowUserStatus();
                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() + 1);
                        updateFollowersCount();

                        userAction.followUser(NewEveryUserProfileActivity.this, userId, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                Logger.e(TAG, "success user follow");
                            }

                            @Override
                            public void failed(int error, String errorMessage) {
                                // Reverts the optimistic follow: clears the flag, restores the
                                // label, lowers the count by 1, then reports the error.
                                mUserDetails.setFollowingInd(false);
                                changeFollowUserStatus();
                                mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() - 1);
                                updateFollowersCount();
                                RestClient.handleErrorResponse(context, error, errorMessage);
                            }
                        });
                    }
                }


            }
        });

        // Wires the photo source panel; its click handlers only matter once setImageChangeListener
        // makes the user image clickable.
        setImageResourceslayoutRef();


    }

    /**
     * Used to Initialize ToolBar UI component
     */
    public void setToolBarRef() {
        toolbarTitle = (TextView) findViewById(R.id.screen_title_text_view);
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This image opens SocialAccountsActivity. It is shown only on the own profile, and only
        // when the stored user configuration allows social sharing; it is hidden when the
        // configuration is null.
        ImageView mDone = (ImageView) findViewById(R.id.done_text_view);


        if (this.id == loggedUserId) {
            UserConfig userConfiguration = UserActions.getUserConfiguration(this);
            if (userConfiguration != null && userConfiguration.isAllowSocialShareInd()) {
                mDone.setVisibility(View.VISIBLE);
            } else {
                mDone.setVisibility(View.GONE);
            }
        } else {
            mDone.setVisibility(View.GONE);
        }


        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewEveryUserProfileActivity.this, SocialAccountsActivity.class));
            }
        });

    }

    public void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        // Retry restarts the full chain from translations. The fragment reset covers the case
        // where a fragment already exists from an earlier load.
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();

                // added to refresh the organisation Details after click on retry
                if (userOrganisationalDetailsFragment != null) {
                    userOrganisationalDetailsFragment.reset();
                }
            }
        });

        mainContent = findViewById(R.id.new_profile_main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        // The retry button takes the brand colour from ColorFromAPI.
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));

    }

    /**
     * Used to build the Profile Menu list
     */
    private void prepareScreenMenu() {

        // Builds a fresh list on each load, in a fixed order. Items get ids 13 to 16, and those
        // ids are what bindOptionsAdapter switches on.
        screenMenuList = new ArrayList<>();

        ScreenMenuItem feedActivity = createFeedActivityItem();
        ScreenMenuItem badgesAchiement = createBadgesItem();
        ScreenMenuItem wallOfFame = createWallOfFameItem();
        ScreenMenuItem activityScoreCard = createScoreCardItem();

        screenMenuList.add(feedActivity);
        screenMenuList.add(badgesAchiement);
        screenMenuList.add(wallOfFame);
        screenMenuList.add(activityScoreCard);

    }


    /**
     * bind to adapter
     */
    private void bindOptionsAdapter() {
        // With an empty list, no adapter is set, so the recycler keeps whatever it had.
        if (screenMenuList != null && !screenMenuList.isEmpty()) {
            ScreenMenuAdapeter screenMenuAdapeter = new ScreenMenuAdapeter(this, screenMenuList, new MenuItemSelectedListener() {

                @Override
                public void selectedItem(ScreenMenuItem menuItem) {
                    // Maps each fixed item id from the create*Item methods to its screen; any
                    // other id is ignored.
                    switch (menuItem.getId()) {
                        case 13: {
                            openLatestActivity();
                        }
                        break;

                        case 14: {
                            openBadgesActivity();
                        }
                        break;

                        case 15: {
                            openRecognitionWallActivity();
                        }
                        break;

                        case 16: {
                            openScorecardActivity();
                        }
                        break;
                    }
                }
            });
            screenMenuRecyclerView.setAdapter(screenMenuAdapeter);
        }
    }

    /**
     * Sets regular weight on the secondary texts and semi-bold on the name. The views must already
     * be bound by setLayoutRef.
     */
    private void setFontColorOnTextView() {
        List<TextView> regularTextViews = new ArrayList<>();
        regularTextViews.add(userDesignation);
        regularTextViews.add(followButton);
        regularTextViews.add(followedUsers);
        Utils.setPoppinsRegular(regularTextViews);
        List<TextView> semiBoldTextViews = new ArrayList<>();
        semiBoldTextViews.add(userName);
        Utils.setPoppinsSemiBold(semiBoldTextViews);
    }

    private void initPresenter() {
        MyperksApplication application = (MyperksApplication) getApplication();
        // Requests the app tracker from the application; the returned tracker is not kept here.
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);
        profile = new Profile();
        userAction = new UserActions();
        context = this;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        // This presenter is created again in reInitLanguagePresenter once translations may have
        // been stored, so labels read after loading come from the newer instance.
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(context);
        homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(context);

    }

    /**
     * Single entry point for both the first load and retry.
     */
    private void reset() {
        fetchProfileScreenTranslation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Chooses the endpoint by comparing id with loggedUserId. Both branches store the details and
     * continue to fetchScreenComponentVisibility, or show the retry pane on failure.
     */
    private void fetchMyProfileInfo() {
        if (id == loggedUserId) {
            profile.fetchProfileIntialDetails(this, new Profile.FetchUserProfileListener() {
                @Override
                public void failed(int error, String errorMessage) {
                    Logger.e(TAG, "fetchMyProfileInfo - failed to fetch current user profile details!");
                    visibleRetryUI(error);
                    RestClient.handleErrorResponse(context, error, errorMessage);
                }

                @Override
                public void getUserInfo(UserDetails userDetails) {
                    Logger.d(TAG, "fetchMyProfileInfo - successfully fetched user profile details!");
                    // mUserDetails must be set before setLayoutData, because the menu items and
                    // the follow state read from it.
                    mUserDetails = userDetails;
                    fetchScreenComponentVisibility();
                }
            });
        } else {
            profile.fetchOtherProfileIntialDetails(this, id, new Profile.FetchUserProfileListener() {
                @Override
                public void getUserInfo(UserDetails userDetails) {
                    Logger.d(TAG, "fetchMyProfileInfo - successfully fetched other user profile details!");
                    mUserDetails = userDetails;
                    fetchScreenComponentVisibility();
                }

                @Override
                public void failed(int error, String errorMessage) {
                    Logger.e(TAG, "fetchMyProfileInfo - failed to fetch other user profile details!");
                    visibleRetryUI(error);
                    RestClient.handleErrorResponse(context, error, errorMessage);
                }
            });
        }
    }

    /**
     * Hides the progress and content panes and shows retry. The title is only filled for the
     * no-connection code and is blanked for any other error, while the subtitle and button label
     * are always set.
     */
    private void visibleRetryUI(int error) {
        Logger.e("NewEveryUserProfileAct retry just because of ", "" + error);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001 is the no internet connection error code
        if (error == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Uses the screen-field settings cached in PrefUtils when present, and only asks the server
     * otherwise. A null field set still reaches setLayoutData, where field visibility and
     * designation text are then skipped.
     */
    private void fetchScreenComponentVisibility() {
        profileScreenFields = PrefUtils.getUserProfileScreenField(this);
        if (profileScreenFields != null) {
            setLayoutData();
        } else {
            userAction.fetchScreenFields(this, new UserActions.ScreenFieldsResponse() {
                @Override
                public void getScreenFieldsResposne(ProfileScreenFields screenField) {
                    Logger.d(TAG, "fetchScreenComponentVisibility - successfully fetched user profile screen fields!");
                    // Only a non-null result is cached, so a null response is fetched again on the
                    // next load.
                    if (screenField != null) {
                        PrefUtils.storeUserProfileScreenField(NewEveryUserProfileActivity.this, screenField);
                    }
                    profileScreenFields = screenField;
                    setLayoutData();
                }

                @Override
                public void failed(int error, String errorMessage) {
                    Logger.d(TAG, "fetchScreenComponentVisibility - failed to fetch user profile screen fields!");
                    visibleRetryUI(error);
                    RestClient.handleErrorResponse(context, error, errorMessage);
                }
            });
        }
    }

    /**
     * Each field shows only when its visibility entry exists and is marked required; a missing
     * entry hides it. The image becomes clickable only when marked editable, and
     * setImageChangeListener further limits this to the own profile.
     */
    private void setFieldVisibility() {
        if (profileScreenFields != null) {
            if (profileScreenFields.getDesignationVisibilty() != null && profileScreenFields.getDesignationVisibilty().isRequiredInd()) {
                enableDesignation();
            } else {
                disableDesignation();
            }
            if (profileScreenFields.getUserImageVisibilty() != null && profileScreenFields.getUserImageVisibilty().isRequiredInd()) {
                setUserImage();
            } else {
                removeUserImage();
            }
            if (profileScreenFields.getUserNameVisibilty() != null && profileScreenFields.getUserNameVisibilty().isRequiredInd()) {
                enableUserName();
            } else {
                disableUserName();
            }

            if (profileScreenFields.getUserImageVisibilty() != null && profileScreenFields.getUserImageVisibilty().isEditableInd()) {
                setImageChangeListener();
            } else {
                // Clears any listener attached on an earlier load.
                userImage.setOnClickListener(null);
            }
        }

    }

    private void disableDesignation() {
        userDesignation.setVisibility(View.GONE);
    }

    private void enableDesignation() {
        userDesignation.setVisibility(View.VISIBLE);
    }

    /**
     * Requests an empty URL with ic_action_person as both the default and error image, so the view
     * shows the placeholder instead of the user's photo.
     */
    private void removeUserImage() {
        VolleyAppController volleyAppController = VolleyAppController.getInstance(context);
        ImageLoader imageLoader = volleyAppController.getImageLoader();
        String imageUrl = "";
        imageLoader.get(imageUrl, ImageLoader.getImageListener(userImage,
                R.drawable.ic_action_person, R.drawable.ic_action_person));
    }

    /**
     * Does nothing when there are no details or no URL, leaving the image set by
     * setProfileDetails. Unlike setProfileDetails, it loads the URL unchanged.
     */
    private void setUserImage() {
        if (mUserDetails != null && mUserDetails.getImage() != null && mUserDetails.getImage().getImageUrl() != null) {
            String imageUrl = mUserDetails.getImage().getImageUrl();
            ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
            if (imageUrl != null) {
                imageLoader.get(imageUrl, ImageLoader.getImageListener(userImage,
                        R.drawable.ic_action_person, R.drawable.ic_action_person));
            } else {
                imageUrl = "";
                imageLoader.get(imageUrl, ImageLoader.getImageListener(userImage,
                        R.drawable.ic_action_person, R.drawable.ic_action_person));
            }
        }
    }

    private void enableUserName() {
        userName.setVisibility(View.VISIBLE);
    }

    private void disableUserName() {
        userName.setVisibility(View.GONE);
    }

    /**
     * Each of these four launchers passes the shown profile's id under "id" and the loaded details
     * under "user". The details may still be null if called before loading ends.
     */
    public void openLatestActivity() {
        Intent viewUserActivityIntent = new Intent(this, ViewUserActivity.class);
        viewUserActivityIntent.putExtra("id", id);
        viewUserActivityIntent.putExtra("user", mUserDetails);
        startActivity(viewUserActivityIntent);
    }

    public void openBadgesActivity() {
        Intent userBadgesIntent = new Intent(this, UserBadgesActivity.class);
        userBadgesIntent.putExtra("user", mUserDetails);
        userBadgesIntent.putExtra("id", id);
        startActivity(userBadgesIntent);
    }

    public void openRecognitionWallActivity() {
        Intent userRecognitionIntent = new Intent(this, UserRecognitionWallActivity.class);
        userRecognitionIntent.putExtra("user", mUserDetails);
        userRecognitionIntent.putExtra("id", id);
        startActivity(userRecognitionIntent);
    }

    public void openScorecardActivity() {
        Intent userScorecardIntent = new Intent(this, UserScorecardActivity.class);
        userScorecardIntent.putExtra("id", id);
        userScorecardIntent.putExtra("user", mUserDetails);
        startActivity(userScorecardIntent);
    }

    public void setProfileDetails() {
        ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
        String imageUrl = "";
        // Loads the larger rendition by swapping every "thumb" in the URL for "large", for example
        // ".../thumb/a.jpg" becomes ".../large/a.jpg". With no URL, an empty one is requested so
        // the placeholder shows.
        if (mUserDetails != null && mUserDetails.getImage() != null && mUserDetails.getImage().getImageUrl() != null) {
            imageUrl = mUserDetails.getImage().getImageUrl();
            String largeImageUrl = imageUrl.replace("thumb", "large");
            imageLoader.get(largeImageUrl, ImageLoader.getImageListener(userImage,
                    R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            imageLoader.get(imageUrl, ImageLoader.getImageListener(userImage,
                    R.drawable.ic_action_person, R.drawable.ic_action_person));
        }

        if (mUserDetails != null && mUserDetails.getName() != null) {
            userName.setText(mUserDetails.getName());
        }

        // Designation text is set only when that field is required, matching the visibility
        // applied later in setFieldVisibility.
        if (profileScreenFields != null && profileScreenFields.getDesignationVisibilty() != null && profileScreenFields.getDesignationVisibilty().isRequiredInd()) {
            if (mUserDetails != null && mUserDetails.getDesignation() != null) {
                userDesignation.setText(mUserDetails.getDesignation());
            }
        }

    }

    /**
     * Shown while the load chain runs; hides both retry and content.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * The label names the action a tap will take: "unfollow" while following, "follow" otherwise.
     */
    private void changeFollowUserStatus() {
        if (mUserDetails != null) {
            if (mUserDetails.isFollowingInd()) {
                followButton.setText(profileScreenLabelPresenter.getUnfollowLabel());
            } else {
                followButton.setText(profileScreenLabelPresenter.getFollowLabel());
            }
        }
    }

    /**
     * Fills the "{{followersCount}}" placeholder in the translated text; for example, 12 followers
     * replaces it with "12". A count of 0 uses INVISIBLE rather than GONE, so the label keeps its
     * space.
     */
    private void updateFollowersCount() {
        if (mUserDetails != null) {
            if (mUserDetails.getFollowersCount() != 0) {
                followedUsers.setVisibility(View.VISIBLE);
                String followersCount = profileScreenLabelPresenter.getFollowedByUserText();
                String followCount = "" + mUserDetails.getFollowersCount();
                followersCount = followersCount.replace("{{followersCount}}", followCount);
                followedUsers.setText(followersCount);
            } else {
                followedUsers.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the signed-in user may change the photo. On another user's profile no listener is set
     * here.
     */
    private void setImageChangeListener() {
        if (this.id == loggedUserId) {
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visiablePhotoResourcesMainLayout();
                }
            });
        }
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * The panel is hidden as soon as it is bound; it is shown only from a click on the user image.
     */
    private void setImageResourceslayoutRef() {
        photoResourcesMainLayout = findViewById(R.id.photo_resources_main_layout);
        invisiablePhotoResourcesMainLayout();
        View closePhotoResourcesLayout = findViewById(R.id.close_dialog_image);
        View selectPhotoLayout = findViewById(R.id.photo);
        View captureImageLayout = findViewById(R.id.camera);

        closePhotoResourcesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisiablePhotoResourcesMainLayout();
            }
        });

        captureImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap without permission only triggers the request and returns false, so
                // the camera opens on a later tap once permission is held.
                boolean b = getPermissionForReadExternalStorage();
                if (b) {
                    // A new target URI is created for each capture and kept in the field, so
                    // onActivityResult can read it for request code 0.
                    cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                    startActivityForResult(intent, 0);

                    invisiablePhotoResourcesMainLayout();
                }
            }
        });
        selectPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = getPermissionForReadExternalStorage();
                if (b) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The picker starts only if some app can handle the pick intent; otherwise the
                    // tap does nothing and the panel stays open.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1);
                        invisiablePhotoResourcesMainLayout();
                    }
                }
            }
        });

        TextView cameraTitle = (TextView) findViewById(R.id.camera_textView);
        cameraTitle.setText(commonScreenLabelPresenter.getCameraLabel());
        TextView galleryLabel = (TextView) findViewById(R.id.gallery_textView);
        galleryLabel.setText(commonScreenLabelPresenter.getGalleryLabel());
    }

    private void invisiablePhotoResourcesMainLayout() {

        // Slides the panel up by its own height over 100 ms, then marks it INVISIBLE when the
        // animation ends.
        photoResourcesMainLayout.animate()
                .translationY(-photoResourcesMainLayout.getHeight())
                .alpha(1.0f)
                .setDuration(100)
                .setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                photoResourcesMainLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Returns true only when the photo permission is already held, or on API levels below 23,
     * where it is granted at install. Otherwise it sends the runtime request and returns false.
     */
    private boolean getPermissionForReadExternalStorage() {
        boolean permissionGranted = false;

        int targetSdkVersion = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is read twice here, so both conditions reduce to API level 23 or higher, where
        // runtime permission is needed.
        if (targetSdkVersion > 22 && Build.VERSION.SDK_INT >= 23) {

            if (checkSelfPermission(UploadPhotoMethods.PHOTO_PERMISSION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{UploadPhotoMethods.PHOTO_PERMISSION}, WRITE_EXTERNAL_STORAGE);

            } else {
                permissionGranted = true;
                Logger.d(TAG, "write external storage permission granted");
            }
        } else {
            permissionGranted = true;
        }
        return permissionGranted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Permission results are not activity results, so this code is ignored here.
        if (requestCode == WRITE_EXTERNAL_STORAGE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {

            // Request code 0 is the camera, whose image is at the saved output URI; any other code
            // is the gallery, whose pick comes in the result intent. Non-OK results, such as a
            // cancel, do nothing.
            Uri chosenImageUri = requestCode == 0 ? cameraImageSaveUri : resultIntent.getData();
            Intent intent = new Intent(this, ProfilePicChooserActivity.class);
            intent.putExtra(CHOSEN_IMAGE_URI, chosenImageUri);
            intent.putExtra(SQUARE_IMAGE, true);
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so the reload happens once for each upload.
        if (profileImageUploaded) {
            setProfileImageUploaded(false);
            getUpdatedUserImageFromServer();
        }
    }

    private void getUpdatedUserImageFromServer() {
        visiableUserImageProgress();
        // Always fetches the logged-in user's details, whatever profile is shown. The spinner is
        // hidden on both success and failure.
        profile.fetchProfileIntialDetails(NewEveryUserProfileActivity.this, new Profile.FetchUserProfileListener() {
            @Override
            public void getUserInfo(UserDetails userDetails) {
                mUserDetails = userDetails;
                setUserImage();
                invisiableUserImageProgress();
            }

            @Override
            public void failed(int error, String errorMessage) {
                RestClient.handleErrorResponse(NewEveryUserProfileActivity.this, error, errorMessage);
                invisiableUserImageProgress();

            }
        });
    }

    private void invisiableUserImageProgress() {
        userImageProgress.setVisibility(View.GONE);
    }

    private void visiableUserImageProgress() {
        userImageProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Lets another screen signal that a new photo was uploaded; it takes effect on this screen's
     * next onResume.
     */
    public static void setProfileImageUploaded(boolean profileImageUploaded) {
        NewEveryUserProfileActivity.profileImageUploaded = profileImageUploaded;
    }

    /**
     * Reapplies regular weight to the same three views as setFontColorOnTextView; it runs after
     * the content is shown.
     */
    public void setTextFontAndColor() {
        List<TextView> regularTextViews = new ArrayList<TextView>();
        regularTextViews.add(userDesignation);
        regularTextViews.add(followButton);
        regularTextViews.add(followedUsers);
        Utils.setPoppinsRegular(regularTextViews);

    }


    private void visiablePhotoResourcesMainLayout() {
        photoResourcesMainLayout.setVisibility(View.VISIBLE);
        // Jumps the panel above its resting place with a zero-length animation. When that ends, it
        // starts a 400 ms bounce back down to translation 0, giving a drop-down entry.
        photoResourcesMainLayout.animate()
                .translationY(-photoResourcesMainLayout.getHeight())
                .setDuration(0)
                .alpha(1.0f)
                .setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                photoResourcesMainLayout.animate()
                        .translationY(.0f)
                        .setDuration(400)
                        .alpha(1.0f)
                        .setInterpolator(new BounceInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        photoResourcesMainLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * To get Profile Screen Translation APIs
     */
    private void fetchProfileScreenTranslation() {
        // Shows the progress pane before any branch, so both the cached and network paths start
        // from the loading state.
        networkRequestIsProcessing();
        // A cached translation skips the request entirely. Translations are only fetched when
        // nothing is stored.
        ProfileScreenTranslationResponse translationResponse = PrefUtils.getProfileScreenTranslation(context);
        if (translationResponse != null) {
            fetchMyProfileInfo();
        } else {
            TranslationRequest request = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(44);
            screenIdList.add(36);

            //Adding to TranslationRequest Object
            request.setScreenIdList(screenIdList);
            request.setTypeId(920);

            // The screen ids, type id and API id are fixed values sent as they are. On success the
            // chain continues even if the response is null, in which case nothing is cached.
            Request profileScreenTranslationRequest = ApiExecutor.build(this, 4387, new ResponseCallback<ProfileScreenTranslationResponse>() {
                @Override
                public void onSuccess(ProfileScreenTranslationResponse response, int responseCode) {
                    Logger.d(TAG, "fetchProfileScreenTranslation - data fetched successfully!");
                    if (response != null) {
                        PrefUtils.storeProfileScreenTranslation(NewEveryUserProfileActivity.this, response);
                    }
                    fetchMyProfileInfo();
                }

                @Override
                public void onFailed(int error, String errorMessage) {
                    Logger.e(TAG, "fetchProfileScreenTranslation - failed to fetch data : " + errorMessage);
                    visibleRetryUI(error);
                    RestClient.handleErrorResponse(context, error, errorMessage);
                }
            });

            //Adding to Request Object
            profileScreenTranslationRequest.withQuery(request);
            profileScreenTranslationRequest.execute();
        }
    }

    /**
     * Creates the latest activity menu item with a static id
     *
     * @return the menu item
     */
    private ScreenMenuItem createFeedActivityItem() {

        // Same label for own and other profiles; the id 13 routes to openLatestActivity.
        ScreenMenuItem latestActivityItem = new ScreenMenuItem(13, profileScreenLabelPresenter.getViewUserActivityLabel(), Constants.ScreenOptionMenus.LATEST_ACTIVITY_IMAGE);

        return latestActivityItem;
    }


    /**
     * Creates the badges menu item with a static id
     *
     * @return the menu item
     */

    private ScreenMenuItem createBadgesItem() {

        //Checks for current login user and fetched id are equal or not

        String labelTitle;
        // Own profile uses the "my" label. Otherwise the "{{name}}" placeholder is filled with the
        // user's name, or removed when the name is null. This relies on mUserDetails having been
        // assigned before setLayoutData runs.
        if (id == loggedUserId) {
            labelTitle = profileScreenLabelPresenter.getMyBadgesLabel();

        } else {
            labelTitle = profileScreenLabelPresenter.getUsersBadgesLabel();
            String name = mUserDetails.getName();
            labelTitle = labelTitle.replace("{{name}}", name != null ? name : "");

        }

        ScreenMenuItem latestActivityItem = new ScreenMenuItem(14, labelTitle, Constants.ScreenOptionMenus.BADGES_IMAGE);
        return latestActivityItem;
    }

    /**
     * Creates the wall of fame menu item with a static id
     *
     * @return the menu item
     */
    private ScreenMenuItem createWallOfFameItem() {

        //Checks for current login user and fetched id are equal or not

        String labelTitle;
        // Same own/other choice as the badges item; id 15 routes to openRecognitionWallActivity.
        if (id == loggedUserId) {
            labelTitle = profileScreenLabelPresenter.getMyWallOfFameLabel();

        } else {
            labelTitle = profileScreenLabelPresenter.getUsersWallOfFameLabel();
            String name = mUserDetails.getName();
            labelTitle = labelTitle.replace("{{name}}", name != null ? name : "");

        }

        ScreenMenuItem latestActivityItem = new ScreenMenuItem(15, labelTitle, Constants.ScreenOptionMenus.RECOGNITION_WALL_IMAGE);
        return latestActivityItem;
    }

    /**
     * Creates the scorecard menu item with a static id
     *
     * @return the menu item
     */
    private ScreenMenuItem createScoreCardItem() {

        //Checks for current login user and fetched id are equal or not

        String labelTitle;
        // Same own/other choice as the badges item; id 16 routes to openScorecardActivity.
        if (id == loggedUserId) {
            labelTitle = profileScreenLabelPresenter.getMyScorecardLabel();

        } else {
            labelTitle = profileScreenLabelPresenter.getUsersScorecardLabel();
            String name = mUserDetails.getName();
            labelTitle = labelTitle.replace("{{name}}", name != null ? name : "");

        }

        ScreenMenuItem latestActivityItem = new ScreenMenuItem(16, labelTitle, Constants.ScreenOptionMenus.ACTIVITY_SCORECARD_IMAGE);
        return latestActivityItem;
    }

    private void setFragmentForOrganisationDetails() {
        orgDetailsView = (LinearLayout) findViewById(R.id.user_details_main_layout);
        userOrganisationalDetailsFragment = new UserOrganisationalDetailsFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the shown profile's id under "id" and loads its own data from it.
        bundle.putLong("id", id);
        userOrganisationalDetailsFragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run from a network callback that arrives after
        // onSaveInstanceState, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_details_main_layout, userOrganisationalDetailsFragment).commitAllowingStateLoss();
    }

    private void setLayoutData() {
        // first re initialize the Language Presenter as translation updated
        reInitLanguagePresenter();

        // Set the TranlationLabels
        setToolBarTranslation();

        // now set the UI initilisations of the views
        setLayoutRef();
        // prepareScreenMenu needs the refreshed label presenter and the loaded details.
        // bindOptionsAdapter needs the recycler view bound just above.
        prepareScreenMenu();
        bindOptionsAdapter();
        setFontColorOnTextView();
        // setProfileDetails runs before setFieldVisibility, so field visibility, and the image
        // request it may issue, come after the text and large image have been set.
        setProfileDetails();
        setFieldVisibility();
        // Content is revealed only after every view is populated. The follow label and count are
        // refreshed last from the loaded details.
        visibleMainContent();
        setTextFontAndColor();
        updateFollowersCount();
        changeFollowUserStatus();
    }

    private void reInitLanguagePresenter() {
        // A new instance picks up translations stored during this load; the constructor runs again
        // on every load.
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(this);
    }

    /**
     * Uses the common and home presenters created in initPresenter; only the profile presenter is
     * recreated.
     */
    private void setToolBarTranslation() {
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        toolbarTitle.setText(homeScreenLabelPresenter.getProfileMenuLabel());
    }
}
