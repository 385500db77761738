/*
 * Binds one ordered product per row: name, category, image, a price/quantity summary, any
 * e-vouchers and a horizontal status track. onBindViewHolder calls bindEvouchers and then
 * setOrderPrcoess. setOrderPrcoess frames the server's status list with a leading PLACED entry and
 * a trailing expected-delivery entry and hands it to bindOrderStatusLineStatus. That method
 * inflates one status view per entry and lets setStatusDetails pick its icon and date. Once the
 * views are measured, it spaces every entry after the first using calculatemargin. Voucher and
 * status views are rebuilt from scratch on each bind because holders are recycled.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.reponse_model.OrderLineStatus;
import com.seltemex.android.store.reponse_model.OrderedProductDetails;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderedProductDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        AdapterView.OnItemClickListener {

    private MasterActivity activity;
    private List<OrderedProductDetails> productList;

    public OrderedProductDetailsAdapter(MasterActivity activity, List<OrderedProductDetails> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ordered_product_details_item, parent, false);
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
            viewHolder.productName.setText("" + productList.get(position).getProductName());
            viewHolder.productCatego.setText("" + productList.get(position).getCategoryName());
            // The image path goes through ProductsAdapter.appendHttps before parsing, so the image
            // view receives the adjusted URL rather than the raw path.
            Uri uri = Uri.parse(ProductsAdapter.appendHttps(productList.get(position).getProductImageUrl()));
            viewHolder.productImage.setImageURI(uri);
            String s = "";
            // Same singular/plural rule as the other order lists: quantity 2 reads "<symbol> <sale
            // price>/2 Items", quantity 1 reads "<symbol> <sale price>/1 Item".
            if (productList.get(position).getProductQuantity() > 1) {
                s = s + "Item" + "s";
            } else {
                s = s + "Item";
            }
            String eachProductWithPriceAndQty = productList.get(position).getCurrencySymbol().trim() + " " +
                    productList.get(position).getSalePrice() + "/" + productList.get(position).getProductQuantity() + " " + s;
            viewHolder.pricewithQty.setText("" + eachProductWithPriceAndQty);

            bindEvouchers(productList.get(position).getVouchers(), viewHolder);
            setOrderPrcoess(productList.get(position), viewHolder);
        }
    }

    public void setOrderPrcoess(OrderedProductDetails orderedProductDetails, SimpleViewHolder vewHolder) {

        List<OrderLineStatus> orderLineItemStatus = orderedProductDetails.getOrderLineItemStatus();

        // A new list is built so the first and last entries can be inserted without touching the
        // status list held by the model.
        List<OrderLineStatus> orderLines = new ArrayList<>();

        OrderLineStatus orderLineStatus = new OrderLineStatus();
        orderLineStatus.setName("PLACED");
        orderLineStatus.setDate("" + CommonUtils.longToDate(orderedProductDetails.getOrderPlacedDate()));

        OrderLineStatus expectedDelivery = new OrderLineStatus();
        // The expected-delivery entry is named "DELIVERED" when the status text contains
        // "completed" in any letter case, otherwise it keeps the status as given; a null status
        // leaves the name unset while the date is still filled below.
        if (orderedProductDetails.getExpectedDeliveryStatus() != null) {
            if (orderedProductDetails.getExpectedDeliveryStatus().toLowerCase().contains("completed")) {
                expectedDelivery.setName("DELIVERED");
            } else {
                expectedDelivery.setName("" + orderedProductDetails.getExpectedDeliveryStatus());
            }
        }
        expectedDelivery.setDate(CommonUtils.longToDate(orderedProductDetails.getExpectedDeliveryDate()));

        if (orderLineItemStatus != null) {
            orderLines.addAll(orderLineItemStatus);
        }

        // Index 0 puts PLACED first and size() puts expected delivery last, so the track holds at
        // least two entries; this keeps calculatemargin's divisor size - 1 at one or more.
        orderLines.add(0, orderLineStatus);
        orderLines.add(orderLines.size(), expectedDelivery);

        bindOrderStatusLineStatus(orderLines, vewHolder);
    }

    public void bindOrderStatusLineStatus(final List<OrderLineStatus> orderLineStatus, final SimpleViewHolder vewHolder) {

        if (orderLineStatus != null) {
            // Cleared before rebuilding so a recycled holder shows only this product's statuses.
            vewHolder.orderStatusLineStatus.removeAllViews();
            for (int i = 0; i < orderLineStatus.size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.order_line_status_item, null, false);
                final AppImageView statusImage = view.findViewById(R.id.status_image);
                TextView name = view.findViewById(R.id.name);
                TextView date = view.findViewById(R.id.date);
                name.setText("" + orderLineStatus.get(i).getName());
                setStatusDetails(orderLineStatus, i, statusImage, date);
                // The first entry stays flush with the start of the track; each later entry gets a
                // left margin once widths are known.
                if (i != 0) {
                    final LinearLayout parent = view.findViewById(R.id.parent);
                    // Measured widths are zero before layout, so the margin is applied in a posted
                    // Runnable that runs later on the UI thread, after the view has been added and
                    // measured.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
                            layoutParams.setMargins(calculatemargin(vewHolder, orderLineStatus.size(), parent.getMeasuredWidth()), 0, 0, 0);
                            parent.setLayoutParams(layoutParams);
                        }
                    });
                }
                vewHolder.orderStatusLineStatus.addView(view);
            }
        }
    }

    private void setStatusDetails(List<OrderLineStatus> orderLineStatus, int i, AppImageView statusImage, TextView date) {
        // Only the last entry can show an open circle: it gets a tick only when its name contains
        // "DELIVERED" in any case, while every earlier step is drawn as done with a tick.
        if (i == orderLineStatus.size() - 1) {
            if (orderLineStatus.get(i).getName() != null && orderLineStatus.get(i).getName().toUpperCase().contains("DELIVERED")) {
                // The drawable resource is turned into a resource URI through an ImageRequest, so
                // it goes through the same setImageURI call used for remote images.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.tick_icon)
                        .build();
                statusImage.setImageURI(imageRequest.getSourceUri());
            } else {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.circle_outline)
                        .build();
                statusImage.setImageURI(imageRequest.getSourceUri());
            }
        } else {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(R.drawable.tick_icon)
                    .build();
            statusImage.setImageURI(imageRequest.getSourceUri());
        }
        // A null date leaves the freshly inflated date view with whatever text its layout defines.
        if (orderLineStatus.get(i).getDate() != null) {
            date.setText(orderLineStatus.get(i).getDate());
        }
    }

    /**
     * Spreads the width the track line has left over evenly across the gaps between entries,
     * assuming every entry has the measured width of the one being placed. For example, track
     * width 900, entry width 100 and size 4 give (900 - 400) / 3 = 166 with integer division.
     */
    public int calculatemargin(SimpleViewHolder vewHolder, int size, int width) {
        int margin = vewHolder.trackLine.getMeasuredWidth() - (width * size);
        return margin / (size - 1);
    }

    public void bindEvouchers(List<OrderedProductDetails.EvoucherBean> vouchers, SimpleViewHolder viewHolder) {
        // Earlier voucher views are cleared on every bind, even when the new list is empty.
        viewHolder.evoucherParent.removeAllViews();
        viewHolder.evoucherParent.invalidate();
        if (vouchers != null && vouchers.size() > 0) {
            for (int i = 0; i < vouchers.size(); i++) {
                // Inflated without a parent, so each voucher view takes the container's default
                // layout params when it is added below.
                View view = LayoutInflater.from(activity).inflate(R.layout.evoucher_in_ordered_product, null);
                TextView value = view.findViewById(R.id.value);
                TextView voucherCode = view.findViewById(R.id.voucher_code);
                TextView expiryDate = view.findViewById(R.id.expiry_date);
                TextView voucherPin = view.findViewById(R.id.voucher_pin);
                TextView code = view.findViewById(R.id.code);
                setVoucherDetails(vouchers, i, value, voucherCode, expiryDate, code);
                // A missing pin hides the pin view's enclosing row rather than the text view
                // alone, so its label disappears as well.
                if (vouchers.get(i).getVoucherPin() != null) {
                    voucherPin.setText("" + vouchers.get(i).getVoucherPin().trim());
                } else {
                    ((View) voucherPin.getParent()).setVisibility(View.GONE);
                }
                viewHolder.evoucherParent.addView(view);
            }
        }
    }

    private void setVoucherDetails(List<OrderedProductDetails.EvoucherBean> vouchers, int i, TextView value, TextView voucherCode,
                                   TextView expiryDate, TextView code) {
        // All four fields follow one rule: a non-null value is trimmed and shown, and null hides
        // the field's parent row. Views are newly inflated per voucher, so a row hidden for one
        // voucher never carries over to the next.
        if (vouchers.get(i).getSecretCode() != null) {
            code.setText("" + vouchers.get(i).getSecretCode().trim());
        } else {
            ((View) code.getParent()).setVisibility(View.GONE);
        }
        if (vouchers.get(i).getClaimUrl() != null) {
            value.setText("" + vouchers.get(i).getClaimUrl().trim());
        } else {
            ((View) value.getParent()).setVisibility(View.GONE);
        }
        if (vouchers.get(i).getExpiryDate() != null) {
            // The trimmed expiry string is reformatted for display by CommonUtils.appDateFormat.
            expiryDate.setText("" + CommonUtils.appDateFormat(vouchers.get(i).getExpiryDate().trim()));
        } else {
            ((View) expiryDate.getParent()).setVisibility(View.GONE);
        }
        if (vouchers.get(i).getVoucherCode() != null) {
            voucherCode.setText("" + vouchers.get(i).getVoucherCode().trim());
        } else {
            ((View) voucherCode.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView productImage;
        TextView productName, productCatego, pricewithQty;
        LinearLayout evoucherParent, orderStatusLineStatus;
        /**
         * Its measured width is the total span that calculatemargin shares out among the status
         * entries.
         */
        View trackLine;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.product_image);
            productName = itemView.findViewById(R.id.product_name);
            productCatego = itemView.findViewById(R.id.product_catego_name);
            pricewithQty = itemView.findViewById(R.id.price_with_qty);
            evoucherParent = itemView.findViewById(R.id.evoucher_parent);
            orderStatusLineStatus = itemView.findViewById(R.id.order_process_status);
            trackLine = itemView.findViewById(R.id.track_line);
        }
    }
}
