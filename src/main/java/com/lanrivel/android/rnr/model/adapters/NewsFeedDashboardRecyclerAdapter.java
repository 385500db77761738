/*
 * Binds dashboard summary cards into a grid, where each card shows a feature icon, a title, two
 * counts and their captions. The pager adapter creates one of these adapters per page over a slice
 * of the full list, so positions here count from the start of that page. Fonts and colours are
 * applied once when a holder is created, and onBindViewHolder sets only the content and the
 * separator.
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

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.NewsFeedDashboardItemBean;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedDashboardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and, from the inner holder, to resolve the separator colour.
     */
    private Context context;
    private List<NewsFeedDashboardItemBean> list ;

    public NewsFeedDashboardRecyclerAdapter(Context context, List<NewsFeedDashboardItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.news_feed_dashboard_card_items, parent, false);
        return new NewsFeedDashboardRecyclerAdapter.NewsFeedDashboardRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this holder type.
        NewsFeedDashboardRecyclerViewHolder viewHolder = (NewsFeedDashboardRecyclerViewHolder) holder;
        NewsFeedDashboardItemBean item = list.get(position);

        // A null item leaves the row's text and image as last bound, but the separator below is
        // still set.
        if (item != null) {

            // For a non-null item both counts are always written. The title and captions below are
            // written only when they are non-null.
            viewHolder.givenOrRedeemed.setText(String.valueOf(list.get(position).getGivenOrRedeemed()));
            viewHolder.recievedOrAvailable.setText(String.valueOf(list.get(position).getReceivedOrAvailable()));

            //check for null feature title
            if (item.getFeatureType() != null)
                viewHolder.featureType.setText(item.getFeatureType());


            //check for null text
            if (item.getReceivedOrAvailableText() != null) {
                viewHolder.receivedOrAvailableText.setText(item.getReceivedOrAvailableText());
            }

            //check for null text
            if (item.getGivenOrRedeemedText() != null) {
                viewHolder.givenOrRedeemedText.setText(item.getGivenOrRedeemedText());
            }

            // getImageIcon is used as a drawable resource id.
            viewHolder.featureImage.setImageResource(item.getImageIcon());
        }

        //to remove separator from initial element of each page
        viewHolder.separator.setVisibility(View.VISIBLE);
        if (position == 0) {
            viewHolder.separator.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner class, so the constructor can use the adapter's context for the separator colour.
     */
    public class NewsFeedDashboardRecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView recievedOrAvailable;
        private TextView givenOrRedeemed;
        private TextView featureType;
        private TextView receivedOrAvailableText;
        private TextView givenOrRedeemedText;
        private ImageView featureImage;
        private View separator;

        public NewsFeedDashboardRecyclerViewHolder(View view) {
            super(view);
            recievedOrAvailable = view.findViewById(R.id.news_feed_dashboard_items_recievedOrAvailable);
            givenOrRedeemed = view.findViewById(R.id.news_feed_dashboard_items_givenOrRedeemed);
            featureType = view.findViewById(R.id.news_feed_dashboard_items_featureType);
            receivedOrAvailableText = view.findViewById(R.id.news_feed_dashboard_items_category1);
            givenOrRedeemedText = view.findViewById(R.id.news_feed_dashboard_items_category2);
            featureImage = view.findViewById(R.id.news_feed_dashboard_items_featureImage);
            separator = view.findViewById(R.id.news_feed_dashboard_item_separator);

            // Styling is done once per holder, not per bind. The title and captions get the
            // regular font, and the two counts get the medium font further down.
            List<TextView> listPoppinsRegularTextSize = new ArrayList<>();
            listPoppinsRegularTextSize.add(featureType);
            listPoppinsRegularTextSize.add(receivedOrAvailableText);
            listPoppinsRegularTextSize.add(givenOrRedeemedText);
            Utils.setPoppinsRegular(listPoppinsRegularTextSize);


            //set colors
            ColorFromAPI.setTextColorDarkGray(featureType);
            ColorFromAPI.setTextColorLightGray(givenOrRedeemedText);
            ColorFromAPI.setTextColorLightGray(receivedOrAvailableText);
            ColorFromAPI.setGrayTintColorText(featureImage);
            ColorFromAPI.setTextColorDarkGray(givenOrRedeemed);
            ColorFromAPI.setTextColorDarkGray(recievedOrAvailable);


            List<TextView> listPoppinsMediumTextSize = new ArrayList<>();
            listPoppinsMediumTextSize.add(recievedOrAvailable);
            listPoppinsMediumTextSize.add(givenOrRedeemed);

            Utils.setPoppinsMedium(listPoppinsMediumTextSize);

            separator.setBackgroundColor(ContextCompat.getColor(context, R.color.app_light_gray_color));
        }
    }
}
