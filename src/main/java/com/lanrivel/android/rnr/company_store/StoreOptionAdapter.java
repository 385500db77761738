/*
 * Shows StoreOptions rows, each with a name, a description and an image looked up by drawable
 * resource id. A tap on a row is forwarded to the StoreOptionListener of StoreOptionBottomDialog.
 * The adapter keeps no selection state and uses the list and listener from its constructor as
 * given.
 */
package com.lanrivel.android.rnr.company_store;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.StoreOptions;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StoreOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = StoreOptionAdapter.class.getSimpleName();
    private Activity activity;
    private List<StoreOptions> storeOptionsList;
    private StoreOptionBottomDialog.StoreOptionListener storeOptionListener;

    public StoreOptionAdapter(Activity activity, List<StoreOptions> _nodes, StoreOptionBottomDialog.StoreOptionListener storeOptionListener) {
        this.activity = activity;
        this.storeOptionsList = _nodes;
        this.storeOptionListener = storeOptionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_menu_layout, parent, false);
        return new SimpleViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
        // Concatenating with an empty string turns the value into text, so a null name or
        // description shows as the word null.
        holder.menuName.setText(storeOptionsList.get(position).getName() + "");
        holder.descTv.setText(storeOptionsList.get(position).getDesc() + "");
        // getImageDrawableId must name an existing drawable resource, or Resources.getDrawable
        // throws.
        holder.image.setImageDrawable(activity.getResources().getDrawable(storeOptionsList.get(position).getImageDrawableId()));
    }


    @Override
    public int getItemCount() {
        return storeOptionsList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView menuName, descTv;
        ImageView image;
        View parentCard;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            menuName = itemView.findViewById(R.id.name);
            descTv = itemView.findViewById(R.id.desc);
            parentCard = itemView.findViewById(R.id.parent);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the tapped option and its position to the listener; the adapter does
                    // nothing else on a click.
                    storeOptionListener.itemClicked(storeOptionsList.get(getAdapterPosition()), getAdapterPosition());
                }
            });
            // Names get the medium font and descriptions the regular one; the fonts are set once
            // per holder, not on each bind.
            List<TextView> mediumFontViews = new ArrayList<>();
            mediumFontViews.add(menuName);
            Utils.setPoppinsMedium(mediumFontViews);

            List<TextView> descTvList = new ArrayList<>();
            descTvList.add(descTv);
            Utils.setPoppinsRegular(descTvList);

        }

    }

    /**
     * Each position gets its own view type, so holders are reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
