/*
 * Shows e-cards in a RecyclerView, loading each card's image from its URL and showing a marker
 * tinted with the brand color on cards flagged as achieved. The flag passed at construction
 * chooses the layout once for every row: the wish card layout or the regular e-card item layout.
 * Both layouts must contain the ecard_image and selected_ecard views that the holder looks up. Row
 * ids come from each card's id.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class EcardAdapter extends RecyclerView.Adapter<EcardAdapter.SimpleViewHolder> {

    private static final String TAG = EcardAdapter.class.getSimpleName();
    private List<UserResponse.Ecards> ecardList;
    private Activity context;
    private boolean isWishCardScreen;

    public EcardAdapter(List<UserResponse.Ecards> ecardList, Activity context,
                        boolean isWishCardScreen) {
        this.ecardList = ecardList;
        this.context = context;
        this.isWishCardScreen = isWishCardScreen;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isWishCardScreen) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_ecard, parent, false);
            return new SimpleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecard_items, parent, false);
            return new SimpleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // The loader comes from the Volley controller for this activity and is fetched again on
        // every bind.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // An image is requested only when a URL is present; dummy_cards is shown while loading,
        // on error and when there is no URL.
        if (ecardList.get(position).getUrl() != null) {
            imageLoader.get(ecardList.get(position).getUrl(),
                    ImageLoader.getImageListener(holder.ecardImageView, R.drawable.dummy_cards, R.drawable.dummy_cards));
        } else {
            holder.ecardImageView.setImageResource(R.drawable.dummy_cards);
        }
        // Visibility is set in both branches because holders are recycled; setting it only for
        // achieved cards would leave markers showing on reused rows.
        if (ecardList.get(position).isAchieved()) {
            holder.selectedEcardImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedEcardImage.setVisibility(View.GONE);
        }

        // The tint is reapplied from ColorFromAPI.getBrandColor on every bind.
        holder.selectedEcardImage.setColorFilter(ColorFromAPI.getBrandColor());

    }

    @Override
    public long getItemId(int position) {
        // The card id serves as the row id; RecyclerView uses these ids only when stable ids are
        // turned on through setHasStableIds.
        return ecardList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return ecardList.size();
    }

    /**
     * Static holder that keeps only the two image views and no adapter state.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView ecardImageView;
        ImageView selectedEcardImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ecardImageView = itemView.findViewById(R.id.ecard_image);
            selectedEcardImage = itemView.findViewById(R.id.selected_ecard);
        }
    }
}
