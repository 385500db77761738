/*
 * Drives a RecyclerView feed in which getItemViewType picks a row kind from each NewFeed's id and
 * event type, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the
 * holder to bind helpers that fill story text, images, counts, reactions, share and overflow
 * menus. Holders report taps back to this adapter, whose onItemClick opens one full-screen detail
 * dialog at a time for the tapped feed. As the Comments listener, the adapter then receives
 * comment pages and post results, and keeps the dialog's fields, mUserCommentsList and the row in
 * feedsList in step. Reaction, poll and delete results change feedsList entries in place and
 * redraw through notifyDataSetChanged.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.abuse.AbusePresenter;
import com.lanrivel.android.rnr.abuse.ReportAbuseResponse;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.feed.FeedPinPresenter;
import com.lanrivel.android.rnr.feed.PollOptionAdapter;
import com.lanrivel.android.rnr.feed.ReactionPresenter;
import com.lanrivel.android.rnr.feed.UnselectedPollOptionAdapter;
import com.lanrivel.android.rnr.feed_accessibity.PrivateFeedUILabelPresenter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessListAdapter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessPresenter;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.Poll;
import com.lanrivel.android.rnr.model.bean.HappinessConfig;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.NewsFeedDashboardItemBean;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.UserComments;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDashboardWidget;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.PollOption;
import com.lanrivel.android.rnr.model.request_bean.PollRequest;
import com.lanrivel.android.rnr.model.request_bean.PostCommentsRequest;
import com.lanrivel.android.rnr.socialsharing.ConnectAccountsActivity;
import com.lanrivel.android.rnr.socialsharing.FacebookPreview;
import com.lanrivel.android.rnr.socialsharing.FeedShareResponse;
import com.lanrivel.android.rnr.socialsharing.SharingContent;
import com.lanrivel.android.rnr.socialsharing.SocialAccountsPresenter;
import com.lanrivel.android.rnr.socialsharing.WhatsAppContentResponse;
import com.lanrivel.android.rnr.ui.FeedDetailsActivity;
import com.lanrivel.android.rnr.ui.FeedFragment;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.user_profile.FeedItemClickListener;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PaginationScrollListener;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.UploadPhotoMethods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Comments;
import com.lanrivel.android.rnr.util.api.Feeds;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;
import com.lanrivel.android.rnr.wishcard.WishCardAdapter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter passes itself as the FeedItemClickListener to every clickable holder and as the
 * CommentActionListener to each Comments instance it creates, so both row taps and comment network
 * callbacks arrive on methods of this same object and share its detail-dialog fields.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeedItemClickListener, Comments.CommentActionListener {

    private static final String TAG = "Feed Adapter";

    /**
     * Prefixed to the feeling name in both the row and the detail dialog, with spaces on both
     * sides so it joins the text before it; a feeling named "Happy" is shown as " feeling Happy".
     */
    private static final String FEELING = " feeling ";
    /**
     * Passed as the orientation argument of GridLayoutManager in bindMoodViewHolder; 0 is the
     * value RecyclerView uses for horizontal, so with a span count of 1 the mood options form one
     * row that scrolls sideways.
     */
    private static final int GRID_HORIZONTAL = 0;
    /**
     * Request code for the WhatsApp send intent; because shareOnWhatsapp starts it through the
     * Activity, the result comes back to that Activity's onActivityResult under this code, not to
     * the adapter.
     */
    public static final int WHATSAPP_SHARED_CDOE = 1111;
    /**
     * Request code used when a social share reports the account as disconnected and
     * ConnectAccountsActivity is started; the Activity receives the result under this code.
     */
    public static final int ACCOUNT_CONNECTED_CODE = 1001;

    /**
     * The caller's list object itself, not a copy: removals and set calls made here change the
     * list the caller holds, and getItemCount, getItemViewType and every bind read it by position.
     */
    private List<NewFeed> feedsList;
    /**
     * Held as an Activity rather than a plain Context because the adapter calls
     * startActivityForResult, requestPermissions and builds dialogs and popup menus on it.
     */
    private Activity context;
    /**
     * Used only by sendFeedReactionToServer for reactions made from list rows; reactions made
     * inside the detail dialog go through the feeds field instead.
     */
    private Feeds feedsLiker;
    /**
     * View type for a poll the user has already answered; getItemViewType returns it only when the
     * poll and its user option are both non-null, which onBindViewHolder relies on when it reads
     * getPoll().getUserOption() without a check.
     */
    public static final int POLL_VIEW = 2;
    /**
     * View type for a poll still waiting for an answer, also used when an event-53 feed has no
     * poll object at all.
     */
    public static final int POLL_SUBMIT = 3;
    /**
     * May be null; the pin callbacks check it before calling resetFeedlayout, while the Facebook
     * share path casts its getActivity() to HomeActivity directly.
     */
    private FeedFragment feedFragment;
    /**
     * Negative so it cannot collide with the other types returned by getItemViewType: -1, -2, 1,
     * POLL_VIEW and POLL_SUBMIT.
     */
    public static final int THANKS_NOW_VIEWTYPE = -538;
    private FeedUILabelPresenter feedUILabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    /**
     * Shared loading dialog: shown while a WhatsApp preview or a comment post is in flight and
     * dismissed by their callbacks; onCreateViewHolder may swap in a new instance while it is
     * hidden.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Replaced on every onCreateViewHolder call with an instance built without the label
     * presenter; used for poll submission and for reactions made inside the detail dialog.
     */
    private Feeds feeds;
    private SocialAccountsPresenter socialAccountsPresenter;
    private HttpProxyCacheServer proxy;
    /**
     * Read once when the adapter is built and never refreshed; isReportAbuseAvailable and
     * bindViewPagerAdapter read its fields without a null check, so it must be non-null before
     * those run.
     */
    private UserDetails userDetails;
    /**
     * May be null; every use checks it first, and a null config hides reaction long-press, social
     * share and Yammer, but leaves WhatsApp visible.
     */
    private UserConfig userConfig;
    /**
     * Per-feature received and given counters for the dashboard card; bindViewPagerAdapter
     * replaces a null value with an empty instance before reading it.
     */
    private UserDashboardWidget userDashboardWidget;
    private RewardDetails.UserBudget userBudget;
    private RewardBudget groupBudget;
    private HappinessConfig happinessConfig;
    /**
     * Ordered list of feeds features read from local preferences; its order decides the order of
     * feature pages in the dashboard pager.
     */
    private List<FeedFilter> feedFilterList;
    private HappinessPresenter happinessPresenter;
    private PrivateFeedUILabelPresenter privateFeedUILabelPresenter;

    /**
     * Everything read here (user, config, budgets, happiness config, filters) is fixed for the
     * adapter's lifetime, so a change to those preferences only shows after a new adapter is
     * built.
     */
    public FeedAdapter(List<NewFeed> feedsList, Activity context, FeedFragment feedFragment) {
        this.feedsList = feedsList;
        this.context = context;
        feedsLiker = new Feeds(context);
        this.feedFragment = feedFragment;
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(context);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(context);
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        progressDialog = Methods.createSweetAlertDailogue(context, commonScreenLabelPresenter.getLoadingLabel());
        feeds = new Feeds(context, commonScreenLabelPresenter);
        // Runs Fresco's global setup each time an adapter is constructed, before any holder is
        // created.
        Fresco.initialize(context);
        socialAccountsPresenter = new SocialAccountsPresenter(context);
        proxy = MyperksApplication.getProxy(context);
        userDetails = UserActions.getUserDetails(context);
        userConfig = UserActions.getUserConfiguration(context);
        userDashboardWidget = PrefUtils.getUserDashboardWidget(context);
        userBudget = PrefUtils.getUserBudget(context);
        groupBudget = PrefUtils.getGroupBudget(context);
        // Parsed from the stored JSON string by getHappinessConfig; stays null when nothing usable
        // is stored, which bindMoodViewHolder treats as "leave the card empty".
        happinessConfig = getHappinessConfig(context);
        feedFilterList = PrefUtils.getFeedFilterFromLocal(context);
        happinessPresenter = new HappinessPresenter(context, commonScreenLabelPresenter, feedUILabelPresenter);
        privateFeedUILabelPresenter = PrivateFeedUILabelPresenter.getInstance(context);
    }

    /**
     * Holder for ordinary feed rows; the container card, the comment area and the description text
     * all report to the listener, and only a tap on the comment area asks for the keyboard in the
     * dialog.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FeedItemClickListener mListener;
        RoundedImageView feedProfilePic;
        TextView feedStory;
        List<TextView> listOfTextViewRegularPoppins = new ArrayList<>();
        List<TextView> listOfTextViewMediumPoppins = new ArrayList<>();
        TextView commentCount;
        ImageView feedLikeIcon;
        ImageView feedCommentIcon;
        ImageView feedShareIcon;
        TextView feedDate;
        TextView likeCount;
        TextView feedDescription;
        TableRow onLikeEventRow;
        CardView container;
        ImageView abuseOptionShow;
        View shareFeedView;
        View commentView;
        TextView likeLabel;
        TextView commentLabel;
        TextView shareLabel;
        View likeCommentCountParent;
        View feedLCSBottomBorder;
        RoundedImageView senderUserImage;
        TextView feedFeelingsTV;
        RoundedImageView feedFeelingImage;
        TextView feedRecipientNameTV;
        TextView feedWishTypeDescTV;
        ChipGroup feedAttributeCG;
        ImageView pinImage;
        View privateFeedParentView;
        TextView privateFeedText;

        /**
         * Looks up every view once so binding does not repeat findViewById, wires the three
         * clickable areas to onClick, then applies colours and the regular or medium font in bulk
         * through the two lists.
         */
        public SimpleViewHolder(View v, FeedItemClickListener listener, ImageLoader imageLoader) {
            super(v);
            mListener = listener;
            View view = v;
            feedProfilePic = (RoundedImageView) view.findViewById(R.id.feed_screen_recipient_image);
            LinearLayout descTextView = (LinearLayout) view.findViewById(R.id.feed_description_layout);
            feedProfilePic.setImageUrl(null, imageLoader);
            feedStory = (TextView) view.findViewById(R.id.feed_screen_text);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count);
            feedLikeIcon = (ImageView) view.findViewById(R.id.feed_like_icon);
            feedCommentIcon = (ImageView) view.findViewById(R.id.feed_comment_image);
            feedShareIcon = (ImageView) v.findViewById(R.id.feed_share_image);
            feedDate = (TextView) view.findViewById(R.id.feed_date);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count);
            feedDescription = (TextView) view.findViewById(R.id.feed_description);
            onLikeEventRow = (TableRow) view.findViewById(R.id.on_feed_like_click_id);
            this.container = (CardView) v.findViewById(R.id.feed_container);
            abuseOptionShow = v.findViewById(R.id.show_abuse_option);
            shareFeedView = v.findViewById(R.id.on_feed_share_click_id);
            commentView = v.findViewById(R.id.on_feed_comment_click_id);
            commentView.setOnClickListener(this);
            this.container.setOnClickListener(this);
            // The description is registered separately because setFeedDesc gives it
            // LinkMovementMethod for mention links, which would otherwise keep taps on it from
            // reaching the card.
            feedDescription.setOnClickListener(this);
            likeLabel = (TextView) v.findViewById(R.id.feedLikeLabel);
            commentLabel = (TextView) v.findViewById(R.id.feedCommentLabel);
            shareLabel = (TextView) v.findViewById(R.id.feedShareLabel);
            likeCommentCountParent = v.findViewById(R.id.feed_like_comment_count_parent);
            feedLCSBottomBorder = v.findViewById(R.id.feed_lcs_bottom_bar);
            senderUserImage = (RoundedImageView) v.findViewById(R.id.feed_screen_sender_image);
            feedFeelingsTV = (TextView) v.findViewById(R.id.feed_screen_feeling_textView);
            feedFeelingImage = (RoundedImageView) v.findViewById(R.id.feed_screen_feelings_image);
            feedRecipientNameTV = (TextView) v.findViewById(R.id.feed_screen_recipient_name);
            feedWishTypeDescTV = (TextView) v.findViewById(R.id.feed_screen_wish_type_description);
            pinImage = v.findViewById(R.id.pinned);
            feedAttributeCG = (ChipGroup) v.findViewById(R.id.feed_screen_attribute_list);
            privateFeedParentView = v.findViewById(R.id.parent_private_layout);
            privateFeedText = v.findViewById(R.id.private_text_id);

            // Unlike the other holders, these two font lists are kept as fields; they are only
            // read once, by the calls at the end of this constructor.
            listOfTextViewRegularPoppins.add(feedStory);
            listOfTextViewRegularPoppins.add(feedDescription);
            listOfTextViewRegularPoppins.add(feedDate);
            listOfTextViewRegularPoppins.add(likeCount);
            listOfTextViewRegularPoppins.add(commentCount);
            listOfTextViewMediumPoppins.add(likeLabel);
            listOfTextViewMediumPoppins.add(commentLabel);
            listOfTextViewMediumPoppins.add(shareLabel);
            listOfTextViewRegularPoppins.add(feedFeelingsTV);
            listOfTextViewRegularPoppins.add(feedRecipientNameTV);
            listOfTextViewRegularPoppins.add(feedWishTypeDescTV);
            listOfTextViewRegularPoppins.add(privateFeedText);

            ColorFromAPI.setTextColorDarkGray(feedStory);
            ColorFromAPI.setTextColorDarkGray(feedDescription);
            ColorFromAPI.setTextColorDarkGray(likeCount);
            ColorFromAPI.setTextColorDarkGray(commentCount);
            // The date and the private-feed note use the notification grey, every other text here
            // uses the dark grey.
            ColorFromAPI.setTextColorNotifGray(feedDate);
            ColorFromAPI.setTextColorDarkGray(likeLabel);
            ColorFromAPI.setTextColorDarkGray(commentLabel);
            ColorFromAPI.setTextColorDarkGray(shareLabel);
            ColorFromAPI.setTextColorDarkGray(feedFeelingsTV);
            ColorFromAPI.setTextColorDarkGray(feedRecipientNameTV);
            ColorFromAPI.setTextColorDarkGray(feedWishTypeDescTV);
            ColorFromAPI.setTextColorNotifGray(privateFeedText);

            Utils.setPoppinsRegular(listOfTextViewRegularPoppins);
            Utils.setPoppinsMedium(listOfTextViewMediumPoppins);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
            // before layout; passing that on would make onItemClick call feedsList.get(-1) and
            // throw.
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The third argument becomes true only for the comment area, so onItemClick
                // focuses the comment box and opens the keyboard just in that case; card and
                // description taps open the dialog without it.
                mListener.onItemClick(view, getAdapterPosition(), view.getId() == R.id.on_feed_comment_click_id);
            }
        }
    }

    /**
     * Holder for an unanswered poll: the option list lets the user pick one option, and the submit
     * button is shown by bindSubmitPollViewHolder only once an option is selected.
     */
    public static class SubmitPollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FeedItemClickListener mListener;
        RoundedImageView feedProfilePic;
        Button submitPoll;
        RecyclerView pollOptionList;
        TextView feedStory;
        TextView commentCount;
        ImageView feedLikeIcon;
        TextView feedDate;
        TextView likeCount;
        TextView feedDescription;
        CardView container;
        View abuseOptionShow;
        View shareFeedView;
        View commentView;
        TableRow onLikeEventRow;
        TextView likeLabel;
        TextView commentLabel;
        TextView shareLabel;
        TextView selectOptionsLabel;
        ImageView commentIcon;
        ImageView shareIcon;
        View lcsBottomBar;
        View likeCommentCountParent;
        ImageView pinImage;

        /**
         * Mirrors SimpleViewHolder's setup, but only the container and comment area report clicks,
         * and the option list gets its layout manager later in setSubmitPollOptionList.
         */
        public SubmitPollViewHolder(View v, FeedItemClickListener listener, ImageLoader imageLoader) {
            super(v);
            mListener = listener;
            View view = v;
            feedProfilePic = (RoundedImageView) view.findViewById(R.id.feed_profile_pic);
            LinearLayout descTextView = (LinearLayout) view.findViewById(R.id.feed_description_layout);
            submitPoll = (Button) view.findViewById(R.id.submit_poll);
            pollOptionList = (RecyclerView) view.findViewById(R.id.option_list_item);
            feedProfilePic.setImageUrl(null, imageLoader);
            feedStory = (TextView) view.findViewById(R.id.feed_text);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count);
            feedLikeIcon = (ImageView) view.findViewById(R.id.feed_like_icon);
            feedDate = (TextView) view.findViewById(R.id.feed_date);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count);
            feedDescription = (TextView) view.findViewById(R.id.feed_description);
            container = (CardView) v.findViewById(R.id.feed_container);
            abuseOptionShow = v.findViewById(R.id.show_abuse_option);
            shareFeedView = v.findViewById(R.id.on_feed_share_click_id);
            commentView = v.findViewById(R.id.on_feed_comment_click_id);
            onLikeEventRow = (TableRow) view.findViewById(R.id.on_feed_like_click_id);
            likeLabel = (TextView) view.findViewById(R.id.submit_poll_like_label);
            commentLabel = (TextView) view.findViewById(R.id.submit_poll_comment_label);
            shareLabel = (TextView) view.findViewById(R.id.submit_poll_share_label);
            selectOptionsLabel = (TextView) view.findViewById(R.id.submit_poll_select_options_label);
            commentIcon = (ImageView) view.findViewById(R.id.feed_comment_image);
            shareIcon = (ImageView) view.findViewById(R.id.feed_share_image);
            lcsBottomBar = view.findViewById(R.id.submit_poll_lcs_bottom_bar);
            likeCommentCountParent = view.findViewById(R.id.submit_poll_like_comment_count_parent);
            pinImage = v.findViewById(R.id.pinned);
            container.setOnClickListener(this);
            commentView.setOnClickListener(this);
            List<TextView> listOfTextViewRegularPoppins = new ArrayList<>();
            List<TextView> listOfTextViewMediumPoppins = new ArrayList<>();
            listOfTextViewMediumPoppins.add(likeLabel);
            listOfTextViewMediumPoppins.add(commentLabel);
            listOfTextViewMediumPoppins.add(shareLabel);
            listOfTextViewRegularPoppins.add(feedDate);
            listOfTextViewRegularPoppins.add(feedStory);
            listOfTextViewRegularPoppins.add(feedDescription);
            listOfTextViewRegularPoppins.add(likeCount);
            listOfTextViewRegularPoppins.add(commentCount);
            listOfTextViewRegularPoppins.add(selectOptionsLabel);
            ColorFromAPI.setTextColorNotifGray(feedDate);
            ColorFromAPI.setTextColorDarkGray(feedStory);
            ColorFromAPI.setTextColorDarkGray(feedDescription);
            ColorFromAPI.setTextColorDarkGray(likeCount);
            ColorFromAPI.setTextColorDarkGray(commentCount);
            ColorFromAPI.setTextColorDarkGray(likeLabel);
            ColorFromAPI.setTextColorDarkGray(commentLabel);
            ColorFromAPI.setTextColorDarkGray(shareLabel);
            ColorFromAPI.setTextColorDarkGray(selectOptionsLabel);
            // The submit button gets the regular font through the single-view overload, apart from
            // the list used for the text views.
            Utils.setPoppinsRegular(submitPoll);
            Utils.setPoppinsRegular(listOfTextViewRegularPoppins);
            Utils.setPoppinsMedium(listOfTextViewMediumPoppins);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onItemClick(view, getAdapterPosition(), view.getId() == R.id.on_feed_comment_click_id);
            }
        }
    }

    /**
     * Holder for an answered poll: shows the user's own choice above a results list built by
     * PollOptionAdapter.
     */
    public static class PollViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FeedItemClickListener mListener;
        ImageView yourChoiceImage;
        TextView yourChoice;
        RecyclerView pollOptionList;
        RoundedImageView feedProfilePic;
        TextView feedStory;
        TextView commentCount;
        ImageView feedLikeIcon;
        TextView feedDate;
        TextView likeCount;
        TextView feedDescription;
        TableRow onLikeEventRow;
        CardView container;
        View abuseOptionShow;
        View shareFeedView;
        View commentView;
        TextView likeLabel;
        TextView commentLabel;
        TextView shareLabel;
        TextView yourChoiceLabel;
        TextView otherAnswersLabel;
        ImageView feedCommentIcon;
        ImageView feedShareIcon;
        View likeCommentCountParent;
        View pollLCSBottomBar;
        ImageView pinImage;

        public PollViewHolder(View v, FeedItemClickListener listener, ImageLoader imageLoader, Context context) {
            super(v);
            mListener = listener;
            View view = v;
            yourChoiceImage = (ImageView) view.findViewById(R.id.your_choice_image);
            yourChoice = (TextView) view.findViewById(R.id.your_choice);
            pollOptionList = (RecyclerView) view.findViewById(R.id.option_list_item);
            // The layout manager is attached once here, so setPollOptionList only swaps the
            // adapter on each bind, whereas the submit-poll list gets a new layout manager on
            // every bind.
            pollOptionList.setLayoutManager(new LinearLayoutManager(context));
            // Keeps up to 20 option rows attached off-screen instead of rebinding them when the
            // nested list scrolls.
            pollOptionList.setItemViewCacheSize(20);
            pollOptionList.setDrawingCacheEnabled(true);
            pollOptionList.setDrawingCacheQuality(LinearLayout.DRAWING_CACHE_QUALITY_HIGH);

            feedProfilePic = (RoundedImageView) view.findViewById(R.id.feed_profile_pic);
            LinearLayout descTextView = (LinearLayout) view.findViewById(R.id.feed_description_layout);
            feedProfilePic.setImageUrl(null, imageLoader);
            feedStory = (TextView) view.findViewById(R.id.feed_text);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count);
            feedLikeIcon = (ImageView) view.findViewById(R.id.feed_like_icon);
            feedDate = (TextView) view.findViewById(R.id.feed_date);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count);
            feedDescription = (TextView) view.findViewById(R.id.feed_description);
            ImageView feedBadge = (ImageView) view.findViewById(R.id.feed_badge);
            onLikeEventRow = (TableRow) view.findViewById(R.id.on_feed_like_click_id);
            container = (CardView) v.findViewById(R.id.feed_container);
            abuseOptionShow = v.findViewById(R.id.show_abuse_option);
            shareFeedView = v.findViewById(R.id.on_feed_share_click_id);
            commentView = v.findViewById(R.id.on_feed_comment_click_id);
            likeLabel = (TextView) v.findViewById(R.id.poll_view_like_label);
            commentLabel = (TextView) v.findViewById(R.id.poll_view_comment_label);
            shareLabel = (TextView) v.findViewById(R.id.poll_view_share_label);
            yourChoiceLabel = (TextView) v.findViewById(R.id.poll_view_your_choice_label);
            otherAnswersLabel = (TextView) v.findViewById(R.id.poll_view_other_answers_label);
            feedCommentIcon = (ImageView) v.findViewById(R.id.feed_comment_image);
            feedShareIcon = (ImageView) v.findViewById(R.id.feed_share_image);
            likeCommentCountParent = v.findViewById(R.id.poll_like_comment_count_parent);
            pollLCSBottomBar = v.findViewById(R.id.poll_lcs_bottom_bar);
            pinImage = v.findViewById(R.id.pinned);
            commentView.setOnClickListener(this);
            this.container.setOnClickListener(this);
            List<TextView> listOfTextViewRegularPoppins = new ArrayList<>();
            List<TextView> listOfTextViewMediumPoppins = new ArrayList<>();
            listOfTextViewRegularPoppins.add(yourChoiceLabel);
            listOfTextViewMediumPoppins.add(likeLabel);
            listOfTextViewMediumPoppins.add(commentLabel);
            listOfTextViewMediumPoppins.add(shareLabel);
            listOfTextViewRegularPoppins.add(otherAnswersLabel);
            listOfTextViewRegularPoppins.add(feedDate);
            listOfTextViewRegularPoppins.add(feedStory);
            listOfTextViewRegularPoppins.add(feedDescription);
            listOfTextViewRegularPoppins.add(likeCount);
            listOfTextViewRegularPoppins.add(commentCount);
            listOfTextViewRegularPoppins.add(yourChoice);
            ColorFromAPI.setTextColorNotifGray(feedDate);
            ColorFromAPI.setTextColorDarkGray(feedStory);
            ColorFromAPI.setTextColorDarkGray(feedDescription);
            ColorFromAPI.setTextColorDarkGray(likeCount);
            ColorFromAPI.setTextColorDarkGray(commentCount);
            ColorFromAPI.setTextColorDarkGray(likeLabel);
            ColorFromAPI.setTextColorDarkGray(commentLabel);
            ColorFromAPI.setTextColorDarkGray(shareLabel);
            ColorFromAPI.setTextColorDarkGray(yourChoice);
            ColorFromAPI.setTextColorDarkGray(yourChoiceLabel);
            ColorFromAPI.setTextColorDarkGray(otherAnswersLabel);
            Utils.setPoppinsRegular(listOfTextViewRegularPoppins);
            Utils.setPoppinsMedium(listOfTextViewMediumPoppins);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onItemClick(view, getAdapterPosition(), view.getId() == R.id.on_feed_comment_click_id);
            }
        }
    }

    /**
     * Holder for the dashboard card row; bindViewPagerAdapter fills its pager and ties the tab
     * dots to it, or hides dashBoardParent when there are no pages.
     */
    public static class ThanksNowCardViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPagerDashboard;
        TabLayout tabLayoutDashboard;
        View dashBoardParent;

        public ThanksNowCardViewHolder(View itemView, FeedItemClickListener mListener) {
            super(itemView);

            View thanksNowCardParentView = itemView.findViewById(R.id.thanksNowCardParentId);

            viewPagerDashboard = (ViewPager) itemView.findViewById(R.id.news_feed_dashboard_viewPager);
            tabLayoutDashboard = (TabLayout) itemView.findViewById(R.id.news_feed_dashboard_card_tabLayout);
            dashBoardParent = itemView.findViewById(R.id.news_feed_dashboard_parent);
        }
    }

    /**
     * Declared as an inner class, not static, because its constructor reads the adapter's context
     * to build the horizontal layout manager.
     */
    public class WishViewHolder extends RecyclerView.ViewHolder {
        RecyclerView cardList;

        public WishViewHolder(View itemView) {
            super(itemView);
            cardList = (RecyclerView) itemView.findViewById(R.id.cardlist);
            // setHasFixedSize tells the nested list that adapter changes do not alter its own
            // size, so RecyclerView can skip re-measuring it.
            cardList.setHasFixedSize(true);
            cardList.setItemAnimator(new DefaultItemAnimator());
            cardList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Inner class so its remove button can call the adapter's removeHappinessCard.
     */
    public class MoodViewHolder extends RecyclerView.ViewHolder {
        View removeCard;
        RecyclerView moodList;
        TextView happinessTitle;
        TextView happinessDesc;
        View parentView;

        public MoodViewHolder(View itemView) {
            super(itemView);
            removeCard = itemView.findViewById(R.id.remove_card);
            moodList = (RecyclerView) itemView.findViewById(R.id.mood_list);
            happinessTitle = (TextView) itemView.findViewById(R.id.happiness_title);
            happinessDesc = (TextView) itemView.findViewById(R.id.happiness_desc);
            parentView = itemView.findViewById(R.id.happy_container);
            // The position is read when the button is tapped, not when the holder is bound, so it
            // follows any shifts in the list made since binding.
            removeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeHappinessCard(itemView, getAdapterPosition());
                }
            });
            List<TextView> textViews = new ArrayList<>();
            textViews.add(happinessTitle);
            textViews.add(happinessDesc);
            Utils.setPoppinsRegular(textViews);
            // The title uses the notification grey and the description the light grey.
            ColorFromAPI.setTextColorNotifGray(happinessTitle);
            ColorFromAPI.setTextColorLightGray(happinessDesc);
        }
    }

    /**
     * Creates a holder from the type returned by getItemViewType. Any type not matched here,
     * including 1, gets the simple feed layout. Each call also replaces the shared progress dialog
     * when it is not showing, and the Feeds instance that poll submit and dialog reactions use.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A dialog that is showing is left alone: replacing it would lose the only reference that
        // can dismiss it, leaving the loader on screen.
        if (!progressDialog.isShowing()) {
            progressDialog = Methods.createSweetAlertDailogue(context, commonScreenLabelPresenter.getLoadingLabel());
        }
        // Every new holder replaces the shared Feeds instance, so poll submits and dialog
        // reactions use whichever instance was created last.
        feeds = new Feeds(context);

        // -1 is returned for the happiness card (feed id -1) and -2 for the wish card id, so these
        // branches match the sentinel rows placed into feedsList.
        if (viewType == -1) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.happiness_row, parent, false);
            return new MoodViewHolder(v1);
        } else if (viewType == -2) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_card_list, parent, false);
            return new WishViewHolder(v1);
        } else if (viewType == POLL_VIEW) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_view, parent, false);
            return new PollViewHolder(v1, this, imageLoader, context);
        } else if (viewType == POLL_SUBMIT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_submit_view, parent, false);
            return new SubmitPollViewHolder(v, this, imageLoader);
        } else if (viewType == THANKS_NOW_VIEWTYPE) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_thanks_now_card_view, parent, false);
            return new ThanksNowCardViewHolder(view1, this);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item_layout, parent, false);
            return new SimpleViewHolder(v, this, imageLoader);
        }
    }

    /**
     * Fills one ordinary row: counts and reaction state first, then date, story, description, the
     * like handlers and the share button; the description view is passed as the anchor for the
     * reaction popup.
     */
    private void bindFeedsRow(final NewFeed feed, final SimpleViewHolder holder) {
        bindLikeShareCommentForSimpleFeed(feed, holder);
        holder.feedDate.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));
        setFeedStoryForSimpleFeed(feed, holder);
        setFeedDesc(feed, holder);
        setLikeListener(holder.onLikeEventRow, holder.feedDescription, holder);
        feedShareConfig(feed, holder);
    }

    /**
     * Beyond the count texts, a tap on the comment count opens FeedDetailsActivity with the whole
     * feed serialized under "Feed Data", and a tap on the like count lists who reacted.
     */
    private void bindLikeShareCommentForSimpleFeed(final NewFeed feed, SimpleViewHolder holder) {
        setLikesAndCommentCountOnUi(holder.commentLabel, holder.shareLabel, holder.commentCount, holder.likeCount, feed);
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putSerializable("Feed Data", feed);
                Intent intent = new Intent(context, FeedDetailsActivity.class);
                intent.putExtras(args);
                context.startActivity(intent);
            }
        });
        holder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.showLikedList(feed.getId(), context);
            }
        });
        // The count row and the border under it are hidden only when both counts are zero; 0 likes
        // and 3 comments still shows the row with just the comment count.
        if(feed.getLikeCount()==0 && feed.getCommentCount() ==0 ) {
            holder.likeCommentCountParent.setVisibility(View.GONE);
            holder.feedLCSBottomBorder.setVisibility(View.GONE);
        } else{
            holder.likeCommentCountParent.setVisibility(View.VISIBLE);
            holder.feedLCSBottomBorder.setVisibility(View.VISIBLE);
        }
        // A null reaction type means the user has not reacted; ReactionPresenter picks the icon
        // and label from that value.
        ReactionPresenter.setReactionType(holder.feedLikeIcon, holder.likeLabel, feed.getReactionType(), context, feedUILabelPresenter);
        holder.feedCommentIcon.setImageResource(R.drawable.new_comment_icon);
        holder.feedShareIcon.setImageResource(R.drawable.new_share_icon);
        // The comment and share icons get the grey tint after their drawables are set.
        ColorFromAPI.setGrayTintColorText(holder.feedCommentIcon);
        ColorFromAPI.setGrayTintColorText(holder.feedShareIcon);
    }

    /**
     * Builds a plain story for the poll row: with a sender, "sender action" plus the team name or
     * else the recipient name, e.g. "Host asked Design"; with only a recipient, "action
     * recipient".
     */
    private void setSubmitPollData(final NewFeed feed, final SubmitPollViewHolder holder) {
        bindLikeShareCommentForSubmitPoll(feed, holder);
        holder.selectOptionsLabel.setText(feedUILabelPresenter.getSelectOptionLabel());
        holder.feedDate.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));
        if (feed.getFrom() != null) {
            if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null)
                holder.feedProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
            String text = feed.getFrom().getName();
            if (!TextUtils.isEmpty(feed.getFeedActionText())) {
                text = text + " " + feed.getFeedActionText();
            }
            if (feed.getTeam() != null) {
                text = text + " " + feed.getTeam().getName();
            } else if (feed.getTo() != null) {
                if (feed.getTo().getName() != null)
                    text = text + " " + feed.getTo().getName();
            }
            holder.feedStory.setText(text);
        } else if (feed.getTo() != null) {
            if (feed.getTo().getImage() != null && feed.getTo().getImage().getUrl() != null)
                holder.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
            // In this branch the action text is joined without an emptiness check, unlike the
            // sender branch above.
            String txt = feed.getFeedActionText() + " " + feed.getTo().getName();
            holder.feedStory.setText(txt);
        }
        setSubmitPollFeedDesc(feed, holder);
        setSubmitPollFeedLikeListener(holder);
        // setProfileLink replaces the plain story text set above with a version whose names are
        // clickable; the plain text remains only if setProfileLink fails and just logs.
        setProfileLink(context, holder.feedStory, feed);
        submitPollFeedShareConfig(feed, holder);
    }

    /**
     * Same counts, reaction icon and liked-list tap as the simple row, but this layout has no
     * comment-count tap.
     */
    private void bindLikeShareCommentForSubmitPoll(final NewFeed feed, SubmitPollViewHolder holder) {
        setLikesAndCommentCountOnUi(holder.commentLabel, holder.shareLabel, holder.commentCount, holder.likeCount, feed);
        ReactionPresenter.setReactionType(holder.feedLikeIcon, holder.likeLabel, feed.getReactionType(), context, feedUILabelPresenter);
        holder.commentIcon.setImageResource(R.drawable.new_comment_icon);
        holder.shareIcon.setImageResource(R.drawable.new_share_icon);
        holder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.showLikedList(feed.getId(), context);
            }
        });
        // The count row and its bottom bar are hidden together when there are neither likes nor
        // comments.
        if(feed.getLikeCount()==0 && feed.getCommentCount() ==0 ) {
            holder.likeCommentCountParent.setVisibility(View.GONE);
            holder.lcsBottomBar.setVisibility(View.GONE);
        } else{
            holder.likeCommentCountParent.setVisibility(View.VISIBLE);
            holder.lcsBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the answered-poll row: translated labels, date, then the same story logic as
     * setSubmitPollData, description, like handlers, profile links and share button.
     */
    private void setPollData(final NewFeed feed, final PollViewHolder holder) {
        bindLikeShareCommentForPoll(feed, holder);
        holder.yourChoiceLabel.setText(feedUILabelPresenter.getYourChoiceLabel());
        holder.otherAnswersLabel.setText(feedUILabelPresenter.getOtherAnswersLabel());
        holder.feedDate.setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));
        if (feed.getFrom() != null) {
            if (feed.getFrom().getImage() != null && feed.getFrom().getImage().getUrl() != null)
                holder.feedProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
            // Here the space is added right after the sender name, so with no action text the
            // story ends "Host " plus any team or recipient, rather than skipping the gap as
            // setSubmitPollData does.
            String text = feed.getFrom().getName() + " ";
            if (!TextUtils.isEmpty(feed.getFeedActionText())) {
                text = text + feed.getFeedActionText();
            }
            if (feed.getTeam() != null) {
                text = text + " " + feed.getTeam().getName();
            } else if (feed.getTo() != null) {
                if (feed.getTo().getName() != null)
                    text = text + " " + feed.getTo().getName();
            }
            holder.feedStory.setText(text);
        } else if (feed.getTo() != null) {
            if (feed.getTo().getImage() != null && feed.getTo().getImage().getUrl() != null)
                holder.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
            String txt = feed.getFeedActionText() + " " + feed.getTo().getName();
            holder.feedStory.setText(txt);
        }
        setPollFeedDesc(feed, holder);
        setPollFeedLikeListener(holder);
        setProfileLink(context, holder.feedStory, feed);
        pollFeedShareConfig(feed, holder);

    }

    /**
     * Answered-poll version of the count and reaction binding, hiding pollLCSBottomBar with the
     * count row when both counts are zero.
     */
    private void bindLikeShareCommentForPoll(final NewFeed feed, PollViewHolder holder) {
        setLikesAndCommentCountOnUi(holder.commentLabel, holder.shareLabel, holder.commentCount, holder.likeCount, feed);
        ReactionPresenter.setReactionType(holder.feedLikeIcon, holder.likeLabel, feed.getReactionType(), context, feedUILabelPresenter);
        holder.feedCommentIcon.setImageResource(R.drawable.new_comment_icon);
        holder.feedShareIcon.setImageResource(R.drawable.new_share_icon);
        holder.likeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.showLikedList(feed.getId(), context);
            }
        });
        if(feed.getLikeCount()==0 && feed.getCommentCount() ==0 ) {
            holder.likeCommentCountParent.setVisibility(View.GONE);
            holder.pollLCSBottomBar.setVisibility(View.GONE);
        } else{
            holder.likeCommentCountParent.setVisibility(View.VISIBLE);
            holder.pollLCSBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the comment label itself as the singular word for one comment. For 0 the count text is
     * empty, for 1 it is "1 " plus the singular label, and for 3 it is "3 " plus the plural label;
     * likes follow the same rule with the reacted-on labels.
     */
    private void setLikesAndCommentCountOnUi(TextView commentLabel, TextView shareLabelView, TextView commentCountView, TextView likeCountView, NewFeed feed) {
        commentLabel.setText(feedUILabelPresenter.getCommentFeedLabel());
        shareLabelView.setText(feedUILabelPresenter.getShareFeedLabel());
        if (feed.getCommentCount() == 0) {
            commentCountView.setText("");
        } else if (feed.getCommentCount() == 1) {
            commentCountView.setText(String.valueOf(feed.getCommentCount()) + " " + feedUILabelPresenter.getCommentFeedLabel());
        } else {
            commentCountView.setText(String.valueOf(feed.getCommentCount()) + " " + feedUILabelPresenter.getMultipleCommentsLabel());
        }

        if (feed.getLikeCount() == 0) {
            likeCountView.setText("");
        } else if (feed.getLikeCount() == 1) {
            likeCountView.setText(String.valueOf(feed.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
        } else {
            likeCountView.setText(String.valueOf(feed.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
        }
    }

    /**
     * Shows the poll's description, which getFeedDescription takes from the poll name for event
     * 53, after HTML decoding; the whole description block is removed from layout when there is no
     * text.
     */
    private void setSubmitPollFeedDesc(final NewFeed feed, SubmitPollViewHolder holder) {
        if (!TextUtils.isEmpty(getFeedDescription(feed))) {
            holder.itemView.findViewById(R.id.feed_description_layout).setVisibility(View.VISIBLE);
            String description = "";
            description = description + Methods.decodeHtmlText(getFeedDescription(feed));
            holder.feedDescription.setText(description);
        } else {
            holder.itemView.findViewById(R.id.feed_description_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Same as setSubmitPollFeedDesc but for the answered-poll holder; the description layout is
     * looked up by id on each bind since the holder keeps no reference to it.
     */
    private void setPollFeedDesc(final NewFeed feed, PollViewHolder holder) {
        if (!TextUtils.isEmpty(getFeedDescription(feed))) {
            holder.itemView.findViewById(R.id.feed_description_layout).setVisibility(View.VISIBLE);
            String description = "";
            description = description + Methods.decodeHtmlText(getFeedDescription(feed));
            holder.feedDescription.setText(description);
        } else {
            holder.itemView.findViewById(R.id.feed_description_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Splits the description on newlines and runs Utils.processMentions on each line before
     * joining them again, so "a\nb" gives two processMentions calls joined by one "\n".
     * LinkMovementMethod makes the resulting spans respond to taps.
     */
    private void setFeedDesc(final NewFeed feed, SimpleViewHolder holder) {
        if (!TextUtils.isEmpty(getFeedDescription(feed))) {
            holder.itemView.findViewById(R.id.feed_description_layout).setVisibility(View.VISIBLE);
            String description = getFeedDescription(feed);
            if (description != null) {
                String[] split = description.split("\n");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(split.length > 0 ? Utils.processMentions(split[0], context) : "");

                for (int j = 1; j < split.length; j++) {
                    spannableStringBuilder.append("\n");
                    spannableStringBuilder.append(Utils.processMentions(split[j], context));
                }
                holder.feedDescription.setText(spannableStringBuilder);
                holder.feedDescription.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.feedDescription.setText("");
            }
        } else {
            // Unlike the poll rows, an empty description here leaves the block INVISIBLE, so it
            // keeps its space, and the text is cleared so a recycled row shows nothing old.
            holder.itemView.findViewById(R.id.feed_description_layout).setVisibility(View.INVISIBLE);
            holder.feedDescription.setText("");
        }
    }

    /**
     * The option list is used as the anchor for the reaction popup on poll rows.
     */
    private void setSubmitPollFeedLikeListener(SubmitPollViewHolder holder) {
        setLikeListener(holder.onLikeEventRow, holder.pollOptionList, holder);
    }

    private void setPollFeedLikeListener(PollViewHolder holder) {
        setLikeListener(holder.onLikeEventRow, holder.pollOptionList, holder);
    }

    /**
     * Saves the old count and reaction so an error can restore them, and disables the like view
     * until the server callback re-enables it. Count rule: 5 with no reaction plus a new reaction
     * gives 6; 6 with a reaction removed (null) gives 5; 6 with reaction A changed to B stays 6.
     */
    private void sendFeedReactionToServer(final int feedPosition, final Integer selectedReaction, final View likeView) {
        final int oldlikeCount = feedsList.get(feedPosition).getLikeCount();
        final Integer oldreaction = feedsList.get(feedPosition).getReactionType();
        likeView.setEnabled(false);
        feedsLiker.likeFeedWithReaction(context, feedsList.get(feedPosition).getId(), feedPosition, selectedReaction, new Feeds.FeedLikeActionListener() {
            @Override
            public void onFeedLikeError(int statusCode, String errorDescription) {
                // Error path: the view is re-enabled, the dialog dismissed and the saved values
                // written back before the whole list is redrawn.
                likeView.setEnabled(true);
                progressDialog.dismiss();
                NewFeed currentFeed = feedsList.get(feedPosition);
                currentFeed.setLikeCount(oldlikeCount);
                currentFeed.setReactionType(oldreaction);
                feedsList.set(feedPosition, currentFeed);
                notifyDataSetChanged();
                RestClient.handleErrorResponse(context, statusCode, errorDescription);
            }

            @Override
            public void onFeedLiked(int position) {
                // onFeedLiked indexes feedsList with the position passed back from
                // likeFeedWithReaction, which is the feedPosition given above.
                if (feedsList != null && !feedsList.isEmpty()) {
                    int likeCount = feedsList.get(position).getLikeCount();
                    boolean isReactionAlready = (feedsList.get(position).getReactionType() != null);
                    // The count only moves when a reaction is added from none or removed;
                    // switching from one reaction to another keeps it.
                    if (!isReactionAlready || selectedReaction == null) {
                        if (isReactionAlready) {
                            likeCount = likeCount - 1;
                        } else {
                            likeCount = likeCount + 1;
                        }
                    }
                    NewFeed feed = feedsList.get(position);
                    feed.setLikeCount(likeCount);
                    feed.setReactionType(selectedReaction);
                    feedsList.set(position, feed);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFeedLikedOnServer(int positon) {
                // Only this callback re-enables the like view on success, so it stays disabled
                // between onFeedLiked and the server confirmation.
                likeView.setEnabled(true);
            }
        });
    }

    /**
     * Long press opens the reaction picker only when the user config enables reactions; a plain
     * tap always toggles. Both read holder.getLayoutPosition when they fire, so they act on the
     * row's current position rather than the one it was bound at.
     */
    private void setLikeListener(final View likeView, View longPressPopWindowLocationView, final RecyclerView.ViewHolder holder) {
        if (userConfig != null && userConfig.isLikeReactionInd()) {
            likeView.setLongClickable(true);
            likeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new ReactionPresenter(context, new ReactionPresenter.SelectedReactionListener() {
                        @Override
                        public void getSelectedReaction(int selectedReaction) {
                            if (Validator.isConnected(context)) {
                                likeView.setEnabled(false);
                                // The view is disabled here as well as inside
                                // sendFeedReactionToServer, so the picker cannot start a second
                                // request before the first is sent.
                                sendFeedReactionToServer(holder.getLayoutPosition(), selectedReaction, likeView);
                            } else {
                                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                            }
                        }
                    }).showConfigReaction(longPressPopWindowLocationView);
                    return true;
                }
            });
        }

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validator.isConnected(context)) {
                    // A tap with no current reaction sends the fixed reaction id 1088; a tap with
                    // any reaction sends null, which removes it.
                    sendFeedReactionToServer(holder.getLayoutPosition(), feedsList.get(holder.getLayoutPosition()).getReactionType() == null ? Integer.valueOf(1088) : null, likeView);
                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The overflow button is shown only when the feed has action items. Its menu offers delete,
     * report and pin according to the action-item ids; a successful delete removes the row at
     * feedPos, the position at bind time, and a pin change asks the fragment to reset its layout.
     */
    private void configureSubmitPollFeedAbuse(final NewFeed newFeed, SubmitPollViewHolder holder, final int feedPos) {
        if (newFeed.getActionItems() != null && !newFeed.getActionItems().isEmpty()) {
            holder.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            holder.abuseOptionShow.setVisibility(View.GONE);
        }
        holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAbusePopMenu(context, view, feedsList.get(feedPos).getId(), new ReportAbuseResponse() {
                            @Override
                            public void onSuccess(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorOccured(VolleyError error) {
                                Methods.onServerError(error, context);
                            }
                        }, new Feeds.DeleteFeedResponseListener() {
                            @Override
                            public void successfullyFeedDeleted(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                removeFeedFromList(feedPos);
                            }

                            @Override
                            public void failedFeedDeletedOperation(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        }, isFeedDeletble(newFeed), isReportAbuseAvailable(newFeed),
                        isPinAvailable(newFeed), newFeed, new FeedPinPresenter.FeedPinResponseListener() {
                            @Override
                            public void success(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                if (feedFragment != null) feedFragment.resetFeedlayout();
                            }

                            @Override
                            public void failed(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        }
                );
            }
        });
    }

    /**
     * Answered-poll version of the overflow menu, with the same visibility rule and callbacks as
     * configureSubmitPollFeedAbuse.
     */
    private void configurePollFeedAbuse(final NewFeed feed, PollViewHolder holder, final int feedPosition) {
        if (feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            holder.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            holder.abuseOptionShow.setVisibility(View.GONE);
        }
        holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAbusePopMenu(context, view, feedsList.get(feedPosition).getId(), new ReportAbuseResponse() {
                            @Override
                            public void onSuccess(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorOccured(VolleyError error) {
                                Methods.onServerError(error, context);
                            }
                        }, new Feeds.DeleteFeedResponseListener() {
                            @Override
                            public void successfullyFeedDeleted(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                removeFeedFromList(feedPosition);
                            }

                            @Override
                            public void failedFeedDeletedOperation(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        }, isFeedDeletble(feed), isReportAbuseAvailable(feed),
                        isPinAvailable(feed), feed, new FeedPinPresenter.FeedPinResponseListener() {
                            @Override
                            public void success(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                if (feedFragment != null) feedFragment.resetFeedlayout();
                            }

                            @Override
                            public void failed(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        });
            }
        });
    }

    /**
     * Ordinary-row version of the overflow menu; the feed id is read from feedsList at tap time,
     * but deletion uses the bound position.
     */
    private void configureFeedAbuse(final NewFeed feed, SimpleViewHolder holder, final int position) {
        if (feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            holder.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            holder.abuseOptionShow.setVisibility(View.GONE);
        }
        holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAbusePopMenu(context, view, feedsList.get(position).getId(), new ReportAbuseResponse() {
                            @Override
                            public void onSuccess(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorOccured(VolleyError error) {
                                Methods.onServerError(error, context);
                            }
                        }, new Feeds.DeleteFeedResponseListener() {
                            @Override
                            public void successfullyFeedDeleted(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                removeFeedFromList(position);
                            }

                            @Override
                            public void failedFeedDeletedOperation(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        }, isFeedDeletble(feed), isReportAbuseAvailable(feed),
                        isPinAvailable(feed), feed, new FeedPinPresenter.FeedPinResponseListener() {
                            @Override
                            public void success(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                if (feedFragment != null) feedFragment.resetFeedlayout();
                            }

                            @Override
                            public void failed(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        }
                );
            }
        });
    }

    /**
     * Skips an empty or null list; otherwise position must be within the list, since List.remove
     * throws for an index out of range. All rows are redrawn afterwards.
     */
    private void removeFeedFromList(final int position) {
        if (feedsList != null && !feedsList.isEmpty()) {
            feedsList.remove(position);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The share button shows only for event types 65, 4, 106 and 69 and only when social sharing
     * is allowed; the click listener is attached in every case, so visibility alone decides
     * whether it can be used.
     */
    private void submitPollFeedShareConfig(final NewFeed feed, SubmitPollViewHolder holder) {
        if (feed.getEventType() == 65 || feed.getEventType() == 4 || feed.getEventType() == 106 || feed.getEventType() == 69) {
            if (userConfig != null && userConfig.isAllowSocialShareInd()) {
                holder.shareFeedView.setVisibility(View.VISIBLE);
            } else {
                holder.shareFeedView.setVisibility(View.GONE);
            }
        } else {
            holder.shareFeedView.setVisibility(View.GONE);
        }
        holder.shareFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareMenu(feed, view);
            }
        });
    }

    /**
     * Same visibility rule as submitPollFeedShareConfig; unlike the ordinary row, poll rows do not
     * check the private flag.
     */
    private void pollFeedShareConfig(final NewFeed feed, PollViewHolder holder) {
        if (feed.getEventType() == 65 || feed.getEventType() == 4 || feed.getEventType() == 106 || feed.getEventType() == 69) {
            if (userConfig != null && userConfig.isAllowSocialShareInd()) {
                holder.shareFeedView.setVisibility(View.VISIBLE);
            } else {
                holder.shareFeedView.setVisibility(View.GONE);
            }
        } else {
            holder.shareFeedView.setVisibility(View.GONE);
        }
        holder.shareFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareMenu(feed, view);
            }
        });
    }

    private void feedShareConfig(final NewFeed feed, SimpleViewHolder holder) {
        if (feed.getEventType() == 65 || feed.getEventType() == 4 || feed.getEventType() == 106 || feed.getEventType() == 69) {
            // Ordinary rows also hide sharing for private feeds.
            if (userConfig != null && userConfig.isAllowSocialShareInd() && !feed.isPrivateFeedInd()) {
                holder.shareFeedView.setVisibility(View.VISIBLE);
            } else {
                holder.shareFeedView.setVisibility(View.GONE);
            }
        } else {
            holder.shareFeedView.setVisibility(View.GONE);
        }
        holder.shareFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareMenu(feed, view);
            }
        });
    }

    /**
     * Every share button in the rows and the dialog goes through here to the share popup, anchored
     * on the tapped view.
     */
    private void initShareMenu(final NewFeed feed, View view) {
        openSharePopMenu(context, view, feed.getId());
    }

    /**
     * Dispatches on the holder's class rather than the view type, since each type maps to one
     * holder class in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // Re-enabled on every bind because a recycled holder can still hold the disabled state
            // left by a reaction request on a different feed.
            viewHolder.onLikeEventRow.setEnabled(true);
            NewFeed feed = feedsList.get(position);
            bindFeedsRow(feed, viewHolder);
            configureFeedAbuse(feed, viewHolder, position);
            if (feed != null && feed.isPinFeedInd()) {
                viewHolder.pinImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pinImage.setVisibility(View.GONE);
            }
            if (feed != null && feed.isPrivateFeedInd()) {
                viewHolder.privateFeedParentView.setVisibility(View.VISIBLE);
                viewHolder.privateFeedText.setText(privateFeedUILabelPresenter.getPrivateFeedLabel());
            } else {
                viewHolder.privateFeedParentView.setVisibility(View.GONE);
                viewHolder.privateFeedText.setText("");
            }
        } else if (holder instanceof PollViewHolder) {
            final PollViewHolder viewHolder = (PollViewHolder) holder;
            viewHolder.onLikeEventRow.setEnabled(true);
            NewFeed feed = feedsList.get(position);
            // The poll and its user option are non-null here because getItemViewType only returns
            // POLL_VIEW when both are set.
            viewHolder.yourChoice.setText(feed.getPoll().getUserOption());

            setPollData(feed, viewHolder);
            configurePollFeedAbuse(feed, viewHolder, position);
            setPollOptionList(feed, viewHolder);
            ColorFromAPI.setBrandTintColorText(viewHolder.yourChoiceImage);
            // The selected state together with the brand tint marks the user's own choice icon.
            viewHolder.yourChoiceImage.setSelected(true);
            if (feed != null && feed.isPinFeedInd()) {
                viewHolder.pinImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pinImage.setVisibility(View.GONE);
            }
        } else if (holder instanceof SubmitPollViewHolder) {
            bindSubmitPollViewHolder(holder, position);
        } else if (holder instanceof MoodViewHolder) {
            bindMoodViewHolder(holder, position);
        } else if (holder instanceof WishViewHolder) {
            bindWishViewHolder(holder, position);
        } else if (holder instanceof ThanksNowCardViewHolder) {
            // The dashboard card's content comes from the adapter's cached user data, not from the
            // feed; the feed is only checked for null.
            NewFeed feed = feedsList.get(position);
            if (feed != null) {
                bindViewPagerAdapter((ThanksNowCardViewHolder) holder);
            } else {
                Logger.i(TAG, "Cannot Bind Null Values Thanks Now Card");
            }
        }
    }

    /**
     * The selected option is worked out at bind time and captured by the submit click handler.
     * Picking an option in the list triggers notifyDataSetChanged through SelectedPollOptionItem,
     * so the row rebinds, finds the new selection and shows the submit button.
     */
    public void bindSubmitPollViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubmitPollViewHolder viewHolder = (SubmitPollViewHolder) holder;
        viewHolder.onLikeEventRow.setEnabled(true);
        final NewFeed feed = feedsList.get(position);

        if (feed != null && feed.isPinFeedInd()) {
            viewHolder.pinImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pinImage.setVisibility(View.GONE);
        }

        setSubmitPollData(feed, viewHolder);

        configureSubmitPollFeedAbuse(feed, viewHolder, position);
        setSubmitPollOptionList(feed, viewHolder);

        // The poll can be null in this holder, since getItemViewType also returns POLL_SUBMIT for
        // event-53 feeds without a poll.
        final PollOption option = feed.getPoll() != null ? getSelectedPollOption(feed.getPoll().getOptions()) : null;

        if (option != null) {
            viewHolder.submitPoll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.submitPoll.setVisibility(View.GONE);
        }

        viewHolder.submitPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option != null) {
                    PollRequest request = new PollRequest();
                    request.setId(option.getId());
                    request.setPollId(feed.getPoll().getId());

                    // On success the returned options, the participation flag and the chosen name
                    // are written into this feed's own Poll object. After notifyDataSetChanged,
                    // getItemViewType sees a user option and returns POLL_VIEW, so the row changes
                    // to the results layout.
                    feeds.submitPoll(context, request, new Feeds.SubmitPollResponse() {
                        @Override
                        public void success(Poll poll) {
                            Poll thisPoll = feed.getPoll();
                            thisPoll.setOptions(poll.getOptions());
                            thisPoll.setUserParticipated(true);
                            thisPoll.setUserOption(option.getName());
                            notifyDataSetChanged();
                            Methods.trackEventOnFirebase(context, "POLL_EVENT");
                        }

                        @Override
                        public void onError(int statusCode, String errorDescription) {
                            RestClient.handleErrorResponse(context, statusCode, errorDescription);
                        }
                    });

                }
            }
        });

    }

    /**
     * Fills the happiness card only when a config was parsed and it has options; a new
     * HappinessListAdapter is built on each bind with translated options. A successful share
     * removes the card through the bound position.
     */
    public void bindMoodViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MoodViewHolder moodViewHolder = (MoodViewHolder) holder;
        if (happinessConfig != null) {
            moodViewHolder.happinessTitle.setText(feedUILabelPresenter.getHappinessMeterLabel());
            moodViewHolder.happinessDesc.setText(feedUILabelPresenter.getHappinessDescriptionText());
            List<HappinessConfig.OptionsBean> optionsBeans = happinessConfig.getOptions();
            if (optionsBeans != null && !optionsBeans.isEmpty()) {
                happinessPresenter.applyTranslationToOptions(optionsBeans);
                HappinessListAdapter itemHappinessAdapter = new HappinessListAdapter(context, optionsBeans, new HappinessSharingResponse() {
                    @Override
                    public void success(String message) {
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        removeHappinessCard(moodViewHolder.parentView, position);
                        Methods.trackEventOnFirebase(context, "HAPPAYNESS_SHARING_EVENT");
                    }

                    @Override
                    public void failed(int statusCode, String errorDescription) {
                        Toast.makeText(context, "" + errorDescription, Toast.LENGTH_SHORT).show();
                    }
                });
                // Span count 1 with the horizontal orientation lays the moods out in one
                // sideways-scrolling row.
                moodViewHolder.moodList.setLayoutManager(new GridLayoutManager(context, 1, GRID_HORIZONTAL, false));
                moodViewHolder.moodList.setAdapter(itemHappinessAdapter);
            }
        }
    }

    /**
     * Attaches a fresh WishCardAdapter for the feed's wish card list; an empty or null list
     * attaches nothing.
     */
    public void bindWishViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishViewHolder wishViewHolder = (WishViewHolder) holder;
        NewFeed feed = feedsList.get(position);
        if (feed != null && feed.getWishCardFeedList() != null && !feed.getWishCardFeedList().isEmpty()) {
            wishViewHolder.cardList.setAdapter(new WishCardAdapter(context, feed.getWishCardFeedList()));
        }
    }

    /**
     * First page of comments for the dialog. An empty or null page sets noMoreComments, which the
     * scroll listener returns from isLastPage to stop further loads.
     */
    @Override
    public void displayComments(List<UserComments> commentsList) {
        isCommentLoading = false;
        if (commentsList != null && !commentsList.isEmpty()) {
            mUserCommentsList.addAll(commentsList);
        } else {
            noMoreComments = true;
        }
        setCommentAdapter();
    }

    /**
     * Later pages are filtered through FeedDetailsActivity.removeDuplicateCommentsFromNewList
     * against what is already held, so a comment posted meanwhile and also returned by the server
     * is not listed twice.
     */
    @Override
    public void displayMoreComments(List<UserComments> userCommentsList) {
        isCommentLoading = false;
        setInvisibleProgress();
        if (userCommentsList != null && !userCommentsList.isEmpty()) {
            mUserCommentsList.addAll(FeedDetailsActivity.removeDuplicateCommentsFromNewList(userCommentsList, mUserCommentsList));
        } else {
            noMoreComments = true;
        }
        setCommentAdapter();
    }

    private void setInvisibleProgress() {
        Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
    }

    /**
     * With no comments yet the footer stays hidden, so only paging beyond an existing list shows
     * it.
     */
    private void visibleProgress() {
        if (mUserCommentsList.isEmpty()) Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
        else Utils.loadMoreViewFooterVisibile(loadMoreView);
    }

    /**
     * Clearing isCommentLoading lets the scroll listener try the next page again; the dialog and
     * footer are also cleared because the error can come from either a post or a fetch.
     */
    @Override
    public void onCommentError(int statusCode, String errorDescription) {
        isCommentLoading = false;
        progressDialog.dismiss();
        setInvisibleProgress();
        Toast.makeText(context, feedUILabelPresenter.getProblemConnectingText(), Toast.LENGTH_SHORT).show();
        RestClient.handleErrorResponse(context, statusCode, errorDescription);
    }

    /**
     * Created once per open dialog by setCommentAdapter and set back to null by the dialog's
     * dismiss listener, so the next dialog gets a new one bound to its own RecyclerView.
     */
    private FeedDetailsAdapter feedDetailsAdapter;

    /**
     * The same mUserCommentsList instance is handed to the adapter, so later additions to it only
     * need notifyDataSetChanged.
     */
    private void setCommentAdapter() {
        if (feedDetailsAdapter == null) {
            feedDetailsAdapter = new FeedDetailsAdapter(context, feed, mUserCommentsList, comments);
            mRecyclerView.setAdapter(feedDetailsAdapter);
        } else
            feedDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one to the open feed's comment count and writes it back at selectedPosition so the
     * row's count updates, then appends the new comment to the dialog list.
     */
    @Override
    public void onPostingComplete(UserComments comments) {
        progressDialog.dismiss();
        mCommentTxt.setText("");
        feed.setCommentCount(feed.getCommentCount() + 1);
        feedsList.set(selectedPosition, feed);
        notifyDataSetChanged();
        mUserCommentsList.add(comments);
        setCommentAdapter();
        Toast.makeText(context, feedUILabelPresenter.getCommentPostSuccessText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Deleting a comment lowers the open feed's count by one and redraws the rows.
     */
    @Override
    public void onDeleteComplete(UserComments comments) {
        feed.setCommentCount(feed.getCommentCount() - 1);
        feedsList.set(selectedPosition, feed);
        notifyDataSetChanged();
    }

    /**
     * Builds the share popup with the app's popup style, icons forced on and translated titles.
     * Yammer is hidden unless the config allows it. The Facebook branch goes through
     * feedFragment's activity, which the cast requires to be a HomeActivity.
     */
    public void openSharePopMenu(Activity mActivity, View view, final long feedId) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        setForceShowIcon(popupMenu);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.share, popupMenu.getMenu());
        setTranslationForShareMenu(popupMenu);
        if (userConfig == null || !userConfig.isAllowYammerShare()) {
            popupMenu.getMenu().findItem(R.id.yammer_share).setVisible(false);
        }
        // WhatsApp stays visible when the config or its flag is null and is hidden only when the
        // flag is explicitly false.
        popupMenu.getMenu().findItem(R.id.whatsapp_share).setVisible(userConfig != null && userConfig.isAllowWhatsapp() != null ? userConfig.isAllowWhatsapp() : true);
        Methods.setFontOnPopupMenu(popupMenu, mActivity);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.facebook_share:
                        ((HomeActivity) feedFragment.getActivity()).shareFeedOnFacebook(feedId);
                        break;
                    case R.id.linkedin_share:
                        // Each network gets its own share endpoint, its own connect endpoint for
                        // when the account is not linked, and its own account id.
                        shareFeedonSocial(feedId, "https://api.app.example/v1/linkedin/post", "https://api.app.example/v1/linkedin", 3);
                        break;
                    case R.id.twitter_share:
                        shareFeedonSocial(feedId, "https://api.app.example/v1/twitter/post", "https://api.app.example/v1/twitter", 2);
                        break;
                    case R.id.yammer_share:
                        shareFeedonSocial(feedId, "https://api.app.example/v1/yammer/post", "https://api.app.example/v1/yammer", 4);
                        break;
                    case R.id.whatsapp_share:
                        // If the storage permission was only just requested, the method returns
                        // false and nothing is shared, so the user has to tap WhatsApp again after
                        // granting it.
                        if (Validator.isConnected(mActivity)) {
                            if (getPermissionForReadExternalStorage()) {
                                getWhatsAppContent(feedId);
                            }
                        } else {
                            Toast.makeText(mActivity, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        Logger.d(TAG, "default switch case for share menu item");
                        break;
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Every share item title is replaced with its translated label, including items hidden
     * afterwards.
     */
    private void setTranslationForShareMenu(PopupMenu popupMenu) {
        popupMenu.getMenu().findItem(R.id.whatsapp_share).setTitle(feedUILabelPresenter.getWhatsAppFeedShareLabel());
        popupMenu.getMenu().findItem(R.id.facebook_share).setTitle(feedUILabelPresenter.getFacebookFeedShareLabel());
        popupMenu.getMenu().findItem(R.id.linkedin_share).setTitle(feedUILabelPresenter.getLinkedInFeedShareLabel());
        popupMenu.getMenu().findItem(R.id.yammer_share).setTitle(feedUILabelPresenter.getYammerFeedShareLabel());
        popupMenu.getMenu().findItem(R.id.twitter_share).setTitle(feedUILabelPresenter.getTwitterFeedShareLabel());
    }

    /**
     * Fetches the share preview. With an image URL the image is downloaded before sharing; without
     * one the text alone is shared at once. Either way the message is wrapped in single quotes, so
     * Great job becomes 'Great job'. A preview without a message only closes the dialog.
     */
    private void getWhatsAppContent(long feedId) {
        progressDialog.show();
        socialAccountsPresenter.getWhatsAppContent(feedId, new WhatsAppContentResponse() {
            @Override
            public void success(FacebookPreview preview) {
                if (preview != null && preview.getMessage() != null) {
                    if (preview.getAttachedImageURL() != null && !("").equals(preview.getAttachedImageURL())) {
                        downloadImage(preview.getAttachedImageURL(), "'" + preview.getMessage() + "'");
                    } else {
                        progressDialog.dismiss();
                        shareOnWhatsapp(null, "'" + preview.getMessage() + "'");
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void failed(VolleyError error) {
                progressDialog.dismiss();
                Methods.onServerError(error, context);
            }
        });
    }

    /**
     * Checks the write-external-storage permission. Before Android M it is granted at install
     * time, so true is returned directly; otherwise a missing grant is requested with request code
     * 100, whose result goes to the Activity, and false is returned.
     */
    private boolean getPermissionForReadExternalStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Logger.i("PERMISSION_GRANTED", "PERMISSION_GRANTED");
                return true;
            } else {
                context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 100);
            }
            return false;
        }
    }

    /**
     * Volley's ImageLoader can call onResponse first with isImmediate true and no bitmap when the
     * image is not cached, then again once it loads; the null check skips the first call, so
     * sharing happens once the bitmap arrives.
     */
    private void downloadImage(String url, final String text) {
        imageLoader.get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
            @Override
            public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                progressDialog.dismiss();
                if (response.getBitmap() != null) {
                    Uri uri = savePhoto(response.getBitmap());
                    Logger.e(TAG, uri.toString() + "");
                    shareOnWhatsapp(uri, text);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Image Downloading Failed", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks UploadPhotoMethods.storeImage for a Uri named from a string resource, writes the bitmap
     * to its path as JPEG at quality 100, and closes the stream in finally. A write failure is
     * only logged, and the Uri is still returned.
     */
    private Uri savePhoto(Bitmap r) {
        String file = context.getString(R.string.new_image);
        FileOutputStream fos = null;
        Uri f;
        f = UploadPhotoMethods.storeImage(file, context);
        try {
            fos = new FileOutputStream(f.getPath());
            r.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.e(TAG, "" + e);
                }
            }
        }

        return f;

    }

    private void shareOnWhatsapp(Uri uri, String message) {
        Logger.i(TAG, message);
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
        whatsappIntent.setType("text/plain");
        if (uri != null) {
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.setType("image/*");
        }
        whatsappIntent.setPackage("com.whatsapp");
        try {
            // When WhatsApp is not installed no activity matches the package, and the
            // ActivityNotFoundException is shown to the user as a toast.
            context.startActivityForResult(whatsappIntent, WHATSAPP_SHARED_CDOE);
        } catch (ActivityNotFoundException ex) {
            Logger.e(TAG, "" + ex);
            Toast.makeText(context, feedUILabelPresenter.getWhatsAppNotInstalledText(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads PopupMenu's private mPopup field by reflection to reach its MenuPopupHelper and turn
     * icons on; any failure is logged and the menu then shows without icons.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            ((MenuPopupHelper) field.get(popupMenu)).setForceShowIcon(true);
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }

    /**
     * On a disconnected account, ConnectAccountsActivity is started with the connect endpoint, the
     * account id and the sharing content, so the same share can be made once the account is
     * linked.
     */
    private void shareFeedonSocial(long feedId, final String shareUrl, final String connectUrl, final int socialAccountId) {
        final SharingContent sharingContent = new SharingContent();
        sharingContent.setId(feedId);
        socialAccountsPresenter.shareFeedOnSocial(shareUrl, sharingContent, new FeedShareResponse() {
            @Override
            public void success(String message) {
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void disconnected() {
                Intent intent = new Intent(context, ConnectAccountsActivity.class);
                intent.putExtra("social_accouts_url", connectUrl);
                intent.putExtra("social_accout_id", socialAccountId);
                intent.putExtra("sharing_content", sharingContent);
                context.startActivityForResult(intent, ACCOUNT_CONNECTED_CODE);
            }

            @Override
            public void failed(VolleyError error) {
                Methods.onServerError(error, context);
            }
        });
    }

    /**
     * The fields from here to noMoreComments describe the currently open detail dialog; they are
     * filled by onItemClick and setFeedDetailsDialogLayoutRef and read by the comment callbacks.
     */
    private TextView mLikedCount;
    private ImageView mLikeFeedIcon;
    private RecyclerView mRecyclerView;
    private EditText mCommentTxt;
    private ImageView mPostCommentBtn;
    /**
     * Non-null only while a detail dialog is open; onItemClick ignores taps while it is set, and
     * the dismiss listener clears it.
     */
    private Dialog feedDetailDialog;
    private View loadMoreView;
    /**
     * Set while a comment page is being fetched and cleared by each comment callback; the scroll
     * listener will not request another page while it is true.
     */
    private boolean isCommentLoading;
    /**
     * The same object as feedsList.get(selectedPosition) when the dialog opened, so changes made
     * through it show up in the list row too.
     */
    private NewFeed feed;
    private Comments comments;
    /**
     * Shared with FeedDetailsAdapter; cleared at the start of each dialog's first fetch and added
     * to by every page and every posted comment.
     */
    private List<UserComments> mUserCommentsList = new ArrayList<>();
    /**
     * Row that opened the dialog; comment post and delete results write the updated feed back at
     * this index.
     */
    private int selectedPosition;
    /**
     * Set when a fetch returns no comments; the scroll listener reports it as the last page.
     */
    private boolean noMoreComments;

    /**
     * Static so other screens can reuse the same overflow menu. Delete, report and pin items are
     * shown only as the three flags allow, and pin is titled "Unpin" or "Pin" from the feed's
     * current state. Delete asks for confirmation before calling the server.
     */
    public static void openAbusePopMenu(Activity mActivity, View view, final long feedId, final ReportAbuseResponse reportAbuseResponse,
                                        final Feeds.DeleteFeedResponseListener responseListener, final boolean deletable,
                                        final boolean reportAbuseAvailable, final boolean pinAvailable, final NewFeed feed,
                                        final FeedPinPresenter.FeedPinResponseListener feedPinResponseListener) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity, R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.abuse, popupMenu.getMenu());
        MenuItem deleteMenuItem = popupMenu.getMenu().findItem(R.id.delete);
        deleteMenuItem.setVisible(deletable);
        MenuItem abuseMenuItem = popupMenu.getMenu().findItem(R.id.abuse);
        abuseMenuItem.setVisible(reportAbuseAvailable);
        final FeedUILabelPresenter feedPresenter = FeedUILabelPresenter.getInstance(mActivity);
        deleteMenuItem.setTitle(feedPresenter.getDeleteFeedLabel());
        abuseMenuItem.setTitle(feedPresenter.getReportAbuseFeedLabel());
        popupMenu.getMenu().findItem(R.id.pin_feed).setVisible(pinAvailable);
        // With a null feed the pin item keeps the title from the menu resource.
        if (feed != null)
            popupMenu.getMenu().findItem(R.id.pin_feed).setTitle(feed.isPinFeedInd() ? "Unpin" : "Pin");
        Methods.setFontOnPopupMenu(popupMenu, mActivity);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.abuse:
                        new AbusePresenter(mActivity).abuseOptionsDialog(feedId, reportAbuseResponse);
                        break;
                    case R.id.pin_feed:
                        if (feed != null && feedPinResponseListener != null) {
                            FeedPinPresenter feedPinPresenter = new FeedPinPresenter(mActivity);
                            // The request asks for the opposite of the feed's current pin state.
                            feedPinPresenter.pinOrUnpinFeed(feedId, !feed.isPinFeedInd(), feedPinResponseListener);
                        } else {
                            Logger.e(TAG, "feed or feedPinResponseListener is null ");
                        }
                        break;
                    case R.id.delete:
                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText(feedPresenter.getDeleteFeedTitleText());
                        sweetAlertDialog.setContentText(feedPresenter.getDeleteFeedWarningText());
                        sweetAlertDialog.setCancelText(feedPresenter.getDeleteFeedCancelButtonLabel());
                        sweetAlertDialog.setConfirmText(feedPresenter.getDeleteFeedAcceptButtonLabel());
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                // The confirmation dialog is dismissed before the delete request
                                // starts; the outcome reaches only responseListener.
                                sweetAlertDialog.dismiss();
                                Feeds feeds = new Feeds(mActivity);
                                feeds.deleteFeed(mActivity, feedId, responseListener);
                            }
                        });
                        sweetAlertDialog.show();
                        break;
                    default:
                        Logger.d(TAG, "default case for report abuse button!");
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Runs only when no dialog is open, so repeated taps cannot stack dialogs. It resets paging
     * state, creates a Comments instance reporting to this adapter, opens the full-screen dialog,
     * records the feed and its position, wires the dialog's views and fetches the first page.
     */
    @Override
    public void onItemClick(View item, int position, boolean focusComment) {
        if (feedDetailDialog == null) {
            comments = new Comments(this);
            isCommentLoading = false;
            noMoreComments = false;
            feedDetailDialog = Methods.createFullScreenDialogue(context, R.layout.feed_detail_layout, R.style.rightToLeftAnim);
            feedDetailDialog.show();
            feed = feedsList.get(position);
            selectedPosition = position;
            setFeedDetailsDialogLayoutRef(feed, position, focusComment);
            fetchFeedComments(feed.getId(), context, feed.isGlobalInd());
        }
    }

    /**
     * Slides the card out, then after 350 ms records app-wide that the happiness card was
     * cancelled and removes the item, but only if the entry at that position is still the card
     * with id -1; this protects against the list having shifted during the animation. The list is
     * redrawn in any case.
     */
    protected void removeHappinessCard(final View itemView, final int position) {
        final Animation outAnim = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
        itemView.startAnimation(outAnim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outAnim.cancel();
                MyperksApplication.setIsHappinessCardCancelled(true);
                if (position >= 0 && position < feedsList.size() && feedsList.get(position).getId() == -1) {
                    feedsList.remove(position);
                }
                notifyDataSetChanged();
            }
        }, 350);
    }

    /**
     * Wires the open dialog. Sharing here is offered for event types 65, 4 and 106 only. The rest
     * sets up the like count, date, story, paged comment list, like and comment handlers, the
     * close button and the dismiss cleanup.
     */
    private void setFeedDetailsDialogLayoutRef(@NonNull final NewFeed feed, final int position, boolean focusComment) {
        setReportAbuseRef(feed);
        if (feed.getEventType() == 65 || feed.getEventType() == 4 || feed.getEventType() == 106) {
            if (userConfig != null && userConfig.isAllowSocialShareInd() && !feed.isPrivateFeedInd()) {
                feedDetailDialog.findViewById(R.id.social_share_parent).setVisibility(View.VISIBLE);
            } else {
                feedDetailDialog.findViewById(R.id.social_share_parent).setVisibility(View.GONE);
            }
        } else {
            feedDetailDialog.findViewById(R.id.social_share_parent).setVisibility(View.GONE);
        }
        feedDetailDialog.findViewById(R.id.social_share_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareMenu(feed, view);
            }
        });
        mLikedCount = (TextView) feedDetailDialog.findViewById(R.id.feed_like_count);
        mLikeFeedIcon = (ImageView) feedDetailDialog.findViewById(R.id.feed_like_icon);
        mPostCommentBtn = (ImageView) feedDetailDialog.findViewById(R.id.post_comment_btn);
        mCommentTxt = (EditText) feedDetailDialog.findViewById(R.id.comment_text);
        feedDetailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        setLikeCount(feed);


        ((TextView) feedDetailDialog.findViewById(R.id.date)).setText(IDateUtils.getRelativeTimeSpanString(feed.getStartDate()));

        setFeedStoryForFeedItemDialog(feed);
        mRecyclerView = (RecyclerView) feedDetailDialog.findViewById(R.id.feed_details_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (CommonUtils.isConnected(context)) {
                    // More comments are requested only when at least 10 are already held, using
                    // the current count as the offset, so 10 held comments fetch from offset 10.
                    if (mUserCommentsList != null && mUserCommentsList.size() >= 10) {
                        visibleProgress();
                        isCommentLoading = true;
                        comments.fetchFeedComments(feed.getId(), context, feed.isGlobalInd(), mUserCommentsList.size());
                    }
                } else {
                    Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public boolean isLastPage() {
                return noMoreComments;
            }

            @Override
            public boolean isLoading() {
                return isCommentLoading;
            }
        });

        setListenerOnLikeButton(feed, position);

        setListenerForComment(feed, focusComment);

        feedDetailDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedDetailDialog.dismiss();
            }
        });
        // Clearing both fields on dismiss is what lets the next onItemClick open a dialog and
        // makes setCommentAdapter build a new comment adapter.
        feedDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                feedDetailDialog = null;
                feedDetailsAdapter = null;
            }
        });
        loadMoreView = feedDetailDialog.findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        ((TextView) feedDetailDialog.findViewById(R.id.user_search_activity_loading_tv)).setText(commonScreenLabelPresenter.getLoadingLabel());
        List<TextView> listOfTextViewRegularPoppins = new ArrayList<>();
        listOfTextViewRegularPoppins.add(mLikedCount);
        listOfTextViewRegularPoppins.add(mCommentTxt);
        Utils.setPoppinsRegular(listOfTextViewRegularPoppins);
    }

    /**
     * With a reaction present, any count other than 1 gets the plural label, so 3 shows "3 " plus
     * the plural label; without one, 0 leaves the text empty. The liked-list tap is attached only
     * when the count is above zero.
     */
    private void setLikeCount(@NonNull NewFeed feed) {
        if (feed.getReactionType() != null) {
            if (feed.getLikeCount() == 1) {
                mLikedCount.setText(String.valueOf(feed.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
            } else {
                mLikedCount.setText(String.valueOf(feed.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
            }
        } else {
            if (feed.getLikeCount() == 1) {
                mLikedCount.setText(String.valueOf(feed.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
            } else if (feed.getLikeCount() > 1) {
                mLikedCount.setText(String.valueOf(feed.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
            } else {
                mLikedCount.setText("");
            }
        }
        ReactionPresenter.setReactionType(mLikeFeedIcon, null, feed.getReactionType(), context, feedUILabelPresenter);
        if (feed.getLikeCount() > 0) {
            mLikedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.showLikedList(feed.getId(), context);
                }
            });
        }
    }

    /**
     * The post button is visible only when the trimmed text is not empty, so typing only spaces
     * keeps it hidden; the text sent is not trimmed.
     */
    private void setListenerForComment(@NonNull final NewFeed feed, boolean focusComment) {
        mCommentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int start, int count) {
                if (!(TextUtils.isEmpty(mCommentTxt.getText())) && !(TextUtils.isEmpty(mCommentTxt.getText().toString().trim()))) {
                    mPostCommentBtn.setVisibility(View.VISIBLE);
                } else {
                    mPostCommentBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(TAG, "afterTextChanged");
            }
        });

        mPostCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.hideSoftKeyboard(context, mCommentTxt);
                if (Validator.isConnected(context)) {
                    // The button is hidden and the loader shown before the request;
                    // onPostingComplete or onCommentError dismisses the loader.
                    mPostCommentBtn.setVisibility(View.INVISIBLE);
                    progressDialog.show();
                    PostCommentsRequest postCommentsRequest = new PostCommentsRequest();
                    postCommentsRequest.setFeedId(feed.getId());
                    postCommentsRequest.setText(mCommentTxt.getText().toString());
                    comments.postFeedComments(postCommentsRequest, context);
                } else {
                    Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Set only when the dialog was opened from a row's comment area.
        if (focusComment) {
            mCommentTxt.requestFocus();
            Methods.showSoftKeyboard(context);
        }
    }

    /**
     * Same toggle rule as the row like handler, but it acts on the dialog's feed object and
     * anchors the reaction popup on the dialog's date view.
     */
    private void setListenerOnLikeButton(@NonNull final NewFeed feed, final int position) {
        final View likeView = feedDetailDialog.findViewById(R.id.like_feed);

        if (userConfig != null && userConfig.isLikeReactionInd()) {
            likeView.setLongClickable(true);
            likeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new ReactionPresenter(context, new ReactionPresenter.SelectedReactionListener() {
                        @Override
                        public void getSelectedReaction(int selectedReaction) {
                            if (Validator.isConnected(context)) {
                                sendReactionToServerThroughItemDialog(position, selectedReaction, feed, likeView);
                            } else {
                                Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).showConfigReaction(feedDetailDialog.findViewById(R.id.date));
                    return true;
                }
            });
        }

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validator.isConnected(context)) {
                    // A tap with no current reaction sends the fixed reaction id 1088, otherwise
                    // null to remove the reaction.
                    sendReactionToServerThroughItemDialog(position, feed.getReactionType() == null ? Integer.valueOf(1088) : null, feed, likeView);
                } else {
                    Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same saved-state rollback and count rule as sendFeedReactionToServer, but it changes the
     * dialog's feed object and refreshes both the dialog's like count and the list rows. It goes
     * through the feeds field rather than feedsLiker.
     */
    private void sendReactionToServerThroughItemDialog(final int position, final Integer selectedReaction, final NewFeed feed, final View likeView) {
        final int oldlikeCount = feed.getLikeCount();
        final Integer oldreaction = feed.getReactionType();
        likeView.setEnabled(false);
        feeds.likeFeedWithReaction(context, feed.getId(), position, selectedReaction, new Feeds.FeedLikeActionListener() {
            @Override
            public void onFeedLikeError(int statusCode, String errorDescription) {
                likeView.setEnabled(true);
                if (feedsList != null && !feedsList.isEmpty() && feed != null) {
                    feed.setLikeCount(oldlikeCount);
                    feed.setReactionType(oldreaction);
                    feedsList.set(position, feed);
                    notifyDataSetChanged();
                    setLikeCount(feed);
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(context, statusCode, errorDescription);
                }
            }

            @Override
            public void onFeedLiked(int position) {
                // The position parameter of this callback shadows the outer one and is the
                // position that was passed to likeFeedWithReaction.
                if (feedsList != null && !feedsList.isEmpty()) {
                    if (feed != null) {
                        int likeCount = feed.getLikeCount();
                        boolean isReactionAlready = (feed.getReactionType() != null);
                        if (!isReactionAlready || selectedReaction == null) {
                            if (isReactionAlready) {
                                likeCount = likeCount - 1;
                            } else {
                                likeCount = likeCount + 1;
                            }
                        }
                        feed.setLikeCount(likeCount);
                        feed.setReactionType(selectedReaction);
                        feedsList.set(position, feed);
                        setLikeCount(feed);
                        notifyDataSetChanged();
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFeedLikedOnServer(int position) {
                likeView.setEnabled(true);
            }
        });
    }

    /**
     * The report option in the dialog opens the shared overflow menu with delete and pin turned
     * off and no pin listener, so only report can be shown there.
     */
    private void setReportAbuseRef(@NonNull final NewFeed feed) {
        if (isReportAbuseAvailable(feed)) {
            feedDetailDialog.findViewById(R.id.report_abuse_parent).setVisibility(View.VISIBLE);
        } else {
            feedDetailDialog.findViewById(R.id.report_abuse_parent).setVisibility(View.GONE);
        }

        feedDetailDialog.findViewById(R.id.report_abuse_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAbusePopMenu(context, view, feed.getId(), new ReportAbuseResponse() {
                            @Override
                            public void onSuccess(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void errorOccured(VolleyError error) {
                                Methods.onServerError(error, context);
                            }
                        }, new Feeds.DeleteFeedResponseListener() {
                            @Override
                            public void successfullyFeedDeleted(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void failedFeedDeletedOperation(int statusCode, String errorDescription) {
                                RestClient.handleErrorResponse(context, statusCode, errorDescription);
                            }
                        }, false, isReportAbuseAvailable(feed),
                        false, feed, null);
            }
        });
    }

    /**
     * Clears any comments left from a previous dialog and fetches from offset 0; the isGlobalInd
     * flag of the feed is passed as the all-or-following choice.
     */
    private void fetchFeedComments(long feedId, Activity activity, boolean allOrFollowing) {
        clearUserCommentList();
        if (Validator.isConnected(activity)) {
            comments.fetchFeedComments(feedId, activity, allOrFollowing, 0);
        } else {
            Toast.makeText(activity, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
        }

    }

    private void clearUserCommentList() {
        mUserCommentsList.clear();
    }

    /**
     * Uses the feed's own id, so the sentinel rows report their sentinel ids, such as -1 for the
     * happiness card.
     */
    @Override
    public long getItemId(int position) {
        return feedsList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return feedsList.size();
    }

    /**
     * The id checks run before the event type, so the happiness card (-1) and the wish card keep
     * their types whatever their event type. Event 53 becomes POLL_VIEW only with a poll and a
     * user option, otherwise POLL_SUBMIT; id 45342 becomes the dashboard card; every other row is
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (feedsList.get(position).getId() == -1) {
            return -1;
        } else if (feedsList.get(position).getId() == Constants.FeedWishCardIds.WISH_CARD_ID.intValue()) {
            return -2;
        } else {
            if (feedsList.get(position).getEventType() == 53) {
                if ((feedsList.get(position).getPoll() != null) && (feedsList.get(position).getPoll().getUserOption() != null))
                    return POLL_VIEW;
                else
                    return POLL_SUBMIT;
            } else if (feedsList.get(position).getId() == 45342) {
                return THANKS_NOW_VIEWTYPE;
            } else {
                return 1;
            }
        }
    }


    /**
     * Rebuilds the story as a SpannableString with clickable names. For sender "Host", action
     * "thanked" and recipient "Crew": st is "Host thanked" (12), st1 is "Host thanked Crew" (17),
     * the sender span covers 0–4 and the recipient span 13–17. Any exception is logged and the
     * text set before is kept.
     */
    public static void setProfileLink(final Activity activity, TextView feedStory, final NewFeed feed) {
        SpannableString ss = null;
        try {
            if (feed.getFrom() != null) {
                int eventType = feed.getEventType();
                String st = feed.getFrom().getName();
                if (!TextUtils.isEmpty(feed.getFeedActionText())) {
                    st = st + " " + feed.getFeedActionText();
                }
                ss = new SpannableString(st);
                if (feed.getTeam() != null) {
                    String st1 = st + " " + feed.getTeam().getName();
                    ss = new SpannableString(st1);
                    ss.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), activity, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(Methods.showTeamMembersSpan(eventType, feed.getId(), activity), (st + " ").length(), st1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // for team name view team members.
                } else if (feed.getTo() != null) {
                    String st1 = st + " " + feed.getTo().getName();
                    ss = new SpannableString(st1);
                    ss.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), activity, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(Methods.showProfileSpan(feed.getTo().getId(), activity, feed.getTo().isGlobalCompanyInd()), (st + " ").length(), st1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // With neither team nor recipient the text is just "sender action", and only
                    // the sender name is clickable.
                    ss.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), activity, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                feedStory.setText(ss);
                feedStory.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (feed.getTo() != null) {
                String st = "";
                if (!TextUtils.isEmpty(feed.getFeedActionText())) {
                    st = st + feed.getFeedActionText();
                }
                st = st + " " + feed.getTo().getName();
                ss = new SpannableString(st);
                // The recipient span starts after the action text and its space; with no action
                // text st is " Crew" and the span starts at 1, skipping the leading space.
                ss.setSpan(Methods.showProfileSpan(feed.getTo().getId(), activity, feed.getTo().isGlobalCompanyInd()), (TextUtils.isEmpty(feed.getFeedActionText()) ? " " : feed.getFeedActionText() + " ").length(), st.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                feedStory.setText(ss);
                feedStory.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }


    /**
     * Chooses the description source from the event type: reward citation, peer message, poll
     * name, announcement text or idea topic text. Event types not listed here, and any missing
     * nested object, give null.
     */
    public static String getFeedDescription(NewFeed feed) {
        int eventType = feed.getEventType();
        switch (eventType) {
            case 4:
                return getTeamReward(feed);
            case 42:
                return getDescfromP2P(feed);
            case 53:
                return getPollName(feed);
            case 65:
                return getDescfromP2P(feed);
            case 68:
                return feed.getAnnounce() != null ? (feed.getAnnounce().getAnnounceText() != null ? feed.getAnnounce().getAnnounceText() : null) : null;
            case 69:
                return getTeamReward(feed);
            case 77:
                return getDescfromP2P(feed);
            case 84:
                return feed.getIdea() != null ? (feed.getIdea().getIdeaTopic() != null ? (feed.getIdea().getIdeaTopic().getTopicText() != null ? feed.getIdea().getIdeaTopic().getTopicText() : null) : null) : null;
            case 87:
                return getDescfromP2P(feed);
            case 101:
                return getDescfromP2P(feed);
            case 106:
                return getDescfromP2P(feed);
        }
        return null;
    }

    private static String getPollName(NewFeed feed) {
        return (feed.getPoll() != null) ? (feed.getPoll().getName() != null ? feed.getPoll().getName() : null) : null;
    }

    private static String getDescfromP2P(NewFeed feed) {
        return (feed.getP2p() != null) ? (feed.getP2p().getMessage() != null ? feed.getP2p().getMessage() : null) : null;
    }

    private static String getTeamReward(NewFeed feed) {
        // A citation that is exactly one space counts as absent and gives null; any other text,
        // including two spaces, is returned.
        return (feed.getReward() != null) ? (feed.getReward().getCitation() != null && !" ".equals(feed.getReward().getCitation()) ? feed.getReward().getCitation() : null) : null;
    }

    /**
     * Delete is offered when any action item has id 1.
     */
    private boolean isFeedDeletble(NewFeed feed) {
        if (feed != null && feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            List<NewFeed.ActionItemsBean> itemsBeen = feed.getActionItems();
            for (NewFeed.ActionItemsBean actionItemsBean : itemsBeen) {
                if (actionItemsBean.getId() == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Pin is offered when any action item has id 4 and the feed is not private.
     */
    public static boolean isPinAvailable(NewFeed feed) {
        if (feed != null && feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            List<NewFeed.ActionItemsBean> itemsBeen = feed.getActionItems();
            for (NewFeed.ActionItemsBean actionItemsBean : itemsBeen) {
                if (actionItemsBean.getId() == 4 && !feed.isPrivateFeedInd())
                    return true;
            }
        }
        return false;
    }

    /**
     * Report is offered when an action item has id 2, except for feeds sent by the current user;
     * the first matching item decides.
     */
    public boolean isReportAbuseAvailable(NewFeed feed) {
        long fromId = userDetails.getId();
        if (feed != null && feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {
            List<NewFeed.ActionItemsBean> itemsBeen = feed.getActionItems();
            for (NewFeed.ActionItemsBean actionItemsBean : itemsBeen) {
                if (actionItemsBean.getId() == 2) {
                    if (feed.getFrom() != null && feed.getFrom().getId() == fromId)
                        return false;
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Callback given to UnselectedPollOptionAdapter; the implementation in setSubmitPollOptionList
     * only redraws so the submit button can appear.
     */
    public interface SelectedPollOptionItem {
        void pollOption(PollOption pollOption);
    }

    /**
     * Builds a new layout manager and option adapter on each bind; when the user picks an option
     * the whole list is redrawn and bindSubmitPollViewHolder reads isSelected from
     * feed.getPoll().getOptions() again.
     */
    private void setSubmitPollOptionList(NewFeed feed, final SubmitPollViewHolder holder) {
        if (feed != null && feed.getPoll() != null && feed.getPoll().getOptions() != null) {
            holder.pollOptionList.setLayoutManager(new LinearLayoutManager(context));
            final UnselectedPollOptionAdapter unselectedPollOptionAdapter = new UnselectedPollOptionAdapter(context, feed.getPoll().getOptions(), new SelectedPollOptionItem() {
                @Override
                public void pollOption(PollOption pollOption) {
                    notifyDataSetChanged();
                }
            });
            holder.pollOptionList.setAdapter(unselectedPollOptionAdapter);
        }
    }

    /**
     * Returns the first option marked selected, skipping null entries; a null or empty list, or
     * one with nothing selected, gives null.
     */
    public PollOption getSelectedPollOption(List<PollOption> optionList) {
        if (optionList != null && !optionList.isEmpty()) {
            for (int i = 0; i < optionList.size(); i++) {
                final PollOption pollOption = optionList.get(i);
                if (pollOption != null && pollOption.isSelected()) {
                    return pollOption;
                }
            }
        }
        return null;
    }

    /**
     * Attaches a results adapter for the answered poll; the holder already has its layout manager
     * from its constructor.
     */
    private void setPollOptionList(NewFeed feed, final PollViewHolder holder) {
        if (feed != null && feed.getPoll() != null && feed.getPoll().getOptions() != null) {
            PollOptionAdapter polloptionAdapter = new PollOptionAdapter(context, feed.getPoll().getOptions(), feedUILabelPresenter);
            holder.pollOptionList.setAdapter(polloptionAdapter);
        }
    }

    /**
     * Gson returns null when the stored string is null, so the caller must allow for a null
     * config.
     */
    public static HappinessConfig getHappinessConfig(Context context){
        String happinessConfig = PrefUtils.getHappinessConfig(context);
        HappinessConfig happinessConfigData = new Gson().fromJson(happinessConfig, HappinessConfig.class);
        return  happinessConfigData;
    }

    private void setFeedStoryForSimpleFeed(NewFeed feed, SimpleViewHolder holder) {
        if ((feed.getEventType() == 68) || (feed.getEventType() == 79)) {
            bindAnnounceFeedStoryForSimpleFeed(feed, holder);
            // The early return avoids running the feeling, wish and attribute binds twice, since
            // bindAnnounceFeedStoryForSimpleFeed runs them itself.
            return;
        } else if (feed.getFrom() != null) {
            bindSenderImageForSimpleFeed(feed, holder);
            if (feed.getTeam() != null) {
                setRecipientImageUsingTeamName(feed, holder);
                setRecipientNameForTeam(feed, holder);
            } else if (feed.getTo() != null) {
                if (feed.getTo().getImage() != null && !TextUtils.isEmpty(feed.getTo().getImage().getUrl())) {
                    // The grey person drawable is set before the URL so the row shows it instead
                    // of the previous feed's picture while the new image loads.
                    holder.feedProfilePic.setImageResource(R.drawable.ic_person_grey);
                    holder.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
                }
                setRecipientNameForSingleUser(feed, holder);
            }
            SpannableStringBuilder storyText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(feed.getFeedActionText()))
                storyText.append(feed.getFeedActionText()).append(" ");
            if (!TextUtils.isEmpty(feed.getFrom().getName())) {
                storyText.append(feed.getFrom().getName());
                storyText.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), context, feed.getFrom().isGlobalCompanyInd()), storyText.length() - feed.getFrom().getName().length(), storyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.feedStory.setText(storyText);
            holder.feedStory.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (feed.getTo() != null) { // autogenerated feed
            bindAutoGeneratedFeed(feed, holder);
        }
        bindFeelingDataOnUI(feed, holder);
        bindWishValuesOnUI(feed, holder);
        bindFeedAttributesToUI(feed, holder);
    }

    /**
     * For announcements the sender's name goes into the recipient-name slot as a profile link, the
     * sender's picture fills the main image, the small sender image is hidden, and the story holds
     * only the action text.
     */
    private void bindAnnounceFeedStoryForSimpleFeed(NewFeed feed, SimpleViewHolder holder) {
        if (feed.getFrom() != null) {
            holder.senderUserImage.setVisibility(View.GONE);
            if (feed.getFrom().getImage() != null && !TextUtils.isEmpty(feed.getFrom().getImage().getUrl())) {
                holder.feedProfilePic.setImageResource(R.drawable.ic_person_grey);
                holder.feedProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
            }
            SpannableStringBuilder storyText = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(feed.getFrom().getName())) {
                storyText.append(feed.getFrom().getName());
                storyText.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), context, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.feedRecipientNameTV.setText(storyText);
            holder.feedRecipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder feedActionTextStory = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(feed.getFeedActionText())) {
                feedActionTextStory.append(feed.getFeedActionText());
            }
            holder.feedStory.setText(feedActionTextStory);
            holder.feedStory.setMovementMethod(LinkMovementMethod.getInstance());
        }
        bindFeelingDataOnUI(feed, holder);
        bindWishValuesOnUI(feed, holder);
        bindFeedAttributesToUI(feed, holder);
    }

    /**
     * Used when a feed has a recipient but no sender: the recipient name becomes a profile link,
     * the story is the action text followed by a space, and the small sender image is hidden.
     */
    private void bindAutoGeneratedFeed(NewFeed feed, SimpleViewHolder holder) {
        if (!TextUtils.isEmpty(feed.getTo().getName())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(feed.getTo().getName());
            spannableStringBuilder.setSpan(Methods.showProfileSpan(feed.getTo().getId(), context, feed.getTo().isGlobalCompanyInd()), 0, feed.getTo().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.feedRecipientNameTV.setText(spannableStringBuilder);
            holder.feedRecipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(feed.getFeedActionText())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(feed.getFeedActionText() + " ");
            holder.feedStory.setText(spannableStringBuilder);
            holder.feedStory.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (feed.getTo().getImage() != null && !TextUtils.isEmpty(feed.getTo().getImage().getUrl())) {
            holder.feedProfilePic.setImageResource(R.drawable.ic_person_grey);
            holder.feedProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
        }
        holder.senderUserImage.setVisibility(View.GONE);
    }

    /**
     * Leaves the previous text in place when the recipient name is empty.
     */
    private void setRecipientNameForSingleUser(NewFeed feed, SimpleViewHolder holder) {
        SpannableStringBuilder recipientName = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(feed.getTo().getName())) {
            recipientName.append(feed.getTo().getName());
            recipientName.setSpan(Methods.showProfileSpan(feed.getTo().getId(), context, feed.getTo().isGlobalCompanyInd()), 0, feed.getTo().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.feedRecipientNameTV.setText(recipientName);
            holder.feedRecipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The team name link opens the team members view, using the event type and feed id.
     */
    private void setRecipientNameForTeam(NewFeed feed, SimpleViewHolder holder) {
        SpannableStringBuilder recipientName = new SpannableStringBuilder();
        int eventType = feed.getEventType();
        if (!TextUtils.isEmpty(feed.getTeam().getName())) {
            recipientName.append(feed.getTeam().getName());
            recipientName.setSpan(Methods.showTeamMembersSpan(eventType, feed.getId(), context), 0, feed.getTeam().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.feedRecipientNameTV.setText(recipientName);
            holder.feedRecipientNameTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void bindSenderImageForSimpleFeed(NewFeed feed, SimpleViewHolder holder) {
        holder.senderUserImage.setVisibility(View.VISIBLE);
        if (feed.getFrom().getImage() != null && !TextUtils.isEmpty(feed.getFrom().getImage().getUrl())) {
            holder.senderUserImage.setImageResource(R.drawable.ic_person_grey);
            holder.senderUserImage.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
        }
    }

    /**
     * Team pictures come from a fixed image path keyed by the upper-cased first letter of the team
     * name, so "design" loads D.png.
     */
    private void setRecipientImageUsingTeamName(NewFeed feed, SimpleViewHolder holder) {
        if (!TextUtils.isEmpty(feed.getTeam().getName())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://cdn.app.example/kudos/images/dp_thumb/");
            stringBuilder.append(Character.toUpperCase(feed.getTeam().getName().charAt(0))).append(".png");
            holder.feedProfilePic.setImageUrl(stringBuilder.toString(), imageLoader);
        }
    }

    /**
     * The wish category is shown in bold only for event 77 feeds that carry a non-empty one; every
     * other row hides the view.
     */
    private void bindWishValuesOnUI(NewFeed feed, SimpleViewHolder holder) {
        if ((feed.getEventType() == 77) && (feed.getP2p() != null) && !TextUtils.isEmpty(feed.getP2p().getWishCategory())) {
            holder.feedWishTypeDescTV.setVisibility(View.VISIBLE);
            // Passing the current typeface keeps its font family while adding bold.
            holder.feedWishTypeDescTV.setTypeface(holder.feedWishTypeDescTV.getTypeface(), Typeface.BOLD);
            holder.feedWishTypeDescTV.setText(feed.getP2p().getWishCategory());
        } else {
            holder.feedWishTypeDescTV.setVisibility(View.GONE);
        }
    }

    /**
     * Showing or hiding the parent hides the emoji and the text together.
     */
    private void bindFeelingDataOnUI(NewFeed feed, SimpleViewHolder holder) {
        if (feed.getFeeling() != null) {
            ((View)holder.feedFeelingsTV.getParent()).setVisibility(View.VISIBLE);
            if (feed.getFeeling().getEmoji() != null && !TextUtils.isEmpty(feed.getFeeling().getEmoji().getImageUrl())) {
                holder.feedFeelingImage.setImageUrl(feed.getFeeling().getEmoji().getImageUrl(), imageLoader);
            }
            if (!TextUtils.isEmpty(feed.getFeeling().getName())) {
                holder.feedFeelingsTV.setText(FEELING + feed.getFeeling().getName());
            }
        } else {
            ((View)holder.feedFeelingsTV.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Event 4 reads attributes from the reward; other events read them from the peer-to-peer data.
     * removeAllViews runs before the chips are added so a recycled row does not keep the previous
     * feed's chips; attributes with empty names get no chip.
     */
    private void bindFeedAttributesToUI(NewFeed feed, SimpleViewHolder holder) {
        if (feed.getEventType() == 4) {
            bindFeedAttributesForReward(feed, holder);
        } else if (feed.getP2p() != null && feed.getP2p().getAttributeList() != null && !feed.getP2p().getAttributeList().isEmpty()) {
            holder.feedAttributeCG.setVisibility(View.VISIBLE);
            holder.feedAttributeCG.removeAllViews();
            for (NewFeed.Attribute attribute : feed.getP2p().getAttributeList()) {
                if (!TextUtils.isEmpty(attribute.getName())) {
                    Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.single_chip_layout, holder.feedAttributeCG, false);
                    chip.setText(attribute.getName());
                    Utils.setPoppinsRegular(chip);
                    chip.setTextColor(ContextCompat.getColor(context, R.color.app_dark_gray_color));
                    holder.feedAttributeCG.addView(chip);
                }
            }
        } else {
            holder.feedAttributeCG.setVisibility(View.GONE);
        }
    }

    /**
     * Same chip building as bindFeedAttributesToUI, reading the reward's attribute list.
     */
    private void bindFeedAttributesForReward(NewFeed feed, SimpleViewHolder holder) {
        if (feed.getReward() != null && feed.getReward().getAttributeList() != null && !feed.getReward().getAttributeList().isEmpty()) {
            holder.feedAttributeCG.setVisibility(View.VISIBLE);
            holder.feedAttributeCG.removeAllViews();
            for (NewFeed.RewardBean.AttributeListBean attribute : feed.getReward().getAttributeList()) {
                if (!TextUtils.isEmpty(attribute.getName())) {
                    Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.single_chip_layout, holder.feedAttributeCG, false);
                    chip.setText(attribute.getName());
                    Utils.setPoppinsRegular(chip);
                    chip.setTextColor(ContextCompat.getColor(context, R.color.app_dark_gray_color));
                    holder.feedAttributeCG.addView(chip);
                }
            }
        } else {
            holder.feedAttributeCG.setVisibility(View.GONE);
        }
    }

    /**
     * Poll and announcement feeds (53, 68, 79) use a sender-only layout; the rest mirror the row
     * logic, with a sender image, team or single recipient, and story "action sender".
     */
    private void setFeedStoryForFeedItemDialog(@NonNull NewFeed feed) {
        if (feed.getEventType() == 68 || feed.getEventType() == 53 || feed.getEventType() == 79) {
            setFeedForPollAndAnnounce(feed);
        } else {
            RoundedImageView feedDialogSenderImage = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_dialog_sender_image);
            RoundedImageView feedDialogProfilePic = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_dialog_profile_pic);
            TextView feedDialogRecipientName = (TextView) feedDetailDialog.findViewById(R.id.feed_dialog_recipient_name);
            TextView feedDialogStory = (TextView) feedDetailDialog.findViewById(R.id.feed_dialog_story_textView);
            RoundedImageView feedDialogFeelingImage = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_dialog_feelings_image);
            TextView feedDialogFeelingText = (TextView) feedDetailDialog.findViewById(R.id.feed_dialog_feeling_textView);
            if (feed.getFrom() != null) {
                bindSenderImageForFeedDialog(feed, feedDialogSenderImage);
                if (feed.getTeam() != null) {
                    setRecipientImageUsingTeamNameForDetailsDialog(feed, feedDialogProfilePic);
                    setRecipientTeamNameForFeedDialog(feed, feedDialogRecipientName);
                } else if (feed.getTo() != null) {
                    if (feed.getTo().getImage() != null && !TextUtils.isEmpty(feed.getTo().getImage().getUrl())) {
                        feedDialogProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
                    }
                    setSingleRecipientNameForDialog(feed, feedDialogRecipientName);
                }
                SpannableStringBuilder storyText = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(feed.getFeedActionText()))
                    storyText.append(feed.getFeedActionText()).append(" ");
                if (!TextUtils.isEmpty(feed.getFrom().getName())) {
                    storyText.append(feed.getFrom().getName());
                    storyText.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), context, feed.getFrom().isGlobalCompanyInd()), storyText.length() - feed.getFrom().getName().length(), storyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                feedDialogStory.setText(storyText);
                feedDialogStory.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (feed.getTo() != null) { // autogenerated feed
                bindAutoGeneratedFeedForDialog(feed, feedDialogRecipientName, feedDialogStory, feedDialogProfilePic, feedDialogSenderImage);
            }
            bindFeelingsDataForDetailsDialog(feed, feedDialogFeelingText, feedDialogFeelingImage);
            List<TextView> listOfTextViewRegularPoppins = new ArrayList<>();
            listOfTextViewRegularPoppins.add(feedDialogRecipientName);
            listOfTextViewRegularPoppins.add(feedDialogStory);
            listOfTextViewRegularPoppins.add(feedDialogFeelingText);
            ColorFromAPI.setTextColorDarkGray(feedDialogRecipientName);
            ColorFromAPI.setTextColorDarkGray(feedDialogStory);
            ColorFromAPI.setTextColorDarkGray(feedDialogFeelingText);
            Utils.setPoppinsRegular(listOfTextViewRegularPoppins);
        }
    }

    /**
     * Dialog version of setRecipientNameForSingleUser; an empty recipient name leaves the view
     * unchanged.
     */
    private void setSingleRecipientNameForDialog(@NonNull NewFeed feed, TextView feedDialogRecipientName) {
        SpannableStringBuilder recipientName = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(feed.getTo().getName())) {
            recipientName.append(feed.getTo().getName());
            recipientName.setSpan(Methods.showProfileSpan(feed.getTo().getId(), context, feed.getTo().isGlobalCompanyInd()), 0, feed.getTo().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            feedDialogRecipientName.setText(recipientName);
            feedDialogRecipientName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Dialog version of setRecipientNameForTeam, linking the team name to its members.
     */
    private void setRecipientTeamNameForFeedDialog(@NonNull NewFeed feed, TextView feedDialogRecipientName) {
        SpannableStringBuilder recipientName = new SpannableStringBuilder();
        int eventType = feed.getEventType();
        if (!TextUtils.isEmpty(feed.getTeam().getName())) {
            recipientName.append(feed.getTeam().getName());
            recipientName.setSpan(Methods.showTeamMembersSpan(eventType, feed.getId(), context), 0, feed.getTeam().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            feedDialogRecipientName.setText(recipientName);
            feedDialogRecipientName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Only loads a URL when one exists; the image view is not reset otherwise.
     */
    private void bindSenderImageForFeedDialog(@NonNull NewFeed feed, RoundedImageView feedDialogSenderImage) {
        if (feed.getFrom().getImage() != null && !TextUtils.isEmpty(feed.getFrom().getImage().getUrl())) {
            feedDialogSenderImage.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
        }
    }

    /**
     * Dialog version of bindAutoGeneratedFeed; unlike the row version, the story view is hidden
     * when there is no action text.
     */
    private void bindAutoGeneratedFeedForDialog(@NonNull NewFeed feed, TextView feedDialogRecipientName, TextView feedDialogStory, RoundedImageView feedDialogProfilePic, RoundedImageView feedDialogSenderImage) {
        if (!TextUtils.isEmpty(feed.getTo().getName())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(feed.getTo().getName());
            spannableStringBuilder.setSpan(Methods.showProfileSpan(feed.getTo().getId(), context, feed.getTo().isGlobalCompanyInd()), 0, feed.getTo().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            feedDialogRecipientName.setText(spannableStringBuilder);
            feedDialogRecipientName.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(feed.getFeedActionText())) {
            feedDialogStory.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(feed.getFeedActionText() + " ");
            feedDialogStory.setText(spannableStringBuilder);
            feedDialogStory.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feedDialogStory.setVisibility(View.GONE);
        }
        if (feed.getTo().getImage() != null && !TextUtils.isEmpty(feed.getTo().getImage().getUrl())) {
            feedDialogProfilePic.setImageUrl(feed.getTo().getImage().getUrl(), imageLoader);
        }
        feedDialogSenderImage.setVisibility(View.GONE);
    }

    /**
     * Builds the same letter-based team image path as setRecipientImageUsingTeamName.
     */
    private void setRecipientImageUsingTeamNameForDetailsDialog(@NonNull NewFeed feed, RoundedImageView feedDialogProfilePic) {
        if (!TextUtils.isEmpty(feed.getTeam().getName())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://cdn.app.example/kudos/images/dp_thumb/");
            stringBuilder.append(Character.toUpperCase(feed.getTeam().getName().charAt(0))).append(".png");
            feedDialogProfilePic.setImageUrl(stringBuilder.toString(), imageLoader);
        }
    }

    /**
     * Dialog version of bindFeelingDataOnUI, toggling the parent so emoji and text appear
     * together.
     */
    private void bindFeelingsDataForDetailsDialog(@NonNull NewFeed feed, TextView feedDialogFeelingText, RoundedImageView feedDialogFeelingImage) {
        if (feed.getFeeling() != null) {
            ((View)feedDialogFeelingText.getParent()).setVisibility(View.VISIBLE);
            if (feed.getFeeling().getEmoji() != null && !TextUtils.isEmpty(feed.getFeeling().getEmoji().getImageUrl())) {
                feedDialogFeelingImage.setImageUrl(feed.getFeeling().getEmoji().getImageUrl(), imageLoader);
            }
            if (!TextUtils.isEmpty(feed.getFeeling().getName())) {
                feedDialogFeelingText.setText(FEELING + feed.getFeeling().getName());
            }
        } else {
            ((View)feedDialogFeelingText.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * With no sender only the feeling section is filled; colours and the regular font are applied
     * in either case.
     */
    private void setFeedForPollAndAnnounce(@NonNull NewFeed feed) {
        RoundedImageView feedDialogSenderImage = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_dialog_sender_image);
        RoundedImageView feedDialogProfilePic = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_dialog_profile_pic);
        TextView feedDialogRecipientName = (TextView) feedDetailDialog.findViewById(R.id.feed_dialog_recipient_name);
        TextView feedDialogStory = (TextView) feedDetailDialog.findViewById(R.id.feed_dialog_story_textView);
        RoundedImageView feedDialogFeelingImage = (RoundedImageView) feedDetailDialog.findViewById(R.id.feed_dialog_feelings_image);
        TextView feedDialogFeelingText = (TextView) feedDetailDialog.findViewById(R.id.feed_dialog_feeling_textView);
        if (feed.getFrom() != null) {
            setFeedImageForPollAndAnnounce(feed, feedDialogSenderImage, feedDialogProfilePic);
            bindFeedStoryForPollAndAnnounce(feed, feedDialogRecipientName, feedDialogStory);
        }
        bindFeelingsDataForDetailsDialog(feed, feedDialogFeelingText, feedDialogFeelingImage);
        List<TextView> listOfTextViewRegularPoppins = new ArrayList<>();
        listOfTextViewRegularPoppins.add(feedDialogRecipientName);
        listOfTextViewRegularPoppins.add(feedDialogStory);
        listOfTextViewRegularPoppins.add(feedDialogFeelingText);
        ColorFromAPI.setTextColorDarkGray(feedDialogRecipientName);
        ColorFromAPI.setTextColorDarkGray(feedDialogStory);
        ColorFromAPI.setTextColorDarkGray(feedDialogFeelingText);
        Utils.setPoppinsRegular(listOfTextViewRegularPoppins);
    }

    /**
     * Hides the small sender image and puts the sender's picture in the main picture slot.
     */
    private void setFeedImageForPollAndAnnounce(@NonNull NewFeed feed, RoundedImageView feedDialogSenderImage, RoundedImageView feedDialogProfilePic) {
        feedDialogSenderImage.setVisibility(View.GONE);
        if (feed.getFrom().getImage() != null && !TextUtils.isEmpty(feed.getFrom().getImage().getUrl())) {
            feedDialogProfilePic.setImageUrl(feed.getFrom().getImage().getUrl(), imageLoader);
        }
    }

    /**
     * Puts the clickable sender name in the recipient-name slot and the bare action text in the
     * story.
     */
    private void bindFeedStoryForPollAndAnnounce(@NonNull NewFeed feed, TextView feedDialogRecipientName, TextView feedDialogStory) {
        SpannableStringBuilder recipientName = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(feed.getFrom().getName())) {
            recipientName.append(feed.getFrom().getName());
            recipientName.setSpan(Methods.showProfileSpan(feed.getFrom().getId(), context, feed.getFrom().isGlobalCompanyInd()), 0, feed.getFrom().getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        feedDialogRecipientName.setText(recipientName);
        feedDialogRecipientName.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder feedStory = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(feed.getFeedActionText())) {
            feedStory.append(feed.getFeedActionText());
        }
        feedDialogStory.setText(feedStory);
        feedDialogStory.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Builds the dashboard pages in a fixed order: allowed feature counters, then points, then the
     * user's team budget, then a summed group budget for admins. With no pages the whole dashboard
     * section is hidden.
     */
    public void bindViewPagerAdapter(ThanksNowCardViewHolder viewHolder) {
        List<NewsFeedDashboardItemBean> newsFeedDashboardItemBeanList = new ArrayList<>();
        // A default instance stands in for missing counters so addFeaturesToList can read them.
        if (userDashboardWidget == null)
            userDashboardWidget = new UserDashboardWidget();
        List<Integer> roleActivityList = userDetails.getRoleActivityList();
        addFeaturesToList(feedFilterList, roleActivityList, newsFeedDashboardItemBeanList, userDashboardWidget);
        addDashboardPointsToList(newsFeedDashboardItemBeanList, userDetails, userConfig);
        if (userBudget != null) {
            NewsFeedDashboardItemBean newsFeedDashboardItemBean = new NewsFeedDashboardItemBean(userBudget.getAvailableAmount().intValue(), userBudget.getNominatedAmoun().intValue());
            newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardAvailableLabel());
            newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardUtilizedLabel());
            newsFeedDashboardItemBean.setFeatureType(feedUILabelPresenter.getDashboardTeamBudgetLabel());
            newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_team_budget);
            newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
        }
        if (userDetails.isSuperAdmin() || userDetails.isGroupAdmin()) {
            if (groupBudget != null) {
                long availableAmount = 0;
                long nominatedAmount = 0;
                List<RewardBudget.DataBean> dataBeanList = groupBudget.getData();
                // Adds up every group's amounts, each cast to long; groups with 100 and 50
                // available and 20 and 30 nominated give 150 and 50.
                for (RewardBudget.DataBean data : dataBeanList) {
                    availableAmount += (long) data.getAvailableAmount();
                    nominatedAmount += (long) data.getNominatedAmount();
                }
                NewsFeedDashboardItemBean newsFeedDashboardItemBean = new NewsFeedDashboardItemBean(availableAmount, nominatedAmount);
                newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardAvailableLabel());
                newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardUtilizedLabel());
                newsFeedDashboardItemBean.setFeatureType(feedUILabelPresenter.getDashboardGroupBudgetLabel());
                newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_group_budget);
                newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
            }
        }

        if (!newsFeedDashboardItemBeanList.isEmpty()) {
            NewsFeedDashboardViewPagerAdapter newsFeedDashboardViewPagerAdapter = new NewsFeedDashboardViewPagerAdapter(context, newsFeedDashboardItemBeanList);
            viewHolder.viewPagerDashboard.setAdapter(newsFeedDashboardViewPagerAdapter);
            viewHolder.tabLayoutDashboard.setupWithViewPager(viewHolder.viewPagerDashboard, true);
        } else {
            viewHolder.dashBoardParent.setVisibility(View.GONE);
        }

    }

    /**
     * Shows loyalty points when the config asks for points and stats exist, otherwise karma points
     * when present, otherwise adds no page. The title uses the company's points label if it has a
     * non-empty one, else the string resource.
     */
    private void addDashboardPointsToList(List<NewsFeedDashboardItemBean> newsFeedDashboardItemBeanList, UserDetails userDetails, UserConfig userConfig) {
        NewsFeedDashboardItemBean newsFeedDashboardItemBean;
        if (userConfig != null && userConfig.getShowPointsInd() && userDetails.getLoyaltyPointStats() != null) {
            newsFeedDashboardItemBean = new NewsFeedDashboardItemBean((long) userDetails.getLoyaltyPointStats().getAvailableLoyaltyPoints(),
                    (long) userDetails.getLoyaltyPointStats().getRedeemPoints());
        } else if (userDetails.getLoyaltyPointStats() != null && userDetails.getLoyaltyPointStats().getKarmaPointsBean() != null) {
            newsFeedDashboardItemBean = new NewsFeedDashboardItemBean((long) userDetails.getLoyaltyPointStats().getKarmaPointsBean().getPoints(),
                    (long) userDetails.getLoyaltyPointStats().getKarmaPointsBean().getUtilizedPoints());
        } else {
            return;
        }
        newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardAvailableLabel());
        newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardRedeemedLabel());
        if (userDetails.getCompany() != null && userDetails.getCompany().getPointsLabel() != null && !userDetails.getCompany().getPointsLabel().isEmpty()) {
            newsFeedDashboardItemBean.setFeatureType(userDetails.getCompany().getPointsLabel());
        } else {newsFeedDashboardItemBean.setFeatureType(context.getString(R.string.points));}
        newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_points);
        newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
    }

    /**
     * Adds a page only for features that are both in the stored filter list and in the user's role
     * activities, in the filter list's order; ids without a case are only logged.
     */
    private void addFeaturesToList(List<FeedFilter> feedFilterList, List<Integer> roleActivityList, List<NewsFeedDashboardItemBean> newsFeedDashboardItemBeanList, UserDashboardWidget userDashboardWidget) {
        if (feedFilterList != null && roleActivityList != null) {
            for (FeedFilter feedFilter : feedFilterList) {
                if (roleActivityList.contains(feedFilter.getFeatureId())) {
                    switch (feedFilter.getFeatureId()) {
                        case 4: // reward
                            NewsFeedDashboardItemBean newsFeedDashboardItemBean = new NewsFeedDashboardItemBean(userDashboardWidget.getRewardReceivedCount(), userDashboardWidget.getRewardGivenCount());
                            newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardGivenLabel());
                            newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardReceivedLabel());
                            newsFeedDashboardItemBean.setFeatureType(feedUILabelPresenter.getDashboardRewardLabel());
                            newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_reward);
                            newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
                            break;
                        case 65:// appreciate
                            newsFeedDashboardItemBean = new NewsFeedDashboardItemBean(userDashboardWidget.getAppreciateReceivedCount(), userDashboardWidget.getAppreciateGivenCount());
                            newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardGivenLabel());
                            newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardReceivedLabel());
                            newsFeedDashboardItemBean.setFeatureType(feedUILabelPresenter.getDashboardAppreciateLabel());
                            newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_appreciate);
                            newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
                            break;
                        case 77:// celebration/wishCard
                            newsFeedDashboardItemBean = new NewsFeedDashboardItemBean(userDashboardWidget.getWishReceivedCount(), userDashboardWidget.getWishGivenCount());
                            newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardGivenLabel());
                            newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardReceivedLabel());
                            newsFeedDashboardItemBean.setFeatureType(feedUILabelPresenter.getDashboardCelebrationsLabel());
                            newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_celebration);
                            newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
                            break;
                        case 87: // gift
                            newsFeedDashboardItemBean = new NewsFeedDashboardItemBean(userDashboardWidget.getGiftReceivedCount(), userDashboardWidget.getGiftGivenCount());
                            newsFeedDashboardItemBean.setGivenOrRedeemedText(feedUILabelPresenter.getDashboardGivenLabel());
                            newsFeedDashboardItemBean.setReceivedOrAvailableText(feedUILabelPresenter.getDashboardReceivedLabel());
                            newsFeedDashboardItemBean.setFeatureType(feedUILabelPresenter.getDashboardGiftPointsLabel());
                            newsFeedDashboardItemBean.setImageIcon(R.drawable.dashboard_gift);
                            newsFeedDashboardItemBeanList.add(newsFeedDashboardItemBean);
                            break;
                        default:
                            Logger.d(TAG, "default switch case for feature type!");
                            break;
                    }
                }
            }
        }
    }

}
