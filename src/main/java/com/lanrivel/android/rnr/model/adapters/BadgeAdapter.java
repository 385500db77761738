/*
 * Binds a list of badges into one of several row layouts, chosen once by the layout resource id
 * given to the constructor. The holder constructor looks up only the views that layout contains,
 * and onBindViewHolder dispatches on the same id to a matching bind method. A new layout therefore
 * has to be added to both branches together, or its fields stay null. Badge images load through a
 * Volley ImageLoader, with a default drawable shown while loading and on error. Taps on rows in
 * the clickable layouts go through the holder to the OnClickListener along with the adapter
 * position.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {

    private List<BadgesBean> badgeList;
    private Context context;
    private OnClickListener mListener;
    /**
     * Resource id of the row layout. It is compared against R.layout values in both the holder
     * constructor and onBindViewHolder, and also passed straight to inflate.
     */
    private int layoutResId;
    /**
     * Index of the selected badge. Only the view_badges layout uses it, to show its selection
     * mark, and it is updated when a row is tapped.
     */
    private int selectedItemPos = 0;

    public BadgeAdapter(Context context, List<BadgesBean> badgeList,int layoutResId, int selectedItemPos, OnClickListener mListener) {
        this.badgeList = badgeList;
        this.context = context;
        this.layoutResId = layoutResId;
        this.mListener = mListener;
        this.selectedItemPos = selectedItemPos;
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(layoutResId, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {
    // Fetched on every bind from VolleyAppController and passed to whichever bind method runs.
    ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();

        if (layoutResId == R.layout.profile_badge_list_item) {
            bindProfileBadgeList(holder,position,imageLoader);
        } else if (layoutResId == R.layout.badge_list_item) {
            bindBadgeListItem(holder,position,imageLoader);
        } else if (layoutResId == R.layout.view_badges) {
            bindBadges(holder,position, imageLoader);
        } else {
            // A name that is null or the literal text "null" is skipped, leaving whatever text the
            // row had before.
            if (badgeList.get(position).getName() != null && !badgeList.get(position).getName().equals("null")){
                holder.badgeName.setText(badgeList.get(position).getName());
            }

            if (badgeList.get(position).getBadge() != null &&
                    badgeList.get(position).getBadge().getImageUrl() != null) {
                // The same drawable is given as both the default and the error image, so it shows
                // while loading and stays if the URL fails.
                imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView,
                        R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
            }
        }
    }

    private void bindBadgeListItem(BadgeViewHolder holder, int position,ImageLoader imageLoader) {
        if (badgeList.get(position).getName() != null && !badgeList.get(position).getName().equals("null")) {
            holder.badgeName.setText(badgeList.get(position).getName());
        }

        if (badgeList.get(position).getBadge() != null &&
                badgeList.get(position).getBadge().getImageUrl() != null) {

            imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView,
                    R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }

        // Achieved badges show the select mark and others hide it. Both branches are needed
        // because rows are reused.
        if (badgeList.get(position).isAchieved()) {
            holder.badgeRadioBtn.setVisibility(View.VISIBLE);
        } else {
            holder.badgeRadioBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Profile rows show a title instead of a name and get no click listener, so tapping them
     * reports nothing.
     */
    private void bindProfileBadgeList(BadgeViewHolder holder, int position, ImageLoader imageLoader) {
        if (badgeList.get(position).getBadge() != null && badgeList.get(position).getBadge().
                getImageUrl() != null) {

            imageLoader.get(badgeList.get(position).getBadge().getImageUrl(),
                    ImageLoader.getImageListener(holder.badgeImageView, R.drawable.input_icon_badge,
                            R.drawable.input_icon_badge));
        }

        if (badgeList.get(position).getName() != null && !badgeList.get(position).getName().equals("null")) {
            holder.badgeTitle.setText("" + badgeList.get(position).getName());
        }

        if (badgeList.get(position).isAchieved()) {
            holder.mparent.setBackground(ContextCompat.getDrawable(context, R.drawable.round_white));
            holder.disbaleBadgeImage.setVisibility(View.GONE);
        } else {
            holder.mparent.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.disbaleBadgeImage.setVisibility(View.VISIBLE);
        }
    }

    private void bindBadges(BadgeViewHolder holder, int position, ImageLoader imageLoader) {
        if (badgeList.get(position).getName() != null && !badgeList.get(position).getName().equals("null")) {
            holder.badgeName.setText(badgeList.get(position).getName());
        }

        if (badgeList.get(position).getBadge() != null &&
                badgeList.get(position).getBadge().getImageUrl() != null) {

            imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView,
                    R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }

        // Only the row at selectedItemPos shows the mark. Example: with selectedItemPos 2, rows 0,
        // 1 and 3 hide badge_selected and row 2 shows it. After row 0 is tapped the value becomes
        // 0, and rows bound from then on put the mark on row 0.
        if (position == selectedItemPos) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return badgeList.size();
    }

    /**
     * Holds the views for whichever layout is in use. Fields that layout lacks stay null, so bind
     * code must only touch the fields its own branch sets.
     */
    public class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView badgeImageView;
        ImageView badgeRadioBtn;
        TextView badgeName;
        TextView badgeTitle;
        ImageView selectedImage;
        View mparent;
        View disbaleBadgeImage;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            // Being an inner class lets the holder read the adapter's layoutResId here and update
            // selectedItemPos on a tap.
            if (layoutResId == R.layout.profile_badge_list_item) {
                badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                badgeTitle = (TextView) itemView.findViewById(R.id.badge_title);
                mparent = itemView.findViewById(R.id.parent);
                disbaleBadgeImage = itemView.findViewById(R.id.disbale_badge_image);
            } else if (layoutResId == R.layout.badge_list_item) {
                badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                badgeName = (TextView) itemView.findViewById(R.id.badge_text);
                badgeRadioBtn = (ImageView) itemView.findViewById(R.id.select_badge);
                itemView.setOnClickListener(this);
                List<TextView> fields = new ArrayList<>();
                fields.add(badgeName);
                Utils.setPoppinsRegular(fields);
            } else if (layoutResId == R.layout.view_badges) {
                badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                badgeName = (TextView) itemView.findViewById(R.id.badge_text);
                selectedImage = (ImageView) itemView.findViewById(R.id.badge_selected);
                itemView.setOnClickListener(this);
            } else {
                badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                badgeName = (TextView) itemView.findViewById(R.id.badge_text);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row that is being removed or not yet laid out has no position, so the tap is
            // dropped rather than reported as -1.
            if (position == RecyclerView.NO_POSITION) return;
            // The position is stored before the listener runs, so a rebind triggered from the
            // listener already uses the new selection.
            selectedItemPos = position;
            // A listener must be supplied for the clickable layouts, because it is called here
            // with no null check.
            mListener.onBadgeClick(position,view);
        }
    }

    /**
     * Callback for row taps, given the adapter position and the tapped row view.
     */
    public interface OnClickListener {
         void onBadgeClick(int position,View view);
    }
}
