/*
 * Lists users with their name, email and avatar, and opens a user's profile when their row is
 * tapped. Avatars load through the Volley ImageLoader fetched once in the constructor and passed
 * to each NetworkImageView.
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
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class ReactedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<User> userList;
    private Activity activity;

    private ImageLoader imageLoader;

    public ReactedUserAdapter(Activity activity, List<User> userList) {
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.activity = activity;
        this.userList = userList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reacted_user_row, parent, false);
        UserViewHolder vh = new UserViewHolder(v); // pass the view to View Holder
        return vh;
    }

    /**
     * Each position gets its own view type, so RecyclerView never hands a holder to a different
     * position. That keeps skipped null fields from showing another user's values.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // set the data in items
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        if (userList.get(position).getName() != null)
            viewHolder.userName.setText(userList.get(position).getName());

        if (userList.get(position).getEmail() != null){
            viewHolder.primaryValue.setText(userList.get(position).getEmail());
        }

        // Requests the large image by replacing every "thumb" in the URL, so .../thumb/a.png
        // becomes .../large/a.png. With no URL the image view is left unset.
        if (userList.get(position).getUserImage() != null && userList.get(position).getUserImage().getImageUrl() != null)
            viewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * An inner class, so the click listener can reach activity and userList.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        // init the item view's
        private TextView primaryValue, userName;
        private NetworkImageView userImage;

        public UserViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            primaryValue = itemView.findViewById(R.id.primary_value);
            userImage = itemView.findViewById(R.id.user_image);
            userName = itemView.findViewById(R.id.user_name_tv);

            // The name gets the medium font and the email the regular font, applied once per
            // holder.
            List<TextView> textviewList = new ArrayList<>();
            textviewList.add(userName);

            List<TextView> secondaryTVlist = new ArrayList<>();
            secondaryTVlist.add(primaryValue);

            Utils.setPoppinsMedium(textviewList);
            Utils.setPoppinsRegular(secondaryTVlist);

            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time. It is NO_POSITION while the row is being removed or laid
                    // out again, and the guard keeps the list from being indexed with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Methods.openUserProfile(activity,userList.get(position).getUserId());
                }
            });
        }
    }
}
