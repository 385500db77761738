/*
 * Shows the cart held by the hosting MasterActivity and computes the points-and-price summary for
 * either the product review screen or the place-order screen. On creation, retry() shows a loading
 * state and asks the activity to refresh its local cart. Its callback rebuilds the list through
 * setAddedCard and then shows either the main content or a retry panel. setAddedCard binds the
 * cart entries to a fresh adapter, recalculates the prices and reports the new state to whichever
 * host activity was detected. removeCart and updateCartQty send a change to the server and refresh
 * the cart whether the call succeeds or fails, and the progress dialog they open is dismissed in
 * that refresh callback.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.PlaceOrderActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;
import com.seltemex.android.store.adapters.ProductListReviewAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.RemoveCart;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.request_model.UpdateCartQty;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductReviewFragment extends Fragment implements RecyclerView.OnItemTouchListener {
    private static final String TAG = "ProductReviewFragment";
    /**
     * Pattern for the applied-points label; since totalAppliedValues is a double, %s renders it
     * like "( 12.0 points ) ", and the currency text is appended after it.
     */
    public static final String APPLIED_POINTS_VALUE = "( %s points ) ";
    private MasterActivity masterActivity;
    private TextView totalPointsApplied, totalSaleprice, yourPrice;
    private RecyclerView addedCartRecyleView;
    /**
     * Points applied to this order, recalculated by updatePriceResult and exposed through
     * getAppliedPoints; it stays 0 until a calculation runs with a stored user.
     */
    private double totalAppliedValues;
    /**
     * At most one of productReviewActivity and placeOrderActivity is set, chosen by the host's
     * type in onCreateView; both stay null for any other host, and then only the generic behaviour
     * applies.
     */
    private ProductReviewActivity productReviewActivity;
    private PlaceOrderActivity placeOrderActivity;
    /**
     * Cart total minus the currency value of the applied points, floored at 0.
     */
    private double mYourPrice;
    private TextView networkStatusTitle, networkStatusSubTitle;
    private View networkStatus, retry, mainContent;
    private View label;
    private View noCartMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_review, container, false);
        // View references must be bound before retry() below, because retry immediately toggles
        // the status views.
        setContentRef(root);
        // The host must be a MasterActivity, otherwise this cast throws ClassCastException; every
        // cart and price call below goes through it.
        masterActivity = (MasterActivity) getActivity();
        if (getActivity() instanceof ProductReviewActivity) {
            productReviewActivity = (ProductReviewActivity) getActivity();
        } else if (getActivity() instanceof PlaceOrderActivity) {
            placeOrderActivity = (PlaceOrderActivity) getActivity();
        }
        addedCartRecyleView.setLayoutManager(new LinearLayoutManager(masterActivity, LinearLayoutManager.VERTICAL, false));
        addedCartRecyleView.setHasFixedSize(false);
        // Registers the fragment as an item touch listener, but its callbacks do nothing and never
        // intercept, so item views receive touches normally.
        addedCartRecyleView.addOnItemTouchListener(this);
        // Starts the first cart load and puts the screen into its loading state.
        retry();
        return root;
    }

    /**
     * Must run before any other method, since they all dereference these fields; the retry button
     * re-runs the same load as the initial one.
     */
    public void setContentRef(View root) {
        addedCartRecyleView = root.findViewById(R.id.added_card);
        totalPointsApplied = root.findViewById(R.id.total_points_applied);
        totalSaleprice = root.findViewById(R.id.total_cart_price);
        yourPrice = root.findViewById(R.id.your_price);
        networkStatus = root.findViewById(R.id.network_status);
        retry = root.findViewById(R.id.retry);
        View retryBttn = root.findViewById(R.id.retry_bttn);
        retryBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        mainContent = root.findViewById(R.id.main_content);
        networkStatusTitle = root.findViewById(R.id.network_status_title);
        networkStatusSubTitle = root.findViewById(R.id.network_status_subtitle);
        label = root.findViewById(R.id.label);
        noCartMessage = root.findViewById(R.id.no_cart);
    }

    public void getUpdatedAddedCart() {
        // Used after a server-side cart change: both outcomes dismiss the progress dialog opened
        // by removeCart or updateCartQty and redraw from whatever the local cart now holds,
        // without touching the loading or retry panels.
        masterActivity.updateLocalCartSource(new MasterActivity.GetCartResponse() {
            @Override
            public void success() {
                ProgressController.dismissProgressDialog();
                setAddedCard();
            }

            @Override
            public void failed(int error) {
                ProgressController.dismissProgressDialog();
                setAddedCard();
            }
        });
    }

    public void removeCart(RemoveCart removeCart) {
        ProgressController.showProgressDialog(masterActivity);
        // Sent as request 4114 with the RemoveCart object as its query; the response body is not
        // read, only used as a trigger to refresh.
        Request removeCartRequest = ApiExecutor.build(masterActivity,
                4114,
                new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse cartAddedResponse, int successCode) {
                        getUpdatedAddedCart();
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMessage) {
                        // Only failure code 1001 shows the no_netork toast, but every failure
                        // still refreshes, so the list reflects the real cart state either way.
                        if (failedCode == 1001) {
                            AppToast.makeAppText(masterActivity, masterActivity.getResources().getString(R.string.no_netork)).show();
                        }
                        getUpdatedAddedCart();
                    }
                });
        removeCartRequest.withQuery(removeCart);
        removeCartRequest.execute();
    }

    public void updateCartQty(UpdateCartQty updateCartQty) {
        ProgressController.showProgressDialog(masterActivity);
        // Same flow as removeCart, but sent as request 4115 with an UpdateCartQty query.
        Request updateCartRequest = ApiExecutor.build(masterActivity,
                4115,
                new ResponseCallback<ServiceBaseResponse>() {
                    @Override
                    public void onSuccess(ServiceBaseResponse serviceBaseResponse, int successCode) {
                        getUpdatedAddedCart();
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMessage) {
                        getUpdatedAddedCart();
                        if (failedCode == 1001) {
                            AppToast.makeAppText(masterActivity, masterActivity.getResources().getString(R.string.no_netork)).show();
                        }
                    }
                });
        updateCartRequest.withQuery(updateCartQty);
        updateCartRequest.execute();
    }

    public void setAddedCard() {
        // Cart callbacks can arrive after the fragment is detached; isAdded() is then false, and
        // touching resources or views is skipped.
        if (masterActivity == null || !isAdded()) {
            return;
        }
        ArrayList<Cart> addedProduct = new ArrayList<>();
        List<Cart> cart = masterActivity.getmMyApp().getCart();
        // Copy all product which is currently  added in to cart
        for (Cart product : cart) {
            try {
                // The adapter receives what each Cart.clone() returns rather than the app's own
                // entries; an entry whose clone throws is logged and left out, so the list can
                // show fewer items than the cart holds.
                addedProduct.add((Cart) product.clone());
            } catch (CloneNotSupportedException e) {
                Logger.e(TAG, "not able to make clone of added cart");
            }
        }
        if (addedProduct.size() > 0) {
            // A new adapter is created on every refresh instead of notifying an existing one.
            ProductListReviewAdapter mAdapter = new ProductListReviewAdapter(this, addedProduct);
            addedCartRecyleView.setAdapter(mAdapter);
            noCartMessage.setVisibility(View.GONE);
            addedCartRecyleView.setVisibility(View.VISIBLE);
            float itemHeight = getResources().getDimension(R.dimen.card_113dp);
            // Passes the item count and the card_113dp height to CommonUtils so the list's height
            // can be sized to its items.
            CommonUtils.resizeSelectedSubproductList(addedCartRecyleView, addedProduct.size(), itemHeight);
        } else {
            if (productReviewActivity != null && isAdded()) {
                // An empty cart lets the review host switch to its no-cart layout, as well as
                // showing the local empty message.
                productReviewActivity.noCartUI();
            }
            noCartMessage.setVisibility(View.VISIBLE);
            addedCartRecyleView.setVisibility(View.GONE);
        }
        // Runs in both branches, so an empty cart still refreshes the totals and the button state.
        updatePriceResult();
        setProductReviewStatus();
    }

    /**
     * Based on the current cart status update check out and
     * place order button status
     */
    public void setProductReviewStatus() {
        // A review host gets CHECK_OUT when isDifferentproductAvaliable() is true and PLACE_ORDER
        // otherwise; a place-order host is only told that prices changed.
        if (productReviewActivity != null && masterActivity != null && isAdded()) {
            if (masterActivity.isDifferentproductAvaliable()) {
                productReviewActivity.changeProductReviewStatus(ProductReviewActivity.ProductReviewStatus.CHECK_OUT);
            } else {
                productReviewActivity.changeProductReviewStatus(ProductReviewActivity.ProductReviewStatus.PLACE_ORDER);
            }
        } else if (placeOrderActivity != null && isAdded()) {
            placeOrderActivity.priceUpdated();
        }
    }

    /**
     * 1: Total cart price sums. display
     * 2: Apply points
     */
    public void updatePriceResult() {
        if (masterActivity == null || !isAdded()) {
            return;
        }
        // Without a stored user nothing is redrawn and totalAppliedValues keeps its previous
        // value.
        User user = PrefUtils.getUser(masterActivity);
        if (user != null) {
            String totalCartPrice = "" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + masterActivity.totalCartprice());
            totalSaleprice.setText(totalCartPrice);
            double convertPointsToCurrency = user.convertPointsToCurrency(user.getActivePoints());
            // Point applied logic cart price is >= value of active points
            if (masterActivity.totalCartprice() >= convertPointsToCurrency) {
                totalAppliedValues = user.getActivePoints();
                String pointsValue = "" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.convertPointsToCurrency(totalAppliedValues));
                this.totalPointsApplied.setText(String.format(APPLIED_POINTS_VALUE, totalAppliedValues) + pointsValue);
            } else {
                totalAppliedValues = user.calculatePoints(masterActivity.totalCartprice());
                String pointsToCurrencyValue = "" + CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.convertPointsToCurrency(totalAppliedValues));
                totalPointsApplied.setText(String.format(APPLIED_POINTS_VALUE, totalAppliedValues) + pointsToCurrencyValue);
            }
            // Clamps the payable price at 0. With a total of 100 and applied points worth 40,
            // yourPrice is 60; if the applied value ever exceeds the total, 0 is shown instead of
            // a negative price.
            if (masterActivity.totalCartprice() >= user.convertPointsToCurrency(totalAppliedValues)) {
                mYourPrice = masterActivity.totalCartprice() - user.convertPointsToCurrency(totalAppliedValues);
                yourPrice.setText(CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.roundUpDoublePrice(mYourPrice)));
            } else {
                mYourPrice = 0;
                yourPrice.setText(CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(masterActivity), "" + user.roundUpDoublePrice(mYourPrice)));
            }

            if (productReviewActivity != null) {
                // Remaining points are active minus applied; for example, 500 active and 300
                // applied gives 200, passed through roundUpDoublePrice.
                productReviewActivity.setRemainingpoints(user.roundUpDoublePrice(user.getActivePoints() - totalAppliedValues));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves every gesture to the RecyclerView's children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Loading state: only the network indicator is visible; INVISIBLE rather than GONE keeps the
     * layout's space reserved.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * For code 1001 the title and subtitle keep their layout texts; any other code replaces them
     * with the server-problem messages.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e("ProductReviewFragment retry just because of ", errorCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (errorCode != 1001) {
            networkStatusTitle.setText(masterActivity.getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(masterActivity.getResources().getString(R.string.try_after_some_time));
        }
    }

    /**
     * A place-order host hides the item list and its label, leaving only the totals; a review host
     * is asked to scroll its layout.
     */
    private void visibleMainContent() {
        retry.setVisibility(View.INVISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        if (placeOrderActivity != null) {
            hideAddedCartlist();
        }
        if (productReviewActivity != null) {
            productReviewActivity.scrollLayout();
        }
    }

    /**
     * Both outcomes render the local cart through setAddedCard, but on failure the main content
     * stays hidden behind the retry panel.
     */
    public void retry() {
        networkRequestIsProcessing();
        masterActivity.updateLocalCartSource(new MasterActivity.GetCartResponse() {
            @Override
            public void success() {
                setAddedCard();
                visibleMainContent();
            }

            @Override
            public void failed(int errorCode) {
                setAddedCard();
                visibleRetryUI(errorCode);
            }
        });
    }

    /**
     * Returns the value from the most recent updatePriceResult, or 0 if no calculation has run
     * yet.
     */
    public double getAppliedPoints() {
        return totalAppliedValues;
    }

    public void hideAddedCartlist() {
        addedCartRecyleView.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
    }
}
