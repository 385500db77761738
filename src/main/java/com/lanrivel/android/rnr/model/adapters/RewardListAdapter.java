/*
 * Lists a user's received rewards. Each row has a badge image and one HTML line naming the reward,
 * the giver and the approval date. The caller chooses the row layout, and that choice decides
 * whether the holder looks up an amount view. Binding always hides the amount and date views and
 * shows the name line only when both the reward name and the giver's name exist. Tapping the name
 * line opens the giver's profile with the giver's id.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.UserReward;
import com.lanrivel.android.rnr.ui.NewEveryUserProfileActivity;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.RewardViewHolder> {

    private Context mContext;
    private List<UserReward> mRewardList;
    /**
     * Layout chosen by the caller. The holder compares it with two known layouts to decide whether
     * an amount view exists.
     */
    private int mLayoutId;

    public RewardListAdapter(Activity context, List<UserReward> rewardList, int layoutId) {
        this.mContext = context;
        this.mRewardList = rewardList;
        this.mLayoutId = layoutId;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        RewardViewHolder viewHolder = new RewardViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {

        // Hidden first, and shown again only once the full sentence can be built, so a recycled
        // row never keeps an earlier reward's text.
        holder.rewardNameView.setVisibility(View.GONE);
        UserReward.RewardBean reward = mRewardList.get(position).getReward();
        UserReward.AwardedByUserBean awardedBy = mRewardList.get(position).getAwardedByUser();

        if (reward != null && reward.getName() != null) {
            if(awardedBy != null && awardedBy.getName() != null) {
                // Combines the reward name, the giver's name and the formatted approval date into
                // one string. Utils.fromHtml renders that string as styled text.
                String awardedString = Utils.wallOfFameAwardedString(mContext, reward.getName(), awardedBy.getName(), IDateUtils.getFormattedDate_d_MMM_YYYY(mRewardList.get(position).getApprovalDate()));
                holder.rewardNameView.setText(Utils.fromHtml(awardedString));
                holder.rewardNameView.setVisibility(View.VISIBLE);
            }
        }
        // rewardAmtView is looked up only for the two layouts checked in the holder. With any
        // other layout it stays null.
        if (holder.rewardAmtView != null) {
            holder.rewardAmtView.setVisibility(View.GONE);
        }
        holder.rewardDateView.setVisibility(View.GONE);

        // Loads the badge through the shared loader, using input_icon_badge as both the default
        // and the error image.
        ImageLoader imageLoader = VolleyAppController.getInstance(mContext).getImageLoader();
        if(reward != null && reward.getBadge() != null && reward.getBadge().getImageUrl() != null) {

            imageLoader.get(mRewardList.get(position).getReward().getBadge().getImageUrl(), ImageLoader.getImageListener(
                    holder.badgeImageView, R.drawable.input_icon_badge,
                    R.drawable.input_icon_badge));
        } else {
            imageLoader.get("", ImageLoader.getImageListener(
                    holder.badgeImageView, R.drawable.input_icon_badge,
                    R.drawable.input_icon_badge));
        }

    }

    @Override
    public int getItemCount() {
        return mRewardList.size();
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        TextView rewardNameView, rewardAmtView, rewardDateView;
        ImageView badgeImageView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            badgeImageView = itemView.findViewById(R.id.badge_image);
            rewardNameView = itemView.findViewById(R.id.reward_name);

            // Opens the profile of the user who gave the reward, passing that user's id as the
            // "id" extra.
            rewardNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mRewardList != null && !mRewardList.isEmpty() && mRewardList.get(getAdapterPosition()).getAwardedByUser() != null) {
                        Intent toUser = new Intent(mContext, NewEveryUserProfileActivity.class);
                        toUser.putExtra("id", mRewardList.get(getAdapterPosition()).getAwardedByUser().getId());
                        mContext.startActivity(toUser);
                    }
                }
            });

            rewardDateView = itemView.findViewById(R.id.date);
            // Only these two layouts are assumed to contain the amount view.
            if(mLayoutId == R.layout.profile_reward_list_item_layout || mLayoutId == R.layout.user_wall_of_fame_row) {
                rewardAmtView = itemView.findViewById(R.id.denomiantion);
            }
        }
    }
}
