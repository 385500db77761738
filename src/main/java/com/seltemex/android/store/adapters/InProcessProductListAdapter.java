/*
 * Shows one row per in-process order in a RecyclerView, each row listing the order's product
 * names, order id, placement date and a price/quantity summary. onCreateViewHolder inflates the
 * row and pins a match-parent width to the list's pixel width. onBindViewHolder fills the row from
 * the list entry at that position, and bindproductItems rebuilds the nested product-name views on
 * every bind. The holder's "view details" control reads the row's current adapter position when
 * tapped and opens the order details screen for that order id. The list passed in is held by
 * reference, so later changes to it show up here.
 */
package com.seltemex.android.store.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.OrderedProductDetailsActivity;
import com.seltemex.android.store.reponse_model.OrderedProductList;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.List;

public class InProcessProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        AdapterView.OnItemClickListener {

    /**
     * Serves as the context for inflating product-name rows and for starting the details activity
     * from the holder.
     */
    private MasterActivity activity;
    private List<OrderedProductList> productList;

    public InProcessProductListAdapter(MasterActivity activity, List<OrderedProductList> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.in_process_order_items, parent, false);
        SimpleViewHolder svh = new SimpleViewHolder(itemView);
        // A MATCH_PARENT width is replaced with the parent's current width in pixels, so the row
        // is sized to the list at the moment it is created.
        if (itemView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            itemView.getLayoutParams().width = parent.getWidth();
        }
        return svh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // The names arrive as one comma-separated string; null goes straight to hiding the
            // product container.
            String itemNames = productList.get(position).getProductItemNames();
            if (itemNames != null) {
                bindproductItems(itemNames.split(","), viewHolder);
            } else {
                bindproductItems(null, viewHolder);
            }
            viewHolder.orderId.setText("" + productList.get(position).getOrderId());
            viewHolder.placedDate.setText("" + CommonUtils.longToDate(productList.get(position).getOrderPlacedDate()));
            String s = "";
            // Quantity 1 or less gives "Item" and more gives "Items", so symbol "$" with quantity
            // 2 reads "$ <sale price>/2 Items".
            if (productList.get(position).getProductQuantity() > 1) {
                s = s + "Item" + "s";
            } else {
                s = s + "Item";
            }
            String totalOrderedPrice = productList.get(position).getCurrencySymbol().trim() + " " +
                    productList.get(position).getSalePrice() + "/" + productList.get(position).getProductQuantity() + " " + s;
            viewHolder.totalOrderedItems.setText("" + totalOrderedPrice);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Adding and inflating product item based on length of the product item string array.
     */
    public void bindproductItems(String[] split, SimpleViewHolder viewHolder) {
        // Holders are recycled, so the container is emptied before adding this order's names;
        // otherwise names from a previously bound order would pile up.
        viewHolder.productItemParent.removeAllViews();
        // An empty string split on "," still returns one empty element, so it yields one blank row
        // rather than hiding the container.
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.single_string_item, null, false);
                TextView productName = view.findViewById(R.id.product_name);
                productName.setText("" + split[i].trim());
                viewHolder.productItemParent.addView(view);
                viewHolder.productItemParent.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.productItemParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, placedDate, totalOrderedItems;
        View viewDetails;
        LinearLayout productItemParent;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            orderId = itemView.findViewById(R.id.order_number);
            placedDate = itemView.findViewById(R.id.placed_date);
            totalOrderedItems = itemView.findViewById(R.id.total_ordered_items);
            viewDetails = itemView.findViewById(R.id.view_details);
            productItemParent =  itemView.findViewById(R.id.product_item_parent);

            viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the order id matches the row
                    // currently bound to this holder, not the row it was created for.
                    Intent intent = new Intent(activity, OrderedProductDetailsActivity.class);
                    intent.putExtra("product_order_id", productList.get(getAdapterPosition()).getOrderId());
                    activity.startActivity(intent);
                }
            });
        }
    }
}
