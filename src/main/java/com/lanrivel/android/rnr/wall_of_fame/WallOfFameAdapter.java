/*
 * Fills each wall-of-fame row with a user's name, count, reward name and badge, and a profile
 * picture. onBindViewHolder reads the WallOfFame item at that position and sends the picture
 * choice through setuserImage, which calls setImageWithUrl or setImageWithoutURL. Those two pick
 * either the user's own URL, a random stock image for the gender, or the common image. When a row
 * has no reward, the badge falls back to a default icon from UserConfig, chosen by comparing
 * tabName with the feature names of the host WallOfFameActivity's filters. Tapping a row opens
 * that user's profile.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.util.ui.RandomInRanges;
import com.lanrivel.android.rnr.util.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WallOfFameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "WallOfFameAdapter";

    private MasterActivity activity;
    private List<WallOfFame> wallOfFameList;
    private ImageLoader imageLoader;
    private String tabName;
    /**
     * Built with the first and last index of the male and female URL arrays, so getRandom() is
     * used directly as an index into those arrays.
     */
    private RandomInRanges maleRandomInRanges;
    private RandomInRanges femaleRandomInRanges;
    /**
     * Read once in the constructor; its default icon paths are used only for rows that have no
     * reward.
     */
    private UserConfig userConfig;


    public WallOfFameAdapter(MasterActivity context, List<WallOfFame> wallOfFameList,
                             String tabName) {
        this.activity = context;
        this.wallOfFameList = wallOfFameList;
        this.tabName = tabName;
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        maleRandomInRanges = new RandomInRanges(0, Constants.ImageUrls.getMaleImageUrls().length - 1);
        femaleRandomInRanges = new RandomInRanges(0, Constants.ImageUrls.getFemaleImageUrls().length - 1);
        // Loaded once here, so a configuration change made later does not reach this adapter until
        // a new one is created.
        userConfig = UserActions.getUserConfiguration(context);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.wall_of_fame_row, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

        // Count, name and picture are filled only when the item carries a user; otherwise the row
        // keeps whatever the inflated or recycled view already shows.
        if (wallOfFameList.get(position).getUser() != null) {
            viewHolder.appreciateCount.setText("" + wallOfFameList.get(position).getRowCount());
            viewHolder.userName.setText("" + wallOfFameList.get(position).getUser().getName());
            setuserImage(wallOfFameList.get(position).getUser(), viewHolder);
        }

        if (wallOfFameList.get(position).getReward() != null) {
            if (wallOfFameList.get(position).getReward().getName() != null) {
                viewHolder.appreciateName.setText("" + wallOfFameList.get(position).getReward().getName());
            }


            // The badge is loaded only when both the badge object and its URL are present.
            if (wallOfFameList.get(position).getReward().getBadge() != null && wallOfFameList.get(position).getReward().getBadge().getUrl() != null) {

                viewHolder.badgeUrl.setImageUrl(wallOfFameList.get(position).getReward().getBadge().getUrl(),
                        imageLoader);

            }
        } else {

            // When an item has no reward, the cast requires the adapter's activity to be a
            // WallOfFameActivity; any other MasterActivity throws ClassCastException here.
            WallOfFameActivity wallOfFameActivity = (WallOfFameActivity) activity;

            // Sets the appreciation default icon only if this adapter's tab is the appreciate
            // filter's feature and a default icon URL is configured. Every link in the chain is
            // null-checked first.
            if (tabName != null && wallOfFameActivity.getAppreciateFeedFilter() != null && wallOfFameActivity.getAppreciateFeedFilter().getFeatureName() != null && tabName.equals(wallOfFameActivity.getAppreciateFeedFilter().getFeatureName()) && userConfig.getAppreciateDefaultIconPath() != null && userConfig.getAppreciateDefaultIconPath().getUrl() != null) {
                viewHolder.badgeUrl.setImageUrl(userConfig.getAppreciateDefaultIconPath().getUrl(),
                        imageLoader);
            }

            // Checked independently of the block above: if both filters share a feature name equal
            // to tabName, this monetary icon is set second and replaces the appreciation icon.
            if (tabName != null && wallOfFameActivity.getSpotFeedFilter() != null && wallOfFameActivity.getSpotFeedFilter().getFeatureName() != null && tabName.equals(wallOfFameActivity.getSpotFeedFilter().getFeatureName()) && userConfig.getMonetaryPraiseDefaultIconPath() != null && userConfig.getMonetaryPraiseDefaultIconPath().getUrl() != null) {
                viewHolder.badgeUrl.setImageUrl(userConfig.getMonetaryPraiseDefaultIconPath().getUrl(),
                        imageLoader);
            }


        }


    }

    @Override
    public int getItemCount() {
        return wallOfFameList.size();
    }


    /**
     * Finds the row's views once at creation, sets their fonts, and attaches the profile-opening
     * click listener to the row's parent view.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView profilePic;
        RoundedImageView badgeUrl;
        TextView userName;
        TextView appreciateName;
        TextView appreciateCount;
        View parent;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            profilePic = itemView.findViewById(R.id.profile_pic);
            badgeUrl = itemView.findViewById(R.id.badge_url);
            userName = itemView.findViewById(R.id.user_name);
            appreciateName = itemView.findViewById(R.id.appreciate_name);
            appreciateCount = itemView.findViewById(R.id.appreciate_count);


            List<TextView> textViewList = new ArrayList<>();

            textViewList.add(appreciateName);
            List<TextView> poppinsMediumArray = new ArrayList<>();
            poppinsMediumArray.add(userName);

            Utils.setPoppinsMedium(poppinsMediumArray);
            Utils.setPoppinsRegular(textViewList);


            parent = itemView.findViewById(R.id.parent);


            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time, not bind time, so the click follows the
                    // item even after the list shifts. NO_POSITION is skipped because the holder
                    // may be detached or mid-layout.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && wallOfFameList.get(position).getUser() != null) {
                        Methods.openUserProfile(activity, wallOfFameList.get(position).getUser().getId());
                    }

                }
            });


        }

    }


    /**
     * Chooses between the two pickers: a missing image object or a null URL goes to
     * setImageWithoutURL, anything else to setImageWithUrl.
     */
    private void setuserImage(WallOfFame.UserBean userBean, SimpleViewHolder viewHolder) {

        if (userBean != null) {

            if (userBean.getImage() == null || userBean.getImage().getUrl() == null) {
                setImageWithoutURL(userBean, viewHolder);

            } else {

                setImageWithUrl(userBean, viewHolder);

            }


        }


    }

    /**
     * A real URL is used unless it points at a server default placeholder. Example:
     * ".../default_user_thumb.png" with gender "M" loads a random male stock image;
     * ".../photo.png" loads as given. A null gender always gives the common image.
     */
    private void setImageWithUrl(WallOfFame.UserBean userBean, SimpleViewHolder viewHolder) {

        String url_Image;

        if (userBean.getGender() != null) {
            if (isUrlexistInDefaulturls(userBean.getImage().getUrl())) {
                // The gender match ignores case, so "m" and "M" both pick the male list; any other
                // non-null value gets the common image.
                if ("m".equalsIgnoreCase(userBean.getGender())) {

                    url_Image = Constants.ImageUrls.getMaleImageUrls()[maleRandomInRanges.getRandom()];
                    viewHolder.profilePic.setImageUrl(url_Image, imageLoader);
                    Logger.d(TAG, "set image according to gender");

                } else if ("f".equalsIgnoreCase(userBean.getGender())) {

                    url_Image = Constants.ImageUrls.getFemaleImageUrls()[femaleRandomInRanges.getRandom()];
                    viewHolder.profilePic.setImageUrl(url_Image, imageLoader);
                    Logger.d(TAG, "set image for female");

                } else {
                    url_Image = Constants.ImageUrls.getCommonImageUrls();
                    viewHolder.profilePic.setImageUrl(url_Image, imageLoader);

                    Logger.d(TAG, "set common image");
                }
            } else {
                url_Image = userBean.getImage().getUrl();
                viewHolder.profilePic.setImageUrl(url_Image, imageLoader);

            }
        } else {


            url_Image = Constants.ImageUrls.getCommonImageUrls();
            viewHolder.profilePic.setImageUrl(url_Image, imageLoader);


        }

    }

    /**
     * Uses the same gender rules as setImageWithUrl, but with no URL of its own to fall back on.
     */
    private void setImageWithoutURL(WallOfFame.UserBean userBean, SimpleViewHolder viewHolder) {

        String url_Image;

        if (userBean.getGender() != null) {
            if ("m".equalsIgnoreCase(userBean.getGender())) {

                url_Image = Constants.ImageUrls.getMaleImageUrls()[maleRandomInRanges.getRandom()];
                viewHolder.profilePic.setImageUrl(url_Image, imageLoader);

            } else if ("f".equalsIgnoreCase(userBean.getGender())) {

                url_Image = Constants.ImageUrls.getFemaleImageUrls()[femaleRandomInRanges.getRandom()];
                viewHolder.profilePic.setImageUrl(url_Image, imageLoader);


            } else {
                url_Image = Constants.ImageUrls.getCommonImageUrls();
                viewHolder.profilePic.setImageUrl(url_Image, imageLoader);


            }
        } else {

            url_Image = Constants.ImageUrls.getCommonImageUrls();
            viewHolder.profilePic.setImageUrl(url_Image, imageLoader);


        }

    }


    /**
     * True only for a non-null URL ending in one of the three default_user file names. The leading
     * slash means a name like "xdefault_user_thumb.png" does not match.
     */
    private boolean isUrlexistInDefaulturls(String imageurl) {
        if (imageurl != null && (imageurl.endsWith("/default_user_thumb.png") || imageurl.endsWith("/default_user_large.png") || imageurl.endsWith("/default_user_original.png"))) {
            Logger.i("matched", "" + imageurl);
            return true;
        }
        return false;
    }


    /**
     * Returning the position makes every row its own view type, so a holder is only ever recycled
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
