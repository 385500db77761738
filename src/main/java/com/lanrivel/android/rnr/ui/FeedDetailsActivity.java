/*
 * Shows one feed post in full, including its story header, description with mentions, attached
 * image or badge, attribute chips and reaction count, and lets the user react to it and read and
 * post comments. The feed arrives as a serializable intent extra. When it is present,
 * initActivityConfig sets up services, views and binders in a fixed order; when it is missing,
 * only the close button works and a toast is shown. Comments collect in mUserCommentsList through
 * the CommentActionListener callbacks, and another page is requested when the scroll view reaches
 * its bottom, using the loaded count as the offset. A reaction updates mFeed's like count and
 * reaction type on success and restores the saved values on error. Back and the close button share
 * one exit path, which can also open HomeActivity.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.feed.FeedDetailsCommentAdapter;
import com.lanrivel.android.rnr.feed.ReactionPresenter;
import com.lanrivel.android.rnr.feed.RedirectionPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.adapters.FeedAdapter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.UserComments;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.request_bean.PostCommentsRequest;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Comments;
import com.lanrivel.android.rnr.util.api.Feeds;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own CommentActionListener, so comment fetches, posts and errors started from
 * mCommentApi report back to the display and error methods on this instance.
 */
public class FeedDetailsActivity extends AppCompatActivity implements Comments.CommentActionListener {
    private static final String TAG = "Feed Detail Activity";
    /**
     * Prefix put before the feeling name, with a space on each side. A feeling named happy is
     * shown as " feeling happy".
     */
    private static final String FEELING = " feeling ";
    private TextView feedDescriptionView, attributeLabel, mLikedCount, feedStoryTV, recipientNameTV, feedFeelingsTV, feedWishValueDescTV;
    private ImageView mLikeFeedIcon;
    private RecyclerView mRecyclerView;
    private Dialog mProgressDialog;
    private NewFeed mFeed;
    /**
     * Holds the comments loaded so far, in arrival order. Its size is the offset for the next
     * fetch, and the adapter is built over this same list, so every change to it is followed by
     * setCommentAdapter.
     */
    private List<UserComments> mUserCommentsList = new ArrayList<>();
    private View seperatorLineView;
    private View loadMoreView;
    /**
     * Created in initPresenter. These stay null when the activity opens without a feed.
     */
    private Comments mCommentApi;
    private Feeds mFeedApi;
    private EditText mCommentTxt;
    private ImageView mPostCommentBtn;
    private RoundedImageView senderImageView, recipientImageView, feedFeelingsImage;
    private SimpleDraweeView attachedImage;
    private UserConfig userConfig;
    private FeedUILabelPresenter feedUILabelPresenter;
    private FeedDetailsCommentAdapter feedDetailsCommentAdapter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private ChipGroup chipGroupAttributeList;
    private NetworkImageView badgeImageView;
    private ImageLoader imageLoader;
    /**
     * True unless the launching intent passed false under the "name" extra or the feed was
     * missing. It decides whether closing also opens HomeActivity.
     */
    private boolean startHomeActivity;

