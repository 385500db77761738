/*
 * Shows the cart for review before checkout, one row per cart line with image, title, price,
 * category, delivery text and a quantity stepper. Minus and plus taps change the quantity in the
 * shared list, refresh the whole list and pass the new quantity to the hosting
 * ProductReviewFragment. A minus tap at quantity 1 asks the fragment to remove the line instead.
 * setListenerForProductQty attaches the plus handler and shows a stock warning whenever the cart
 * quantity exceeds the stock on hand.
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
import com.seltemex.android.store.fragment.ProductReviewFragment;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.RemoveCart;
import com.seltemex.android.store.request_model.UpdateCartQty;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.AppConstants;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class ProductListReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        AdapterView.OnItemClickListener {

    ProductReviewFragment fragment;
    List<Cart> productList;
    MasterActivity activity;

    public ProductListReviewAdapter(ProductReviewFragment fragment, List<Cart> productList) {
        this.fragment = fragment;
        this.productList = productList;
        // The host activity is captured once here, so the fragment must already be attached when
        // the adapter is built.
        this.activity = (MasterActivity) fragment.getActivity();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.product_review_list_item, parent, false);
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

            Cart product = productList.get(position);

            Uri uri = Uri.parse(ProductsAdapter.appendHttps(product.getImagePath1()));
            viewHolder.productImage.setImageURI(uri);

            viewHolder.productName.setText(product.getTitle());
            // The price is formatted with the saved user's currency through
            // CommonUtils.bindCurrencyWithPrice, not with a currency stored on the cart line.
            viewHolder.productListPrice.setText(CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(activity), "" + product.getSalePrice()));
            viewHolder.productCategoName.setText("" + product.getCategoryName());
            // Instant and e-voucher category ids get the email wording, and every other category
            // gets the shipping wording. Runs of whitespace in the delivery time collapse to
            // single spaces, so "3  \n days" prints as "3 days".
            if (productList.get(position).getProductCategoryId() == AppConstants.INSTANT_VOUCHER_CATEGORY_ID.intValue() ||
                    productList.get(position).getProductCategoryId() == AppConstants.E_VOUCHER_CATEGORY_ID.intValue()) {
                viewHolder.productDeliveryText.setText(String.format("Delivered in %s by email", "" + product.getDeliveryTime().replaceAll("\\s+", " ").trim()));
            } else {
                viewHolder.productDeliveryText.setText(String.format("Shipped in %s to adddress", "" + product.getDeliveryTime().replaceAll("\\s+", " ").trim()));
            }
            viewHolder.productQty.setText("" + product.getItemQuantity());

            viewHolder.removeProductqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At quantity 1 a minus tap asks the fragment to remove the line by cart id
                    // rather than dropping to zero; a quantity below 1 makes the tap do nothing.
                    if (productList.get(position).getItemQuantity() == 1) {
                        RemoveCart removeCart = new RemoveCart();
                        removeCart.setCartId(productList.get(position).getCartId());
                        fragment.removeCart(removeCart);
                    } else if (productList.get(position).getItemQuantity() > 1) {
                        Cart update = productList.get(position);
                        // The list is changed and redrawn before the fragment is told, so the new
                        // count appears without waiting for the fragment's update to finish.
                        update.setItemQuantity(update.getItemQuantity() - 1);
                        productList.set(position, update);
                        notifyDataSetChanged();
                        UpdateCartQty updateCartQty = new UpdateCartQty();
                        updateCartQty.setCartId(update.getCartId());
                        updateCartQty.setItemQuantity(update.getItemQuantity());
                        fragment.updateCartQty(updateCartQty);
                    }
                }
            });

            setListenerForProductQty(position, viewHolder);
        }
    }


    private void setListenerForProductQty(final int position, final SimpleViewHolder viewHolder) {
        viewHolder.addProductQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus only raises the quantity while stock exceeds it; with stock 3 and quantity
                // 3 the tap shows the out-of-stock toast and sends no update.
                if (productList.get(position).getStockQuantity() > productList.get(position).getItemQuantity()) {
                    Cart update = productList.get(position);
                    update.setItemQuantity(update.getItemQuantity() + 1);
                    productList.set(position, update);
                    notifyDataSetChanged();
                    UpdateCartQty updateCartQty = new UpdateCartQty();
                    updateCartQty.setCartId(update.getCartId());
                    updateCartQty.setItemQuantity(update.getItemQuantity());
                    fragment.updateCartQty(updateCartQty);
                } else {
                    AppToast.makeAppText(fragment.getActivity(), activity.getString(R.string.out_of_stock)).show();
                }
            }
        });

        // Stock 2 with quantity 3 shows "Only 2 left.", stock 0 shows "Out of stock", and any
        // quantity within stock hides the message, which also resets rows reused from a warned
        // line.
        if (productList.get(position).getStockQuantity() < productList.get(position).getItemQuantity()) {
            viewHolder.invalidProductQtyMessage.setVisibility(View.VISIBLE);
            if (productList.get(position).getStockQuantity() == 0) {
                viewHolder.invalidProductQtyMessage.setText("Out of stock");
            } else {
                viewHolder.invalidProductQtyMessage.setText("Only " + productList.get(position).getStockQuantity() + " left.");
            }
        } else {
            viewHolder.invalidProductQtyMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView productImage;
        TextView productName, productCategoName, productDeliveryText, productListPrice, removeProductqty, addProductQty, productQty, invalidProductQtyMessage;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.product_image_name);
            productName = itemView.findViewById(R.id.product_name);
            productCategoName = itemView.findViewById(R.id.product_catego_name);
            productDeliveryText = itemView.findViewById(R.id.product_delivery_text);
            productListPrice = itemView.findViewById(R.id.product_list_price);
            removeProductqty = itemView.findViewById(R.id.remove_product_qty);
            addProductQty = itemView.findViewById(R.id.add_product_qty);
            productQty = itemView.findViewById(R.id.product_qty);
            invalidProductQtyMessage = itemView.findViewById(R.id.product_invalid_qty);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
