/*
 * Binds pending reward approvals to list rows and turns each row's taps into calls on a
 * RewardOptions callback. Rows come from reward_approval_list_item; each holder sets its button
 * labels, fonts and listeners once when created, and onBindViewHolder fills the text and badge for
 * the current position. The approve and reject buttons, the options popup and a tap on the row all
 * pass the holder's current adapter position to RewardOptions. That position matches an index in
 * the list the adapter was given only while its owner reports every list change to the adapter.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.PendingApprovalScreenLabelPresenter;
import com.lanrivel.android.rnr.model.request_bean.RewardApprovalData;
import com.lanrivel.android.rnr.ui.RewardApprovalFragment.RewardOptions;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class RewardApprovalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Activity that hosts the options popup and supplies the context for the shared image loader
     * and label presenter.
     */
    private Activity context;
    /**
     * List held by reference and read by position on every bind and count. Nothing here adds,
     * removes or copies entries.
     */
    private List<RewardApprovalData.DataBean> rewardApprovalList;
    // controls whether the reject and approve buttons are shown on each list item
    private boolean canUserApproveOrRejectRewardApproval = true;
    private ImageLoader imageLoader;
    private RewardOptions rewardOptions;
    private PendingApprovalScreenLabelPresenter pendingApprovalScreenLabelPresenter;

    /**
     * Stores the callbacks and the permission flag. It then takes the app-wide image loader and
     * label presenter once, so every row shares them.
     */
    public RewardApprovalListAdapter(Activity context, List<RewardApprovalData.DataBean> rewardApprovalList,
                                     RewardOptions rewardOptions,boolean canUserApproveOrRejectRewardApproval)
    {
        this.context = context;
        this.rewardApprovalList = rewardApprovalList;
        this.rewardOptions = rewardOptions;
        this.canUserApproveOrRejectRewardApproval = canUserApproveOrRejectRewardApproval;
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        pendingApprovalScreenLabelPresenter = PendingApprovalScreenLabelPresenter.getInstance(context);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.reward_approval_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new SimpleViewHolder(layoutView);

        return viewHolder;
    }

    /**
     * Fills each field only when its data and nested objects are non-null, so a missing reward,
     * user or badge leaves that view as it is.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        RewardApprovalData.DataBean reward = rewardApprovalList.get(position);

        if(reward.getReward() != null && reward.getReward().getName() != null)
            viewHolder.rewardName.setText(reward.getReward().getName());

        if(reward.getAwardedByUser() != null && reward.getAwardedByUser().getName() != null)
            viewHolder.awardedByUser.setText(reward.getAwardedByUser().getName() + "");

        //if team reward display team name other wise individual recipient name.
        if (reward.getTeamName() != null) {
            viewHolder.awardedToUser.setText(reward.getTeamName() + "");
        } else if (reward.getAwardedToUser() != null && reward.getAwardedToUser().getName() != null) {
            viewHolder.awardedToUser.setText(reward.getAwardedToUser().getName() + "");
        }
        // The amount gets the localized label as a prefix. With a label "Awarded amount" and an
        // amount of 50, the text reads "Awarded amount : 50".
        if(reward.getDenomination() != null)
            viewHolder.denomination.setText(pendingApprovalScreenLabelPresenter.getAwardedAmountLabel()+" : "+reward.getDenomination().getAmount());

        // Unlike the other fields, the date is always set. Appending "" turns the formatter's
        // result into text, and a null result shows as "null".
        viewHolder.date.setText(IDateUtils.getFormattedDate_d_MMM_YYYY(reward.getAssignmentDate()) + "");

        // NetworkImageView loads the badge through the shared loader. The image is set only when
        // the reward, its badge and its URL all exist.
        if(reward.getReward() != null && reward.getReward().getBadge() != null && reward.getReward().getBadge().getUrl() != null)
            viewHolder.rewardImage.setImageUrl(reward.getReward().getBadge().getUrl(), imageLoader);

        // Both branches set visibility, so a recycled holder never carries the previous row's
        // button state.
        if(canUserApproveOrRejectRewardApproval)
        {
            viewHolder.rejectBttn.setVisibility(View.VISIBLE);
            viewHolder.approveBttn.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.rejectBttn.setVisibility(View.GONE);
            viewHolder.approveBttn.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount()
    {
        return rewardApprovalList.size();
    }

    /**
     * Finds its views, sets the localized labels and fonts, and attaches listeners once per
     * holder. After that, binding only changes the content.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder
    {
        Button rejectBttn,approveBttn;
        TextView  rewardName,awardedToUser,awardedByUser,denomination,date;
        NetworkImageView rewardImage;
        ImageView options;
        View rewardApprovalParent;

        public SimpleViewHolder(View itemView)
        {
            super(itemView);
            rejectBttn = itemView.findViewById(R.id.reject_bttn);
            rejectBttn.setText(pendingApprovalScreenLabelPresenter.getRejectNominationLabel());
            rejectBttn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // list is being refreshed. Returning early stops a stale tap from reaching
                    // RewardOptions with an invalid index.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    rewardOptions.reject(position);
                }
            });
            approveBttn = itemView.findViewById(R.id.approve_bttn);
            approveBttn.setText(pendingApprovalScreenLabelPresenter.getAcceptNominationLabel());
            approveBttn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    rewardOptions.approve(position);
                }
            });

            // A tap on the row itself opens the details for that entry rather than approving or
            // rejecting it.
            rewardApprovalParent = itemView.findViewById(R.id.reward_approval_parent);

            rewardName = itemView.findViewById(R.id.reward_name);
            awardedToUser = itemView.findViewById(R.id.awarded_to_user);
            awardedByUser = itemView.findViewById(R.id.awarded_by_user);
            rewardImage = itemView.findViewById(R.id.reward_image);
            denomination = itemView.findViewById(R.id.denomination_label);
            date = itemView.findViewById(R.id.date);
            options = itemView.findViewById(R.id.show_options);
            options.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The popup gets the position at tap time, and its menu actions use that
                    // captured value later.
                    openMenu(context, view, position);
                }
            });

            rewardApprovalParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    rewardOptions.viewDetails(position);
                }
            });
            // Applies fonts once at creation: regular for names and amount, light for the date.
            ArrayList<TextView> viewsMedium = new ArrayList<>();
            viewsMedium.add(rewardName);
            viewsMedium.add(awardedToUser);
            viewsMedium.add(awardedByUser);
            viewsMedium.add(denomination);
            Utils.setPoppinsRegular(viewsMedium);

            ArrayList<TextView> viewsLight = new ArrayList<>();
            viewsLight.add(date);
            Utils.setPoppinsLight(viewsLight);

            Utils.setPoppinsRegular(approveBttn);
            Utils.setPoppinsRegular(rejectBttn);
        }
    }

    /**
     * The id is just the position, so ids follow slots in the list, not particular approvals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds and shows a popup whose approve and reject items call the same RewardOptions methods
     * as the buttons, using the position captured when the popup opened.
     */
    public void openMenu(Activity activity, View v, final int position)
    {
        // The wrapper applies popupMenuStyle to the popup without changing the activity's own
        // theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.reward_nomination, popup.getMenu());

        // Runs after inflation, so the menu already contains the items whose font is being set.
        Methods.setFontOnPopupMenu(popup,activity);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.approve:
                        rewardOptions.approve(position);
                        break;
                    case R.id.reject:
                        rewardOptions.reject(position);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, including unknown ids, so each click counts as
                // handled.
                return true;
            }
        });

        popup.show();
    }
}
