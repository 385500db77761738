/*
 * Shows one feed post and its comments in a RecyclerView: adapter position 0 is a header that
 * renders the post, and each later position renders the comment at index position minus one.
 * onBindViewHolder picks the row kind through getItemViewType, then hands off to helpers for the
 * description, wish category, attribute chips, badge and attached image, or for the comment's
 * author, text, report/delete menu and reaction controls. The comment list, the like API and one
 * shared progress dialog are held as fields. Like and delete callbacks change that list in place
 * and then call notifyDataSetChanged, so every visible row is bound again from the updated data.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.abuse.AbusePresenter;
import com.lanrivel.android.rnr.abuse.ReportAbuseResponse;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.feed.ReactionPresenter;
import com.lanrivel.android.rnr.feed.RedirectionPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.UserComments;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.ui.FeedDetailsActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Comments;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses two view types, header and comment, and one ViewHolder class that fills in only the child
 * views belonging to its type.
 */
public class FeedDetailsAdapter extends RecyclerView.Adapter<FeedDetailsAdapter.ViewHolder> {

    private final static String TAG = "Feed Details Adapter";
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    /**
     * Kept as an Activity, not a plain Context, because popups, dialogs, toasts and redirections
     * are all started from it.
     */
    private Activity mContext;
    private UserDetails userDetails;
    private FeedUILabelPresenter feedUILabelPresenter;
    private UserConfig userConfig;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;


    private View mItemView;
    private NewFeed mFeed;


    /**
     * Holds the same list reference the caller passed in, so removals made after a delete also
     * change the caller's list. List index i is drawn at adapter position i + 1.
     */
    private List<UserComments> mCommentList;
    private ImageLoader mImageLoader;
    /**
     * Used only for like and reaction requests. Comment deletion goes through the separately
     * supplied comments field instead.
     */
    private Comments mCommentApi;
    private Comments comments;

    /**
     * Created once and shared by every reaction request: shown before a request is sent and
     * dismissed in its completion or error callback.
     */
    private SweetAlertDialog progressDialog;

    /**
     * User details, config and label presenters are read once here, so later changes to them are
     * not seen by this adapter. Fresco is initialised before any header binding builds a drawee
     * controller in setImageAttachment.
     */
    public FeedDetailsAdapter(Activity context, NewFeed feed, List<UserComments> commentList, Comments commentsApi) {
        mContext = context;

        userDetails = UserActions.getUserDetails(mContext);
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(mContext);
        userConfig = UserActions.getUserConfiguration(mContext);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(mContext);

        mFeed = feed;
        mCommentList = commentList;
        mImageLoader = VolleyAppController.getInstance(context).getImageLoader();
        mCommentApi = new Comments();
        Fresco.initialize(mContext);
        progressDialog = Methods.createSweetAlertDailogue(mContext, commonScreenLabelPresenter.getLoadingLabel());
        comments = commentsApi;

    }

