/*
 * Shows a list of users, each row with name, email, avatar and a follow control, and lets the
 * viewer follow or unfollow each one. Tapping the row body opens that user's profile. Tapping the
 * follow control flips the row's User.isFollowingInd flag first and redraws, so the row changes at
 * once. The server call or unfollow menu then runs, and its failure callback flips the flag back.
 * The follow control is hidden on the signed-in user's own row.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.ProfileScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.ui.NewEveryUserProfileActivity;
import com.lanrivel.android.rnr.user_profile.UserFollowActivity;
import com.lanrivel.android.rnr.user_profile.UserFollowResponse;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Binds User objects and changes their following flag in place, so the caller's list and this
 * adapter share the same objects.
 */
public class FollowedUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<User> userList;
    private UserFollowActivity activity;
    private UserActions userAction;
    private int loggedUserId;
    private ProfileScreenLabelPresenter profileScreenLabelPresenter;

    private static final String TAG = "SearchUserAdapter";

    public FollowedUserListAdapter(UserFollowActivity activity, List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        userAction = new UserActions();
        // The signed-in user's id is read once here, so a later change of account is not seen by
        // an existing adapter.
        loggedUserId = UserActions.getUserDetails(activity).getId();
        profileScreenLabelPresenter = new ProfileScreenLabelPresenter(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.followed_user_list, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserViewHolder viewHolder = (UserViewHolder) holder;

        // Name and email are only written when non-null, so a null value leaves whatever text the
        // TextView already had.
        if (userList.get(position).getName() != null) {
            viewHolder.user.setText("" + userList.get(position).getName());
        }

        if(userList.get(position).getEmail()!=null)
            viewHolder.userEmail.setText(userList.get(position).getEmail());

        if (userList.get(position).getUserImage() != null
                && userList.get(position).getUserImage().getImageUrl() != null) {
            String url = userList.get(position).getUserImage().getImageUrl();
            // String.replace changes every occurrence, so ".../thumb/a.jpg" becomes
            // ".../large/a.jpg"; a URL without "thumb" is passed on unchanged.
            String mediumUrl = url.replace("thumb", "large");
            setUserImage(mediumUrl, viewHolder.userImage);
        }

        // Both branches set the label and both icons, so a rebound holder never keeps the previous
        // row's follow state.
        if (userList.get(position).isFollowingInd()) {//user is followed
            viewHolder.followedUserTextView.setText(profileScreenLabelPresenter.getFollowingLabel());
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
            viewHolder.followImage.setVisibility(View.VISIBLE);
        } else {
            //user is not followed
            viewHolder.followedUserTextView.setText(profileScreenLabelPresenter.getFollowLabel());
            viewHolder.arrowImage.setVisibility(View.GONE);
            viewHolder.followImage.setVisibility(View.GONE);
        }

        // The int id widens to long for the comparison; the else branch restores the control that
        // an earlier binding of this holder may have hidden.
        if (userList.get(position).getUserId() == loggedUserId) {
            viewHolder.followUserParent.setVisibility(View.GONE);
        }else
            viewHolder.followUserParent.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image through the app-wide Volley ImageLoader, showing the person icon both while
     * loading and on error.
     */
    private void setUserImage(String url, CircleImageView circleImageView) {
        ImageLoader imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        if (url != null) {
            imageLoader.get(url, ImageLoader.getImageListener(circleImageView, R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            imageLoader.get("", ImageLoader.getImageListener(circleImageView, R.drawable.ic_action_person, R.drawable.ic_action_person));
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView only
     * reuses a holder for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView user;
        private TextView userEmail;
        private CircleImageView userImage;
        private View followImage;
        private View followUserParent;
        private View arrowImage;
        private TextView followedUserTextView;
        private View followUserParentView;

        public UserViewHolder(View itemView) {
            super(itemView);

            followUserParentView = itemView.findViewById(R.id.follow_user_parent_view);
            followUserParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // relaid out; the guard skips taps in that window.
                    int position = getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION && userList.get(position)!=null){
                        Intent intent = new Intent(activity, NewEveryUserProfileActivity.class);
                        // The profile screen receives the tapped user's id under the extra key
                        // "id".
                        intent.putExtra("id",userList.get(position).getUserId());
                        activity.startActivity(intent);
                    }
                }
            });

            followUserParent = itemView.findViewById(R.id.follow_user_parent);
            followImage = itemView.findViewById(R.id.follow_image);
            arrowImage = itemView.findViewById(R.id.open_unfollow_menu);
            userImage = itemView.findViewById(R.id.user_profile_pic);
            userEmail = itemView.findViewById(R.id.email);
            user = itemView.findViewById(R.id.name);
            followedUserTextView = itemView.findViewById(R.id.follow_user_textview);

            followUserParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The User is captured here so the callbacks below change this object even if
                    // the list is reordered before they run.
                    final User clickedUser = userList.get(position);
                    long id = clickedUser.getUserId();
                    if (clickedUser.isFollowingInd()) {//user unfollow
                        // Unfollow goes through a menu anchored on the label: virtulSuccess clears
                        // the flag and redraws, success only logs, and failed sets the flag back
                        // to true and shows the error.
                        UserFollowActivity.openUnfollowMenu(activity, followedUserTextView, id, new UserFollowResponse() {
                            @Override
                            public void virtulSuccess() {
                                clickedUser.setFollowingInd(false);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void success() {
                                Logger.e(TAG, "successs user unfollow");
                            }

                            @Override
                            public void failed(int errorCode, String errorMsg) {
                                clickedUser.setFollowingInd(true);
                                notifyDataSetChanged();
                                RestClient.handleErrorResponse(activity, errorCode,errorMsg);
                            }
                        });
                    } else {//user follow
                        // The flag is set and the list redrawn before the request, so a failed
                        // request must reset it to false, which the failed callback does.
                        clickedUser.setFollowingInd(true);
                        notifyDataSetChanged();
                        userAction.followUser(activity, id, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                Logger.e(TAG, "successs user follow");
                            }

                            @Override
                            public void failed(int errorCode, String errorMsg) {
                                clickedUser.setFollowingInd(false);
                                notifyDataSetChanged();
                                RestClient.handleErrorResponse(activity, errorCode,errorMsg);
                            }
                        });

                    }
                }
            });
        }//constructor
    }//viewholder
}
