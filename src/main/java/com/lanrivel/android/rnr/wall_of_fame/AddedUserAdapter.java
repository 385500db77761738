/*
 * Shows wall-of-fame users as rows with a picture, email and name, and lets each row's delete
 * control remove its user. The adapter keeps the list reference it is given, so a delete changes
 * the caller's list directly and then redraws every row. Pictures load through the shared Volley
 * image loader, which is fetched once in the constructor.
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
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class AddedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SearchUserAdapter";

    /**
     * Passed to the Volley controller when the adapter is built; binding and deleting never read
     * it.
     */
    private MasterActivity activity;


    private List<WallOfFameUser> userList;

    private ImageLoader imageLoader;

    public AddedUserAdapter(MasterActivity activity, List<WallOfFameUser> userList) {
        this.activity = activity;
        this.userList = userList;
        // Fetched once here, so every row's NetworkImageView uses the same loader.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

        if (this.activity != null) {
            Logger.d(TAG, "activity is not null");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user, parent, false);

        return
                new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        // A null field clears what the row's view already shows.
        if(userList.get(position).getEmail() != null) {
            userViewHolder.userEmail.setText(userList.get(position).getEmail());
        } else {
            userViewHolder.userEmail.setText(null);
        }
        if(userList.get(position).getName() != null) {
            userViewHolder.user.setText(userList.get(position).getName());
        } else {
            userViewHolder.user.setText(null);
        }
        // Both the image object and its URL must be present; otherwise a null URL is set, so the
        // row shows no picture left over from an earlier binding.
        if(userList.get(position).getImage() != null && userList.get(position).getImage().getUrl() != null) {
            userViewHolder.userImage.setImageUrl(userList.get(position).getImage().getUrl(), imageLoader);

        } else {
            userViewHolder.userImage.setImageUrl(null, imageLoader);
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position and calls onCreateViewHolder for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImage;

        private TextView userEmail;
        private TextView user;

        public UserViewHolder(View view) {
            super(view);
            userImage = (NetworkImageView) view.findViewById(R.id.user_image);
            userEmail = (TextView) view.findViewById(R.id.user_email);
            user = (TextView) view.findViewById(R.id.user_name);
            View deleteView = view.findViewById(R.id.delete);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The empty and position checks stop a tap from removing anything once the list
                    // is empty or while the row has no adapter position.
                    if (!userList.isEmpty() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // notifyDataSetChanged rebinds every row, so all holders pick up their
                        // shifted positions; e.g. deleting position 1 of 3 moves the old position
                        // 2 to position 1.
                        userList.remove(getAdapterPosition());
                        notifyDataSetChanged();
                    }
                }
            });


        }

    }


}
