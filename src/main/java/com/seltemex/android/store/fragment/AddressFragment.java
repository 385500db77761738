/*
 * Shows the user's shipping and billing address cards and keeps the chosen address beans for the
 * host activity to read. onCreateView finds both card layouts, hides them, and asks the server for
 * saved addresses. The first shipping address returned is shown; a 204, a failure or an empty list
 * shows a red "none saved" message instead. Each card's add button opens AddressActivity tagged
 * with that card's type, and onActivityResult reads back the type and the picked bean, then
 * redraws that card. Card visibility also serves as state: the two availability checks report
 * whether a card is GONE, and setAddressVisibilty sets the shipping card's visibility from the
 * cart contents.
 */
package com.seltemex.android.store.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AddressActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.BillingAddressBean;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.ShippingAddressBean;
import com.seltemex.android.store.reponse_model.UserAddressResponse;
import com.seltemex.android.store.utils.AppConstants;

import java.util.List;

public class AddressFragment extends Fragment {
    private static final String TAG = "AddressFragment";
    private View shippingAddress, billingAddress;
    private TextView mShippingAddress, mbillingAddress;
    /**
     * Currently chosen shipping address. It is set from the server response or from an
     * AddressActivity result, and getShippingAddressBean returns it, or null if nothing has been
     * chosen yet.
     */
    private ShippingAddressBean shippingAddressBean;
    /**
     * Request code shared by both add buttons. onActivityResult tells shipping from billing by the
     * returned "whichAddress" extra, not by this code.
     */
    static int getAddressCode = 101;
    private TextView shippingUserName, billingUserName;
    /**
     * Currently chosen billing address. In this class it is filled only from an AddressActivity
     * result, so it stays null until the user picks one.
     */
    private BillingAddressBean billingAddressBean;

