/*
 * Shows a list of user badges in a RecyclerView, inflating whatever item layout the caller passes
 * in but binding rows only for profile_badge_list_item and user_badge_view. The layout id chosen
 * at construction drives every step. The view holder looks up a different set of child views for
 * each layout. Binding loads the badge picture through the shared Volley image loader, sets the
 * reward name as a bold light-gray title and, for user_badge_view, shows a badge count. The
 * holder's click handler keeps the last clicked radio button in the adapter-level oldView field
 * and reports the row position to an OnClickListener.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.UserBadges;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * contains all the method and fields for badge list adapter
 */
public class UserBadgeAdapter extends RecyclerView.Adapter<UserBadgeAdapter.BadgeViewHolder> {
    /**
     * Items backing the list; binding indexes straight into it by position, and getItemCount
     * returns its size.
     */
    private List<UserBadges> badgeList;
    private Context context;
    /**
     * Item layout resource; it also decides which child views the holder looks up and whether the
     * binding branch runs at all.
     */
    private int layoutResId;

    public UserBadgeAdapter(Context context, List<UserBadges> badgeList,int layoutResId) {
        this.badgeList = badgeList;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {
        // The image loader comes from the app-wide Volley controller and is fetched again on each
        // bind.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // Rows of any other layout are left unbound.
        if(layoutResId == R.layout.profile_badge_list_item || layoutResId == R.layout.user_badge_view) {
            setBadgeImage(holder, position, imageLoader);
            // The title is set only when both the reward and its name exist; otherwise a recycled
            // row keeps the text it last showed.
            if (badgeList.get(position).getReward() != null && badgeList.get(position).getReward().getName() != null) {
                holder.badgeTitle.setText(""+badgeList.get(position).getReward().getName());
                ColorFromAPI.setTextColorLightGray(holder.badgeTitle);
                holder.badgeTitle.setTypeface(holder.badgeTitle.getTypeface(), Typeface.BOLD);
            }

            // Inside this branch the only other layout is profile_badge_list_item, so only those
            // rows get the rounded white background.
            if(layoutResId != R.layout.user_badge_view)
                holder.mparent.setBackground(ContextCompat.getDrawable(context,R.drawable.round_white));

            if(layoutResId == R.layout.user_badge_view){
                // A count appears only above one: 3 badges shows "3", while a single badge sets
                // the count view to GONE so it takes no space.
                if(badgeList.get(position).getTotalBadges()>1){
                    holder.badgeCount.setText(""+badgeList.get(position).getTotalBadges());
                    holder.badgeCount.setVisibility(View.VISIBLE);
                }else{
                    holder.badgeCount.setVisibility(View.GONE);
                }
            }
            // The disabled overlay is hidden on every bind for these layouts.
            holder.disbaleBadgeImage.setVisibility(View.GONE);
            // Applies Poppins regular to the name, title and count views together.
            List<TextView> poppinsTextViewList = new ArrayList<>();
            poppinsTextViewList.add(holder.badgeName);
            poppinsTextViewList.add(holder.badgeTitle);
            poppinsTextViewList.add(holder.badgeCount);
            Utils.setPoppinsRegular(poppinsTextViewList);
        }
    }

    private void setBadgeImage(BadgeViewHolder holder, int position, ImageLoader imageLoader) {
        // The url is used only when the whole reward, badge and url chain is non-null.
        if(badgeList.get(position).getReward() != null && badgeList.get(position).getReward().getBadge() != null && badgeList.get(position).getReward().getBadge().getUrl() != null){
            // The same drawable serves as both the default and the error image, so the placeholder
            // stays if loading fails.
            imageLoader.get(badgeList.get(position).getReward().getBadge().getUrl(),
                    ImageLoader.getImageListener(holder.badgeImageView,
                            R.drawable.input_icon_badge,
                            R.drawable.input_icon_badge));
        }else{
            // Without a url the loader is still called, with an empty string, so the row's image
            // gets the same placeholder listener as above.
            imageLoader.get("",
                    ImageLoader.getImageListener(holder.badgeImageView,
                            R.drawable.input_icon_badge,
                            R.drawable.input_icon_badge));
        }
    }

    @Override
    public int getItemCount() {
        return badgeList.size();
    }

    /**
     * view holder for the badge item; which views are bound depends on the layout
     */
    public class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView badgeName,badgeTitle,badgeCount;
        ImageView badgeRadioBtn;
        ImageView badgeImageView;
        View mparent,disbaleBadgeImage;

        /**
         * Looks up child views according to the adapter's layout id, and for any other layout
         * every field stays null. user_badge_view also binds the count view from appreciate_count.
         */
        public BadgeViewHolder(View itemView) {
            super(itemView);
            if(layoutResId == R.layout.profile_badge_list_item){
                badgeImageView = itemView.findViewById(R.id.badge_image);
                badgeTitle = itemView.findViewById(R.id.badge_title);
                mparent = itemView.findViewById(R.id.parent);
                disbaleBadgeImage = itemView.findViewById(R.id.disbale_badge_image);
            }else if(layoutResId == R.layout.user_badge_view){
                badgeImageView = itemView.findViewById(R.id.badge_image);
                badgeTitle = itemView.findViewById(R.id.badge_title);
                mparent = itemView.findViewById(R.id.parent);
                disbaleBadgeImage = itemView.findViewById(R.id.disbale_badge_image);
                badgeCount= itemView.findViewById(R.id.appreciate_count);
            }
        }

        @Override
        public void onClick(View view) {
            // Only for badge_list_item are the checkbox drawables swapped: the stored previous
            // button becomes unchecked and this row's button becomes checked.
            if (layoutResId == R.layout.badge_list_item) {
                oldView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_blue_checkbox_unchecked));
                badgeRadioBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_blue_checkbox_checked));
            }
            // Remembers this row's button so the next click can uncheck it, then passes the
            // current adapter position and the clicked view to the listener.
            oldView = badgeRadioBtn;
            mListener.onBadgeClick(getAdapterPosition(), view);
        }
    }

    /**
     * Shared by all holders: the radio button of the last clicked row.
     */
    private ImageView oldView;

    /**
     * Callback that receives the adapter position and the clicked view of a badge row.
     */
    public interface OnClickListener {
        void onBadgeClick(int position, View view);
    }

    private OnClickListener mListener;


}
