/*
 * Adapts a list of User objects to rows of the reacted-user layout. getView reuses a recycled row
 * when one is given and sets the name and email. It hides the email line when the email is null.
 * It loads the photo through the shared Volley ImageLoader taken once in the constructor.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

/**
 * Team member rows (photo, name, email) for the team dialog's list.
 */
public class ShowProfileListAdapter extends BaseAdapter {
    private final Context context;
    private final List<User> users;
    private final ImageLoader imageLoader;

    public ShowProfileListAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reacted_user_row, parent, false);
        }
        User user = users.get(position);
        ((TextView) convertView.findViewById(R.id.user_name_tv)).setText(user.getName());
        TextView email = convertView.findViewById(R.id.primary_value);
        email.setText(user.getEmail());
        // Hidden only for null. An empty string keeps the line visible but blank.
        email.setVisibility(user.getEmail() != null ? View.VISIBLE : View.GONE);
        NetworkImageView image = convertView.findViewById(R.id.user_image);
        if (user.getUserImage() != null && user.getUserImage().getImageUrl() != null) {
            // String.replace swaps every "thumb" in the address, e.g. ".../thumb/a.png" becomes
            // ".../large/a.png". Any other "thumb" in the address is changed too.
            image.setImageUrl(user.getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
        } else {
            // Null clears an image left over from a recycled row.
            image.setImageUrl(null, imageLoader);
        }
        return convertView;
    }
}