    public AddressFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_fragment, container, false);
        // Must run before getUserAddress, because the response callback writes into the TextViews
        // that setLayoutRef looks up.
        setLayoutRef(view);
        getUserAddress();
        return view;
    }

    private void setLayoutRef(View view) {
        shippingAddress = view.findViewById(R.id.shipping_address_layout);
        shippingUserName = shippingAddress.findViewById(R.id.user_name);
        mShippingAddress = shippingAddress.findViewById(R.id.address);
        // Both cards reuse the same child ids (user_name, address, address_title,
        // add_new_address), so each lookup is scoped to the card's own root view.
        TextView shippingTitle = shippingAddress.findViewById(R.id.address_title);
        shippingTitle.setText("Shipping Address");
        View shippingAddAddressBttn = shippingAddress.findViewById(R.id.add_new_address);
        shippingAddAddressBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                // The "Address" extra carries the enum ordinal as an int here. In the result, the
                // same key carries the serialized bean instead.
                intent.putExtra("Address", AddressActivity.UserAddressType.SHIPPING_ADDRESS.ordinal());
                startActivityForResult(intent, getAddressCode);
            }
        });
        billingAddress = view.findViewById(R.id.billing_address_layout);
        billingUserName = billingAddress.findViewById(R.id.user_name);
        mbillingAddress = billingAddress.findViewById(R.id.address);
        TextView billingTitle = billingAddress.findViewById(R.id.address_title);
        billingTitle.setText("Billing Address");
        View billingAddAddressBttn = billingAddress.findViewById(R.id.add_new_address);
        billingAddAddressBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("Address", AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal());
                startActivityForResult(intent, getAddressCode);
            }
        });
        // Both cards start GONE. In the shown code only setAddressVisibilty can show the shipping
        // card again.
        shippingAddressInVisible();
        billingAddressInvisible();
    }

    private void getUserAddress() {
        // isAdded is checked only when the request starts. changeShippingAddress checks it again
        // because the callback may arrive after the fragment is detached.
        if (isAdded()) {
            // The host is cast to MasterActivity, so this fragment must be attached to one or the
            // cast throws.
            ApiExecutor.build
                    ((MasterActivity) getActivity(),
                            4135, new ResponseCallback<UserAddressResponse>() {
                                @Override
                                public void onSuccess(UserAddressResponse response, int responseCode) {
                                    // 200 passes the body on for display and 204 means no saved
                                    // address. Any other success code changes nothing, so the card
                                    // keeps its current contents.
                                    if (responseCode == 200) {
                                        setResponseData(response);
                                    } else if (responseCode == 204) {
                                        Logger.i(TAG, "no address avaliable");
                                        changeShippingAddress(null);
                                    }
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMessage) {
                                    // A failed request is shown the same way as having no saved
                                    // address.
                                    changeShippingAddress(null);
                                }
                            }
                    ).execute();
        }
    }

    /**
     * Only index 0 of the shipping list is used. A null response, a null list and an empty list
     * all fall through to the "none saved" display.
     */
    private void setResponseData(UserAddressResponse userAddressResponse) {
        if (userAddressResponse != null) {
            if (userAddressResponse.getShippingAddress() != null &&
                    userAddressResponse.getShippingAddress().size() > 0) {
                shippingAddressBean = userAddressResponse.getShippingAddress().get(0);
                changeShippingAddress(shippingAddressBean);
            } else {
                changeShippingAddress(null);
            }
        } else {
            changeShippingAddress(null);
        }
    }

    /**
     * Public so the host can push a bean directly. The isAdded guard matters because
     * ContextCompat.getColor needs a non-null activity, which a late network callback may no
     * longer have.
     */
    public void changeShippingAddress(ShippingAddressBean shippingAddressBean) {
        if (isAdded()) {
            if (shippingAddressBean != null) {
                this.shippingAddressBean = shippingAddressBean;
                ((View) shippingUserName.getParent()).setVisibility(View.VISIBLE);
                if (shippingAddressBean.getName() != null) {
                    // The name is written only when non-null, so a null name leaves the previously
                    // shown name in place.
                    shippingUserName.setText("" + shippingAddressBean.getName());
                }
                // Example: line1 "12 Main St", line2 null, city "Springfield", pin "411001" gives
                // "12 Main St,\nSpringfield,\n411001".
                String address = formatShippingAddress(shippingAddressBean, "");
                mShippingAddress.setText("" + address);
                mShippingAddress.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
            } else {
                View shippingAddressParent = (View) shippingUserName.getParent();
                shippingAddressParent.setVisibility(View.GONE);
                mShippingAddress.setText("No Saved Shipping Address Found");
                mShippingAddress.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            }
        }
    }

    /**
     * Appends each non-null part followed by ",\n", and the pin last with no separator. If the pin
     * is null the text ends with ",\n"; if every part is null the prefix passed in is returned
     * unchanged.
     */
    private String formatShippingAddress(ShippingAddressBean shippingAddressBean, String address) {
        if (shippingAddressBean.getAddressLine1() != null) {
            address = address + shippingAddressBean.getAddressLine1() + ",\n";
        }
        if (shippingAddressBean.getAddressLine2() != null) {
            address = address + shippingAddressBean.getAddressLine2() + ",\n";
        }
        if (shippingAddressBean.getCityName() != null) {
            address = address + shippingAddressBean.getCityName() + ",\n";
        }
        if (shippingAddressBean.getPinCode() != null) {
            address = address + shippingAddressBean.getPinCode();
        }
        return address;
    }

    /**
     * Follows the same flow as changeShippingAddress, but for the billing card's views. It is fed
     * from onActivityResult.
     */
    public void changeBillingAddress(BillingAddressBean billingAddressBean) {
        if (isAdded()) {
            if (billingAddressBean != null) {
                this.billingAddressBean = billingAddressBean;
                if (billingAddressBean.getName() != null) {
                    billingUserName.setText("" + billingAddressBean.getName());
                }
                String address = formatBillingAddress(billingAddressBean, "");
                mbillingAddress.setText("" + address);
                mbillingAddress.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
            } else {
                View billingAddressParent = (View) billingUserName.getParent();
                billingAddressParent.setVisibility(View.GONE);
                mbillingAddress.setText("No Saved Billing Address Found");
                mbillingAddress.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            }
        }
    }

    /**
     * Same format as formatShippingAddress, applied to the billing bean.
     */
    private String formatBillingAddress(BillingAddressBean billingAddressBean, String address) {
        if (billingAddressBean.getAddressLine1() != null) {
            address = address + billingAddressBean.getAddressLine1() + ",\n";
        }
        if (billingAddressBean.getAddressLine2() != null) {
            address = address + billingAddressBean.getAddressLine2() + ",\n";
        }
        if (billingAddressBean.getCityName() != null) {
            address = address + billingAddressBean.getCityName() + ",\n";
        }
        if (billingAddressBean.getPinCode() != null) {
            address = address + billingAddressBean.getPinCode();
        }
        return address;
    }

    /**
     * Returns whatever was last stored, which may be null.
     */
    public BillingAddressBean getBillingAddressBean() {
        return billingAddressBean;
    }

    public ShippingAddressBean getShippingAddressBean() {
        return shippingAddressBean;
    }

    private void shippingAddressVisible() {
        shippingAddress.setVisibility(View.VISIBLE);
    }

    private void shippingAddressInVisible() {
        shippingAddress.setVisibility(View.GONE);
    }

    public void billingAddressInvisible() {
        billingAddress.setVisibility(View.GONE);
    }

    /**
     * Reports only whether the card is GONE, not whether a bean exists. A card that is INVISIBLE
     * counts as available.
     */
    public boolean isBillingAddressAvaliable() {
        if (billingAddress.getVisibility() == View.GONE) {
            return false;
        }
        return true;
    }

    public boolean isShippingAddressAvaliable() {
        if (shippingAddress.getVisibility() == View.GONE) {
            return false;
        }
        return true;
    }

    /**
     * Shows the shipping address only if the cart holds a product outside
     * the categories 22303 and 22299.
     */
    public void setAddressVisibilty() {
        // getActivity is null once the fragment is detached; in that case the method only logs and
        // leaves both cards unchanged.
        MasterActivity activity = (MasterActivity) getActivity();
        if (activity != null) {
            // The card is hidden first, so a null or empty cart leaves it hidden.
            shippingAddressInVisible();
            List<Cart> mCart = activity.getmMyApp().getCart();
            if (mCart != null && mCart.size() > 0) {
                // Stops at the first item outside both voucher categories. Example: with the cart
                // [voucher, physical item], index 0 hides the card, index 1 shows it and the loop
                // breaks.
                for (int index = 0; index < mCart.size(); index++) {
                    int productcategoryId = mCart.get(index).getProductCategoryId();
                    if (productcategoryId != AppConstants.INSTANT_VOUCHER_CATEGORY_ID && productcategoryId != AppConstants.E_VOUCHER_CATEGORY_ID) {
                        shippingAddressVisible();
                        break;
                    }
                    // Reached only for voucher items; it keeps the card hidden while every item
                    // seen so far is a voucher.
                    shippingAddressInVisible();
                }
            }
        } else {
            Logger.e(TAG, "master activity is null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to this request code with non-null data is handled. A missing
        // "whichAddress" defaults to -1, which matches neither branch, so nothing changes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == getAddressCode && data != null) {
                int whichAddress = data.getIntExtra("whichAddress", -1);
                if (whichAddress == AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal()) {
                    // The cast assumes AddressActivity returns the bean type that matches
                    // whichAddress; a different type would throw ClassCastException.
                    billingAddressBean = (BillingAddressBean) data.getSerializableExtra("Address");
                    changeBillingAddress(billingAddressBean);
                } else if (whichAddress == AddressActivity.UserAddressType.SHIPPING_ADDRESS.ordinal()) {
                    shippingAddressBean = (ShippingAddressBean) data.getSerializableExtra("Address");
                    changeShippingAddress(shippingAddressBean);
                }
            }
        }
    }
}
