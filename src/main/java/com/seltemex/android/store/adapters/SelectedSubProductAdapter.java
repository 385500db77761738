/*
 * Shows the cart lines for a product's sub-products, each with its sale price, an optional list
 * price and a quantity the user can step up or down. Each step changes the Cart object in the
 * shared list in place and redraws the list. It then hands an UpdateCartQty holding the cart id
 * and new quantity to the activity. Stepping down from one asks the activity to remove the cart
 * entry instead, and stepping up is bounded by the item's stock quantity. setProductListPrize
 * decides whether the list price is hidden, struck through or shown as a surcharge.
 */
package com.seltemex.android.store.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.request_model.UpdateCartQty;
import com.seltemex.android.store.ui_components.AppToast;

import java.util.List;

public class SelectedSubProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {
    /**
     * Held as the list passed in, so quantity edits made here are visible to whoever supplied it.
     */
    List<Cart> productList;


    /**
     * Receives removeAddedCart and updateCartQty calls and serves as the context for toasts and
     * strings.
     */
    private ProductDetailsActivity activity;


    public SelectedSubProductAdapter(ProductDetailsActivity activity2, List<Cart> productList2) {
        this.activity = activity2;
        this.productList = productList2;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_subproduct, parent, false));
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            // The sale price is the main price shown; the list price is only shown beside it when
            // the two differ.
            double salePrize = productList.get(position).getSalePrice();
            setProductListPrize(viewHolder, salePrize, productList.get(position)
                    .getListPrice());
            // Concatenating with an empty string renders the double as text, for example 250.0.
            viewHolder.denominationTv.setText(salePrize + "");
            viewHolder.productQty.setText(productList.get(position).getItemQuantity() + "");
            viewHolder.removeProductqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the last unit removes the item from the cart
                    if (productList.get(position).getItemQuantity() == 1) {
                        activity.removeAddedCart(productList.get(position).getCartId());
                    } else if (productList.get(position).getItemQuantity() > 1) {
                        Cart cart = productList.get(position);
                        cart.setItemQuantity(cart.getItemQuantity() - 1);
                        // Writes the same object back; its quantity was already changed on the
                        // line above.
                        productList.set(position, cart);
                        // Redraws every row so the new quantity shows before the activity sends
                        // the update.
                        notifyDataSetChanged();
                        // Only the cart id and the new quantity are handed on; the activity
                        // decides how to persist them.
                        UpdateCartQty updateCartQty = new UpdateCartQty();
                        updateCartQty.setCartId(cart.getCartId());
                        updateCartQty.setItemQuantity(cart.getItemQuantity());
                        activity.updateCartQty(updateCartQty);
                    }
                }
            });

            viewHolder.addProductQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Raises the quantity only while stock exceeds it: with stock 5, a quantity of
                    // 4 becomes 5, while a quantity of 5 shows the out-of-stock toast.
                    if (productList.get(position).getStockQuantity() > productList.get(position).getItemQuantity()) {
                        Cart cart = productList.get(position);
                        cart.setItemQuantity(cart.getItemQuantity() + 1);
                        productList.set(position, cart);
                        notifyDataSetChanged();
                        UpdateCartQty updateCartQty = new UpdateCartQty();
                        updateCartQty.setItemQuantity(cart.getItemQuantity());
                        updateCartQty.setCartId(cart.getCartId());
                        activity.updateCartQty(updateCartQty);
                    } else {
                        AppToast.makeAppText(activity, activity.getString(R.string.out_of_stock)).show();
                    }

                }
            });

        }
    }

    /**
     * Worked cases: sale 80 and list 100 shows 100.0 struck through; sale 120 and list 100 shows
     * [100.0 + 20.0% Charges] without a strike; equal prices hide the view.
     */
    private void setProductListPrize(final SimpleViewHolder viewHolder, double salePrize, double listPrize) {
        // The plain list price is written first and replaced below only when the sale price is
        // higher.
        viewHolder.productListPrice.setText("" + listPrize);
        if (salePrize == listPrize) {
            viewHolder.productListPrice.setVisibility(View.GONE);
        } else {
            viewHolder.productListPrice.setVisibility(View.VISIBLE);
        }
        if (salePrize > listPrize) {
            viewHolder.productListPrice.setText("[" + listPrize + " + " + (salePrize - listPrize) * 100 / listPrize + "% Charges]");
            // Clears the strike flag explicitly because holders are reused and an earlier bind may
            // have set it.
            viewHolder.productListPrice.setPaintFlags(viewHolder.productListPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.productListPrice.setPaintFlags(viewHolder.productListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public int getItemCount() {
        return productList.size();
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Caches the five TextViews looked up once per inflated row, so binding does no view lookups.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView denominationTv;
        TextView productListPrice;
        TextView productQty;
        TextView addProductQty;
        TextView removeProductqty;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            this.denominationTv = (TextView) itemView.findViewById(R.id.denomination);
            this.productListPrice = (TextView) itemView.findViewById(R.id.product_list_price);

            this.removeProductqty = (TextView) itemView.findViewById(R.id.remove_product_qty);
            this.addProductQty = (TextView) itemView.findViewById(R.id.add_product_qty);
            this.productQty = (TextView) itemView.findViewById(R.id.product_qty);

        }

    }
}
