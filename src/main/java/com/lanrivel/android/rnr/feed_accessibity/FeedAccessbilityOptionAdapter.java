/*
 * Shows a single-choice list of feed visibility options, one row per FeedAccessibilityData with
 * its name, its description and a check image that is visible only for the selected entry. A tap
 * on a row reports the item and its position to the listener supplied by the owning dialog. It
 * then marks that position as the only selected one and rebinds every row. The adapter keeps the
 * list instance passed to its constructor, so selection changes are written into the caller's
 * objects.
 */
package com.lanrivel.android.rnr.feed_accessibity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedAccessbilityOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row holder whose click listener is attached once, when the holder is created, and reads the
     * current adapter position at tap time.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView menuName;
        TextView descTv;
        View parentCard;

        public SimpleViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            menuName = (TextView) view.findViewById(R.id.name);
            descTv = view.findViewById(R.id.desc);
            parentCard = view.findViewById(R.id.parent);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before resetSelectedItem, so the tapped item's selected
                    // flag still holds its previous value while the listener handles it.
                    feedAccessibilityOptionListener.itemClicked(feedAccessibilityDataList.get(getAdapterPosition()), getAdapterPosition());
                    resetSelectedItem(getAdapterPosition());
                }
            });

            // The Utils font helpers take lists, so the name and the description each get a
            // one-element list for their own typeface.
            List<TextView> textViews = new ArrayList<>();
            textViews.add(menuName);
            Utils.setPoppinsMedium(textViews);

            List<TextView> textViews1 = new ArrayList<>();
            textViews1.add(descTv);
            Utils.setPoppinsRegular(textViews1);
        }
    }

    private Activity activity;
    private List<FeedAccessibilityData> feedAccessibilityDataList;
    private PrivateFeedAccessibilityDialog.FeedAccessibilityOptionListener feedAccessibilityOptionListener;

    public FeedAccessbilityOptionAdapter(Activity activity, List<FeedAccessibilityData> feedAccessibilityDataList
    ,   PrivateFeedAccessibilityDialog.FeedAccessibilityOptionListener feedAccessibilityOptionListener) {
        this.activity = activity;
        this.feedAccessibilityDataList = feedAccessibilityDataList;
        this.feedAccessibilityOptionListener = feedAccessibilityOptionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_access_option_item_layout, parent, false);

        RecyclerView.ViewHolder viewHolder = new SimpleViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SimpleViewHolder row = (SimpleViewHolder) holder;
        // String concatenation turns the value into text, so a null name would appear as the word
        // null.
        row.menuName.setText("" +feedAccessibilityDataList.get(position).getName());
        row.descTv.setText("" +feedAccessibilityDataList.get(position).getDesc());
        // Both branches set visibility because a rebound holder keeps whatever visibility it was
        // last given.
        if(feedAccessibilityDataList.get(position).isSelected()) {
            row.image.setVisibility(View.VISIBLE);
        } else {
            row.image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return feedAccessibilityDataList.size();
    }

    /**
     * Keeps exactly one option selected. With two options and a tap on position 1, item 0 becomes
     * false and item 1 becomes true. notifyDataSetChanged then rebinds all rows, so the previously
     * checked row hides its image.
     */
    private void resetSelectedItem(int selectedPosition) {
        for(int i = 0; i <feedAccessibilityDataList.size(); i++) {
            if(i == selectedPosition) {
                feedAccessibilityDataList.get(i).setSelected(true);
            } else {
                feedAccessibilityDataList.get(i).setSelected(false);
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Each position gets its own view type, so a holder is only rebound at the position it was
     * created for; onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
