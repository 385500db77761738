/*
 * Binds one feed's comments into RecyclerView rows and handles the actions on each comment. An
 * overflow menu offers report abuse or delete. A tap on the like icon toggles the default
 * reaction, a long press opens a reaction picker, and a tap on the like count lists who reacted.
 * The adapter shares and changes the caller's comment list: a successful delete removes an entry,
 * and reaction results rewrite like count and reaction type in place, each followed by
 * notifyDataSetChanged. Item ids are comment ids with stable ids on, so the list should not hold
 * two comments with the same id.
 */
package com.lanrivel.android.rnr.feed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.abuse.AbusePresenter;
import com.lanrivel.android.rnr.abuse.ReportAbuseResponse;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.model.adapters.FeedDetailsAdapter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.UserComments;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Comments;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailsCommentAdapter extends RecyclerView.Adapter<FeedDetailsCommentAdapter.ViewHolder> {
    private static final String TAG = "FeedDetailsCommentAdapter";
    private static final int TYPE_ITEM = 1;
    private Activity mContext;
    private NewFeed mFeed;
    private View mItemView;
    private List<UserComments> mCommentList;
    private ImageLoader mImageLoader;
    private UserConfig userConfig;
    private FeedUILabelPresenter feedUILabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    /**
     * One dialog shared by all rows, created once in the constructor and shown for every reaction
     * request.
     */
    private SweetAlertDialog progressDialog;
    private UserDetails userDetails;

    /**
     * Used for reaction calls; deletes create their own Comments instance in the popup handler.
     */
    private Comments mCommentApi;

    /**
     * The user configuration and details are read once here, so later changes to them are not seen
     * by this adapter.
     */
    public FeedDetailsCommentAdapter(Activity context, NewFeed feed, List<UserComments> commentLists) {
        // Must run before the adapter is attached to a RecyclerView; getItemId below supplies the
        // comment id as the stable id.
        setHasStableIds(true);
        userConfig = UserActions.getUserConfiguration(context);
        userDetails = UserActions.getUserDetails(context);
        mContext = context;
        feedUILabelPresenter = FeedUILabelPresenter.getInstance(mContext);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(mContext);
        this.mFeed = feed;
        this.mCommentList = commentLists;
        mImageLoader = VolleyAppController.getInstance(context).getImageLoader();
        mCommentApi = new Comments();
        Fresco.initialize(mContext);

        // Labels come from the language presenter, so the loading text follows the app's
        // configured language.
        progressDialog = Methods.createSweetAlertDailogue(context, commonScreenLabelPresenter.getLoadingLabel());
    }

    @Override
    public FeedDetailsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_list_item_layout, parent, false);
        return new FeedDetailsCommentAdapter.ViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserComments comment = mCommentList.get(position);

        // The overflow button appears when either action is allowed. Both flags are computed again
        // at click time and passed to the menu, which shows only the allowed items.
        if (FeedDetailsAdapter.isCommentReportAbuseAvailable(mFeed, comment, userDetails.getId()) ||
                FeedDetailsAdapter.isCommentDeleteOptionAvailable(mFeed, comment, userDetails)) {
            holder.abuseOptionShow.setVisibility(View.VISIBLE);
        } else {
            holder.abuseOptionShow.setVisibility(View.GONE);
        }

        holder.userImageView.setImageUrl(comment.getFrom().getImage().getUrl(), mImageLoader);

        holder.abuseOptionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id is passed as the id the abuse report is filed against.
                openAbusePopMenu(mContext, v, comment.getId(), new ReportAbuseResponse() {
                    @Override
                    public void errorOccured(VolleyError error) {
                        Methods.onServerError(error, mContext);
                    }

                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                }, new Comments.CommentDeleteListener() {
                    @Override
                    public void onCommentDeleteFailure(int errorCode, String errorMessage) {
                        Toast.makeText(mContext, "Delete Failure!! ", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCommentDeleteSuccess(ServiceBaseResponse response, int appLevelErrorCode) {
                        // Removed by object rather than position, because positions may have
                        // shifted by the time the server answers. notifyDataSetChanged then
                        // rebinds every row, so each row's captured position is refreshed.
                        mCommentList.remove(comment);
                        notifyDataSetChanged();
                    }
                }, FeedDetailsAdapter.isCommentDeleteOptionAvailable(mFeed, comment, userDetails),
                        FeedDetailsAdapter.isCommentReportAbuseAvailable(mFeed, comment, userDetails.getId()),comment);
            }
        });
        // process comment text
        bindFeedComment(comment, holder);
        // With no reaction from the user: a count of 1 uses the singular label, 2 or more uses the
        // multiple label, and 0 shows nothing. With a reaction set, any count other than 1,
        // including 0, uses the multiple label.
        if (comment.getReactionType() == null) {
            if (comment.getLikeCount() == 1) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
            } else if (comment.getLikeCount() > 1) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
            } else {
                holder.totalLikesView.setText("");
            }
        } else {
            if (comment.getLikeCount() == 1) {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnLabel());
            } else {
                holder.totalLikesView.setText(String.valueOf(comment.getLikeCount()) + " " + feedUILabelPresenter.getReactedOnMultipleLabel());
            }
        }

        ReactionPresenter.setReactionType(holder.likeIconView, null, comment.getReactionType(), mContext, feedUILabelPresenter);
        holder.dateView.setText(IDateUtils.getRelativeTimeSpanString(comment.getStartDate()));

        holder.likeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(mContext)) {
                    // 1088: default like reaction
                    Integer reactionType = comment.getReactionType() == null ? Integer.valueOf(1088) : null;
                    sendReactionToServer(holder, comment, position, reactionType, holder.likeIconView);
                } else {
                    Toast.makeText(mContext, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The long-press picker is attached only when the user configuration turns reactions on;
        // the picker's choice goes through the same connectivity check and request path as a tap.
        if (userConfig != null && userConfig.isLikeReactionInd()) {
            holder.likeIconView.setLongClickable(true);
            holder.likeIconView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ReactionPresenter(mContext, new ReactionPresenter.SelectedReactionListener() {

                        @Override
                        public void getSelectedReaction(int reaction) {
                            if (Validator.isConnected(mContext)) {
                                sendReactionToServer(holder, comment, position, reaction, holder.likeIconView);
                            } else {
                                Toast.makeText(mContext, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).showConfigReaction(holder.dateView);
                    return true;
                }
            });
        }

        // The listener is cleared at zero so a recycled row does not keep the previous comment's
        // handler.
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


    }

    /**
     * Saves the count and reaction before the request, so onCommentLikeError can write them back.
     * The like icon stays disabled until onCommentLikeSuccessOnServer or onCommentLikeError
     * re-enables it, which blocks a second request for the same row.
     */
    private void sendReactionToServer(final ViewHolder holder, final UserComments comment, final int position, Integer reactionType, View likeView) {
        final int previousLikeCount = comment.getLikeCount();
        final Integer previousLikedReaction = comment.getReactionType();
        progressDialog.show();
        likeView.setEnabled(false);
        // The position is sent along and comes back as pos in the completion callback, which uses
        // it to find the comment to update.
        mCommentApi.likeFeedComments(mContext, comment.getId(), position, reactionType, new Comments.CommentLikeActionListener() {
            @Override
            public void onCommentLikeComplete(int pos, Integer reactionType) {
                progressDialog.dismiss();
                Integer reactionTypeExist = mCommentList.get(pos).getReactionType();
                boolean isAlreadyLiked = reactionTypeExist != null ? true : false;
                int likeCount = mCommentList.get(pos).getLikeCount();
                // The count changes only when a reaction is added or removed. For example, no
                // reaction then 1088 gives isAlreadyLiked false, so the count goes from 4 to 5.
                // 1088 then null gives true, so 5 goes to 4. Switching from one reaction type to
                // another leaves both values non-null, so only the type changes.
                if (reactionTypeExist == null || reactionType == null) {
                    if (isAlreadyLiked) {
                        likeCount--;
                    } else {
                        likeCount++;
                    }
                }
                mCommentList.get(pos).setLikeCount(likeCount);
                mCommentList.get(pos).setReactionType(reactionType);
                notifyDataSetChanged();
            }

            @Override
            public void onCommentLikeError(int errorCode, String errorMessage) {
                // This uses the position captured at bind time, not the pos reported by the API.
                mCommentList.get(position).setLikeCount(previousLikeCount);
                mCommentList.get(position).setReactionType(previousLikedReaction);
                notifyDataSetChanged();
                progressDialog.dismiss();
                likeView.setEnabled(true);
                RestClient.handleErrorResponse(mContext, errorCode, errorMessage);
            }

            @Override
            public void onCommentLikeSuccessOnServer() {
                likeView.setEnabled(true);
            }
        });
    }

    /**
     * The clickable profile span covers only the author's name, from 0 to its length, and not the
     * trailing space. For the name "Ana", the span is 0 to 3 and the comment text starts at 4.
     */
    private void bindFeedComment(UserComments comment, ViewHolder holder) {
        String text = comment.getFrom().getName() + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ClickableSpan profileSpan = Methods.showBlueProfileSpan(comment.getFrom().getIdX(), comment.getFrom().isGlobalCompanyInd(), mContext);
        ssb.setSpan(profileSpan, 0, comment.getFrom().getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setCommentText(ssb, comment, holder);
    }

    private void setCommentText(SpannableStringBuilder ssb, UserComments comment, ViewHolder holder) {

        String text = comment.getText();
        if (!TextUtils.isEmpty(text)) {
            // Each line goes through mention processing separately and is joined back with a
            // newline. String.split drops trailing empty strings, so "a\n\n" yields only "a" and
            // "\n" yields an empty array; the length check covers that case.
            String[] textLines = text.split("\n");
            if (textLines.length > 0) ssb.append(Utils.processMentions(textLines[0], mContext));
            for (int i = 1; i < textLines.length; i++) {
                ssb.append("\n");
                ssb.append(Utils.processMentions(textLines[i], mContext));
            }
        }

        holder.commentTextView.setText(ssb);
        // Without LinkMovementMethod, the profile and mention ClickableSpans would not respond to
        // taps.
        holder.commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemCount() {
        return mCommentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        // Returns the comment id as the stable id that setHasStableIds in the constructor relies
        // on.
        return mCommentList.get(position).getId();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView userImageView;
        TextView commentTextView;
        TextView totalLikesView;
        TextView dateView;
        ImageView likeIconView;
        View abuseOptionShow;

        public ViewHolder(final View itemView) {
            super(itemView);
            userImageView = itemView.findViewById(R.id.image);
            totalLikesView = itemView.findViewById(R.id.total_liked_text);
            likeIconView = itemView.findViewById(R.id.like);
            commentTextView = itemView.findViewById(R.id.text);
            dateView = itemView.findViewById(R.id.date);
            itemView.findViewById(R.id.parent);
            abuseOptionShow = itemView.findViewById(R.id.show_abuse_option);

            ArrayList<TextView> textViewList = new ArrayList<>();
            textViewList.add(commentTextView);
            textViewList.add(dateView);
            textViewList.add(totalLikesView);
            // Fonts are applied once per holder when it is created, not on every bind.
            Utils.setPoppinsRegular(textViewList);
        }
    }

    /**
     * Builds the themed popup, whose items are shown according to the two flags. Report abuse
     * opens the abuse dialog for the given id. Delete first asks for confirmation, then calls the
     * API, and the result reaches commentDeleteListener, which removes the comment from the list
     * on success.
     */
    public void openAbusePopMenu(final Activity context, View v, final long feedId, final ReportAbuseResponse abuseResponse, final Comments.CommentDeleteListener commentDeleteListener, boolean isDeleteAvailable, boolean isReportAbuseAvailable, final UserComments comment) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.abuse_for_comments, popup.getMenu());
        MenuItem reportAbuseMenuItem = popup.getMenu().findItem(R.id.abuse);
        reportAbuseMenuItem.setTitle(feedUILabelPresenter.getReportAbuseFeedLabel());
        reportAbuseMenuItem.setVisible(isReportAbuseAvailable);


        MenuItem deleteFeedMenuItem = popup.getMenu().findItem(R.id.delete);
        deleteFeedMenuItem.setTitle(feedUILabelPresenter.getDeleteCommentLabel());
        deleteFeedMenuItem.setVisible(isDeleteAvailable);



        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.abuse:
                        new AbusePresenter(context).abuseOptionsDialog(feedId, abuseResponse);
                        break;

                    case R.id.delete:
                        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(feedUILabelPresenter.getDeleteCommentTitleText());
                        dialog.setContentText(feedUILabelPresenter.getDeleteCommentWarningText());
                        dialog.setConfirmText(feedUILabelPresenter.getCommentDeleteAcceptText());
                        dialog.setCancelText(feedUILabelPresenter.getDeleteFeedCancelButtonLabel());
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dialog.dismiss();
                                Comments commentApi = new Comments();
                                commentApi.deleteFeedComment(context, comment, commentDeleteListener);
                            }
                        });
                        dialog.show();
                        break;
                }
                // Returning true for every item marks the click as handled.
                return true;
            }
        });
        // The app font is set on the popup before it is shown.
        Methods.setFontOnPopupMenu(popup, context);
        popup.show();
    }

}
