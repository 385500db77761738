package com.lanrivel.android.rnr.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.wall_of_fame.MasterActivity;

import java.util.List;

/**
 * Shows search results. Tapping a row passes that user to RewardUserActivity.addNewUserToList when
 * the host is that activity, and does nothing for any other MasterActivity.
 */
public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> userList;
    private MasterActivity activity;
    private ImageLoader imageLoader;

    public SearchUserAdapter(MasterActivity activity, List<User> userList) {
        this.activity = activity;
        // The list is held by reference, not copied, so the activity's clear/addAll calls show up
        // here after notifyDataSetChanged.
        this.userList = userList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Null fields are skipped, so the view keeps whatever text or image it already had.
        if (userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }
        if (userList.get(position).getUserImage() != null && userList.get(position).getUserImage().getImageUrl() != null) {
            userViewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);
        }
        if (userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImage;
        private TextView user, userEmail;

        public UserViewHolder(View itemView) {
            super(itemView);
            user = itemView.findViewById(R.id.user_name_tv);
            userImage = itemView.findViewById(R.id.user_image);
            userEmail = itemView.findViewById(R.id.primary_value);
            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (activity instanceof RewardUserActivity && position != RecyclerView.NO_POSITION) {
                        ((RewardUserActivity) activity).addNewUserToList(userList.get(position));
                    }
                }
            });
            // This row layout is shared. Only name, image and the primary value (email) are used
            // here.
            itemView.findViewById(R.id.secondary_value).setVisibility(View.GONE);
            itemView.findViewById(R.id.tertiary_value).setVisibility(View.GONE);

        }
    }
}
