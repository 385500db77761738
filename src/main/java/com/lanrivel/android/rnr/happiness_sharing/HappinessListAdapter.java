/*
 * Shows mood options in a RecyclerView, each row a network-loaded image with a title, and posts
 * the chosen option's value when its image is tapped. The adapter keeps the caller's option list
 * and reads it at bind, id and click time. A HappinessPresenter created here sends the value, and
 * its outcome goes to the HappinessSharingResponse passed in. Images load through the shared
 * Volley ImageLoader. When the device is offline, a toast with the translated no-connection label
 * is shown and no request is made.
 */
package com.lanrivel.android.rnr.happiness_sharing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.HappinessConfig;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class HappinessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ImageLoader imageLoader;
    /**
     * Kept as the caller's list, so the caller's changes show up on the next bind or click; null
     * entries are tolerated and skipped.
     */
    private List<HappinessConfig.OptionsBean> happinessList ;
    private HappinessPresenter happinessPresenter;
    private HappinessSharingResponse companyHappinessResponse;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    public HappinessListAdapter(Activity activityContext, List<HappinessConfig.OptionsBean> objects,
                                HappinessSharingResponse companyHappinessResponse) {
        this.activity = activityContext;
        this.happinessList = objects;
        imageLoader = VolleyAppController.getInstance(activityContext).getImageLoader();
        happinessPresenter = new HappinessPresenter(activityContext);
        this.companyHappinessResponse = companyHappinessResponse;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(activity);
        // Stable ids come from getItemId, so RecyclerView expects each option's value to be
        // distinct within the list.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mood_layout, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HappinessConfig.OptionsBean option = happinessList.get(position);
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        // A null option leaves the title and image as they were.
        if (option != null) {
            final String moodName = option.getName();
            // A null name leaves the title text unchanged.
            if (moodName != null) {
                viewHolder.mMoodTitle.setText("" + moodName);
            }
            String moodImage;
            // The app-specific image wins; the generic image is used only when getAppImage is
            // null, and either URL goes through appendHttps before loading.
            if (option.getAppImage() != null) {
                moodImage = ProductsAdapter.appendHttps(option.getAppImage());
                viewHolder.mMoodImage.setImageUrl(moodImage, imageLoader);
            } else {
                moodImage = ProductsAdapter.appendHttps(option.getImage());
                viewHolder.mMoodImage.setImageUrl(moodImage, imageLoader);
            }
        }
    }

    @Override
    public int getItemCount() {
        return happinessList.size();
    }

    @Override
    public long getItemId(int position) {
        HappinessConfig.OptionsBean option = happinessList.get(position);
        // The option's integer value widens to a long id, e.g. value 3 gives id 3; a null entry
        // reports NO_ID.
        return option != null ? option.getValue() : RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView mMoodImage;
        TextView mMoodTitle;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            mMoodImage = itemView.findViewById(R.id.image_mood);
            mMoodTitle = itemView.findViewById(R.id.mood_title);
            mMoodImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Validator.isConnected(activity)) {
                        // The position is read at click time because the holder may have been
                        // rebound or detached since binding; NO_POSITION means it no longer maps
                        // to a list entry.
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION && happinessList.get(adapterPosition) != null) {
                            happinessPresenter.pushHappinessValue(happinessList.get(adapterPosition).getValue(), companyHappinessResponse);
                        }
                    } else {
                        Toast.makeText(activity, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            List<TextView> txtViews = new ArrayList<>();
            txtViews.add(mMoodTitle);
            // Font and color are applied once per holder, since the same title view is reused
            // across binds.
            Utils.setPoppinsRegular(txtViews);
            ColorFromAPI.setTextColorNotifGray(mMoodTitle);
        }
    }
}
