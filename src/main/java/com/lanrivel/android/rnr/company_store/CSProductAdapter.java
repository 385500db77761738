/*
 * Shows a list of store products as cards with title, description, points and image, and opens a
 * details screen when a card is tapped. onBindViewHolder fills each card from the product at its
 * position. It formats points through getFormatPoints, which uses a translated placeholder from
 * preferences when one is present. The click handler passes the tapped product as a Serializable
 * extra under the key "CSProduct". The list is held by reference, so later changes to it appear
 * only after the adapter is notified.
 */
package com.lanrivel.android.rnr.company_store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.ui_components.AppImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.CSProduct;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CSProductAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CSProductAdapter";
    private CSProductListActivity activity;
    /**
     * Not copied; getItemCount and the click handler both read it at call time.
     */
    private List<CSProduct> productList;

    public CSProductAdapter(CSProductListActivity activity, List<CSProduct> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_product_item, parent, false);
        return new SimpleViewHolder(view);
    }


    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        CSProduct model = productList.get(position);
        // A null entry skips binding altogether.
        if (model != null) {

            // Null fields clear the text so a reused card shows no values from an earlier bind.
            if (model.getTitle() != null)
                viewHolder.productName.setText(model.getTitle() + "");
            else viewHolder.productName.setText("");

            if (model.getDescription() != null)
                viewHolder.productDesc.setText(model.getDescription() + "");
            else viewHolder.productDesc.setText("");

            if (model.getSalePricePoints() != null)
                viewHolder.pointstv.setText(getFormatPoints(model.getSalePricePoints(), activity));
            else viewHolder.pointstv.setText("");

            // Without an image path or URL the image view is left as it was.
            if (productList.get(position).getImagePath() != null) {
                final Uri uri;
                if (productList.get(position).getImagePath().getUrl() != null) {
                    uri = Uri.parse(productList.get(position).getImagePath().getUrl() + "");
                    viewHolder.productImage.setImageURI(uri);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder for a different position and inflates one per distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productDesc, pointstv;
        AppImageView productImage;
        View parentCard;

        public SimpleViewHolder(final View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind, and NO_POSITION
                    // (during removal or layout) ignores the tap.
                    final int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(activity, CSProductDetailsActivity.class);
                    // The cast succeeds only if the product class is Serializable.
                    intent.putExtra("CSProduct", (Serializable) productList.get(adapterPosition));
                    activity.startActivity(intent);
                }
            });
            productDesc = (TextView) itemView.findViewById(R.id.product_desc);
            pointstv = (TextView) itemView.findViewById(R.id.points);
            // The description uses the regular face; name and points use the medium one.
            List<TextView> views = new ArrayList<>();
            views.add(productDesc);
            Utils.setPoppinsRegular(views);
            views = new ArrayList<>();
            views.add(productName);
            views.add(pointstv);
            Utils.setPoppinsMedium(views);

        }
    }


    /**
     * Example: with placeholder "{{params}} pts" and 250.0 the result is "250.0 pts", and every
     * occurrence is replaced; with no translation or no placeholder it is "250.0 Points".
     */
    public static String getFormatPoints(final Double actualPoints, final Activity activity) {
        final TranslationResponse translationResponse = PrefUtils.getTranslation(activity);
        if (translationResponse != null && translationResponse.getProductPointsPlaceHolder() != null && translationResponse.getProductPointsPlaceHolder().contains("{{params}}")) {
            return translationResponse.getProductPointsPlaceHolder().replaceAll("\\{\\{params\\}\\}", actualPoints + "");
        } else {
            return actualPoints + " " + "Points";
        }
    }

}