    /**
     * The viewType passed on to ViewHolder decides which child views it looks up. Views for the
     * other type stay null, so binding code must match the type returned by getItemViewType.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_details_description_layout, viewGroup, false);
            return new ViewHolder(itemView, viewType);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comments_list_item_layout, viewGroup, false);
            return new ViewHolder(itemView, viewType);
        }
    }

    private void setFeedDecription(FeedDetailsAdapter.ViewHolder viewHolder) {
        String feedDescription = FeedAdapter.getFeedDescription(mFeed);
        String[] descriptionLines = feedDescription.split("\n");

        // A description made only of newline characters splits into a zero-length array, so this
        // guard gives empty text instead of indexing past the end.
        SpannableStringBuilder str = new SpannableStringBuilder(descriptionLines.length > 0 ? Utils.processMentions(descriptionLines[0], mContext) : "");
        for (int i = 1; i < descriptionLines.length; i++) {
            str.append("\n");
            str.append(Utils.processMentions(descriptionLines[i], mContext));
        }

        viewHolder.feedDescriptionView.setText(str);
        viewHolder.feedDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        setBadgeImage(viewHolder);
    }

    /**
     * The badge is shown only when its URL is non-empty and the post has no attached image or
     * ecard. Otherwise it is hidden, so the two never appear together.
     */
    private void setBadgeImage(FeedDetailsAdapter.ViewHolder viewHolder) {
        if (mFeed != null && mFeed.getBadge() != null && mFeed.getBadge().getUrl() != null && !mFeed.getBadge().getUrl().equals("") && !FeedDetailsActivity.isAttachedImageOrEcardAvailable(mFeed)) {
            viewHolder.badgeImageView.setImageUrl(mFeed.getBadge().getUrl(), mImageLoader);
            viewHolder.badgeImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Header rows are bound from mFeed. Comment rows are bound from mCommentList at position - 1.
     */
    @Override
    public void onBindViewHolder(@NonNull FeedDetailsAdapter.ViewHolder viewHolder, final int position) {


        if (getItemViewType(position) == TYPE_HEADER) {
            // setBadgeImage is reached only through setFeedDecription, so when the description is
            // empty the badge keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(FeedAdapter.getFeedDescription(mFeed)))
                setFeedDecription(viewHolder);


            setWishFeedValues(viewHolder);
            setFeedAttributesOnUI(viewHolder);


            // getItemCount is the comment count plus one, so the divider appears only when at
            // least one comment follows the header.
            viewHolder.lineView.setVisibility(getItemCount() > 1 ? View.VISIBLE : View.GONE);

            setImageAttachment(viewHolder);

        } else {
            // Maps the adapter row to a list index: position 3 reads the comment at index 2.
            final UserComments comment = mCommentList.get(position - 1);
            final FeedDetailsAdapter.ViewHolder holder = viewHolder;

            setReportAbuseOption(holder, comment);

            // Starts the text with the author's name and a space, and puts the profile span over
            // the name's characters only. The comment text that setCommentText appends next falls
            // outside that span.
            SpannableStringBuilder str = new SpannableStringBuilder(comment.getFrom().getName() + " ");
            str.setSpan(Methods.showBlueProfileSpan(comment.getFrom().getIdX(), comment.getFrom().isGlobalCompanyInd(), mContext), 0, comment.getFrom().getName().length(), 33);
            setCommentText(str, comment, holder);

            setLikeOptionOnComment(holder, position, comment);

        }
    }

    /**
     * Appends the mention-processed comment lines after the author prefix already in str. Empty or
     * null text leaves only the name. Line handling is the same as in setFeedDecription.
     */
    private void setCommentText(SpannableStringBuilder str, UserComments comment, FeedDetailsAdapter.ViewHolder holder) {
        String text = comment.getText();

        if (!TextUtils.isEmpty(text)) {
            String[] descriptionLines = text.split("\n");

            if (descriptionLines.length > 0) str.append(Utils.processMentions(descriptionLines[0], mContext));
            for (int i = 1; i < descriptionLines.length; i++) {
                str.append("\n");
                str.append(Utils.processMentions(descriptionLines[i], mContext));
            }
        }

        holder.commentTextView.setText(str);
        holder.commentTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Loads the full-size variant by swapping "/small/" for "/original/" in the URL, so
     * ".../small/x.gif" becomes ".../original/x.gif". Animations play automatically. The image is
     * hidden when there is no URL.
     */
    private void setImageAttachment(FeedDetailsAdapter.ViewHolder viewHolder) {
        if (mFeed.getAttachedImage() != null && !TextUtils.isEmpty(mFeed.getAttachedImage().getUrl())) {
            viewHolder.attachedImage.setVisibility(View.VISIBLE);

            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(mFeed.getAttachedImage().getUrl().replace("/small/", "/original/")));
            pipelineDraweeControllerBuilder.setAutoPlayAnimations(true);
            viewHolder.attachedImage.setController(pipelineDraweeControllerBuilder.build());

            viewHolder.attachedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap redirects only when the announcement has a non-null redirect flag. If
                    // the flag is true and a URL exists, the URL wins. Otherwise a feature id is
                    // used if present, and if neither applies the tap does nothing.
                    if (mFeed != null && mFeed.getAnnounce() != null && mFeed.getAnnounce().getExternalImageRedirectInd() != null) {
                        if (mFeed.getAnnounce().getExternalImageRedirectInd() && mFeed.getAnnounce().getImageRedirectUrl() != null) {

                            RedirectionPresenter redirectionPresenter = new RedirectionPresenter(mContext, mFeed.getAnnounce().getImageRedirectUrl());
                            redirectionPresenter.moveToConfiguredFeatureActivity();

                        } else if (mFeed.getAnnounce().getImageRedirectFeatureId() != null) {

                            RedirectionPresenter redirectionPresenter = new RedirectionPresenter(mContext, mFeed.getAnnounce().getImageRedirectFeatureId());
                            redirectionPresenter.moveToConfiguredFeatureActivity();

                        }
                    }
                }
            });

        } else {
            viewHolder.attachedImage.setVisibility(View.GONE);
        }

