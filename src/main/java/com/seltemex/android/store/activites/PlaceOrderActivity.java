/*
 * Collects what an order needs before confirmation. The screen hosts an address fragment, a
 * personal-details fragment and a product-review fragment, and the place-order button gathers
 * their values into a PlaceOrder request. A click first requires a network connection and blocks
 * companies in demo phase with a warning dialog. Otherwise the validation chain checks cart stock,
 * then user details, then shipping and billing addresses. The request goes to
 * OrderConfirmationActivity as the "placeOrderRequset" extra only when every check passes.
 * createRequsetForPlaceOrder is static and uses only its arguments.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.fragment.AddressFragment;
import com.seltemex.android.store.fragment.PersonalDetailsFragment;
import com.seltemex.android.store.fragment.ProductReviewFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.request_model.PlaceOrder;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class PlaceOrderActivity extends MasterActivity {
    private static final String TAG = "nevigateToOrderConfirmationDetailsWithvalidation";
    private AppImageView personalDetailsStatusImage;
    private AddressFragment addressFragment;
    private PersonalDetailsFragment userDetailsFragment;
    private ProductReviewFragment productDetailsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_place_order);
        setContentRef();
        setToolBar();
        // Builds a resource URI for the tick drawable with Fresco's ImageRequestBuilder so the
        // AppImageView can load it like any other URI.
        Uri uri = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.tick_icon).build()
                .getSourceUri();
        personalDetailsStatusImage.setImageURI(uri);
        // These two fragments are looked up after setContentRef registers the click handler. This
        // works because they are read only when the button is clicked.
        productDetailsFragment = (ProductReviewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.product_details_page);
        userDetailsFragment = (PersonalDetailsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.user_details_page);

    }

    private void setContentRef() {
        addressFragment = (AddressFragment) getSupportFragmentManager()
                .findFragmentById(R.id.address_fragment);
        personalDetailsStatusImage = (AppImageView) findViewById(R.id.personal_details_image);


        findViewById(R.id.place_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Without a connection the flow stops here, before the demo check or any
                // validation.
                if (!CommonUtils.isConnected(PlaceOrderActivity.this)) {
                    AppToast.makeAppText(PlaceOrderActivity.this, getString(R.string.no_netork)).show();
                    return;
                }

                // In demo phase ordering is blocked, and the dialog's confirm button only
                // dismisses it.
                boolean companyDemo = ProductReviewActivity.isCompanyDemo(PlaceOrderActivity.this);
                if (companyDemo) {
                    new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(PlaceOrderActivity.this.getString(R.string.alert))
                            .setContentText("Your company is in demo phase. You cannot order.")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    nevigateToOrderConfirmationDetailsWithvalidation();
                }

            }
        });
    }


    public void nevigateToOrderConfirmationDetailsWithvalidation() {

        // Any non-null result stops the flow with a toast before user details are validated.
        if (findOverStockCartLine() != null) {
            AppToast.makeAppText(PlaceOrderActivity.this, "Please update product quantity").show();
            return;
        }

        if (userDetailsFragment.validateUserEnteredDetails()) {
            // Combines the applied loyalty points, the entered email and number, the app-wide cart
            // and the stored user's country id.
            PlaceOrder placeOrder = createRequsetForPlaceOrder(productDetailsFragment.getAppliedPoints(),
                    userDetailsFragment.getUserEnteredUserEmail(), userDetailsFragment.getEnteredNumber(), getmMyApp().getCart(), PrefUtils.getUser(this).getCountryId());
            // Starts from true, so when no shipping address section is present the order may
            // proceed without one.
            boolean canProceed = isValidateAddress(true, placeOrder);

            Logger.d(TAG, String.valueOf(canProceed));

            // Billing is checked only when shipping passed and isBillingAddressAvaliable is true.
            // A null billing bean then blocks the order with a toast.
            if (canProceed && addressFragment.isBillingAddressAvaliable()) {

                if (addressFragment.getBillingAddressBean() != null) {
                    placeOrder.setBillingId(
                            addressFragment.getBillingAddressBean().getId()
                    );
                } else {
                    canProceed = false;
                    AppToast.makeAppText(PlaceOrderActivity.this, "Billing address is required").show();
                }
                Logger.d(TAG, String.valueOf(canProceed));
            }

            // Called even when canProceed is false, in which case it does nothing.
            moveToOrderConfirmationActivity(canProceed, placeOrder);
            Logger.d(TAG, String.valueOf(canProceed));
        }
    }

    private void moveToOrderConfirmationActivity(boolean canProceed, PlaceOrder placeOrder) {
        if (canProceed) {
            Intent intent = new Intent(PlaceOrderActivity.this, OrderConfirmationActivity.class);
            intent.putExtra("placeOrderRequset", placeOrder);
            startActivity(intent);
        }
    }


    /**
     * Returns the incoming flag unchanged when isShippingAddressAvaliable is false. Otherwise it
     * returns true only when a shipping address is selected, storing its id and setting
     * shippingAddressRequired to true over the builder's false default.
     */
    private boolean isValidateAddress(boolean canProceed, PlaceOrder placeOrder) {
        if (addressFragment.isShippingAddressAvaliable()) {
            if (addressFragment.getShippingAddressBean() != null) {
                placeOrder.setShippingAddressRequired(true);
                placeOrder.setShippingId(
                        addressFragment.getShippingAddressBean().getId()
                );
                canProceed = true;

            } else {
                canProceed = false;
                AppToast.makeAppText(PlaceOrderActivity.this, "Shipping address is required").show();
            }
        }
        return canProceed;
    }


    /**
     * Builds the base request: the mobile number is set only for countryId 1, the payment type is
     * fixed to "points", and shipping defaults to not required.
     */
    public static PlaceOrder createRequsetForPlaceOrder(double pointUsed, String userEnteredEmail, String mobileNumber, List<Cart> cartList, int countryId) {
        StringBuilder productIds = new StringBuilder();
        PlaceOrder placeOrder = new PlaceOrder();
        placeOrder.setLoyaltyPointApplied(pointUsed);
        if (countryId == 1)
            placeOrder.setMobileNbr(mobileNumber);
        placeOrder.setPaymentTypeName("points");

        placeOrder.setShippingAddressRequired(false);

        placeOrder.setShippingMailId(userEnteredEmail);

        // Ids are joined with commas and no trailing comma. For example, ids 12, 7 and 30 give
        // "12,7,30", while a null or empty cart leaves productStr as an empty string.
        if (cartList != null && cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {
                if (i == cartList.size() - 1)
                    productIds.append(cartList.get(i).getProductId());
                else {
                    productIds.append(cartList.get(i).getProductId());
                    productIds.append(",");
                }
            }
        }

        placeOrder.setProductStr(productIds.toString());
        return placeOrder;
    }

    /**
     * Lets the address fragment recompute which address sections are visible.
     */
    public void priceUpdated() {
        addressFragment.setAddressVisibilty();
    }
}
