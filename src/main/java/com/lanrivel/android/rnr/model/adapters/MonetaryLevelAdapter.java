/*
 * Shows monetary praise levels as a selectable list, one row per MonetaryPraiseLevel, with a name,
 * a badge image, an optional local-currency amount and a selection mark. The constructor looks up
 * the currency symbol for the given country and reads the spot config once, and onBindViewHolder
 * uses both for every row. A tap on a row goes from the holder's click listener to selectItem,
 * which rewrites the isSelected flags in the shared list and then rebinds every row. Selection
 * therefore lives in the model objects, not in the views.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.MonetaryPraiseLevel;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.ui.MonetaryLevelActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class MonetaryLevelAdapter extends RecyclerView.Adapter<MonetaryLevelAdapter.MonetaryLevelViewHolder> {


    private MonetaryLevelActivity mContext;

    private List<MonetaryPraiseLevel> monetaryPraiseLevelList;

    /**
     * True only when a country id was given; with no country the amount field stays blank on every
     * row.
     */
    private boolean shouldShowDenomination;
    private Integer selectedCountryId;
    /**
     * Null when the stored country list has no entry for the id, or that entry has no currency,
     * and in either case the amount is blanked.
     */
    private String currencySymbol;
    /**
     * Read only in the constructor, so a config change is picked up only by a new adapter.
     */
    private MonetrayPraiseConfig monetrayPraiseConfig;


    public MonetaryLevelAdapter(MonetaryLevelActivity mContext, List<MonetaryPraiseLevel> rewards, Integer selectedCountryId ) {

        this.mContext = mContext;
        this.monetaryPraiseLevelList = rewards;
        this.selectedCountryId = selectedCountryId;
        // A null id skips the currency lookup, which leaves shouldShowDenomination false and
        // currencySymbol null.
        if(this.selectedCountryId != null) {
            shouldShowDenomination = true;
            currencySymbol = getCurrencyLabel(this.selectedCountryId);
        }

        monetrayPraiseConfig = PrefUtils.getSpotConfig(mContext);

        Logger.e("MonetaryLevelAdapter","MonetaryLevelAdapter " + selectedCountryId + currencySymbol );

    }

    @Override
    public MonetaryLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.monetary_row_layout, parent, false);

        MonetaryLevelViewHolder vh = new MonetaryLevelViewHolder(v); // pass the view to View Holder
        return vh;
    }


    @Override
    public void onBindViewHolder(MonetaryLevelViewHolder holder, int position) {
        // set the data in items

        String rewardName = monetaryPraiseLevelList.get(position).getName();


        // Both branches set text because holders are recycled; a row left unset would keep the
        // previous item's name.
        if (null != rewardName) {
            holder.rewardNameView.setText(rewardName);
        } else {
            holder.rewardNameView.setText("");
        }

        ImageLoader imageLoader = VolleyAppController.getInstance(mContext).getImageLoader();

        // The listener shows input_icon_badge while loading and on error. When there is no badge
        // URL, a request is still made with an empty URL and the same placeholder.
        if (monetaryPraiseLevelList.get(position).getBadge() != null && monetaryPraiseLevelList.get(position).getBadge().getUrl() != null)
            imageLoader.get(monetaryPraiseLevelList.get(position).getBadge().getUrl(), ImageLoader.getImageListener(holder.badgeImageView, R.drawable.input_icon_badge, R.drawable.input_icon_badge));
        else
            imageLoader.get("", ImageLoader.getImageListener(holder.badgeImageView, R.drawable.input_icon_badge, R.drawable.input_icon_badge));

        // the amount is shown only when a single praise earns the reward
        if (shouldShowDenomination && monetrayPraiseConfig != null &&
                monetrayPraiseConfig.getReceiverPraiseCountForReward() != null &&
                monetrayPraiseConfig.getReceiverPraiseCountForReward() <= 1) {

            // Every path below writes rewardAmtView, so a recycled holder never keeps another
            // level's amount.
            if (monetaryPraiseLevelList.get(position).getDenomination() != null && monetaryPraiseLevelList.get(position).getDenomination().getDenomination() != null) {

                // Converts the denomination into the selected country's amount. If the result or
                // the symbol is null, the field is blanked. With symbol S and amount 50 the text
                // reads "(S 50)".
                Integer localAmount = monetaryPraiseLevelList.get(position).getDenomination().getNativeAmount(selectedCountryId);

                if (localAmount != null && currencySymbol != null) {
                    holder.rewardAmtView.setText("(" + currencySymbol + " " + localAmount + ")");
                } else {
                    holder.rewardAmtView.setText("");
                }
            } else {
                holder.rewardAmtView.setText("");
            }

        }else{
            holder.rewardAmtView.setText("");
        }


        // INVISIBLE keeps the mark's layout space, whether or not the row is selected.
        if (monetaryPraiseLevelList.get(position).isSelected()) {
            holder.selectStatusImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectStatusImage.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return monetaryPraiseLevelList.size();
    }


    /**
     * An inner (non-static) class, so the click listener can call the adapter's selectItem.
     */
    public class MonetaryLevelViewHolder extends RecyclerView.ViewHolder {

        //item view
        ImageView badgeImageView;
        TextView rewardNameView, rewardAmtView;
        View selectStatusImage;
        View parentView;

        List<TextView> listRegularPoppinsLight, listMediumPoppinsLight;

        public MonetaryLevelViewHolder(View itemView) {
            super(itemView);

            // connect the views
            badgeImageView = itemView.findViewById(R.id.badge_image);
            rewardNameView = itemView.findViewById(R.id.reward_name);
            rewardAmtView = itemView.findViewById(R.id.denomiantion);

            selectStatusImage = itemView.findViewById(R.id.selection_status);

            parentView = itemView.findViewById(R.id.parent_view);


            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The adapter position is read at click time, not at bind time.
                    selectItem(getAdapterPosition());
                }
            });


            // set fonts

            listRegularPoppinsLight = new ArrayList<>();
            listRegularPoppinsLight.add(rewardAmtView);

            listMediumPoppinsLight = new ArrayList<>();
            listMediumPoppinsLight.add(rewardNameView);


            Utils.setPoppinsMedium(listMediumPoppinsLight);
            Utils.setPoppinsRegular(listRegularPoppinsLight);

            //set colors
            ColorFromAPI.setTextColorLightGray(rewardAmtView);
            ColorFromAPI.setTextColorDarkGray(rewardNameView);

        }
    }


    /**
     * Toggles the tapped level and clears all the others, so at most one level is selected, and
     * tapping the selected one deselects it. Example: with three levels and level 1 selected,
     * tapping 1 leaves none selected, and tapping 2 selects only 2. A position of NO_POSITION (-1)
     * matches no index and so clears every flag. notifyDataSetChanged rebinds every row so the
     * marks follow the flags.
     */
    private void selectItem(int position) {

        if (null != monetaryPraiseLevelList && !monetaryPraiseLevelList.isEmpty()) {
            for (int i = 0; i < monetaryPraiseLevelList.size(); i++) {
                if (i == position) {
                    monetaryPraiseLevelList.get(position).setSelected(!monetaryPraiseLevelList.get(position).isSelected());
                } else {
                    monetaryPraiseLevelList.get(i).setSelected(false);
                }
            }

            notifyDataSetChanged();
        }


    }

    /**
     * Searches the stored company countries in order and returns the currency symbol of the first
     * entry whose id matches and that has a currency. It returns null when the list is null or
     * empty, when no id matches, or when no matching entry has a currency.
     */
    private String getCurrencyLabel(int countryId){




        List<MobileCodeBean> mobileCodeBeanList = PrefUtils.getCompanyCountry(mContext);

        // Only logs the first country's symbol and plays no part in the result.
        if (mobileCodeBeanList != null && !mobileCodeBeanList.isEmpty() && mobileCodeBeanList.get(0).getCurrency() != null) {
            Logger.e("getCurrencyLabel","getCurrencyLabel " + mobileCodeBeanList.get(0).getCurrency().getCurrencySymbol() );
        }


        if (mobileCodeBeanList != null && !mobileCodeBeanList.isEmpty()) {
            for (int j = 0; j < mobileCodeBeanList.size(); j++) {

                if (mobileCodeBeanList.get(j).getId() == countryId) {
                    if( mobileCodeBeanList.get(j).getCurrency() != null) {
                        return mobileCodeBeanList.get(j).getCurrency().getCurrencySymbol();
                    }
                }
            }
        }
        return null;
    }



}
