/*
 * Lists cart lines as confirmed products, each row showing name, category, image, a "quantity *
 * unit price" line and a total with an optional currency code. onBindViewHolder fills the name and
 * category through setProductDetails, then chooses the unit price. Which price field it uses
 * depends on whether the host activity is PaymentStatusActivity. The divider under a row is hidden
 * only at the last position.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.PaymentStatusActivity;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class OrderedProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        AdapterView.OnItemClickListener {

    private MasterActivity activity;
    private List<Cart> productList;

    public OrderedProductListAdapter(MasterActivity activity, List<Cart> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.confirm_product_item, parent, false);
        SimpleViewHolder svh = new SimpleViewHolder(itemView);
        if (itemView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            itemView.getLayoutParams().width = parent.getWidth();
        }
        return svh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            setProductDetails(position, viewHolder);
            Uri uri = Uri.parse(ProductsAdapter.appendHttps(productList.get(position).getImagePath1()));
            viewHolder.productImage.setImageURI(uri);
            int finalQuantity = productList.get(position).getItemQuantity();
            double finalPrice = productList.get(position).getSalePrice();
            // Sale price is the default. On the payment status screen, a currency code of "inr" in
            // any case switches to the item price and any other code to the native sale price,
            // while a null code keeps the sale price.
            if (activity instanceof PaymentStatusActivity) {
                if (productList.get(position).getCurrencyCode() != null) {
                    if (productList.get(position).getCurrencyCode().equalsIgnoreCase("inr")) {
                        finalPrice = productList.get(position).getItemPrice();
                    } else {
                        finalPrice = productList.get(position).getNativeSalePrice();
                    }
                }
            }
            // Both lines use the same quantity and price: quantity 3 and price 10.5 with code
            // "INR" give "3 * 10.5" and "INR 31.5", and with no code the total is just "31.5".
            viewHolder.totalProducts.setText((finalQuantity) + " * " + finalPrice);
            viewHolder.totalProductPrice.setText((productList.get(position).getCurrencyCode() != null ? productList.get(position).getCurrencyCode() + " " : "") + finalQuantity * finalPrice);
            // A recycled holder can move between the last and other positions, so visibility is
            // set in both directions.
            if (position == productList.size() - 1) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setProductDetails(int position, SimpleViewHolder viewHolder) {
        // Title takes precedence over product name, and when both are null the name view is left
        // untouched; category is likewise set only when non-null.
        if (productList.get(position).getTitle() != null) {
            viewHolder.productName.setText("" + productList.get(position).getTitle());
        } else {
            if (productList.get(position).getProductName() != null) {
                viewHolder.productName.setText("" + productList.get(position).getProductName());
            }
        }
        if (productList.get(position).getCategoryName() != null) {
            viewHolder.productCategoName.setText("" + productList.get(position).getCategoryName());
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView productImage;
        TextView productName, productCategoName, totalProducts, totalProductPrice;
        View line;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.product_image);
            productName = itemView.findViewById(R.id.product_name);
            productCategoName = itemView.findViewById(R.id.product_catego_name);
            totalProducts = itemView.findViewById(R.id.total_products);
            totalProductPrice = itemView.findViewById(R.id.total_product_price);
            line = itemView.findViewById(R.id.line);
        }
    }
}
