/*
 * Shows search results as rows with picture, name and email, and forwards a tap on a row to
 * SearchUserActivity.addNewUserToList. The adapter holds the activity's own list, so it reflects
 * changes once the activity calls notifyDataSetChanged.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared Volley ImageLoader from the app controller, used by every row's NetworkImageView.
     */
    private ImageLoader imageLoader;
    private List<WallOfFameUser> userList;
    private MasterActivity activity;

    public SearchUserAdapter(MasterActivity activity, List<WallOfFameUser> userList) {
        this.activity = activity;
        this.userList = userList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_user_row, viewGroup, false);
        return new UserViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // Each field is set only when present, so a missing value leaves whatever the view held
        // before.
        if (userList.get(position).getImage() != null && userList.get(position).getImage().getUrl() != null) {
            userViewHolder.userImage.setImageUrl(userList.get(position).getImage().getUrl(), imageLoader);
        }
        if (userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type means a row view is only recycled for that same
        // position.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView user, userEmail;
        private NetworkImageView userImage;

        public UserViewHolder(View itemView) {
            super(itemView);

            userImage = (NetworkImageView) itemView.findViewById(R.id.user_image);
            // The email goes into the view with id user_name_tv and the name into primary_value.
            userEmail = (TextView) itemView.findViewById(R.id.user_name_tv);
            user = (TextView) itemView.findViewById(R.id.primary_value);

            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. NO_POSITION during a layout change makes
                    // the tap do nothing, and a host other than SearchUserActivity ignores it too.
                    int position = getAdapterPosition();
                    if (activity instanceof SearchUserActivity && position != RecyclerView.NO_POSITION) {
                        ((SearchUserActivity) activity).addNewUserToList(userList.get(position));
                    }
                }
            });
            // The row layout's second and third value lines are not used for search results.
            itemView.findViewById(R.id.secondary_value).setVisibility(View.GONE);
            itemView.findViewById(R.id.tertiary_value).setVisibility(View.GONE);
        }
    }
}
