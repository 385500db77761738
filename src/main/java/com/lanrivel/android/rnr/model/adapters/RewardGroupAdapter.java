/*
 * Shows reward groups as badge tiles and tracks a single selected group. A tapped group goes to
 * the RewardGroupSelect callback first. Then the adapter clears every other group's selected flag,
 * sets the tapped one's, and redraws the list, which shows or hides each tile's check image. The
 * flags are stored in the RewardGroup objects the caller passed in.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.RewardGroup;
import com.lanrivel.android.rnr.ui.RewardFragment.RewardGroupSelect;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class RewardGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private List<RewardGroup> rewardGroups;
    private ImageLoader imageLoader;
    private RewardGroupSelect rewardGroupSelect;

    public RewardGroupAdapter(Activity context, List<RewardGroup> rewardGroups, RewardGroupSelect rewardGroupSelect)
    {
        this.rewardGroups = rewardGroups;
        // The context is used only to get the shared image loader and is not kept.
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        this.rewardGroupSelect = rewardGroupSelect;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_badges, parent, false);
        RecyclerView.ViewHolder viewHolder = new SimpleViewHolder(layoutView);
        return viewHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

        if(rewardGroups.get(position).getName() != null)
            viewHolder.badgeName.setText(rewardGroups.get(position).getName());
        if(rewardGroups.get(position).getImageUrl() != null)
        {
            String url = "https:"+rewardGroups.get(position).getImageUrl();
            // default_badge_appreciate serves as both the loading and the error image.
            imageLoader.get(url, ImageLoader.getImageListener(viewHolder.badgeImageView, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }

        // Visibility is set in both branches, so the check mark always matches the bean's flag.
        if(rewardGroups.get(position).isSelected())
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        else
            viewHolder.selectedImage.setVisibility(View.GONE);
    }

    @Override public int getItemCount()
    {
        return rewardGroups.size();
    }

    /**
     * A view type per position means holders are reused only for the same position.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder
    {
        TextView  badgeName;
        ImageView badgeImageView,selectedImage;

        public SimpleViewHolder(View itemView)
        {
            super(itemView);
            badgeImageView = itemView.findViewById(R.id.badge_image);
            badgeName = itemView.findViewById(R.id.badge_text);
            selectedImage = itemView.findViewById(R.id.badge_selected);
            ArrayList<TextView> views = new ArrayList<>();
            views.add(badgeName);
            Utils.setPoppinsRegular(views);
            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The callback runs before the selection flags change, so it sees the flags as
                    // they were before the tap.
                    rewardGroupSelect.rewardGroupItemSelected(rewardGroups.get(position));
                    setSelectedItem(position);
                }
            });
        }

        /**
         * Leaves exactly one group selected, then refreshes every row because the previous
         * selection may be anywhere in the list.
         */
        private void setSelectedItem(int position) {
            for (int i = 0; i < rewardGroups.size(); i++) {
                rewardGroups.get(i).setSelected(position==i);
            }
            notifyDataSetChanged();
        }
    }
}
