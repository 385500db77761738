/*
 * Shows a plain list of users with name, email and avatar, and has no click handling. It reuses
 * the search result row layout, using its primary value for the email and hiding the secondary and
 * tertiary values. Avatars load through NetworkImageView with the one ImageLoader fetched at
 * construction, and each field is only written when its value is non-null.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class GroupUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<User> userList;
    private Activity activity;
    private ImageLoader imageLoader;

    public GroupUserAdapter(Activity activity, List<User> userList) {
        this.activity = activity;
        this.userList = userList;
        // One ImageLoader is fetched here and shared by every row's NetworkImageView.
        imageLoader = VolleyAppController.getInstance(this.activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_row, parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        if (userList.get(position).getEmail() != null)
            viewHolder.userEmail.setText(userList.get(position).getEmail());

        if (userList.get(position).getName() != null)
            viewHolder.user.setText(userList.get(position).getName());
        // Both the image object and its URL are checked, so a user with no image leaves the view
        // as it was.
        if (userList.get(position).getUserImage() != null && userList.get(position).getUserImage().getImageUrl() != null) {
            viewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Each position is its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView user;
        private TextView userEmail;
        private NetworkImageView userImage;

        public UserViewHolder(View itemView) {
            super(itemView);

            userImage = (NetworkImageView) itemView.findViewById(R.id.user_image);
            userEmail = (TextView) itemView.findViewById(R.id.primary_value);
            user = (TextView) itemView.findViewById(R.id.user_name_tv);

            // These two fields of the shared row layout are hidden once per holder, since this
            // list has nothing to show in them.
            itemView.findViewById(R.id.secondary_value).setVisibility(View.GONE);
            itemView.findViewById(R.id.tertiary_value).setVisibility(View.GONE);
        }//constructor
    }//viewholder
}
