/*
 * Shows up to three users of a multi-user wish card in a horizontal row, each as a photo or an
 * initial. A fourth "+N" item is added when the list holds more than three users. getItemCount
 * caps the number of items and getItemViewType marks position 3 as the "+N" item;
 * onCreateViewHolder and onBindViewHolder follow those two choices. Taps go to the SelectedUser
 * callback supplied by the owner, which decides which screen opens.
 */
package com.lanrivel.android.rnr.wishcard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.databinding.HomeWishUserRowBinding;
import com.lanrivel.android.rnr.databinding.MoreUsersLayoutBinding;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class WishCardUserAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<User> usersList;
    private ImageLoader imageLoader;
    private Activity activity;
    private SelectedUser selectedUser;
    private UserData userData;


    /**
     * Both the UserData and its list are kept: the list supplies the rows, and getRowCount on the
     * UserData supplies the number shown in the "+N" item.
     */
    public WishCardUserAdapter(Activity activity, UserData userData, SelectedUser selectedUser) {
        this.activity = activity;
        this.usersList = userData.getData();
        this.userData = userData;
        mLayoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.selectedUser = selectedUser;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            HomeWishUserRowBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.home_wish_user_row, parent, false);
            return new BindingViewHolder<>(binding);
        } else {
            MoreUsersLayoutBinding binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.more_users_layout, parent, false);
            return new BindingViewHolder<>(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, final int position) {
        if (holder.getBinding() instanceof HomeWishUserRowBinding) {
            homeWishUserRowBinding(holder, position);
        } else if (holder.getBinding() instanceof MoreUsersLayoutBinding) {
            moreUsersLayoutBinding(holder);
        }
    }

    private void homeWishUserRowBinding(@NonNull BindingViewHolder holder, int position) {
        HomeWishUserRowBinding binding = (HomeWishUserRowBinding) holder.getBinding();
        // Uses the same photo-or-initial rule as populateWishImage in WishCardAdapter: a photo
        // only for a non-null URL that does not match the first geOtherImageUrls entry.
        if (usersList.get(position).getUserImage() != null && usersList.get(position).getUserImage().getImageUrl() != null &&
                !usersList.get(position).getUserImage().getImageUrl().equalsIgnoreCase(Constants.ImageUrls.geOtherImageUrls()[0])) {
            binding.userimage.setVisibility(View.VISIBLE);
            binding.textlayout.setVisibility(View.GONE);
            binding.userimage.setImageUrl(usersList.get(position).getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
            // Only the row for the last user in the list gets a 15-pixel left margin, in both the
            // photo and initial branches.
            if (position == usersList.size() - 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.parent.getLayoutParams();
                params.setMargins(15, 0, 0, 0);
                binding.parent.setLayoutParams(params);
            }
        } else {
            binding.userimage.setVisibility(View.GONE);
            binding.textlayout.setVisibility(View.VISIBLE);
            if (usersList.get(position).getName() != null) {
                binding.username.setText(usersList.get(position).getName().toUpperCase().charAt(0) + "");
            } else {
                binding.username.setText("X");
            }
            if (position == usersList.size() - 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.parent.getLayoutParams();
                params.setMargins(15, 0, 0, 0);
                binding.parent.setLayoutParams(params);
            }
        }
        // The listener keeps the bound position and reads the user at that index when tapped,
        // passing it to singleUserSelected.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedUser.singleUserSelected(usersList.get(position));
            }
        });
    }


    private void moreUsersLayoutBinding(@NonNull BindingViewHolder holder) {
        MoreUsersLayoutBinding moreUsersLayoutBinding = (MoreUsersLayoutBinding) holder.getBinding();
        // Subtracts the three users already shown from the row count, e.g. a row count of 10 shows
        // "+7".
        moreUsersLayoutBinding.username.setText("+" + (userData.getRowCount() - 3));
        moreUsersLayoutBinding.textlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedUser.moreUserSelected();
            }
        });
    }

    // At most three users are shown, followed by a "+N more" item
    @Override
    public int getItemCount() {
        // For example, 5 users give 4 items (three users plus "+N"), and 2 users give 2 items.
        return usersList.size() > 3 ? 4 : usersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 exists only when there are more than three users, so type 2 and the "+N"
        // layout appear only then.
        return position == 3 ? 2 : 1;
    }

    /**
     * The owner implements this interface; WishCardAdapter passes an anonymous instance that opens
     * the matching activity for each choice.
     */
    public interface SelectedUser {
        void singleUserSelected(User user);

        void moreUserSelected();
    }
}
