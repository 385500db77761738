/*
 * Drives the cart review screen in two stages, CHECK_OUT and PLACE_ORDER, held in
 * productReviewStatus and read by most methods. onCreate binds the views and fragments, then shows
 * either the empty-cart layout or the CHECK_OUT stage. The checkout button runs a demo-company
 * check, then nevigateToPlaceOrder. In CHECK_OUT that opens PlaceOrderActivity. Otherwise it
 * validates personal details, builds a PlaceOrder request with the selected shipping and billing
 * ids, and opens OrderConfirmationActivity. setlayoutref must run before any other method, because
 * they all dereference the fields it assigns.
 */
package com.seltemex.android.store.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.fragment.AddressFragment;
import com.seltemex.android.store.fragment.PersonalDetailsFragment;
import com.seltemex.android.store.fragment.ProductReviewFragment;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.request_model.PlaceOrder;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

public class ProductReviewActivity extends MasterActivity {
    private TextView checkoutProducttv;
    private TextView remainingPoints;
    private AppImageView personalDetailsStatusImage;
    private ProductReviewFragment productDetailsFragment;
    private PersonalDetailsFragment userDetailsFragment;
    /**
     * Stays null when the cart is empty at creation, because onCreate then skips the stage setup;
     * set otherwise by changeProductReviewStatus.
     */
    ProductReviewStatus productReviewStatus;
    private View addMoreitems;
    private NestedScrollView parentScroll;
    /**
     * The ordinal is sent as an Intent extra, so CHECK_OUT travels as 0 and PLACE_ORDER as 1;
     * reordering the constants changes those values.
     */
    public enum ProductReviewStatus {
        CHECK_OUT,
        PLACE_ORDER
    }
    private View personalDetails;
    private AddressFragment addressFragment;
    private View whileCartAva;
    private View noCartAvaliable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_product_review);
        // Runs before the empty-cart check because both noCartUI and changeProductReviewStatus use
        // the views bound here.
        setlayoutref();
        setToolBar();
        // With zero cart lines only the empty layout is shown and no stage is set.
        if (getmMyApp().getCart().size() == 0) {
            noCartUI();
        } else {
            productReviewStatus = ProductReviewStatus.CHECK_OUT;
            changeProductReviewStatus(productReviewStatus);
        }
    }

    public void setlayoutref() {
        whileCartAva = findViewById(R.id.while_cart_ava);
        noCartAvaliable = findViewById(R.id.no_cart_ava);
        parentScroll = (NestedScrollView) findViewById(R.id.parent_scroll);
        addressFragment = (AddressFragment) getSupportFragmentManager().findFragmentById(R.id.address_fragment);
        // The address section starts hidden and is shown only when the stage becomes PLACE_ORDER.
        addressFragment.getView().setVisibility(View.GONE);
        addMoreitems = findViewById(R.id.add_more_items);
        addMoreitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nevigateToAllProduct();
            }
        });
        remainingPoints = (TextView) findViewById(R.id.remaining_pts);
        checkoutProducttv = (TextView) findViewById(R.id.checkout_product_tv);
        personalDetailsStatusImage = (AppImageView) findViewById(R.id.personal_details_image);
        personalDetails = findViewById(R.id.user_details_page_parent);

        findViewById(R.id.checkout_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Demo companies get a warning dialog whose confirm button only dismisses it; no
                // order navigation happens.
                if (isCompanyDemo(ProductReviewActivity.this)) {
                    new SweetAlertDialog(ProductReviewActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.alert))
                            .setContentText("Your company is in demo phase. You cannot order.")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .show();
                } else {
                    nevigateToPlaceOrder();
                }
            }
        });
        productDetailsFragment = (ProductReviewFragment) getSupportFragmentManager().findFragmentById(R.id.product_details_page);
        userDetailsFragment = (PersonalDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.user_details_page);
        findViewById(R.id.shopnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nevigateToAllProduct();
            }
        });
    }

    public void scrollLayout() {
        // Posting defers the scroll until after the pending layout pass, so the scroll works on
        // measured content; pageScroll(FOCUS_UP) moves up by one page.
        parentScroll.post(new Runnable() {
            @Override
            public void run() {
                parentScroll.pageScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Checks run in order: stock, connectivity, stage, detail validation, addresses; each failure
     * shows a toast or stops silently, and only a full pass starts an activity.
     */
    public void nevigateToPlaceOrder() {
        // Any non-null result from findOverStockCartLine blocks the order with a quantity message.
        if (findOverStockCartLine() == null) {
            if (CommonUtils.isConnected(this)) {
                if (productReviewStatus == ProductReviewStatus.CHECK_OUT) {
                    Intent intent = new Intent(new Intent(this, PlaceOrderActivity.class));
                    // The extra key "placeOrderRequset" carries an int here, while the PLACE_ORDER
                    // branch puts a PlaceOrder object under the same key into a different
                    // activity.
                    intent.putExtra("placeOrderRequset", ProductReviewStatus.CHECK_OUT.ordinal());
                    startActivity(intent);
                } else {
                    // When validation fails this method does nothing more, and no toast is shown
                    // from here.
                    if (userDetailsFragment.validateUserEnteredDetails()) {
                        if (CommonUtils.isConnected(this)){
                            PlaceOrder placeOrder=PlaceOrderActivity.createRequsetForPlaceOrder(productDetailsFragment.getAppliedPoints(),
                                    userDetailsFragment.getUserEnteredUserEmail(),
                                    userDetailsFragment.getEnteredNumber(), getmMyApp().getCart(), PrefUtils.getUser(this).getCountryId());
                            // If no shipping address is offered, this starts true. If one is
                            // offered but none is chosen, a toast is shown and it stays false.
                            // Otherwise the shipping id is attached to the request.
                            boolean isAddressOk=false;
                            if (!addressFragment.isShippingAddressAvaliable())
                                isAddressOk=true;
                            else {
                                if(addressFragment.getShippingAddressBean()==null) {
                                    AppToast.makeAppText(this, "Shipping address is required").show();
                                }
                                else{
                                    isAddressOk=true;
                                    placeOrder.setShippingAddressRequired(true);
                                    placeOrder.setShippingId(addressFragment.getShippingAddressBean().getId());
                                }
                            }
                            // The billing check runs only after shipping passed, so at most one
                            // address toast appears. For example, shipping chosen but billing
                            // offered and unchosen gives "Billing address is required" and no
                            // navigation.
                            if (isAddressOk&&addressFragment.isBillingAddressAvaliable()) {
                                if (addressFragment.getBillingAddressBean() != null) {
                                    placeOrder.setBillingId(addressFragment.getBillingAddressBean().getId());
                                    isAddressOk=true;
                                } else {
                                    AppToast.makeAppText(this, "Billing address is required").show();
                                    isAddressOk=false;
                                }
                            }
                            if (isAddressOk){
                                Intent intent=new Intent(this,OrderConfirmationActivity.class);
                                intent.putExtra("placeOrderRequset", placeOrder);
                                startActivity(intent);
                            }
                        } else {
                            AppToast.makeAppText(this, getString(R.string.no_netork)).show();
                        }
                    }
                }
            } else {
                AppToast.makeAppText(this, getString(R.string.no_netork)).show();
            }
        } else {
            AppToast.makeAppText(this, "Please update product quantity").show();
        }
    }

    /**
     * Also updates the step icon and the personal-details section, so callers need only this one
     * call to switch stage. The PLACE_ORDER branch leaves the add-more-items visibility as it was.
     */
    public void changeProductReviewStatus(ProductReviewStatus productReviewStatus) {
        this.productReviewStatus = productReviewStatus;
        if (productReviewStatus == ProductReviewStatus.CHECK_OUT) {
            checkoutProducttv.setText("Checkout");
            addMoreitems.setVisibility(View.VISIBLE);
            addressFragment.getView().setVisibility(View.GONE);
        } else {
            checkoutProducttv.setText("Place Order");
            addressFragment.getView().setVisibility(View.VISIBLE);
            addressFragment.setAddressVisibilty();
        }
        changeProductReviewStatusBar();
        viewPersonalDetails();
    }


    /**
     * Only positive values are shown; 12.5 displays "Remaining Points 12.5", 12 displays "12.0"
     * through double concatenation, and 0 or below hides the label.
     */
    public void setRemainingpoints(double remainingpoints) {
        if (remainingpoints > 0) {
            remainingPoints.setVisibility(View.VISIBLE);
            remainingPoints.setText("Remaining Points " + remainingpoints);
        } else {
            remainingPoints.setVisibility(View.GONE);
        }
    }

    /**
     * The image request is built only to obtain the resource URI of the drawable: an outline
     * circle in CHECK_OUT and a tick in any other stage, including null.
     */
    public void changeProductReviewStatusBar() {
        ImageRequest imageRequest;
        if (productReviewStatus == ProductReviewStatus.CHECK_OUT) {
            imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.circle_outline).build();
            personalDetailsStatusImage.setImageURI(imageRequest.getSourceUri());
        } else {
            imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.tick_icon).build();
            personalDetailsStatusImage.setImageURI(imageRequest.getSourceUri());
        }
    }

    public void viewPersonalDetails() {
        // A null stage falls to the else branch and shows the section.
        if (productReviewStatus == ProductReviewStatus.CHECK_OUT) {
            personalDetails.setVisibility(View.GONE);
        } else {
            personalDetails.setVisibility(View.VISIBLE);
        }
    }

    public void nevigateToAllProduct() {
        Intent intent = new Intent(this, AllProductsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above an existing
        // AllProductsActivity, this screen included, instead of adding another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void noCartUI() {
        whileCartAva.setVisibility(View.GONE);
        // The add-more-items parent is hidden too, since there is nothing to add more to.
        noCartAvaliable.setVisibility(View.VISIBLE);
        ((View) addMoreitems.getParent()).setVisibility(View.GONE);
    }

    /**
     * A user with a company counts as demo whenever the registration status differs from 27. A
     * missing user or company returns false, so ordering is not blocked by this check.
     */
    public static boolean isCompanyDemo(Context context) {
        User user = PrefUtils.getUser(context);
        if (user != null && user.getCompany() != null) {
            if (user.getCompany().getRegistrationStatus() != 27) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
