/*
 * Lists users in a RecyclerView, each row showing email, name and a larger version of the profile
 * photo. A long press marks that row's user as the only selected one, rebinds every row so the
 * highlight moves, and passes the user to the UserSelection callback. The selected flag lives on
 * the User objects in the list handed to the constructor, which the adapter keeps by reference, so
 * the caller sees the same flags.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class VoiceUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ImageLoader imageLoader;
    private List<User> userList;
    private UserSelection userSelection;

    public VoiceUsersAdapter(Activity activity, List<User> userList, UserSelection userSelection) {
        this.activity = activity;
        this.userList = userList;
        this.userSelection = userSelection;
        // A single image loader is obtained at construction and reused for every bind.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_user_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        simpleViewHolder.email.setText(userList.get(position).getEmail());
        simpleViewHolder.userName.setText(userList.get(position).getName());
        // Every "thumb" in the URL becomes "large"; for example ".../thumb/a.png" turns into
        // ".../large/a.png". The person icon is used both while loading and on error.
        String imageUrl = userList.get(position).getUserImage().getImageUrl().replace("thumb", "large");
        imageLoader.get(imageUrl,
                ImageLoader.getImageListener(simpleViewHolder.userImage, R.drawable.ic_action_person,
                        R.drawable.ic_action_person));

        // The selected row gets the brand color as its background. All other rows are reset to
        // white, which also clears any highlight left from an earlier bind.
        if (userList.get(position).isSelected()) {
            ColorFromAPI.setBrandColor(simpleViewHolder.topParent);
        } else {
            simpleViewHolder.topParent.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_text));
        }

        // The listener captures the position from this bind. It returns false, so the long press
        // is not marked as consumed.
        simpleViewHolder.parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSelectedUser(position);
                userSelection.setUser(userList.get(position));
                return false;
            }
        });
    }

    /**
     * Sets selected user
     * @param position position of the user to select
     */
    private void setSelectedUser(int position){
        // Enforces single selection across the list. For example, with three users and a long
        // press on position 1, only user 1 ends up selected and users 0 and 2 are cleared.
        // notifyDataSetChanged then rebinds every row so the highlight is redrawn.
        if(userList!=null){
            for(int i=0;i<userList.size();i++){
                if(i==position){
                    userList.get(i).setSelected(true);
                }else{
                    userList.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Each position reports its own view type, so RecyclerView pools holders per position and
     * never recycles a row's holder for a different position. onCreateViewHolder ignores the type,
     * so every row still uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * User view holder class
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView email, userName;
        View parentView;
        FrameLayout topParent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            email = (TextView) itemView.findViewById(R.id.email);
            userName = (TextView) itemView.findViewById(R.id.username);
            parentView = itemView.findViewById(R.id.parent_view);
            topParent = (FrameLayout) itemView.findViewById(R.id.top_parent);
        }
    }
}
