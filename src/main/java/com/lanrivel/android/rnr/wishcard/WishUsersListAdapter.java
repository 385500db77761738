/*
 * Binds User objects into binding_user_row rows for the wish user list. It keeps the list it was
 * given instead of copying it, so addAll changes the caller's list too, and getItemCount reads
 * that list's size. Each bind sets the user on the row binding, loads the photo through Volley's
 * ImageLoader, attaches the click callback, and reapplies fonts and colors.
 */
package com.lanrivel.android.rnr.wishcard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.databinding.BindingUserRowBinding;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class WishUsersListAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    private Activity activity;
    private List<User> userList;

    private WishUserListActivity.ListItemClick listItemClick;
    private ImageLoader imageLoader;

    private LayoutInflater mLayoutInflater;
    /**
     * The layout inflater and the image loader are looked up once here and reused for every row.
     */
    WishUsersListAdapter(Activity activity, List<User> userList,WishUserListActivity.ListItemClick listItemClick) {
        this.activity = activity;
        this.userList = userList;
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.listItemClick=listItemClick;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingUserRowBinding bindingUserRowBinding=
                DataBindingUtil.inflate(mLayoutInflater, R.layout.binding_user_row,parent, false);
        return new BindingViewHolder<>(bindingUserRowBinding);
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {

        // binding variable id 1 holds the row's user
        holder.getBinding().setVariable(1, userList.get(position));
        BindingUserRowBinding bindingUserRowBinding= (BindingUserRowBinding)holder.getBinding();
        // A null URL is still passed when a user has no image, so every recycled row gets a new
        // value instead of keeping the previous user's setting.
        if (userList.get(position).getUserImage()!=null && userList.get(position).getUserImage().getImageUrl()!=null)
            bindingUserRowBinding.userimage.setImageUrl(userList.get(position).getUserImage().getImageUrl(), imageLoader);
        else
            bindingUserRowBinding.userimage.setImageUrl(null, imageLoader);


        // The listener captures the position at bind time and passes it to the activity, which
        // uses it to index the same list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listItemClick.onItemClick(position);
            }
        });

        List<TextView> views=new ArrayList<>();
        views.add(bindingUserRowBinding.username);
        Utils.setPoppinsMedium(views);



        List<TextView> views2=new ArrayList<>();
        views2.add(bindingUserRowBinding.useremail);
        Utils.setPoppinsRegular(views2);


        ColorFromAPI.setTextColorNotifGray(bindingUserRowBinding.username);
        ColorFromAPI.setTextColorLightGray(bindingUserRowBinding.useremail);






    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Appends to the shared list only when it is non-null. notifyDataSetChanged then rebinds every
     * row, not just the new ones.
     */
    public void addAll(List<User> result) {
        if (userList != null) {
            userList.addAll(result);
            notifyDataSetChanged();
        }
    }


}