    /**
     * Back goes through closeButtonClicked instead of the default finish, so the HomeActivity
     * launch applies to back as well as to the close button.
     */
    @Override
    public void onBackPressed() {
        closeButtonClicked();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before setContentView, because the layout inflates a
        // SimpleDraweeView for the attached image.
        Fresco.initialize(this);
        setContentView(R.layout.feed_details_activity_layout);
        userConfig = UserActions.getUserConfiguration(this);
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        // Defaults to true when the extra is absent.
        startHomeActivity = getIntent().getBooleanExtra("name", true);
        Bundle extras = getIntent().getExtras();
        // A missing bundle and a missing feed entry both leave mFeed null, which leads to the
        // fallback branch below.
        mFeed = extras != null ? (NewFeed) extras.getSerializable(getString(R.string.feed_data)) : null;
        if (mFeed != null) {
            initActivityConfig();
        } else {
            // With no feed nothing else is set up, so only the close button gets a listener, and
            // closing just finishes instead of opening HomeActivity.
            startHomeActivity = false;
            findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeButtonClicked();
                }
            });
            Toast.makeText(this, R.string.feed_not_avaliable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the comment and feed services, the progress dialog and the shared Volley image
     * loader. It must run before setLayoutRef and the binders, because they use imageLoader and
     * mProgressDialog.
     */
    private void initPresenter() {
        mCommentApi = new Comments(this);
        mFeedApi = new Feeds(this);
        mProgressDialog = Methods.createProgressDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        imageLoader = VolleyAppController.getInstance(this).getImageLoader();
    }

    private void fetchComments() {
        // Passes the current list size as the offset, which is zero on the first load from
        // initActivityConfig.
        mCommentApi.fetchFeedComments(mFeed.getId(), this, mFeed.isGlobalInd(), mUserCommentsList.size());
    }

    /**
     * Splits the text on newlines, runs mention processing on each line and joins the lines again
     * with newlines, so a mention never spans two lines. For example, "a\nb" becomes
     * processMentions(a), a newline, then processMentions(b). LinkMovementMethod is needed for the
     * clickable spans to respond to taps.
     */
    private void setFeedDescriptionView(String feedDescription) {
        String feedDescriptionArr[] = feedDescription.split("\n");
        // A description made only of newlines splits into an empty array, because split drops
        // trailing empty strings. The guard then starts from an empty builder.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(feedDescriptionArr.length > 0 ? Utils.processMentions(feedDescriptionArr[0], this) : "");
        for (int index = 1; index < feedDescriptionArr.length; index++) {
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append(Utils.processMentions(feedDescriptionArr[index], this));
        }
        feedDescriptionView.setText(spannableStringBuilder);
        feedDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // The badge is only evaluated on this path, which runs only after a non-empty description.
        setBadgeImage();
    }

    private void setBadgeImage() {
        // The badge and the attachment never show together. The badge appears only when its URL is
        // non-empty and the feed has no attached image URL.
        if (mFeed != null && mFeed.getBadge() != null && mFeed.getBadge().getUrl() != null && !mFeed.getBadge().getUrl().equals("") && !isAttachedImageOrEcardAvailable(mFeed)) {
            badgeImageView.setImageUrl(mFeed.getBadge().getUrl(), imageLoader);
            badgeImageView.setVisibility(View.VISIBLE);
        } else {
            badgeImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, and takes the feed as a parameter instead of reading mFeed. A null feed, a null
     * image, a null URL or an empty URL all count as not available.
     */
    public static boolean isAttachedImageOrEcardAvailable(NewFeed feed) {
        return feed != null && feed.getAttachedImage() != null && feed.getAttachedImage().getUrl() != null && !feed.getAttachedImage().getUrl().equals("");
    }

    private void setUserData() {
        // FeedAdapter supplies the text. An empty result clears the view instead of leaving
        // earlier text in it.
        String feedDescription = FeedAdapter.getFeedDescription(mFeed);
        if (!TextUtils.isEmpty(feedDescription)) {
            setFeedDescriptionView(feedDescription);
        } else {
            feedDescriptionView.setText("");
        }
        if (mFeed.getAttachedImage() != null && !TextUtils.isEmpty(mFeed.getAttachedImage().getUrl())) {
            attachedImage.setVisibility(View.VISIBLE);
            // Rewrites the URL by replacing every "/small/" with "/original/", so
            // .../small/pic.gif becomes .../original/pic.gif. Auto-play lets animated images run
            // without a tap.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(mFeed.getAttachedImage().getUrl().replace("/small/", "/original/"))).setAutoPlayAnimations(true).build();
            attachedImage.setController(controller);
        } else {
            attachedImage.setVisibility(View.GONE);
        }
        // The attribute label header appears only when getP2p() carries at least one attribute and
        // the company config supplies a non-empty label.
        if (mFeed.getP2p() != null && mFeed.getP2p().getAttributeList() != null && !mFeed.getP2p().getAttributeList().isEmpty()) {
            String label = getAttributeLabel();
            if (label != null && !label.equals("")) {
                attributeLabel.setText(label);
                attributeLabel.setVisibility(View.VISIBLE);
            } else {
                attributeLabel.setVisibility(View.GONE);
            }
        } else {
            attributeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the label from the companyConfig object of the user-details JSON kept in preferences.
     * Bad JSON, missing details or a missing companyConfig throw inside the try; the error is
     * logged and null is returned. A config without the key also returns null.
     */
    private String getAttributeLabel() {
        try {
            JSONObject reader = new JSONObject(PrefUtils.getUserDetails(this));
            if (reader.getJSONObject("companyConfig").has("attributeLabel")) {
                return reader.getJSONObject("companyConfig").getString("attributeLabel");
            }
        } catch (Exception e) {
            Logger.e(TAG, e + "");
        }
        return null;
    }

    /**
     * Looks up the views the binders use and installs the listeners. These fields are null until
     * this runs, so setLikeCount, setFeedStory and setUserData must come after it.
     */
    private void setLayoutRef() {
        loadMoreView = findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        feedDescriptionView = (TextView) findViewById(R.id.feed_description);
        attachedImage = (SimpleDraweeView) findViewById(R.id.attached_img);
        attachedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only feeds with an announce object and a non-null redirect flag respond to taps.
                // A true flag with a URL redirects to that URL; otherwise a non-null feature id is
                // used; with neither, the tap does nothing.
                if (mFeed != null && mFeed.getAnnounce() != null && mFeed.getAnnounce().getExternalImageRedirectInd() != null) {
                    if (mFeed.getAnnounce().getExternalImageRedirectInd() && mFeed.getAnnounce().getImageRedirectUrl() != null) {
                        RedirectionPresenter redirectionPresenter = new RedirectionPresenter(FeedDetailsActivity.this, mFeed.getAnnounce().getImageRedirectUrl());
                        redirectionPresenter.moveToConfiguredFeatureActivity();
                    } else if (mFeed.getAnnounce().getImageRedirectFeatureId() != null) {
                        RedirectionPresenter redirectionPresenter = new RedirectionPresenter(FeedDetailsActivity.this, mFeed.getAnnounce().getImageRedirectFeatureId());
                        redirectionPresenter.moveToConfiguredFeatureActivity();
                    }
                }
            }
        });
        attributeLabel = (TextView) findViewById(R.id.attribute_label);
        // Report and share controls are always hidden on this screen.
        findViewById(R.id.report_abuse_parent).setVisibility(View.GONE);
        findViewById(R.id.social_share_parent).setVisibility(View.GONE);
        mLikedCount = (TextView) findViewById(R.id.feed_like_count);
        mLikeFeedIcon = (ImageView) findViewById(R.id.feed_like_icon);
        senderImageView = (RoundedImageView) findViewById(R.id.feed_activity_sender_image);
        feedStoryTV = (TextView) findViewById(R.id.feed_activity_story_textView);
        mPostCommentBtn = (ImageView) findViewById(R.id.post_comment_btn);
        mCommentTxt = (EditText) findViewById(R.id.comment_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.feed_details_list);
        // The list sits inside the NestedScrollView, so its own scrolling is turned off and the
        // outer scroller drives paging. Change animations are disabled so that
        // notifyDataSetChanged redraws rows without the default cross-fade.
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final NestedScrollView mScrollView = (NestedScrollView) findViewById(R.id.parent_scroller);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The scroller's last child is its content, and diff is how far that child's
                // bottom lies below the visible bottom. For example, bottom 2000, height 800 and
                // scrollY 1200 give 0, so paging triggers only at the exact bottom.
                View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY()));

                // Load the next page of comments once the bottom is reached
                if (diff == 0) {
                    if (!CommonUtils.isConnected(FeedDetailsActivity.this)) {
                        Toast.makeText(FeedDetailsActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (mUserCommentsList.size() >= 10) {
                        // The list has 10 or more entries here, so visibleProgress slides the
                        // footer in.
                        visibleProgress();
                        mCommentApi.fetchFeedComments(mFeed.getId(), FeedDetailsActivity.this, mFeed.isGlobalInd(), mUserCommentsList.size());
                    }
                }
            }
        });
        setListenerOnFeedLikeButton();
        mCommentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the post button on every edit, including the clear done in
                // onPostingComplete.
                setVisibilityPostButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(TAG, "afterTextChanged");
            }
        });
        mPostCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.hideSoftKeyboard(getApplicationContext(), mCommentTxt);
                if (Validator.isConnected(getApplicationContext())) {
                    // Hiding the button while the request runs keeps it from being tapped again.
                    // onPostingComplete leaves it hidden through the cleared text, and
                    // onCommentError restores it from the current text.
                    mPostCommentBtn.setVisibility(View.INVISIBLE);
                    mProgressDialog.show();
                    PostCommentsRequest postComment = new PostCommentsRequest();
                    // The request carries only the feed id and the raw, untrimmed text.
                    postComment.setFeedId(mFeed.getId());
                    postComment.setText(mCommentTxt.getText().toString());
                    mCommentApi.postFeedComments(postComment, FeedDetailsActivity.this);
                } else {
                    Toast.makeText(getApplicationContext(), commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeButtonClicked();
            }
        });
        recipientImageView = (RoundedImageView) findViewById(R.id.feed_activity_profile_pic);
        recipientNameTV = (TextView) findViewById(R.id.feed_activity_recipient_name);
        feedFeelingsImage = (RoundedImageView) findViewById(R.id.feed_activity_feelings_image);
        feedFeelingsTV = (TextView) findViewById(R.id.feed_activity_feeling_textView);
        feedWishValueDescTV = (TextView) findViewById(R.id.feed_activity_wish_values);
        seperatorLineView = findViewById(R.id.feed_activity_line_seperator);
        chipGroupAttributeList = (ChipGroup) findViewById(R.id.feed_activity_attributes_list);
        badgeImageView = findViewById(R.id.badge);
        // The text views collected here get the shared regular font in one call. Only four of them
        // also get the dark gray color.
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(feedDescriptionView);
        textViewList.add(attributeLabel);
        textViewList.add(mLikedCount);
        textViewList.add(feedStoryTV);
        textViewList.add(mCommentTxt);
        textViewList.add(recipientNameTV);
        textViewList.add(feedFeelingsTV);
        textViewList.add(feedWishValueDescTV);
        ColorFromAPI.setTextColorDarkGray(feedStoryTV);
        ColorFromAPI.setTextColorDarkGray(recipientNameTV);
        ColorFromAPI.setTextColorDarkGray(feedFeelingsTV);
        ColorFromAPI.setTextColorDarkGray(feedWishValueDescTV);
        Utils.setPoppinsRegular(textViewList);
        ((TextView) findViewById(R.id.user_search_activity_loading_tv)).setText(commonScreenLabelPresenter.getLoadingLabel());
    }

    /**
     * Whitespace-only input counts as empty: "  " is not empty, but it trims to "", so the button
     * stays hidden. INVISIBLE, rather than GONE, keeps the button's space in the layout.
     */
    private void setVisibilityPostButton() {
        if (!TextUtils.isEmpty(mCommentTxt.getText()) && !TextUtils.isEmpty(mCommentTxt.getText().toString().trim())) {
            mPostCommentBtn.setVisibility(View.VISIBLE);
        } else {
            mPostCommentBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A long press opens the reaction picker only when the user config enables reactions. A plain
     * tap always toggles the reaction.
     */
    private void setListenerOnFeedLikeButton() {
        final View likeView = findViewById(R.id.like_feed);
        if (userConfig != null && userConfig.isLikeReactionInd()) {
            likeView.setLongClickable(true);
            likeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (Validator.isConnected(getApplicationContext())) {
                        // Connectivity is checked again when a reaction is picked, because time
                        // can pass between opening the picker and choosing.
                        final ReactionPresenter reactionPresenter = new ReactionPresenter(FeedDetailsActivity.this, new ReactionPresenter.SelectedReactionListener() {
                            @Override
                            public void getSelectedReaction(int reactionId) {
                                if (Validator.isConnected(getApplicationContext())) {
                                    sendFeedReactionToServer(reactionId, likeView);
                                } else {
                                    Toast.makeText(getApplicationContext(), commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        reactionPresenter.showConfigReaction(findViewById(R.id.date));
                    } else {
                        Toast.makeText(getApplicationContext(), commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(getApplicationContext())) {
                    // A plain tap toggles between the default reaction and none
                    Integer selectedReaction = null;
                    // With no current reaction, the tap sends the fixed id 1088. With any
                    // reaction, including one chosen from the picker, it sends null to remove it.
                    if (mFeed.getReactionType() == null) {
                        selectedReaction = 1088;
                        sendFeedReactionToServer(selectedReaction, likeView);
                    } else {
                        selectedReaction = null;
                        sendFeedReactionToServer(selectedReaction, likeView);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Saves the like count and reaction before the call so the error callback can restore them.
     * The like view is disabled until onFeedLikedOnServer or onFeedLikeError enables it again. The
     * position value the callbacks receive is only logged here.
     */
    private void sendFeedReactionToServer(final Integer selectedReaction, final View likeView) {
        final int oldlikeCount = mFeed.getLikeCount();
        final Integer oldreaction = mFeed.getReactionType();
        likeView.setEnabled(false);
        mFeedApi.likeFeedWithReaction(FeedDetailsActivity.this, mFeed.getId(), 0, selectedReaction, new Feeds.FeedLikeActionListener() {
            @Override
            public void onFeedLiked(int position) {
                boolean reactionAbsent, noReactionTaken;
                // Adjusts the count from mFeed's state when the callback runs. No old reaction and
                // a new one set adds 1 (5 becomes 6). An old reaction and a new null subtracts 1
                // (6 becomes 5). An old reaction and a new non-null one is a change of reaction
                // and leaves the count unchanged.
                int count = mFeed.getLikeCount();
                reactionAbsent = mFeed.getReactionType() != null;
                noReactionTaken = selectedReaction == null;
                if (!reactionAbsent || noReactionTaken) {
                    if (reactionAbsent)
                        count -= 1;
                    else
                        count += 1;
                }
                mFeed.setLikeCount(count);
                mFeed.setReactionType(selectedReaction);
                setLikeCount();
                mProgressDialog.dismiss();
            }

            @Override
            public void onFeedLikeError(int errorCode, String message) {
                // Restores the count and reaction saved before the call, then redraws.
                likeView.setEnabled(true);
                mFeed.setLikeCount(oldlikeCount);
                mFeed.setReactionType(oldreaction);
                setLikeCount();
                mProgressDialog.dismiss();
                RestClient.handleErrorResponse(FeedDetailsActivity.this, errorCode, message);
            }

            @Override
            public void onFeedLikedOnServer(int position) {
                likeView.setEnabled(true);
                Logger.d(TAG, "Feed liked and position is " + position);
            }
        });
    }

    /**
     * Chooses the label by count. A count of exactly 1 uses the singular label. With a reaction
     * set, any other count, even 0, uses the plural label. With no reaction, 2 or more uses the
     * plural label and 0 or less clears the text. For example, count 3 shows "3 " followed by the
     * plural label. It also refreshes the reaction icon and the relative date.
     */
    private void setLikeCount() {
        if (mFeed.getReactionType() != null) {
            if (mFeed.getLikeCount() == 1)
                mLikedCount.setText(String.valueOf(mFeed.getLikeCount() + " " + feedUILabelPresenter.getReactedOnLabel()));
            else
                mLikedCount.setText(String.valueOf(mFeed.getLikeCount() + " " + feedUILabelPresenter.getReactedOnMultipleLabel()));
        } else if (mFeed.getLikeCount() == 1)
            mLikedCount.setText(String.valueOf(mFeed.getLikeCount() + " " + feedUILabelPresenter.getReactedOnLabel()));
        else if (mFeed.getLikeCount() > 1)
            mLikedCount.setText(String.valueOf(mFeed.getLikeCount() + " " + feedUILabelPresenter.getReactedOnMultipleLabel()));
        else
            mLikedCount.setText("");

        ReactionPresenter.setReactionType(mLikeFeedIcon, null, mFeed.getReactionType(), this, feedUILabelPresenter);
        // The liker list opens only when the count is above 0. The listener is not removed if the
        // count later drops to 0.
        if (mFeed.getLikeCount() > 0) {
            mLikedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.showLikedList(mFeed.getId(), FeedDetailsActivity.this);
                }
            });
        }
        ((TextView) findViewById(R.id.date)).setText(IDateUtils.getRelativeTimeSpanString(mFeed.getStartDate()));
    }

    /**
     * Order matters: services and the image loader come first, then view lookups, then the binders
     * that read those fields. Comments are requested before the description and image are bound,
     * and the results come back through the listener callbacks.
     */
    private void initActivityConfig() {
        initPresenter();
        setLayoutRef();
        setLikeCount();
        setFeedStory();
        fetchComments();
        setUserData();
    }

    /**
     * When startHomeActivity is set, this finishes the activity and opens HomeActivity. It then
     * clears the intent's data URI and stores the intent back, so later getIntent calls no longer
     * see that data.
     */
    private void closeButtonClicked() {
        if (startHomeActivity) {
            finish();
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            Intent intent = getIntent();
            intent.setData(null);
            setIntent(intent);
        } else {
            finish();
        }
    }

    /**
     * Creates the adapter over mUserCommentsList once and afterward only notifies it, so the list
     * instance must never be replaced.
     */
    private void setCommentAdapter() {
        if (feedDetailsCommentAdapter == null) {
            feedDetailsCommentAdapter = new FeedDetailsCommentAdapter(this, mFeed, mUserCommentsList);
            mRecyclerView.setAdapter(feedDetailsCommentAdapter);
        } else {
            feedDetailsCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without checking for duplicates. Null or empty results still refresh the adapter and
     * the separator, so a post with no comments shows no separator.
     */
    @Override
    public void displayComments(List<UserComments> result) {
        if (result != null && !result.isEmpty()) {
            mUserCommentsList.addAll(result);
        }
        setCommentAdapter();
        setFeedAndCommentSeperator();
    }

    @Override
    public void displayMoreComments(List<UserComments> result) {
        setInvisibleProgress();
        if (result != null && !result.isEmpty()) {
            mUserCommentsList.addAll(removeDuplicateCommentsFromNewList(result, mUserCommentsList));
        }
        setCommentAdapter();
        setFeedAndCommentSeperator();
    }

    @Override
    public void onCommentError(int erroCode, String errorResponse) {
        setInvisibleProgress();
        setVisibilityPostButton();
        mProgressDialog.dismiss();
        RestClient.handleErrorResponse(this, erroCode, errorResponse);
    }

    @Override
    public void onPostingComplete(UserComments comments) {
        mCommentTxt.setText("");
        mFeed.setCommentCount(mFeed.getCommentCount() + 1);
        mUserCommentsList.add(comments);
        setCommentAdapter();
        mProgressDialog.dismiss();
        Toast.makeText(this, feedUILabelPresenter.getCommentPostSuccessText(), Toast.LENGTH_SHORT).show();
        setFeedAndCommentSeperator();
    }

    @Override
    public void onDeleteComplete(UserComments comments) {
        Logger.d(TAG, "onDeleteComplete");
    }

    /**
     * Picks one of three layouts. Poll and announcement types show the sender in the recipient
     * slot. Feeds with a sender show the sender image, the recipient (a team or a single user),
     * and the action text followed by the sender name. Feeds with no sender but a recipient are
     * bound by setAutoGeneratedFeed. A feed with neither a sender nor a recipient binds no names.
     */
    private void setFeedStory() {
        // These event types are rendered like poll and announcement feeds
        if (mFeed.getEventType() == 68 || mFeed.getEventType() == 53 || mFeed.getEventType() == 79) {
            setFeedForPollAndAnnounce();
        } else {
            if (mFeed.getFrom() != null) {
                bindSenderImage();
                // A team recipient takes precedence over a single user.
                if (mFeed.getTeam() != null) {
                    setTeamImageUsingTeamName();
                    setRecipientNameForTeam();
                } else {
                    if (mFeed.getTo() != null) {
                        if (mFeed.getTo().getImage() != null && !TextUtils.isEmpty(mFeed.getTo().getImage().getUrl())) {
                            recipientImageView.setImageUrl(mFeed.getTo().getImage().getUrl(), imageLoader);
                        }
                        setRecipientNameForSingleUser();
                    }
                }
                // Builds the action text, a space, then the sender name, with the profile span
                // covering only the name. For example, 7 characters of action text and a
                // 3-character name give length 11 and a span from 8 to 11.
                SpannableStringBuilder feedStoryActionText = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(mFeed.getFeedActionText())) {
                    feedStoryActionText.append(mFeed.getFeedActionText()).append(" ");
                }
                if (!TextUtils.isEmpty(mFeed.getFrom().getName())) {
                    feedStoryActionText.append(mFeed.getFrom().getName());
                    feedStoryActionText.setSpan(Methods.showProfileSpan(mFeed.getFrom().getId(), this, mFeed.getFrom().isGlobalCompanyInd()), feedStoryActionText.length() - mFeed.getFrom().getName().length(), feedStoryActionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    feedStoryTV.setText(feedStoryActionText);
                    feedStoryTV.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                if (mFeed.getTo() != null) {
                    setAutoGeneratedFeed();
                }

            }
            setFeedFeelingsDataOnUI();
            bindWishFeedValuesOnUI();
            setChipGroupAttributeList();
            List<TextView> mTextViewList = new ArrayList<>();
            mTextViewList.add(recipientNameTV);
            mTextViewList.add(feedStoryTV);
            mTextViewList.add(feedFeelingsTV);
            Utils.setPoppinsRegular(mTextViewList);
            ColorFromAPI.setTextColorDarkGray(recipientNameTV);
            ColorFromAPI.setTextColorDarkGray(feedStoryTV);
            ColorFromAPI.setTextColorDarkGray(feedFeelingsTV);
        }
    }

    /**
     * Does nothing when the name is empty, which leaves the view's previous text.
     */
    private void setRecipientNameForSingleUser() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(mFeed.getTo().getName())) {
            spannableString.append(mFeed.getTo().getName());
            spannableString.setSpan(Methods.showProfileSpan(mFeed.getTo().getId(), this, mFeed.getTo().isGlobalCompanyInd()), 0, mFeed.getTo().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            recipientNameTV.setText(spannableString);
            recipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The span comes from Methods.showTeamMembersSpan with the event type and feed id, and it
     * covers the whole team name.
     */
    private void setRecipientNameForTeam() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        int feedType = mFeed.getEventType();
        if (!TextUtils.isEmpty(mFeed.getTeam().getName())) {
            spannableString.append(mFeed.getTeam().getName());
            spannableString.setSpan(Methods.showTeamMembersSpan(feedType, mFeed.getId(), this), 0, mFeed.getTeam().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            recipientNameTV.setText(spannableString);
            recipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void bindSenderImage() {
        if (mFeed.getFrom().getImage() != null && !TextUtils.isEmpty(mFeed.getFrom().getImage().getUrl())) {
            senderImageView.setImageUrl(mFeed.getFrom().getImage().getUrl(), imageLoader);
        }
    }

    /**
     * Used when the feed has no sender. The recipient's name and image fill the header, the action
     * text follows with a trailing space, and the sender image is hidden. Empty action text hides
     * the story view entirely.
     */
    private void setAutoGeneratedFeed() {
        if (!TextUtils.isEmpty(mFeed.getTo().getName())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mFeed.getTo().getName());
            spannableStringBuilder.setSpan(Methods.showProfileSpan(mFeed.getTo().getId(), this, mFeed.getTo().isGlobalCompanyInd()), 0, mFeed.getTo().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            recipientNameTV.setText(spannableStringBuilder);
            recipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(mFeed.getFeedActionText())) {
            feedStoryTV.setVisibility(View.VISIBLE);
            SpannableStringBuilder feedStoryActionText = new SpannableStringBuilder(mFeed.getFeedActionText() + " ");
            feedStoryTV.setText(feedStoryActionText);
            feedStoryTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feedStoryTV.setVisibility(View.GONE);
        }
        if (mFeed.getTo().getImage() != null && !TextUtils.isEmpty(mFeed.getTo().getImage().getUrl())) {
            recipientImageView.setImageUrl(mFeed.getTo().getImage().getUrl(), imageLoader);
        }
        senderImageView.setVisibility(View.GONE);
    }

    /**
     * Builds a per-letter image URL from the upper-cased first character of the team name, so a
     * team named "alpha" loads A.png. An empty name leaves the image untouched.
     */
    private void setTeamImageUsingTeamName() {
        if (!TextUtils.isEmpty(mFeed.getTeam().getName())) {
            // Team avatar is a letter image picked by the first character of the team name
            String url = "https://cdn.feeds.example/kudos/images/dp_thumb/" + Character.toUpperCase(mFeed.getTeam().getName().charAt(0)) + ".png";
            recipientImageView.setImageUrl(url, imageLoader);
        }
    }

    /**
     * Only event type 77 with a non-empty wish category shows the category, in bold. Anything else
     * hides the view.
     */
    private void bindWishFeedValuesOnUI() {
        if (mFeed.getEventType() == 77 && mFeed.getP2p() != null && !TextUtils.isEmpty(mFeed.getP2p().getWishCategory())) {
            feedWishValueDescTV.setVisibility(View.VISIBLE);
            feedWishValueDescTV.setTypeface(feedWishValueDescTV.getTypeface(), Typeface.BOLD);
            feedWishValueDescTV.setText(mFeed.getP2p().getWishCategory());
        } else {
            feedWishValueDescTV.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is set on the parent, so the emoji and text appear or disappear together. When a
     * feeling has no emoji URL or no name, that part keeps its earlier content.
     */
    private void setFeedFeelingsDataOnUI() {
        if (mFeed.getFeeling() != null) {
            ((View) feedFeelingsTV.getParent()).setVisibility(View.VISIBLE);
            if (mFeed.getFeeling().getEmoji() != null && !TextUtils.isEmpty(mFeed.getFeeling().getEmoji().getImageUrl())) {
                feedFeelingsImage.setImageUrl(mFeed.getFeeling().getEmoji().getImageUrl(), imageLoader);
            }
            if (!TextUtils.isEmpty(mFeed.getFeeling().getName())) {
                feedFeelingsTV.setText(FEELING + mFeed.getFeeling().getName());
            }
        } else {
            ((View) feedFeelingsTV.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * The separator shows only while at least one comment is loaded.
     */
    private void setFeedAndCommentSeperator() {
        if (!mUserCommentsList.isEmpty()) {
            seperatorLineView.setVisibility(View.VISIBLE);
        } else {
            seperatorLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Event type 4 takes its attributes from the reward; other types take them from getP2p().
     * removeAllViews runs before adding, so repeated calls do not duplicate chips, and attributes
     * with empty names get no chip.
     */
    private void setChipGroupAttributeList() {
        // Reward feeds carry their attributes on the reward object
        if (mFeed != null && mFeed.getEventType() == 4) {
            bindFeedAttributesForReward();
        } else {
            if (mFeed != null && mFeed.getP2p() != null && mFeed.getP2p().getAttributeList() != null && !mFeed.getP2p().getAttributeList().isEmpty()) {
                chipGroupAttributeList.setVisibility(View.VISIBLE);
                chipGroupAttributeList.removeAllViews();
                for (NewFeed.Attribute attributebean : mFeed.getP2p().getAttributeList()) {
                    if (!TextUtils.isEmpty(attributebean.getName())) {
                        // Inflating with attachToRoot false applies the ChipGroup's layout params
                        // without adding the chip, which is then added explicitly.
                        Chip chip = (Chip) getLayoutInflater().inflate(R.layout.single_chip_layout, chipGroupAttributeList, false);
                        chip.setText(attributebean.getName());
                        Utils.setPoppinsRegular(chip);
                        chip.setTextColor(ContextCompat.getColor(this, R.color.app_dark_gray_color));
                        chipGroupAttributeList.addView(chip);
                    }
                }
            } else {
                chipGroupAttributeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds chips the same way as the getP2p() branch, but from the reward's attribute list. A
     * missing reward or an empty list hides the group.
     */
    private void bindFeedAttributesForReward() {
        if (mFeed.getReward() != null && mFeed.getReward().getAttributeList() != null && !mFeed.getReward().getAttributeList().isEmpty()) {
            chipGroupAttributeList.setVisibility(View.VISIBLE);
            chipGroupAttributeList.removeAllViews();
            for (NewFeed.RewardBean.AttributeListBean rewardBean : mFeed.getReward().getAttributeList()) {
                if (!TextUtils.isEmpty(rewardBean.getName())) {
                    Chip chip = (Chip) getLayoutInflater().inflate(R.layout.single_chip_layout, chipGroupAttributeList, false);
                    chip.setText(rewardBean.getName());
                    Utils.setPoppinsRegular(chip);
                    chip.setTextColor(ContextCompat.getColor(this, R.color.app_dark_gray_color));
                    chipGroupAttributeList.addView(chip);
                }
            }

        } else {
            chipGroupAttributeList.setVisibility(View.GONE);
        }
    }

    /**
     * Without a sender, the names and images stay unbound, but feelings, wish values and chips are
     * still applied.
     */
    private void setFeedForPollAndAnnounce() {
        if (mFeed.getFrom() != null) {
            setFeedImageForPollAndAnnounce();
            bindFeedStoryForPollAndAnnounce();
        }
        setFeedFeelingsDataOnUI();
        bindWishFeedValuesOnUI();
        setChipGroupAttributeList();
        List<TextView> mTextViewList = new ArrayList<>();
        mTextViewList.add(recipientNameTV);
        mTextViewList.add(feedStoryTV);
        mTextViewList.add(feedFeelingsTV);
        ColorFromAPI.setTextColorDarkGray(recipientNameTV);
        ColorFromAPI.setTextColorDarkGray(feedStoryTV);
        ColorFromAPI.setTextColorDarkGray(feedFeelingsTV);
        Utils.setPoppinsRegular(mTextViewList);
    }

    /**
     * The sender's image goes into the recipient image view and the sender view is hidden, so only
     * one avatar shows.
     */
    private void setFeedImageForPollAndAnnounce() {
        senderImageView.setVisibility(View.GONE);
        if (mFeed.getFrom().getImage() != null && !TextUtils.isEmpty(mFeed.getFrom().getImage().getUrl())) {
            recipientImageView.setImageUrl(mFeed.getFrom().getImage().getUrl(), imageLoader);
        }
    }

    /**
     * Unlike the regular path, the name and action text go into separate views, and both are set
     * even when empty, which clears earlier text.
     */
    private void bindFeedStoryForPollAndAnnounce() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(mFeed.getFrom().getName())) {
            spannableString.append(mFeed.getFrom().getName());
            spannableString.setSpan(Methods.showProfileSpan(mFeed.getFrom().getId(), this, mFeed.getFrom().isGlobalCompanyInd()), 0, mFeed.getFrom().getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        recipientNameTV.setText(spannableString);
        recipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder feedStoryActionText = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(mFeed.getFeedActionText())) {
            feedStoryActionText.append(mFeed.getFeedActionText());
        }
        feedStoryTV.setText(feedStoryActionText);
        feedStoryTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An empty list hides the footer instead of showing it.
     */
    private void visibleProgress() {
        if (mUserCommentsList.isEmpty()) {
            loadMoreViewFooterGoneVisibilty();
        } else {
            loadMoreViewFooterVisibile();
        }
    }

    public void loadMoreViewFooterVisibile() {
        // Slides the footer up from one view-height below its place to its place over 200 ms.
        // fillAfter keeps the end position after the animation.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setFillAfter(true);
        animate.setDuration(200);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    private void setInvisibleProgress() {
        loadMoreViewFooterGoneVisibilty();
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // Mirrors the slide-in: the footer moves down by its own height and is then set to GONE. A
        // height of 0, as before layout, means neither animation moves it.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setFillAfter(true);
        animate.setDuration(200);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Keeps the entries of newList in order, dropping nulls and any whose id already appears in
     * existingCommentList. For example, existing ids 1, 2, 3 and new ids 3, 4 give just 4. Entries
     * are checked only against the existing list, so two new entries sharing an id both remain.
     */
    public static List<UserComments> removeDuplicateCommentsFromNewList(List<UserComments> newList, List<UserComments> existingCommentList) {
        List<UserComments> filteredList = new ArrayList<>();
        for (UserComments userComments : newList) {
            if (userComments != null && !isCommentExist(userComments, existingCommentList)) {
                filteredList.add(userComments);
            }
        }
        return filteredList;
    }

    public static boolean isCommentExist(UserComments newComment, List<UserComments> existingCommentList) {
        // A null or empty existing list means nothing exists yet. Null existing entries are
        // skipped, and ids are compared with ==.
        if (existingCommentList != null && !existingCommentList.isEmpty()) {
            for (UserComments existingComment : existingCommentList) {
                if (existingComment != null) {
                    if (newComment != null && newComment.getId() == existingComment.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
