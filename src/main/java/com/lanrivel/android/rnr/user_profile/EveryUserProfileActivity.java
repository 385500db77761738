/*
 * Shows a user profile screen, either the signed-in user's own profile or another user's, chosen
 * by a long "id" intent extra. Loading runs as a chain of callbacks: profile details, then
 * screen-field visibility settings, then scorecard labels, then scorecard counts. Only the
 * scorecard result moves the screen out of its loading state, either to the content or to the
 * retry view. Badges, rewards and, on the own profile only, points load alongside that chain, and
 * each one hides its own section when the result is empty or the request fails. Follow and
 * unfollow change the shown state first and roll it back if the request fails. On the own profile,
 * tapping the photo opens a panel for a gallery or camera image; the image goes to
 * ProfilePicChooserActivity and is fetched again from the server when this screen resumes.
 */
package com.lanrivel.android.rnr.user_profile;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.adapters.MenuAdapter;
import com.lanrivel.android.rnr.model.adapters.RewardListAdapter;
import com.lanrivel.android.rnr.model.adapters.UserBadgeAdapter;
import com.lanrivel.android.rnr.model.bean.UserBadges;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserPoint;
import com.lanrivel.android.rnr.model.bean.UserReward;
import com.lanrivel.android.rnr.model.bean.UserScorecard;
import com.lanrivel.android.rnr.socialsharing.SocialAccountsActivity;
import com.lanrivel.android.rnr.ui.ProfilePicChooserActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Profile;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.DividerItemDecoration;

import java.util.List;

/**
 * Almost every view field is looked up once in setLayoutRef and its helpers. Network callbacks
 * write into those fields later, so they must be bound before reset starts any request.
 */
public class EveryUserProfileActivity extends AppCompatActivity {
    private static final String TAG = "EveryUserProfile_Activity";

    private View headerView;

    /**
     * Holds the follower count. Its parent row is hidden when the count is zero, and tapping that
     * row opens the follower list.
     */
    private TextView followedUsers;
    private TextView userName;
    private TextView userDesignationTv;
    private ImageView userImage;
    private TextView department;
    private TextView doj;
    private TextView gender;
    private TextView rmNameTv;
    private TextView dob;
    private TextView rmEmailIdTv;
    private TextView mobileNumber;
    private TextView oEmail;
    private TextView empIdTv;
    private TextView commentCountTv;
    private TextView likesCountTv;
    private TextView unitName;
    private TextView unitLabel;
    private RecyclerView wallofFameRecyView;
    private ImageView followImage;
    private ImageView arrowImage;
    private TextView followUserTextView;
    private ProgressBar userImageProgress;
    /**
     * updateFollowersCount switches this between the singular and the plural wording.
     */
    private TextView followLabel;

    private RecyclerView myBadgesRecyView;
    private View myBadgesParent;
    private View wallOfFameParent;
    private View mainContent;

    /**
     * retry, networkStatus and mainContent form three states that exclude each other: loading
     * (networkStatus), retry, and loaded content. requestIsinPrcoessing, visiableRetry and
     * visibleMainContent each show one of them and hide the other two.
     */
    private View retry;
    private View networkStatus;
    private View followUserParent;
    private View rmParent;
    private View expandimage;

    private TextView spotCount;
    private TextView giftCount;
    private TextView wishCount;
    private TextView shareCount;
    private TextView appreciationCount;
    private TextView rewardCount;
    private TextView rewardCountLabel;
    private TextView appreciationCountLabel;
    private TextView wishCountLabel;
    private TextView shareCountLabel;
    private TextView giftCountLabel;
    private TextView spotCountLabel;
    private TextView scoreCardDate;
    /**
     * Both scorecard rows are collapsed and expanded together by the expandimage toggle.
     */
    private View scorecard1;
    private View scorecard2;

    private TextView earnedPoints;
    private TextView redeemedPoints;
    private TextView expiredPoints;
    private TextView balancePoints;
    private TextView earnedPointsLabel;
    private TextView redeemedPointsLabel;
    private TextView expiredPointsLabel;
    private TextView balancePointsLabel;
    private TextView pointLabel;
    private View mainScoreCardlayout;

    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    /**
     * Network helpers created in initPresenter. Every fetch in this screen goes through one of
     * these two objects.
     */
    private UserActions userAction;
    private Activity context;
    private Profile profile;
    /**
     * Stays null until screen fields load at least once. While it is null, setFieldVisibility
     * changes nothing and the visibility set while populating data stands.
     */
    private ProfileScreenFields profileScreenFields;

    /**
     * The signed-in user's id. When it equals id, the screen uses the own-profile endpoints and
     * shows own-only features such as points, photo change and social share.
     */
    private long loggedUserId;
    /**
     * The id of the profile being shown. It is boxed, but after onCreate it always holds a value,
     * because getLongExtra returns a primitive.
     */
    private Long id;

    /**
     * Stays null until a profile fetch succeeds. A failed fetch keeps the previous value, so every
     * click handler and populate step checks it for null first.
     */
    private UserDetails mUserDetails;

    private View mainPointsView;
    /**
     * 0 matches RecyclerView's horizontal orientation constant. With a span count of 1, the badge
     * and reward grids become a single row that scrolls sideways.
     */
    public static final int GRID_LAYOUT_HORI = 0;