        // The attribute label shows only when the peer-to-peer data has attributes and the stored
        // company config supplies a non-empty label.
        if (mFeed.getP2p() != null && mFeed.getP2p().getAttributeList() != null && !mFeed.getP2p().getAttributeList().isEmpty()) {
            String attributeLabel = getAttributeLabel();
            if (attributeLabel != null && !attributeLabel.equals("")) {
                viewHolder.attributeLabel.setText(attributeLabel);
                viewHolder.attributeLabel.setVisibility(View.VISIBLE);
            } else
                viewHolder.attributeLabel.setVisibility(View.GONE);

        } else
            viewHolder.attributeLabel.setVisibility(View.GONE);

    }

    /**
     * Also loads the commenter's avatar. The overflow button is hidden only when neither report
     * nor delete applies. The click listener is still attached, and both flags are worked out
     * again when it is clicked.
     */
    private void setReportAbuseOption(FeedDetailsAdapter.ViewHolder holder, final UserComments comment) {

        holder.userImageView.setImageUrl(comment.getFrom().getImage().getUrl(), mImageLoader);

        if (!isCommentReportAbuseAvailable(mFeed, comment, userDetails.getId()) && !isCommentDeleteOptionAvailable(mFeed, comment, userDetails)) {
            holder.abuseOptionShow.setVisibility(View.GONE);
        } else {
            holder.abuseOptionShow.setVisibility(View.VISIBLE);
        }

        holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAbusePopMenu(mContext, v, comment.getId(), new ReportAbuseResponse() {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void errorOccured(VolleyError e) {
                        Methods.onServerError(e, mContext);
                    }

                }, new Comments.CommentDeleteListener() {
                    @Override
                    public void onCommentDeleteSuccess(ServiceBaseResponse response, int position) {

                        // Removes the comment by object, not by position, so earlier removals that
                        // shift indexes do not matter. The full rebind also refreshes the header
                        // divider.
                        mCommentList.remove(comment);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCommentDeleteFailure(int position, String message) {
                        Toast.makeText(mContext, "Delete Failure!! ", Toast.LENGTH_SHORT).show();
                    }
                }, isCommentDeleteOptionAvailable(mFeed, comment, userDetails), isCommentReportAbuseAvailable(mFeed, comment, userDetails.getId()), comment);
            }
        });
    }

    /**
     * Builds the reaction count label. For example, 1 gives "1 " plus the singular label and 3
     * gives the plural label. Without a current reaction, a count of 0 shows empty text; with a
     * reaction set, 0 falls into the plural branch.
     */
    private void setLikeOptionOnComment(ViewHolder holder, int position, UserComments comment) {

        if (comment.getReactionType() != null) {
            if (comment.getLikeCount() == 1) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
            } else {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
            }
        } else {
            if (comment.getLikeCount() == 1) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
            } else if (comment.getLikeCount() > 1) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
            } else {
                holder.totalLikesView.setText("");
            }
        }

        // Sets the icon to match the comment's current reaction type, where null means the user
        // has not reacted.
        ReactionPresenter.setReactionType(holder.likeIconView, null, comment.getReactionType(), mContext, feedUILabelPresenter);

        // Tapping the count opens the list of reactors only when the count is positive. Otherwise
        // the listener is cleared, so a recycled holder cannot keep a stale handler from an
        // earlier comment.
        if (comment.getLikeCount() > 0) {

            holder.totalLikesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.showLikedList(comment.getId(), mContext);
                }
            });
        } else {
            holder.totalLikesView.setOnClickListener(null);
        }

        holder.dateView.setText(IDateUtils.getRelativeTimeSpanString(comment.getStartDate()));


        // Long press opens the reaction picker, anchored on the date view, only when the user
        // config enables reactions. userConfig is fixed for the adapter's lifetime, so every
        // holder takes the same branch.
        if (userConfig != null && userConfig.isLikeReactionInd()) {

            holder.likeIconView.setLongClickable(true);
            holder.likeIconView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    ReactionPresenter reactionPresenter = new ReactionPresenter(mContext, new ReactionPresenter.SelectedReactionListener() {
                        @Override
                        public void getSelectedReaction(int reactionType) {

                            if (Validator.isConnected(mContext)) {
                                // Passes the list index (position - 1) so the request callback can
                                // update the matching entry in mCommentList.
                                sendReactionToServer(holder, comment, position - 1, reactionType, holder.likeIconView);
                            } else {
                                Toast.makeText(mContext, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    reactionPresenter.showConfigReaction(holder.dateView);

                    return true;
                }
            });

        }

        // A plain tap toggles: with no current reaction it sends the default reaction value, and
        // with one it sends null, which the completion callback counts as a removal.
        holder.likeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Validator.isConnected(mContext)) {
                    sendReactionToServer(holder, comment, position - 1, comment.getReactionType() == null ? 1088 : null, holder.likeIconView);
                } else {
                    Toast.makeText(mContext, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * The extra row is the header, so a post with no comments still shows one row.
     */
    @Override
    public int getItemCount() {
        return mCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is a comment.
        if (isPositionHeader(position)) return TYPE_HEADER;

        return TYPE_ITEM;
    }


    /**
     * Saves the count and reaction type before the request so onCommentLikeError can restore them.
     * The icon is disabled to block repeat taps. It is enabled again in
     * onCommentLikeSuccessOnServer or in the error callback, not in onCommentLikeComplete.
     */
    private void sendReactionToServer(ViewHolder holder, UserComments comment, int position, Integer reactionType, View likeIcon) {

        int previousLikeCount = comment.getLikeCount();
        Integer previousReactionType = comment.getReactionType();

        progressDialog.show();

        likeIcon.setEnabled(false);

        // The callbacks index mCommentList by the position passed here. A deletion that shifts the
        // list while a request is in flight could move the entry at that index.
        mCommentApi.likeFeedComments(mContext, comment.getId(), position, reactionType, new Comments.CommentLikeActionListener() {
            @Override
            public void onCommentLikeComplete(int position, Integer reactionType) {
                progressDialog.dismiss();

                // Reads the current stored reaction (this local hides the outer snapshot) to work
                // out the new count. No reaction to a reaction adds one (2 becomes 3), and a
                // reaction to null removes one (3 becomes 2).
                Integer previousReactionType = mCommentList.get(position).getReactionType();


                boolean isAlreadyReactionAvail = previousReactionType != null;
                int commentLikeCount = mCommentList.get(position).getLikeCount();

                // Switching from one reaction to another keeps the count unchanged
                if (previousReactionType == null || reactionType == null) {
                    if (isAlreadyReactionAvail) {
                        commentLikeCount--;
                    } else {
                        commentLikeCount++;
                    }
                }


                // Stores the new count and the reaction the server returned, then rebinds so the
                // label and icon reflect both.
                mCommentList.get(position).setLikeCount(commentLikeCount);
                mCommentList.get(position).setReactionType(reactionType);


                notifyDataSetChanged();
            }

            @Override
            public void onCommentLikeError(int errorCode, String errorMessage) {

                progressDialog.dismiss();
                likeIcon.setEnabled(true);

                // Restores the values captured before the request, so the row shows its earlier
                // state even if the list entry was changed in between.
                mCommentList.get(position).setLikeCount(previousLikeCount);
                mCommentList.get(position).setReactionType(previousReactionType);
                notifyDataSetChanged();

                RestClient.handleErrorResponse(mContext, errorCode, errorMessage);
            }

            @Override
            public void onCommentLikeSuccessOnServer() {
                likeIcon.setEnabled(true);
            }
        });
    }

    /**
     * Parses the stored user-details JSON and reads companyConfig.attributeLabel. It returns null
     * when the key is missing. Any parse failure or missing companyConfig object is logged and
     * also returns null.
     */
    private String getAttributeLabel() {

        String companyConfigAttributeLabelKey = "attributeLabel";
        try {

            JSONObject companyObj = new JSONObject(PrefUtils.getUserDetails(mContext));


            if (companyObj.getJSONObject("companyConfig").has(companyConfigAttributeLabelKey)) {
                String attributeLabel = companyObj.getJSONObject("companyConfig").getString(companyConfigAttributeLabelKey);
                return attributeLabel;
            }

        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }

        return null;

    }


    /**
     * Builds a themed popup whose report and delete items are shown according to the two flags.
     * Report opens AbusePresenter's dialog for the comment id. Delete asks for confirmation first
     * and only then calls the injected comments API with the caller's delete listener.
     */
    public void openAbusePopMenu(final Activity context, final View v, final long id,
                                 final ReportAbuseResponse abuseResponse, final Comments.CommentDeleteListener commentDeleteListener,
                                 final boolean deleteEnabled, final boolean reportAbuseEnabled, final UserComments userComments) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(ctw, v);

        popup.getMenuInflater().inflate(R.menu.abuse_for_comments, popup.getMenu());

        MenuItem abuseMenu = popup.getMenu().findItem(R.id.abuse);
        abuseMenu.setTitle(feedUILabelPresenter.getReportAbuseFeedLabel());
        abuseMenu.setVisible(reportAbuseEnabled);

        MenuItem deleteItem = popup.getMenu().findItem(R.id.delete);
        deleteItem.setTitle(feedUILabelPresenter.getDeleteCommentLabel());
        deleteItem.setVisible(deleteEnabled);

        Methods.setFontOnPopupMenu(popup, context);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Returns true in every case, so the menu click is always treated as handled.
                switch (item.getItemId()) {
                    case R.id.abuse:
                        AbusePresenter presenter = new AbusePresenter(context);
                        presenter.abuseOptionsDialog(id, abuseResponse);
                        break;

                    case R.id.delete:
                        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(feedUILabelPresenter.getDeleteCommentTitleText());
                        dialog.setContentText(feedUILabelPresenter.getDeleteCommentWarningText());
                        dialog.setCancelText(feedUILabelPresenter.getDeleteFeedCancelButtonLabel());
                        dialog.setConfirmText(feedUILabelPresenter.getCommentDeleteAcceptText());
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                // Dismisses the confirmation before starting the delete, so the
                                // result arrives through commentDeleteListener with no dialog left
                                // open.
                                dialog.dismiss();

                                comments.deleteFeedComment(context, userComments, commentDeleteListener);

                            }
                        });
                        dialog.show();


                        break;

                    default:
                        Logger.d(TAG, "openAbusePopMenu - default case for switch");
                        break;
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Looks for the first action item whose id is 2. If one exists, reporting is allowed unless
     * the commenter is the current user; a comment with no author is reportable. For example, with
     * items [1, 2], another user's comment returns true and your own returns false. A null feed,
     * null list, empty list or no matching item all give false.
     */
    public static boolean isCommentReportAbuseAvailable(NewFeed feed, UserComments comment, long userId) {
        int reportAbuseId = 2;

        if (feed != null && feed.getActionItems() != null) {
            if (!feed.getActionItems().isEmpty()) {
                for (NewFeed.ActionItemsBean actionItemsBean : feed.getActionItems()) {
                    if (actionItemsBean.getId() == reportAbuseId) {
                        if (comment.getFrom() != null && comment.getFrom().getIdX() == userId)
                            return false;
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Looks for the first action item whose id is 1. Delete is allowed if the comment is the
     * user's own or the user is a group admin or super admin. userDetails is used before the feed
     * checks, so it must not be null.
     */
    public static boolean isCommentDeleteOptionAvailable(NewFeed feed, UserComments comment, UserDetails userDetails) {
        int deleteActivity = 1;

        long userId = userDetails.getId();

        if (feed != null && feed.getActionItems() != null && !feed.getActionItems().isEmpty()) {

            for (NewFeed.ActionItemsBean actionItemsBean : feed.getActionItems()) {

                if (actionItemsBean.getId() == deleteActivity) {

                    if ((comment.getFrom() != null && comment.getFrom().getIdX() == userId) || userDetails.isGroupAdmin() || userDetails.isSuperAdmin()) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }
            return false;
        }
        return false;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Shows the wish category in bold only for event type 77 with a non-empty category. Otherwise
     * the view is hidden.
     */
    private void setWishFeedValues(ViewHolder holder) {
        if (mFeed.getEventType() == 77 && mFeed.getP2p() != null && !TextUtils.isEmpty(mFeed.getP2p().getWishCategory())) {
            holder.feedWishValuesDesc.setVisibility(View.VISIBLE);
            holder.feedWishValuesDesc.setTypeface(holder.feedWishValuesDesc.getTypeface(), Typeface.BOLD);
            holder.feedWishValuesDesc.setText(mFeed.getP2p().getWishCategory());

        } else
            holder.feedWishValuesDesc.setVisibility(View.GONE);
    }

    /**
     * Event type 4 takes its chips from the reward data, and every other event type takes them
     * from the peer-to-peer data. A null feed falls to the hidden branch.
     */
    private void setFeedAttributesOnUI(ViewHolder holder) {
        if (mFeed != null && mFeed.getEventType() == 4) {
            bindFeedAttributesForReward(holder);
        } else {
            if (mFeed != null && mFeed.getP2p() != null && mFeed.getP2p().getAttributeList() != null && !mFeed.getP2p().getAttributeList().isEmpty()) {
                holder.attributesList.setVisibility(View.VISIBLE);
                // Clears earlier chips so that binding the header again does not add duplicates.
                holder.attributesList.removeAllViews();
                for (NewFeed.Attribute attribute1 : mFeed.getP2p().getAttributeList()) {
                    // Chips with empty names are skipped, so a list made only of unnamed
                    // attributes leaves the group visible but empty.
                    if (!TextUtils.isEmpty(attribute1.getName())) {
                        Chip chip = (Chip) LayoutInflater
                                .from(mContext)
                                .inflate(R.layout.single_chip_layout,
                                        holder.attributesList, false);
                        chip.setText(attribute1.getName());
                        Utils.setPoppinsRegular(chip);
                        chip.setTextColor(ContextCompat.getColor(mContext, R.color.app_dark_gray_color));
                        holder.attributesList.addView(chip);
                    }
                }
            } else
                holder.attributesList.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the peer-to-peer chip binding, using the reward's attribute list and the same chip
     * layout, font and colour.
     */
    private void bindFeedAttributesForReward(ViewHolder holder) {
        if (mFeed.getReward() != null && mFeed.getReward().getAttributeList() != null && !mFeed.getReward().getAttributeList().isEmpty()) {
            holder.attributesList.setVisibility(View.VISIBLE);
            holder.attributesList.removeAllViews();
            for (NewFeed.RewardBean.AttributeListBean attribute2 : mFeed.getReward().getAttributeList()) {

                if (!TextUtils.isEmpty(attribute2.getName())) {
                    Chip chip = (Chip) LayoutInflater
                            .from(mContext)
                            .inflate(R.layout.single_chip_layout,
                                    holder.attributesList, false);
                    chip.setText(attribute2.getName());
                    Utils.setPoppinsRegular(chip);
                    chip.setTextColor(ContextCompat.getColor(mContext, R.color.app_dark_gray_color));
                    holder.attributesList.addView(chip);
                }

            }
        } else
            holder.attributesList.setVisibility(View.GONE);
    }


    /**
     * Looks up child views once at creation. Header holders fill only the post fields and comment
     * holders only the comment fields, leaving the rest null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView feedDescriptionView, commentTextView, dateView, totalLikesView, attributeLabel;
        TextView feedWishValuesDesc;
        RoundedImageView userImageView;
        ImageView likeIconView;
        NetworkImageView badgeImageView;
        SimpleDraweeView attachedImage;
        View lineView, abuseOptionShow;
        ChipGroup attributesList;

        public ViewHolder(View itemView, int viewType) {

            super(itemView);
            if (viewType == TYPE_HEADER) {
                feedDescriptionView = itemView.findViewById(R.id.feed_description);
                ImageView feedBadgeView = itemView.findViewById(R.id.feed_badge);
                lineView = itemView.findViewById(R.id.line);
                attachedImage = itemView.findViewById(R.id.attached_img);

                attributesList = (ChipGroup) itemView.findViewById(R.id.feed_dialog_attributes_list);
                attributeLabel = itemView.findViewById(R.id.attribute_label);
                feedWishValuesDesc = itemView.findViewById(R.id.feed_dialog_wish_values);
                badgeImageView = (NetworkImageView) itemView.findViewById(R.id.badge);
                // Fonts and colours are applied here, once per holder, rather than on every bind.
                ArrayList<TextView> textViews = new ArrayList<>();
                textViews.add(attributeLabel);
                textViews.add(feedDescriptionView);
                textViews.add(feedWishValuesDesc);
                ColorFromAPI.setTextColorDarkGray(feedWishValuesDesc);
                ColorFromAPI.setTextColorDarkGray(feedDescriptionView);
                ColorFromAPI.setTextColorDarkGray(attributeLabel);
                Utils.setPoppinsRegular(textViews);
            } else {

                userImageView = (RoundedImageView) itemView.findViewById(R.id.image);
                commentTextView = (TextView) itemView.findViewById(R.id.text);
                dateView = (TextView) itemView.findViewById(R.id.date);
                totalLikesView = itemView.findViewById(R.id.total_liked_text);
                likeIconView = itemView.findViewById(R.id.like);

                View parentLayoutView = (View) itemView.findViewById(R.id.parent);
                abuseOptionShow = itemView.findViewById(R.id.show_abuse_option);
                // The comment, date and count views get the regular font at creation. Their
                // contents are filled on each bind.
                ArrayList<TextView> textViews = new ArrayList<>();
                textViews.add(commentTextView);
                textViews.add(dateView);
                textViews.add(totalLikesView);
                Utils.setPoppinsRegular(textViews);
            }
        }
    }
}
