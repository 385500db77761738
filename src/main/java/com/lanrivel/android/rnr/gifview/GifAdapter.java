/*
 * Shows one auto-playing GIF thumbnail per GifResult in a grid through Fresco and reports taps to
 * a GifListener. It reads the list instance passed in by the activity, which appends to and clears
 * that list itself and then rebinds or replaces this adapter.
 */
package com.lanrivel.android.rnr.gifview;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrivel.android.rnr.R;

import java.util.List;

public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        View parentCard;

        public SimpleViewHolder(View view) {
            super(view);
            parentCard = view.findViewById(R.id.parent);
            image = (SimpleDraweeView) view.findViewById(R.id.gif_image);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap during removal or before layout gives NO_POSITION (-1); returning
                    // early avoids calling get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    gifListener.itemClicked(appreciateGifDataList.get(position));
                }
            });

        }
    }

    private Activity activity;
    private List<AppreciateGifData.GifResult> appreciateGifDataList;
    private AppreciateGifActivity.GifListener gifListener;

    public GifAdapter(Activity activity, List<AppreciateGifData.GifResult> appreciateGifDataList, AppreciateGifActivity.GifListener gifListener) {
        this.activity = activity;
        this.appreciateGifDataList = appreciateGifDataList;
        this.gifListener = gifListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_item_layout, parent, false);

        RecyclerView.ViewHolder viewHolder = new SimpleViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SimpleViewHolder row = (SimpleViewHolder) holder;
        AppreciateGifData.GifResult appreciateGifData = appreciateGifDataList.get(position);
        // Only the first media entry is used. A row with no media, no tinygif or no URL gets no
        // new controller.
        if(appreciateGifData != null && appreciateGifData.getMedia() != null && !appreciateGifData.getMedia().isEmpty()){
            AppreciateGifData.Medium medium = appreciateGifData.getMedia().get(0);
            if(medium != null && medium.getTinygif() != null && medium.getTinygif().getUrl() != null){
                // Builds a Fresco controller for the thumbnail URI with autoplay on, so the GIF
                // starts animating once it has loaded. The cast is needed because the builder is
                // held as the raw abstract type.
                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(medium.getTinygif().getUrl()));
                controllerBuilder.setAutoPlayAnimations(true);
                AbstractDraweeController draweeController = ((PipelineDraweeControllerBuilder) controllerBuilder).build();
                row.image.setController(draweeController);
            }
        }
    }

    @Override
    public int getItemCount() {
        return appreciateGifDataList.size();
    }



    /**
     * Each position is its own view type, so holders are not shared between positions;
     * onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
