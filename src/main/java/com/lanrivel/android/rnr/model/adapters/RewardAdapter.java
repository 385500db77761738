/*
 * Shows reward badges with a name, a badge image and a selected mark, and reports a tapped badge
 * to a RewardSelect callback. The holder's click listener first passes the tapped RewardBadge to
 * the callback. It then rewrites every badge's isSelected flag so only the tapped one is marked,
 * and rebinds all rows. The list passed in is the one whose flags are changed.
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
import com.lanrivel.android.rnr.model.bean.RewardBadge;
import com.lanrivel.android.rnr.ui.RewardFragment.RewardSelect;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<RewardBadge> rewards;
    private RewardSelect rewardSelect;

    private ImageLoader imageLoader;

    public RewardAdapter(Activity activity, List<RewardBadge> rewards, RewardSelect rewardSelect) {
        this.rewards = rewards;
        this.rewardSelect = rewardSelect;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_badges, parent, false);
        SimpleViewHolder vh = new SimpleViewHolder(v); // pass the view to View Holder
        return vh;
    }

    /**
     * Each position gets its own view type, so a holder is never reused for another position.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // set the data in items
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        if (rewards.get(position).getName() != null)
            viewHolder.badgeName.setText(rewards.get(position).getName());

        // default_badge_appreciate shows while loading and on error. Without a URL no request is
        // made, and the image view keeps what it was inflated with.
        if (rewards.get(position).getBadge() != null && rewards.get(position).getBadge().getUrl() != null)
            imageLoader.get(rewards.get(position).getBadge().getUrl(), ImageLoader.getImageListener(viewHolder.badgeImageView, R.drawable
                    .default_badge_appreciate, R.drawable.default_badge_appreciate));

        // GONE takes the mark out of the layout entirely when the badge is not selected.
        if (rewards.get(position).isSelected()){
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.selectedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        // init the item view's
        ImageView badgeImageView;
        TextView badgeName;

        ImageView selectedImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            List<TextView> textViewList = new ArrayList<>();
            badgeImageView = itemView.findViewById(R.id.badge_image);
            selectedImage = itemView.findViewById(R.id.badge_selected);
            badgeName = itemView.findViewById(R.id.badge_text);

            textViewList.add(badgeName);

            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time and ignored when NO_POSITION, so the list is never
                    // indexed with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The callback runs before the flags are updated, so at that moment isSelected
                    // still reflects the previous choice.
                    rewardSelect.rewardItemSelected(rewards.get(position));
                    setSelectedItem(position);
                }
            });

            Utils.setPoppinsRegular(textViewList);
        }

        /**
         * Marks only the given position as selected and clears the rest; it does not toggle, so
         * tapping the selected badge keeps it selected. Example: with three badges and index 2
         * tapped, the flags become false, false, true. notifyDataSetChanged then rebinds every row
         * so the marks match.
         */
        private void setSelectedItem(int position){
            for (int i=0; i<rewards.size(); i++){
                rewards.get(i).setSelected(position == i);
            }
            notifyDataSetChanged();
        }
    }
}
