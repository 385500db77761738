/*
 * Shows e-card images in a RecyclerView and lets the user pick one. The achieved flag on each card
 * doubles as the selection marker. Tapping an image sets that flag on the tapped card only,
 * rebinds all rows so exactly one check badge shows, and passes the card to SelectEcardLstener.
 */
package com.lanrivel.android.rnr.voice_spot;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.List;

public class VoiceEcardAdapter extends RecyclerView.Adapter<VoiceEcardAdapter.SimpleViewHolder> {

    private List<UserResponse.Ecards> ecardList;
    private Activity context;
    private SelectEcardLstener selectEcardLstener;

    public VoiceEcardAdapter(List<UserResponse.Ecards> ecards, Activity context
            , SelectEcardLstener selectEcardLstener) {
        this.ecardList = ecards;
        this.context = context;
        this.selectEcardLstener = selectEcardLstener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_ecard_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // The loader is fetched from VolleyAppController on every bind rather than stored in a
        // field.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // When a card has no URL, the placeholder is set directly and no image request is made.
        if (ecardList.get(position).getUrl() != null) {
            imageLoader.get(ecardList.get(position).getUrl(),
                    ImageLoader.getImageListener(holder.ecardImageView, R.drawable.dummy_cards,
                            R.drawable.dummy_cards));
        } else {
            holder.ecardImageView.setImageResource(R.drawable.dummy_cards);
        }
        // The badge shows only on cards whose achieved flag is set, which after a tap means the
        // tapped card alone.
        if(!ecardList.get(position).isAchieved()){
            holder.selectedEcardImage.setVisibility(View.GONE);

        }else{
            holder.selectedEcardImage.setVisibility(View.VISIBLE);

        }
        // The badge is tinted with the brand color on every bind, whether it is visible or not.
        holder.selectedEcardImage.setColorFilter(ColorFromAPI.getBrandColor());
        holder.ecardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEcard(position);
                // The card is passed to the listener after setEcard has updated the flags, so the
                // receiver already sees its achieved flag set.
                selectEcardLstener.selectedEcard(ecardList.get(position));
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return ecardList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return ecardList.size();
    }

    /**
     * Clears the achieved flag on every card except selectedItem. For example, with four cards and
     * a tap on index 2, only card 2 stays true. The full rebind then moves the badge to that card.
     */
    private void setEcard(int selectedItem){
        if(ecardList!=null){
            for(int i=0;i<ecardList.size();i++){
                if(i==selectedItem){
                    ecardList.get(i).setIsAchieved(true);
                }else{
                    ecardList.get(i).setIsAchieved(false);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Ecard image View holder type
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView ecardImageView, selectedEcardImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ecardImageView = (ImageView) itemView.findViewById(R.id.ecard_image);
            selectedEcardImage = (ImageView) itemView.findViewById(R.id.selected_ecard);
        }
    }
}
