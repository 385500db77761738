/*
 * Shows voucher categories as cards with a description, a name and an image, and opens
 * AllProductsActivity for a category when its card is tapped. The catalogType given at
 * construction travels with every tap as ProductCategory, and the category name goes as
 * CategoryFilter. The inner holder is non-static so its click listener can read the adapter's
 * list, activity and catalogType.
 */
package com.seltemex.android.store.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.reponse_model.VouchersCategories;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class VouchersCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VouchersCategories> productList;
    private MasterActivity activity;
    /**
     * Passed unchanged to AllProductsActivity on every tap.
     */
    private int catalogType;


    public VouchersCategoryAdapter(MasterActivity activity2, List<VouchersCategories> productList2, int catlogType) {

        this.activity = activity2;
        this.productList = productList2;
        this.catalogType = catlogType;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewMedium = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vouchers_category_row, viewGroup, false);
        return new RedemptionViewHolder(viewMedium);
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder takeViewHolder, final int i) {
        RedemptionViewHolder flashViewHolder = (RedemptionViewHolder) takeViewHolder;

        flashViewHolder.productName.setText(productList.get(i).getDescription() + "");
        flashViewHolder.productCateName.setText(productList.get(i).getName() + "");
        // The stored path goes through ProductsAdapter.appendHttps before parsing, and the image
        // view loads from the resulting Uri.
        Uri productImageUrl = Uri.parse(ProductsAdapter.appendHttps(productList.get(i).getPath()));
        flashViewHolder.productImage.setImageURI(productImageUrl);
    }

    public int getItemCount() {
        return productList.size();
    }


    public int getItemViewType(int position) {
        // Every position is its own view type, so a card is only recycled for the same position.
        return position;
    }

    /**
     * Non-static so the listener can reach the outer activity, productList and catalogType.
     */
    public class RedemptionViewHolder extends RecyclerView.ViewHolder {

        TextView productName;
        TextView productCateName;
        AppImageView productImage;
        View parentCard;

        public RedemptionViewHolder(View view) {
            super(view);
            this.productName = (TextView) view.findViewById(R.id.product_name);
            this.productCateName = (TextView) view.findViewById(R.id.product_catego_name);
            this.productImage = (AppImageView) view.findViewById(R.id.product_image_name);
            this.parentCard = (View) view.findViewById(R.id.parentcardview);

            // Set once per holder at creation, so the position is read at click time rather than
            // fixed at bind time.
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a list entry, and
                    // returning avoids indexing the list with it.
                    if (position == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(activity, AllProductsActivity.class);
                    intent.putExtra("ProductCategory", catalogType);
                    intent.putExtra("CategoryFilter", productList.get(position).getName());
                    activity.startActivity(intent);
                }
            });

        }

    }
}