    //image upload
    private View photoResourcesMainLayout;
    /**
     * Used as the request code for the runtime permission request. onActivityResult returns at
     * once for this code.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 100;
    /**
     * The file the camera app writes into. onSaveInstanceState saves it and onCreate restores it,
     * so it is still known if the activity is recreated while the camera app is in front.
     */
    private Uri cameraImageSaveUri=null;
    /**
     * Intent extra keys read by ProfilePicChooserActivity: the chosen image URI and a flag asking
     * for a square image.
     */
    public static final String CHOSEN_IMAGE_URI = "chosenImageUri";
    public static final String SQUARE_IMAGE = "squareImage";
    /**
     * Set when the chooser screen is started and read in onResume, so the photo is fetched again
     * once the user comes back.
     */
    private boolean profileImageUploaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore the camera target before anything else, because a camera result can arrive right
        // after recreation and needs this URI.
        if (savedInstanceState != null) {
            cameraImageSaveUri = savedInstanceState.getParcelable("cameraImageSaveUri");
        }
        setContentView(R.layout.o_profile);
        Methods.trackScreenOnFirebase(EveryUserProfileActivity.this, "VIEW_PROFILE");
        // Must run before reset, since it creates the profile and userAction helpers that every
        // fetch uses.
        initPresenter();
        // A missing extra yields 0, and getLongExtra returns a primitive, so the null check below
        // never matches after this line.
        id = getIntent().getLongExtra("id", 0);
        loggedUserId = Long.valueOf(UserActions.getUserDetails(EveryUserProfileActivity.this).getId());
        // 0 (no extra given) and -1 both mean "show my own profile". For example, an intent
        // without "id" ends with id equal to the signed-in user's id.
        if (id == null || id == 0 || id == -1) {
            id = (long) UserActions.getUserDetails(EveryUserProfileActivity.this).getId();
        }
        // Order matters here. Views are bound first, then the toolbar and brand colours are
        // applied to them, and only then does reset start the requests whose callbacks fill them.
        setLayoutRef();
        setSupportActionBar();
        setThemeColor();
        reset();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file across recreation. See onCreate.
        outState.putParcelable("cameraImageSaveUri", cameraImageSaveUri);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected menu item closes the screen, including the toolbar Up arrow enabled in
        // setSupportActionBar.
        finish();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying the permission request code are ignored.
        if (requestCode == WRITE_EXTERNAL_STORAGE){
            return;
        }
        // Request code 0 is the camera and any other code is the gallery pick, as set in
        // setImageResourceslayoutRef. The camera writes to the URI passed as EXTRA_OUTPUT, so that
        // URI is read from the field; the gallery returns a content URI in data.
        if(resultCode==RESULT_OK){
            Uri uri;
            if(requestCode==0){
                uri = cameraImageSaveUri;
            }else{
                uri = data.getData();
            }
            Intent intent = new Intent(EveryUserProfileActivity.this, ProfilePicChooserActivity.class);
            intent.putExtra(CHOSEN_IMAGE_URI,uri);
            intent.putExtra(SQUARE_IMAGE,true);
            // The flag is set before the chooser starts, so the onResume that runs after the
            // chooser closes fetches the new photo.
            profileImageUploaded=true;
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so each upload triggers one refresh. The first
        // onResume after onCreate finds it false and does nothing.
        if(profileImageUploaded){
            profileImageUploaded=false;
            getUpdatedUserImageFromServer();
        }
    }

    /**
     * Always calls the own-profile endpoint, because only the signed-in user's photo can change
     * here. The whole mUserDetails object is replaced, and the side menu photo is refreshed too.
     * On failure the error is reported, the spinner is hidden and the old photo stays.
     */
    private void getUpdatedUserImageFromServer(){
        visiableUserImageProgress();
        profile.fetchProfileIntialDetails(EveryUserProfileActivity.this, new Profile.FetchUserProfileListener() {
            @Override
            public void getUserInfo(UserDetails userData) {
                mUserDetails = userData;
                setUserImage();
                invisiableUserImageProgress();
                MenuAdapter.setProfileImageFromLocal(EveryUserProfileActivity.this);

            }
            @Override
            public void failed(int errorCode, String errorMessage) {
                RestClient.handleErrorResponse(EveryUserProfileActivity.this, errorCode, errorMessage);
                invisiableUserImageProgress();
            }
        });
    }


