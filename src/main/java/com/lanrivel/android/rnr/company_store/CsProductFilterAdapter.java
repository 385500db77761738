/*
 * Binds the sheet's filter items to rows and keeps track of which one is selected. A tap first
 * forwards the item and its position to the sheet's listener, then marks only that row selected
 * and redraws, so the chosen row turns black and the rest dark gray. The adapter keeps the list it
 * is given, so the flags it writes are seen by the sheet that owns that list.
 */
package com.lanrivel.android.rnr.company_store;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.CSProductFilterData;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CsProductFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CsProductFilterAdapter.class.getSimpleName();
    private Activity activity;
    private List<CSProductFilterData> filterList;
    private CSProductsFilterBottomSheet.CSProductListFilterListener csProductListFilterListener;


    public CsProductFilterAdapter(Activity activity, List<CSProductFilterData> _nodes, CSProductsFilterBottomSheet.CSProductListFilterListener csProductListFilterListener) {
        this.activity = activity;
        this.filterList = _nodes;
        this.csProductListFilterListener = csProductListFilterListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout
                        .cs_product_filter_row, parent, false);
        return new SimpleViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        holder.productName.setText(filterList.get(position).getName() + "");
        // The selected flag decides the text color on every bind, so after a redraw only the
        // chosen row is black.
        if(filterList.get(position).isSelected()){
            holder.productName.setTextColor(activity.getResources().getColor(R.color.black));
        }else{
            holder.productName.setTextColor(activity.getResources().getColor(R.color.darker_gray));
        }
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        View parentCard;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.name);
            parentCard = itemView.findViewById(R.id.parent);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the selection is updated. In the list screen it
                    // dismisses the sheet and starts a new fetch, and the highlight is still
                    // updated for the next time the sheet is shown.
                    csProductListFilterListener.itemClicked(filterList.get(getAdapterPosition()), getAdapterPosition());
                    outerAdapter().resetSelectedItem(getAdapterPosition());
                }
            });
            List<TextView> mediumFontViews = new ArrayList<>();
            mediumFontViews.add(productName);
            Utils.setPoppinsMedium(mediumFontViews);
        }

        final CsProductFilterAdapter outerAdapter() {
            return CsProductFilterAdapter.this;
        }


    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView reuses
     * a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Clears every flag except the tapped index, leaving exactly one item selected. For example,
     * tapping position 2 of four leaves only index 2 true.
     */
    private void resetSelectedItem(int position) {
        for (int i=0; i<filterList.size(); i++) {
            if (i == position) {
                filterList.get(i).setSelected(true);
            }else {
                filterList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
