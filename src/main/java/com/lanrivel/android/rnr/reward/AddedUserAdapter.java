/*
 * Lists selected users with name, email and a network image, and lets each row delete its user.
 * The constructor keeps the caller's list itself and takes Volley's ImageLoader from
 * VolleyAppController, which each NetworkImageView uses to fetch its image. A delete removes the
 * user from that shared list and refreshes the whole adapter, so the caller's list loses the user
 * too.
 */
package com.lanrivel.android.rnr.reward;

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
import com.lanrivel.android.rnr.wall_of_fame.MasterActivity;

import java.util.List;

public class AddedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> userList;
    private ImageLoader imageLoader;


    public AddedUserAdapter(MasterActivity activity, List<User> userList) {
        this.userList = userList;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user, parent, false);
        UserViewHolder vh = new UserViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        // A null name, email or image URL skips that call, leaving whatever the view already
        // shows.
        if (userList.get(position).getName() != null) {
            viewHolder.user.setText(userList.get(position).getName());
        }
        if (userList.get(position).getEmail() != null) {
            viewHolder.userEmail.setText(userList.get(position).getEmail());
        }
        if (userList.get(position).getUserImage() != null && userList.get(position).getUserImage().getImageUrl() != null) {
            viewHolder.userImage.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView userImage;
        private TextView user;

        private TextView userEmail;

        public UserViewHolder(View itemView) {
            super(itemView);
            userImage = (NetworkImageView) itemView.findViewById(R.id.user_image);
            user = (TextView) itemView.findViewById(R.id.user_name);
            itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 int position = getAdapterPosition();
                 // NO_POSITION means the row is no longer tied to an adapter position, as during a
                 // pending update; both checks keep remove from getting an index the list lacks.
                 if(position != RecyclerView.NO_POSITION && !userList.isEmpty()){
                     userList.remove(position);
                     // A full refresh rebinds every row, because removing index 2 of 5 moves the
                     // users at 3 and 4 down one place.
                     AddedUserAdapter.this.notifyDataSetChanged();
                 }
                }
            });
            userEmail = itemView.findViewById(R.id.user_email);

        }
    }


}