    /**
     * The tap listener is only attached on the own profile, so on another user's profile tapping
     * the photo does nothing.
     */
    private void setImageChangeListener(){
        if(id==UserActions.getUserDetails(EveryUserProfileActivity.this).getId()){
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    visiablePhotoResourcesMainLayout();
                }
            });
        }

    }

    private void setLayoutRef() {
        // Passes whatever mUserDetails holds. This is null if the profile fetch has not finished
        // yet or has never succeeded.
        findViewById(R.id.activitylog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EveryUserProfileActivity.this, ViewUserActivity.class);
                intent.putExtra("user", mUserDetails);
                startActivity(intent);
            }
        });
        followLabel=(TextView)findViewById(R.id.follow_label);
        userImageProgress=(ProgressBar)findViewById(R.id.user_image_progress);
        // The photo spinner starts hidden and is shown only while getUpdatedUserImageFromServer
        // runs.
        invisiableUserImageProgress();
        headerView=findViewById(R.id.header_view);
        followedUsers=(TextView)findViewById(R.id.followed_users);
        userName = (TextView) findViewById(R.id.user_name);
        userDesignationTv = (TextView) findViewById(R.id.user_designation);
        userImage = (ImageView) findViewById(R.id.user_image);
        setImageChangeListener();

        mobileNumber = (TextView) findViewById(R.id.mobile_number);
        department = (TextView) findViewById(R.id.department);
        dob = (TextView) findViewById(R.id.dob);
        gender = (TextView) findViewById(R.id.gender);
        doj = (TextView) findViewById(R.id.doj);
        oEmail = (TextView) findViewById(R.id.official_email);
        empIdTv=(TextView)findViewById(R.id.emp_id);
        unitName=(TextView)findViewById(R.id.unit_name);
        unitLabel=(TextView)findViewById(R.id.unit_name_label);
        rmNameTv=(TextView)findViewById(R.id.rm_name);
        rmEmailIdTv=(TextView)findViewById(R.id.rm_email_id);
        rmParent = findViewById(R.id.rm_parent);

        wallofFameRecyView=(RecyclerView)findViewById(R.id.wall_of_fame);
        myBadgesRecyView = (RecyclerView) findViewById(R.id.my_badges);
        myBadgesParent = findViewById(R.id.my_badges_parent);
        wallOfFameParent = findViewById(R.id.wallOfFame_parent);

        networkStatus=findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        // Retry reruns the whole reset: the main loading chain plus badges, rewards and points.
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        networkStatusTitle=(TextView)findViewById(R.id.network_status_title);
        networkStatusSubTitle=(TextView)findViewById(R.id.network_status_subtitle);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        mainContent=findViewById(R.id.main_content);

        // Gives the retry button and the loading spinner the brand colour taken from ColorFromAPI.
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(EveryUserProfileActivity.this));
        ColorFromAPI.setProgressBarColor(progressBar);

        followUserTextView=(TextView)findViewById(R.id.follow_user_textview);
        followUserParent=findViewById(R.id.follow_user_parent);

        // You cannot follow yourself, so the follow button is hidden on the own profile.
        if(id==UserActions.getUserDetails(EveryUserProfileActivity.this).getId()){
            followUserParent.setVisibility(View.GONE);
        }else{
            followUserParent.setVisibility(View.VISIBLE);
        }

        followUserParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until profile details have loaded. The unfollow path asks for
                // confirmation through a menu and only changes the UI in virtulSuccess. The follow
                // path changes the UI before the request is sent. Each failure callback reverses
                // the change, both the flag and the count.
                if (mUserDetails != null) {
                    long userId = mUserDetails.getId();
                    if (mUserDetails.isFollowingInd()) {
                        UserFollowActivity.openUnfollowMenu(EveryUserProfileActivity.this, followUserParent, userId, new UserFollowResponse() {
                            @Override
                            public void virtulSuccess() {
                                // Optimistic unfollow. For example, a count of 5 shows 4 here and
                                // goes back to 5 in failed below if the server rejects the
                                // request.
                                mUserDetails.setFollowingInd(false);
                                changeFollowUserStatus();
                                mUserDetails.setFollowersCount(mUserDetails.getFollowersCount()-1);
                                updateFollowersCount();
                            }

                            @Override
                            public void success() {
                                // The UI was already updated in virtulSuccess, so success only
                                // logs.
                                Logger.e(TAG, "SUCCESS user unfollow");
                            }

                            @Override
                            public void failed(int statusCode, String errorMsg) {
                                // Rolls back the change made in virtulSuccess, then reports the
                                // error.
                                mUserDetails.setFollowingInd(true);
                                changeFollowUserStatus();
                                mUserDetails.setFollowersCount(mUserDetails.getFollowersCount()+1);
                                updateFollowersCount();
                                RestClient.handleErrorResponse(EveryUserProfileActivity.this, statusCode, errorMsg);
                            }
                        });
                    } else {
                        // Optimistic follow. For example, a count of 4 becomes "5 Followers"
                        // immediately, and the failed callback below returns it to 4.
                        mUserDetails.setFollowingInd(true);
                        changeFollowUserStatus();
                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() + 1);
                        updateFollowersCount();
                        userAction.followUser(EveryUserProfileActivity.this, userId, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                // The count and label were already changed before the request, so
                                // nothing more is done here.
                                Logger.e(TAG, "SUCCESS user follow");
                            }

                            @Override
                            public void failed(int statusCode, String errorMsg) {
                                mUserDetails.setFollowingInd(false);
                                changeFollowUserStatus();
                                mUserDetails.setFollowersCount(mUserDetails.getFollowersCount()-1);
                                updateFollowersCount();
                                RestClient.handleErrorResponse(EveryUserProfileActivity.this, statusCode, errorMsg);
                            }
                        });
                    }
                }
            }
        });
        View followUnfollowParent;
        // Same view as the earlier lookup. It is fetched again only to reach its parent row, which
        // serves as the tap target.
        followedUsers=(TextView)findViewById(R.id.followed_users);
        followImage=(ImageView)findViewById(R.id.follow_image);
        arrowImage=(ImageView)findViewById(R.id.open_unfollow_menu);

        // The parent row of the follower count opens the follower list for the shown user.
        followUnfollowParent=(View)followedUsers.getParent();

        followUnfollowParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUserDetails!=null) {
                    Intent i = new Intent(EveryUserProfileActivity.this, UserFollowActivity.class);
                    i.putExtra("id", mUserDetails.getId());
                    // Concatenating with "" turns a null name into the text "null" rather than
                    // passing null.
                    i.putExtra("name", mUserDetails.getName() + "");
                    startActivity(i);
                }
            }
        });

        // The points and scorecard views are bound last. setScorecardLayoutRef also binds the
        // photo picker panel.
        setPointsLayoutRef();
        setScorecardLayoutRef();
    }

    private void setScorecardLayoutRef(){
        scorecard1 = findViewById(R.id.scorecard1);
        scorecard2 = findViewById(R.id.scorecard2);
        likesCountTv = (TextView) findViewById(R.id.likes_count);
        commentCountTv=(TextView)findViewById(R.id.comment_count);
        shareCount = (TextView) findViewById(R.id.share_count);
        expandimage=findViewById(R.id.expandimage);
        mainScoreCardlayout = findViewById(R.id.main_score_card_layout);
        expandimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rows toggle together. The arrow is rotated to 90 when collapsed and to
                // 270 when expanded.
                if(scorecard1.getVisibility()==View.VISIBLE){
                    scorecard1.setVisibility(View.GONE);
                    scorecard2.setVisibility(View.GONE);
                    expandimage.setRotation(90);
                }else{
                    scorecard1.setVisibility(View.VISIBLE);
                    scorecard2.setVisibility(View.VISIBLE);
                    expandimage.setRotation(270);
                }
            }
        });
        shareCountLabel = (TextView) findViewById(R.id.share_count_label); // Dynamically set

        rewardCount=(TextView)findViewById(R.id.reward_count);
        rewardCountLabel = (TextView) findViewById(R.id.reward_count_label); // Dynamically set

        appreciationCount = (TextView) findViewById(R.id.appreciation_count);
        appreciationCountLabel = (TextView) findViewById(R.id.appreciation_count_label); // Dynamically set

        spotCount = (TextView) findViewById(R.id.spot_count);
        spotCountLabel = (TextView) findViewById(R.id.spot_count_label); // Dynamically set

        giftCount = (TextView) findViewById(R.id.gift_count);
        giftCountLabel = (TextView) findViewById(R.id.gift_count_label); // Dynamically set

        wishCount = (TextView) findViewById(R.id.wish_count);
        wishCountLabel = (TextView) findViewById(R.id.wish_count_label); // Dynamically set


        scoreCardDate = (TextView) findViewById(R.id.score_card_date); // Dynamically set

        View shareLayout=findViewById(R.id.share);

        // The share entry appears only on the own profile and only when the user configuration
        // allows social sharing. A missing configuration hides it.
        if(id==UserActions.getUserDetails(EveryUserProfileActivity.this).getId()){
            UserConfig userConfiguration=UserActions.getUserConfiguration(EveryUserProfileActivity.this);
            if (userConfiguration!=null&&userConfiguration.isAllowSocialShareInd()) {
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                shareLayout.setVisibility(View.GONE);
            }
        }else{
            shareLayout.setVisibility(View.GONE);
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EveryUserProfileActivity.this, SocialAccountsActivity.class);
                startActivity(intent);
            }
        });
        setImageResourceslayoutRef();
    }

    private void setImageResourceslayoutRef(){
        // The panel starts hidden. Before the first layout pass getHeight() returns 0, so this
        // first hide only makes the panel invisible, after the 100 ms animation, without moving
        // it.
        photoResourcesMainLayout=findViewById(R.id.photo_resources_main_layout);
        invisiablePhotoResourcesMainLayout();
        findViewById(R.id.close_dialog_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisiablePhotoResourcesMainLayout();
            }
        });
        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the method returns false, a permission dialog has been opened instead, and
                // the user has to tap again once permission is granted.
                if(getPermissionForReadExternalStorage()){
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery is launched and the panel closed only when some app can handle
                    // the pick. Otherwise the panel stays open and nothing happens.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1);
                        invisiablePhotoResourcesMainLayout();
                    }
                }

            }
        });
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPermissionForReadExternalStorage()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A fresh target URI is stored before launch. onActivityResult reads this
                    // field for request code 0, because the camera returns its photo through the
                    // file rather than through data.
                    cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                    startActivityForResult(intent, 0);
                    invisiablePhotoResourcesMainLayout();
                }
            }
        });
    }

    private void setPointsLayoutRef(){
        pointLabel = (TextView) findViewById(R.id.point_label); //Dynamically set

        mainPointsView = findViewById(R.id.main_points);
        earnedPoints = (TextView) findViewById(R.id.earned);
        redeemedPoints = (TextView) findViewById(R.id.redeemed);
        expiredPoints = (TextView) findViewById(R.id.expired);
        balancePoints = (TextView) findViewById(R.id.balance);
        earnedPointsLabel = (TextView) findViewById(R.id.earned_label);
        redeemedPointsLabel = (TextView) findViewById(R.id.redeemed_label);
        expiredPointsLabel = (TextView) findViewById(R.id.expired_label);
        balancePointsLabel = (TextView) findViewById(R.id.balance_label);
    }

    /**
     * Fetches the app tracker from the application, creates the two network helpers, and keeps
     * this activity as the context for the image loader and adapters.
     */
    private void initPresenter() {
        MyperksApplication application = (MyperksApplication) getApplication();
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);
        profile = new Profile();
        userAction = new UserActions();
        context = EveryUserProfileActivity.this;
    }

    /**
     * Brands the toolbar and status bar, sets the fixed title, and enables the Up arrow that
     * onOptionsItemSelected handles.
     */
    private void setSupportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        new ColorFromAPI().setStatusBarColor(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Profile");
    }

    /**
     * Starts the independent loads. Only fetchMyProfileInfo's chain controls the loading, content
     * and retry states. Badges, rewards and points affect only their own sections, and the points
     * section is simply hidden for other users.
     */
    private void reset() {
        fetchMyProfileInfo();
        viewBadges();
        viewRewards();
        if (id==loggedUserId) {
            setPointsData();
        } else {
            mainPointsView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the loading state, then picks the own or the other-user endpoint. Both success and
     * failure continue to fetchScreenComponentVisibility, so a failed profile fetch can still end
     * on the content view. On a first load that content then has mUserDetails null and the info
     * fields keep their layout defaults.
     */
    private void fetchMyProfileInfo() {
        requestIsinPrcoessing();
        if (id == loggedUserId) {
            profile.fetchProfileIntialDetails(EveryUserProfileActivity.this, new Profile.FetchUserProfileListener() {
                @Override
                public void getUserInfo(UserDetails userData) {
                    mUserDetails = userData;
                    fetchScreenComponentVisibility();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    fetchScreenComponentVisibility();
                }
            });
        } else {
            profile.fetchOtherProfileIntialDetails(EveryUserProfileActivity.this, id, new Profile.FetchUserProfileListener() {
                @Override
                public void getUserInfo(UserDetails userData) {
                    mUserDetails = userData;
                    fetchScreenComponentVisibility();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    fetchScreenComponentVisibility();

                }
            });
        }
    }

    /**
     * Called after the scorecard arrives. The details are filled only when loaded, but the
     * scorecard date, follower count and follow button are always refreshed, since those methods
     * check for null themselves.
     */
    private void populateUserInfo() {
        if (mUserDetails != null) {
            populateOfficialDetails();
            if (mUserDetails.getImage() != null && mUserDetails.getImage().getImageUrl() != null) {
                setUserImage();
            }
            // The unit row is shown only when the user has a group with a name. Otherwise a
            // placeholder is set and the whole row is hidden.
            if (mUserDetails.getGroup() != null && mUserDetails.getGroup().getName() != null) {
                unitName.setText(mUserDetails.getGroup().getName());
                ((View) unitName.getParent()).setVisibility(View.VISIBLE);
            } else {
                unitName.setText("----");
                ((View) unitName.getParent()).setVisibility(View.GONE);
            }

            // updateFollowersCount, called below, repeats this check and also sets the singular or
            // plural label.
            if (mUserDetails.getFollowersCount() != 0) {
                ((View) followedUsers.getParent()).setVisibility(View.VISIBLE);
                followedUsers.setText(String.format("%s", mUserDetails.getFollowersCount()));
            } else {
                ((View) followedUsers.getParent()).setVisibility(View.GONE);
            }

            populatePersonalDetails();
        }
        setScoreCardDate();
        updateFollowersCount();
        changeFollowUserStatus();
    }

    /**
     * A missing name hides the name view, a missing employee id hides its row, and a missing
     * designation shows the "----" placeholder.
     */
    private void populateOfficialDetails() {
        if (mUserDetails.getName() != null) {
            userName.setText("" + mUserDetails.getName());
        } else {
            userName.setVisibility(View.GONE);
        }
        if (mUserDetails.getEmployeeId() != null) {
            empIdTv.setText(""+mUserDetails.getEmployeeId());
            ((View) empIdTv.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) empIdTv.getParent()).setVisibility(View.GONE);
        }
        if (mUserDetails.getDesignation() != null) {
            userDesignationTv.setText("" + mUserDetails.getDesignation());
        } else {
            userDesignationTv.setText("----");
        }
        populateRMDetails();
    }

    /**
     * Tapping the manager's name opens another instance of this activity with the manager's id,
     * stacking one profile on top of another. A manager without an id makes the tap do nothing.
     * With no manager at all the row is hidden, though setFieldVisibility runs later and can set
     * that row's visibility again.
     */
    private void populateRMDetails(){
        if (mUserDetails.getReportingManager() != null && mUserDetails.getReportingManager().getName() != null) {
            rmNameTv.setText("" + mUserDetails.getReportingManager().getName());
            rmNameTv.setVisibility(View.VISIBLE);
            rmParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mUserDetails.getReportingManager().getId()!=null){
                        Intent intent = new Intent(EveryUserProfileActivity.this,EveryUserProfileActivity.class);
                        intent.putExtra("id",mUserDetails.getReportingManager().getId());
                        startActivity(intent);
                    }
                }
            });
        }else{
            rmNameTv.setText("----");
        }
        if (mUserDetails.getReportingManager() != null && mUserDetails.getReportingManager().getEmail() != null) {
            rmEmailIdTv.setText("" + mUserDetails.getReportingManager().getEmail());
            rmEmailIdTv.setVisibility(View.VISIBLE);

        } else {
            // Clears any address left over from an earlier load when the manager has none.
            rmEmailIdTv.setText("");
        }

        if(mUserDetails.getReportingManager()==null){
            disableRM();
        }else{
            enableRM();
        }
    }

    /**
     * The mobile number row is shown only on the own profile. setFieldVisibilityOfPersonalDetails
     * runs after this and sets the same row from the screen configuration alone.
     */
    private void populatePersonalDetails(){
        if (mUserDetails.getMobileNumber() != null) {
            mobileNumber.setText(mUserDetails.getMobileNumber());
            if(id==loggedUserId){
                ((View) mobileNumber.getParent()).setVisibility(View.VISIBLE);
            }else{
                ((View) mobileNumber.getParent()).setVisibility(View.GONE);
            }

        } else {
            ((View) mobileNumber.getParent()).setVisibility(View.GONE);
        }

        if (mUserDetails.getDepartment() != null) {
            department.setText(mUserDetails.getDepartment());
            ((View) department.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) department.getParent()).setVisibility(View.GONE);
        }

        // A null gender leaves the view's previous text unchanged.
        if (mUserDetails.getGender() != null) {
            gender.setText(mUserDetails.getGender());
        }

        // Both dates are converted to strings by concatenation before formatting, so null values
        // reach the formatter as the text "null".
        dob.setText(IDateUtils.getFormattedDate_d_MMM_YYYY("" + mUserDetails.getDateOfBirth()));
        doj.setText(IDateUtils.getFormattedDate_d_MMM_YYYY("" + mUserDetails.getDateOfJoining()));

        if (mUserDetails.getEmail() != null) {
            oEmail.setText(mUserDetails.getEmail());
            ((View) oEmail.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) oEmail.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Shows "(Since <date>)" using the leaderboard start date. If formatting throws, the raw date
     * string is shown instead. When the configuration or the date is missing, the view keeps its
     * layout text.
     */
    private void setScoreCardDate() {
        UserConfig userConfiguration=UserActions.getUserConfiguration(EveryUserProfileActivity.this);
        if (userConfiguration != null&&userConfiguration.getLeaderboardConfig()!=null&&userConfiguration.getLeaderboardConfig().getStartDate()!=null) {
            try {
                scoreCardDate.setText("(Since " + IDateUtils.getFormattedDate_d_MMM_YYYY(userConfiguration.getLeaderboardConfig().getStartDate()) + ")");
            }catch (Exception e){
                Logger.e("EveryUserProfile_Activity",e+"");
                scoreCardDate.setText("(Since " +userConfiguration.getLeaderboardConfig().getStartDate() + ")");
            }
        }
    }

    /**
     * Uses the Volley ImageLoader with the person drawable as both the default and the error
     * image. Nothing is requested unless an image URL exists.
     */
    private void setUserImage() {
        if (mUserDetails != null && mUserDetails.getImage() != null &&
                mUserDetails.getImage().getImageUrl() != null) {
            String imageUrl = mUserDetails.getImage().getImageUrl();
            ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
            if (imageUrl != null) {
                imageLoader.get(imageUrl, ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
            } else
                imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
        }
    }

    /**
     * A failure leaves profileScreenFields as it was, which is null on a first load. Both outcomes
     * continue to viewScoreCard, so the chain keeps going.
     */
    private void fetchScreenComponentVisibility() {
        userAction.fetchScreenFields(EveryUserProfileActivity.this, new UserActions.ScreenFieldsResponse() {
            @Override
            public void getScreenFieldsResposne(ProfileScreenFields screenFields) {
                profileScreenFields = screenFields;
                viewScoreCard();
            }

            @Override
            public void failed(int errorCode, String errorMesssage) {
                viewScoreCard();
            }
        });
    }

    /**
     * Runs after populateUserInfo, so it decides the final visibility of every row it covers. A
     * row shows only when its visibility entry exists and isRequiredInd is true. For example, a
     * missing department entry hides the department row even when the user has a department.
     */
    private void setFieldVisibility() {
        if (profileScreenFields != null) {
            setFieldVisibilityOfOfficialDetails();
            if (profileScreenFields.getEmailVisibilty() != null
                    && profileScreenFields.getEmailVisibilty().isRequiredInd()) {
                enableEmailId();
            } else {
                disableEmailId();
            }
            setFieldVisibilityOfPersonalDetails();
            setFieldVisibilityOtherDetails();
        }
    }

    /**
     * Applies the configured visibility to designation, employee id, unit and reporting manager.
     */
    private void setFieldVisibilityOfOfficialDetails(){
        if (profileScreenFields.getDesignationVisibilty() != null
                && profileScreenFields.getDesignationVisibilty().isRequiredInd()) {
            enableDesignation();
        } else {
            disableDesignation();
        }
        if (profileScreenFields.getEmployeeidVisibilty() != null
                && profileScreenFields.getEmployeeidVisibilty().isRequiredInd()) {
            enableEmpId();
        } else {
            disableEmpId();
        }
        if (profileScreenFields.getUnitNameVisibilty() != null
                && profileScreenFields.getUnitNameVisibilty().isRequiredInd()) {
            enableUnit();
        } else {
            disableUnit();
        }
        if (profileScreenFields.getReportingManagerNameVisibilty() != null
                && profileScreenFields.getReportingManagerNameVisibilty().isRequiredInd()) {
            enableRM();
        } else {
            disableRM();
        }
    }

    /**
     * Applies the configured visibility to mobile number, department, date of birth, date of
     * joining and gender.
     */
    private void setFieldVisibilityOfPersonalDetails(){

        if (profileScreenFields.getMobileNumberVisibilty() != null
                && profileScreenFields.getMobileNumberVisibilty().isRequiredInd()) {
            enableMobileNumber();
        } else {
            disableMobileNumber();
        }
        if (profileScreenFields.getDepartmentVisibilty() != null
                && profileScreenFields.getDepartmentVisibilty().isRequiredInd()) {
            enableDepartment();
        } else {
            disableDepartment();
        }
        if (profileScreenFields.getDateOfBirthVisibilty() != null
                && profileScreenFields.getDateOfBirthVisibilty().isRequiredInd()) {
            enableDOB();
        } else {
            disableDOB();
        }
        if (profileScreenFields.getDateOfJoiningVisibilty() != null
                && profileScreenFields.getDateOfJoiningVisibilty().isRequiredInd()) {
            enableDOJ();
        } else {
            disableDOJ();
        }
        if (profileScreenFields.getGenderVisibilty() != null
                && profileScreenFields.getGenderVisibilty().isRequiredInd()) {
            enableGender();
        } else {
            disableGender();
        }
    }

    /**
     * Photo, name and badges. A hidden photo is replaced with the placeholder rather than hidden.
     * Badges toggle the RecyclerView's direct parent, while viewBadges toggles myBadgesParent, and
     * because badges load separately the two calls can land in either order.
     */
    private void setFieldVisibilityOtherDetails(){
        if (profileScreenFields.getUserImageVisibilty() != null
                && profileScreenFields.getUserImageVisibilty().isRequiredInd()) {
            setUserImage();
        } else {
            removeUserImage();
        }
        if (profileScreenFields.getUserNameVisibilty() != null
                && profileScreenFields.getUserNameVisibilty().isRequiredInd()) {
            enableUserName();
        } else {
            disableUserName();
        }
        if (profileScreenFields.getUserBadgesVisibilty() != null
                && profileScreenFields.getUserBadgesVisibilty().isRequiredInd()) {
            enableUserBadges();
        } else {
            disableUserBadges();
        }
    }

    private void enableUserBadges(){
        ((View) myBadgesRecyView.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableUserBadges(){
        ((View) myBadgesRecyView.getParent()).setVisibility(View.GONE);
    }

    private void enableUserName() {
        userName.setVisibility(View.VISIBLE);
    }

    private void disableUserName() {
        userName.setVisibility(View.GONE);
    }

    /**
     * Most of the toggles below change the parent of the value view, so the row's label appears
     * and disappears together with the value.
     */
    private void disableGender() {
        ((View) gender.getParent()).setVisibility(View.GONE);
    }

    private void enableGender() {
        ((View) gender.getParent()).setVisibility(View.VISIBLE);
     }

    private void disableDOJ() {
        ((View) doj.getParent()).setVisibility(View.GONE);
    }

    private void enableDOJ() {
        ((View) doj.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableDOB() {
        ((View) dob.getParent()).setVisibility(View.GONE);
    }

    private void enableDOB() {
        ((View) dob.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableDepartment() {
        ((View) department.getParent()).setVisibility(View.GONE);
    }

    private void enableDepartment() {
        ((View) department.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableMobileNumber() {
        ((View) mobileNumber.getParent()).setVisibility(View.GONE);
    }

    private void enableMobileNumber() {
        ((View) mobileNumber.getParent()).setVisibility(View.VISIBLE);
    }


    private void enableEmailId() {
        ((View) oEmail.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableEmailId() {
        ((View) oEmail.getParent()).setVisibility(View.GONE);
    }

    /**
     * Requests an empty URL, so the listener shows the person placeholder in place of any loaded
     * photo.
     */
    private void removeUserImage() {
        VolleyAppController.getInstance(context).getImageLoader().get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
    }

    private void disableEmpId() {
        ((View) empIdTv.getParent()).setVisibility(View.GONE);
    }

    private void enableEmpId() {
        ((View) empIdTv.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Changes the label and the value themselves, not the parent row that populateUserInfo hides
     * when there is no group name. A row hidden there therefore stays hidden even after
     * enableUnit.
     */
    private void disableUnit() {
        unitLabel.setVisibility(View.GONE);
        unitName.setVisibility(View.GONE);
    }

    private void enableUnit() {
        unitLabel.setVisibility(View.VISIBLE);
        unitName.setVisibility(View.VISIBLE);
    }


    /**
     * The reporting manager block is hidden as a whole, name and email together.
     */
    private void disableRM(){
        rmParent.setVisibility(View.GONE);


    }

    private void enableRM(){
        rmParent.setVisibility(View.VISIBLE);
    }

    private void disableDesignation() {
        userDesignationTv.setVisibility(View.GONE);
    }

    private void enableDesignation() {
        userDesignationTv.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: only the network status view is visible.
     */
    private void requestIsinPrcoessing() {
        mainContent.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Content state, reached only after a successful scorecard load.
     */
    private void visibleMainContent() {
        mainContent.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.GONE);
    }

    /**
     * Error code 1001 keeps the current title and subtitle. Any other code, for example 500,
     * replaces the title with the server_problem string and hides the subtitle. Neither change is
     * undone later, so a following retry view keeps the changed text.
     */
    private void visiableRetry(int errorCode) {
        if (errorCode != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        }

        mainContent.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
    }

    /**
     * Loads the labels first and the counts second. A label failure still fetches the scorecard,
     * and the counts then appear under the label text from the layout.
     */
    public void viewScoreCard() {
        userAction.fetchScoreCardLabel(EveryUserProfileActivity.this,
                new UserActions.ScorecardLabelsResponse() {
                    @Override
                    public void getScorecardLabelsResposne(ScoreCardLabel scoreCardLabel) {
                        setScorecardLabel(scoreCardLabel);
                        fetchScorecard();
                    }

                    @Override
                    public void failed(int errorCode, String errorMesssage) {
                       fetchScorecard();
                    }
                });

    }

    /**
     * Each label is replaced only when the server supplies a value for it. A null entry keeps the
     * layout's text.
     */
    private void setScorecardLabel(ScoreCardLabel scoreCardLabel) {
        if(scoreCardLabel!=null) {
            if (scoreCardLabel.getScoreCardRewardLabel() != null) {
                rewardCountLabel.setText(scoreCardLabel.getScoreCardRewardLabel());
            }
            if (scoreCardLabel.getAppreciationLabel() != null) {
                appreciationCountLabel.setText(scoreCardLabel.getAppreciationLabel());
            }
            if (scoreCardLabel.getMonetaryAppreciationLabel() != null) {
                 spotCountLabel.setText(scoreCardLabel.getMonetaryAppreciationLabel());
            }
            if (scoreCardLabel.getScoreCardWishLabel() != null) {
                wishCountLabel.setText(scoreCardLabel.getScoreCardWishLabel());
            }
            if (scoreCardLabel.getScoreCardGiftLabel() != null) {
                giftCountLabel.setText(scoreCardLabel.getScoreCardGiftLabel());
            }
            if (scoreCardLabel.getScoreCardShareLabel() != null) {
                shareCountLabel.setText(scoreCardLabel.getScoreCardShareLabel());
            }
        }
    }

    /**
     * The own and other-user endpoints fill the same count views. On success the order
     * populateUserInfo, visibleMainContent, setFieldVisibility lets the configured visibility
     * override the data-driven visibility. On failure the retry view is shown with the error code.
     */
    private void fetchScorecard() {
        if (id == loggedUserId) {
            profile.fetchUserScorecard(EveryUserProfileActivity.this,
                    new Profile.FetchUserScorecardListener() {
                        @Override
                        public void getUserScorecard(UserScorecard userScorecard) {
                            appreciationCount.setText("" + userScorecard.getNonMonetaryAppreciateCount());
                            spotCount.setText("" + userScorecard.getMonetaryAppreciateCount());
                            wishCount.setText("" + userScorecard.getTotalWishCount());
                            giftCount.setText("" + userScorecard.getTotalGiftCount());
                            shareCount.setText("" + userScorecard.getTotalSocialShareCount());
                            commentCountTv.setText("" + userScorecard.getTotalCommentCount());
                            likesCountTv.setText("" + userScorecard.getTotalLikeCount());
                            rewardCount.setText("" + userScorecard.getTotalRewardCount());
                            // Fills the profile views, reveals the content, then applies the
                            // screen configuration last.
                            populateUserInfo();
                            visibleMainContent();
                            setFieldVisibility();
                        }

                        @Override
                        public void failed(int errorCode, String errorMessage) {
                            // Switches to the retry state. visiableRetry picks its text from
                            // errorCode.
                            Logger.d("fetchScorecard", "Failed to load score card");
                            visiableRetry(errorCode);
                            RestClient.handleErrorResponse(EveryUserProfileActivity.this, errorCode, errorMessage);
                        }
                    });

        } else {
            profile.fetchOtherUserScorecard(EveryUserProfileActivity.this, id,
                    new Profile.FetchUserScorecardListener() {
                        @Override
                        public void getUserScorecard(UserScorecard userScorecard) {
                            shareCount.setText("" + userScorecard.getTotalSocialShareCount());
                            commentCountTv.setText("" + userScorecard.getTotalCommentCount());
                            likesCountTv.setText("" + userScorecard.getTotalLikeCount());
                            rewardCount.setText("" + userScorecard.getTotalRewardCount());
                            appreciationCount.setText("" + userScorecard.getNonMonetaryAppreciateCount());
                            spotCount.setText("" + userScorecard.getMonetaryAppreciateCount());
                            wishCount.setText("" + userScorecard.getTotalWishCount());
                            giftCount.setText("" + userScorecard.getTotalGiftCount());
                            populateUserInfo();
                            visibleMainContent();
                            setFieldVisibility();
                        }

                        @Override
                        public void failed(int errorCode, String errorMessage) {
                            visiableRetry(errorCode);
                            RestClient.handleErrorResponse(EveryUserProfileActivity.this, errorCode, errorMessage);
                        }
                    });
        }
    }

    /**
     * Runs independently of the main chain and shows badges as one horizontal row. A null or empty
     * list and a failed request both hide the section. The layout manager and adapter are set
     * fresh on every call, so a retry replaces the list.
     */
    public void viewBadges() {
        if (id == loggedUserId) {
            profile.fetchUserRewardBadges(EveryUserProfileActivity.this,
                    new Profile.FetchUserRewardBadgesListener() {
                        @Override
                        public void getUserRewardBadges(List<UserBadges> userBadgesList) {
                            if(userBadgesList!=null&&!userBadgesList.isEmpty()) {
                                myBadgesRecyView.setLayoutManager(new GridLayoutManager(context, 1, GRID_LAYOUT_HORI, false));
                                myBadgesRecyView.setItemAnimator(new DefaultItemAnimator());
                                myBadgesRecyView.setHasFixedSize(true);
                                myBadgesRecyView.setAdapter(new UserBadgeAdapter(getApplicationContext(), userBadgesList, R.layout.user_badge_view));
                                myBadgesParent.setVisibility(View.VISIBLE);
                            }else{
                                myBadgesParent.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void failed(int errorCode, String errorMessage) {
                            Logger.d("viewBadges", "Failed to load Badges");
                            myBadgesParent.setVisibility(View.GONE);
                        }
                    });
        } else {
            profile.fetchOtherUserRewardBadges(EveryUserProfileActivity.this, id, new Profile.FetchUserRewardBadgesListener() {
                @Override
                public void getUserRewardBadges(List<UserBadges> userBadgesList) {
                    if(userBadgesList!=null&&!userBadgesList.isEmpty()) {
                        myBadgesRecyView.setHasFixedSize(true);
                        myBadgesRecyView.setItemAnimator(new DefaultItemAnimator());
                        myBadgesRecyView.setLayoutManager(new GridLayoutManager(context, 1, GRID_LAYOUT_HORI, false));
                        myBadgesRecyView.setAdapter(new UserBadgeAdapter(getApplicationContext(), userBadgesList, R.layout.user_badge_view));
                        myBadgesParent.setVisibility(View.VISIBLE);
                    }else{
                        myBadgesParent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    myBadgesParent.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same pattern as viewBadges for the rewards list. A divider is added only when none exists
     * yet, because retry calls this again and adding one on every call would stack dividers. The
     * adapter is replaced on every successful call.
     */
    public void viewRewards() {
        if (id == loggedUserId) {
            profile.fetchReward(EveryUserProfileActivity.this, new Profile.FetchUserRewardsListener() {
                @Override
                public void getUserReward(List<UserReward> userRewardList) {
                    if(userRewardList!=null&&!userRewardList.isEmpty()) {
                        wallofFameRecyView.setLayoutManager(new GridLayoutManager(context, 1, GRID_LAYOUT_HORI, false));
                        if (wallofFameRecyView.getItemDecorationCount() == 0) {
                            wallofFameRecyView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
                        }
                        wallofFameRecyView.setHasFixedSize(true);
                        wallofFameRecyView.setItemAnimator(new DefaultItemAnimator());

                        RewardListAdapter rewardAdapter = new RewardListAdapter(EveryUserProfileActivity.this, userRewardList, R.layout.user_wall_of_fame_row);
                        wallofFameRecyView.setAdapter(rewardAdapter);
                        wallOfFameParent.setVisibility(View.VISIBLE);
                    }else{
                        wallOfFameParent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    Logger.d("viewRewards", "Failed to load reward");
                    wallOfFameParent.setVisibility(View.GONE);
                }
            });

        } else {
            profile.fetchOtherUserReward(EveryUserProfileActivity.this, id, new Profile.FetchUserRewardsListener() {
                @Override
                public void getUserReward(List<UserReward> userRewardList) {
                    if(userRewardList!=null&&!userRewardList.isEmpty()) {
                        wallofFameRecyView.setLayoutManager(new GridLayoutManager(context, 1, GRID_LAYOUT_HORI, false));
                        wallofFameRecyView.setHasFixedSize(true);
                        wallofFameRecyView.setItemAnimator(new DefaultItemAnimator());
                        if (wallofFameRecyView.getItemDecorationCount() == 0) {
                            wallofFameRecyView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
                        }
                        RewardListAdapter rewardAdapter = new RewardListAdapter(EveryUserProfileActivity.this, userRewardList, R.layout.user_wall_of_fame_row);
                        wallofFameRecyView.setAdapter(rewardAdapter);
                        wallOfFameParent.setVisibility(View.VISIBLE);
                    }else{
                        wallOfFameParent.setVisibility(View.GONE);
                    }

                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    wallOfFameParent.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * "Following" shows the dropdown arrow and the follow icon, while "Follow" hides both. Nothing
     * changes until details are loaded.
     */
    private void changeFollowUserStatus(){
        if(mUserDetails!=null) {
            if (mUserDetails.isFollowingInd()) {
                followUserTextView.setText("Following");
                arrowImage.setVisibility(View.VISIBLE);
                followImage.setVisibility(View.VISIBLE);
            } else {
                followUserTextView.setText("Follow");
                arrowImage.setVisibility(View.GONE);
                followImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A count of 1 shows "1 Follower", a count of 3 shows "3 Followers", and a count of 0 hides
     * the row. This runs after every optimistic follow change and every rollback.
     */
    private void updateFollowersCount(){
        if(mUserDetails!=null) {
            if (mUserDetails.getFollowersCount() != 0) {
                ((View) followedUsers.getParent()).setVisibility(View.VISIBLE);
                followedUsers.setText(String.format("%s", mUserDetails.getFollowersCount()));
                if (mUserDetails.getFollowersCount() > 1) {
                    followLabel.setText("Followers");
                } else {
                    followLabel.setText("Follower");
                }
            } else {
                ((View) followedUsers.getParent()).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Below API 23 permissions are granted at install, so the method returns true. Otherwise, if
     * permission is missing, it requests it with code 100 and returns false, so the caller does
     * not launch its intent on this tap.
     */
    private boolean getPermissionForReadExternalStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (checkSelfPermission(UploadPhotoMethods.PHOTO_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions(new String[]{UploadPhotoMethods.PHOTO_PERMISSION}, WRITE_EXTERNAL_STORAGE);
            return false;
        }
    }

    /**
     * Own profile only. The company's points label is appended to each label's original text:
     * "Earned" with the label "Coins" becomes "Earned Coins". The bare label goes into pointLabel.
     */
    private void setPointsData(){
        profile.fetchUserPoint(EveryUserProfileActivity.this, new Profile.FetchUserPointsListener() {
            @Override
            public void getUserPoints(UserPoint userPoint) {
                // Raw point values from the server, shown whether or not a custom points label
                // exists.
                earnedPoints.setText("" + userPoint.getAssignedPoints());
                redeemedPoints.setText("" + userPoint.getRedeemPoints());
                expiredPoints.setText("" + userPoint.getExpiredPoints());
                balancePoints.setText("" + userPoint.getAvailableLoyaltyPoints());
                if (UserActions.getUserDetails(EveryUserProfileActivity.this) != null
                        && UserActions.getUserDetails(EveryUserProfileActivity.this).getCompany() != null
                        && UserActions.getUserDetails(EveryUserProfileActivity.this).getCompany().getPointsLabel() != null) {
                    String pointLabelName = UserActions.getUserDetails(EveryUserProfileActivity.this).getCompany().getPointsLabel();
                    appendPointLabel(earnedPointsLabel, pointLabelName);
                    appendPointLabel(redeemedPointsLabel, pointLabelName);
                    appendPointLabel(expiredPointsLabel, pointLabelName);
                    appendPointLabel(balancePointsLabel, pointLabelName);
                    pointLabel.setText("" + pointLabelName);
                }
                // The section is shown even when no label was found, in which case the labels keep
                // their layout text. A failed request hides the section.
                mainPointsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                mainPointsView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Needs the views bound by setLayoutRef, which is why onCreate calls it after that method.
     */
    private void setThemeColor() {
        ColorFromAPI.setBrandColor(mainScoreCardlayout);
        ColorFromAPI.setBrandColor(headerView);
        ColorFromAPI.setBrandTintColorText(followImage);
        ColorFromAPI.setBrandTintColorText(arrowImage);
        ColorFromAPI.setBrandColorText(rmNameTv);
        ColorFromAPI.setBrandColorText(followUserTextView);
    }

    /**
     * The tag stores the label's text before the first append, and every later call rebuilds from
     * that tag. A retry calls setPointsData again, so "Earned" with "Coins" gives "Earned Coins"
     * each time instead of "Earned Coins Coins".
     */
    private void appendPointLabel(TextView label, String pointLabelName) {
        if (label.getTag() == null) {
            label.setTag(label.getText());
        }
        label.setText(label.getTag() + " " + pointLabelName);
    }

    private void invisiableUserImageProgress(){
        userImageProgress.setVisibility(View.GONE);
    }

    private void visiableUserImageProgress(){
        userImageProgress.setVisibility(View.VISIBLE);
    }


    /**
     * Slides the panel up by its own height over 100 ms, then makes it INVISIBLE, which keeps its
     * layout space. A listener is set on each call because ViewPropertyAnimator keeps its listener
     * for later animations.
     */
    private void invisiablePhotoResourcesMainLayout() {
        photoResourcesMainLayout.animate()
                .translationY(-photoResourcesMainLayout.getHeight()).alpha(1.0f)
                .setDuration(100).setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        photoResourcesMainLayout.setVisibility(View.INVISIBLE);
                    }
                });

    }

    /**
     * Makes the panel visible and moves it instantly above its place (duration 0), then bounces it
     * down to its resting position over 400 ms. The inner setListener replaces the outer listener,
     * so an INVISIBLE listener left over from an earlier close cannot fire afterwards.
     */
    private void visiablePhotoResourcesMainLayout() {
        photoResourcesMainLayout.setVisibility(View.VISIBLE);
        photoResourcesMainLayout.animate()
                .translationY(-photoResourcesMainLayout.getHeight()).alpha(1.0f)
                .setDuration(0).setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        photoResourcesMainLayout.animate()
                                .translationY(0).alpha(1.0f)
                                .setDuration(400).setInterpolator(new BounceInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        photoResourcesMainLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                });
    }

}
