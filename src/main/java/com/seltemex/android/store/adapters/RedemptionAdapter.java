/*
 * Binds a list of ProductDetails.ExperienceTypes into rows of the redemption layout, each with an
 * image taken from the item's label and the item's name. There is a single holder class, so
 * onBindViewHolder casts to it directly. getItemViewType returns the position, as
 * ProductsAdapter's does.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.reponse_model.ProductDetails;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class RedemptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductDetails.ExperienceTypes> productList;

    public RedemptionAdapter(MasterActivity activity, List<ProductDetails.ExperienceTypes> productList) {
        // The list is kept by reference; getItemCount reads its size, so it must not be null.
        this.productList = productList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redemption, parent, false);
            return new RedemptionAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast always succeeds because onCreateViewHolder only ever creates
            // SimpleViewHolder.
            RedemptionAdapter.SimpleViewHolder simpleViewHolder = (RedemptionAdapter.SimpleViewHolder) holder;
            // The label is treated as an image URL and run through appendHttps. A null label or a
            // null name skips the update of that view.
            if (productList.get(position).getLabel() != null) {
                Uri uri = Uri.parse(ProductsAdapter.appendHttps(productList.get(position).getLabel()));
                simpleViewHolder.productImage.setImageURI(uri);
            }
            if (productList.get(position).getName() != null) {
                simpleViewHolder.productName.setText("" + productList.get(position).getName());
            }

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        AppImageView productImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            productImage = itemView.findViewById(R.id.product_image_name);

        }
    }

    /**
     * With a distinct type for each position, a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
