/*
 * Shows a list of addresses in a RecyclerView, with each row carrying the saved user's name, the
 * address parts joined into one text block and a tick on the selected row. Tapping a row reports
 * that address to AddressActivity as billing or shipping, depending on its runtime type. It then
 * marks only that row as selected and redraws every row. The selection is stored in the Address
 * objects themselves, so the list handed to the constructor is held by reference and changed in
 * place.
 */
package com.seltemex.android.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.reponse_model.Address;
import com.seltemex.android.store.reponse_model.BillingAddressBean;
import com.seltemex.android.store.reponse_model.ShippingAddressBean;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {

    /**
     * Each element's selected flag drives the row highlight and tick, and setSelector rewrites
     * that flag on every element.
     */
    private List<? extends Address> addressList;
    private AddressActivity activity;

    public AddressListAdapter(AddressActivity addressActivity, List<? extends Address> addresses) {
        activity = addressActivity;
        addressList = addresses;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        // A MATCH_PARENT row is given the parent's pixel width as measured at creation time; for
        // example, a 1080 px wide RecyclerView yields rows fixed at 1080 px.
        if (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            int screenWidth = parent.getWidth();
            view.getLayoutParams().width = screenWidth;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
            // The name comes from the stored user profile rather than from the address, so every
            // row shows the same name.
            simpleViewHolder.userName.setText("" + PrefUtils.getUser(activity).getName());
            // Each non-null part is appended with a ",\n" separator, and the pin code ends the
            // text; for example, line1 "12 Main St", a null line2, city "Pune" and pin "411001"
            // give "12 Main St,\nPune,\n411001". A null pin code leaves a trailing ",\n".
            String address = "";
            if (addressList.get(position).getAddressLine1() != null)
                address = address + addressList.get(position).getAddressLine1() + ",\n";
            if (addressList.get(position).getAddressLine2() != null)
                address = address + addressList.get(position).getAddressLine2() + ",\n";
            if (addressList.get(position).getCityName() != null)
                address = address + addressList.get(position).getCityName() + ",\n";
            if (addressList.get(position).getPinCode() != null)
                address = address + addressList.get(position).getPinCode();


            simpleViewHolder.shippingAddress.setText("" + address);
            // The highlight and the tick both follow the model flag, so the rows only change after
            // a rebind such as the one setSelector triggers.
            simpleViewHolder.addressItemParent.setSelected(addressList.get(position).isSelected());
            if (addressList.get(position).isSelected()) {
                simpleViewHolder.tickImage.setVisibility(View.VISIBLE);
            } else {
                simpleViewHolder.tickImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the flag on the clicked index and clears it on all others, so at most one address stays
     * selected; an index outside the list clears every flag. The whole list is redrawn because the
     * previously selected position is not tracked.
     */
    public void setSelector(int clickedPosition) {
        for (int i = 0; i <= addressList.size() - 1; i++) {
            addressList.get(i).setSelected((i == clickedPosition));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView shippingAddress;
        private View addressItemParent, tickImage;

        public SimpleViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.user_name);
            shippingAddress = (TextView) view.findViewById(R.id.address);
            addressItemParent = view.findViewById(R.id.address_item_parent);
            tickImage = view.findViewById(R.id.tick_image);
            addressItemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is not currently bound to an item, and
                    // returning here avoids calling get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Only the two known subtypes are reported to the activity; any other Address
                    // subtype is still marked selected below.
                    if (addressList.get(position) instanceof BillingAddressBean) {
                        BillingAddressBean bean = (BillingAddressBean) addressList.get(position);
                        activity.setAddressResult(bean, AddressActivity.UserAddressType.BILLING_ADDRESS);
                    } else if (addressList.get(position) instanceof ShippingAddressBean) {
                        ShippingAddressBean bean = (ShippingAddressBean) addressList.get(position);
                        activity.setAddressResult(bean, AddressActivity.UserAddressType.SHIPPING_ADDRESS);
                    }
                    // Selection is updated after the activity has received the address.
                    getOuterAdapter().setSelector(position);
                }
            });
        }

        /**
         * Lets the click listener reach the enclosing adapter instance.
         */
        final AddressListAdapter getOuterAdapter() {
            return AddressListAdapter.this;
        }
    }
}
