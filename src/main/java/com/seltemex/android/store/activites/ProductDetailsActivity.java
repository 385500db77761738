/*
 * Shows one product and lets the user change their cart, like status and review for it, using the
 * product title passed in the "PRODUCT_TITLE" intent extra. Loading is a chain: the local cart is
 * refreshed first, then the product details are fetched, then likes and reviews, and only after
 * that last call succeeds is the content made visible and every section drawn by
 * allUIRefelectionStart. The fields mProductDetails, mSubproducts, mSelectedSubproducts and
 * productLikesAndReviews hold the state that all sections read. Adding, removing or changing the
 * quantity of a denomination calls the server, then refreshes the local cart and rebuilds the
 * lists from it, whether or not the server call succeeded. Like, dislike and review posting update
 * the screen at once or after a reload, and a failed like or dislike restores the previous state.
 */
package com.seltemex.android.store.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.DenominationAdapter;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.adapters.RedemptionAdapter;
import com.seltemex.android.store.adapters.SelectedSubProductAdapter;
import com.seltemex.android.store.adapters.UserReviewAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.AddCart;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.FetchProductDetails;
import com.seltemex.android.store.reponse_model.ProductDetails;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.seltemex.android.store.reponse_model.ProductSpecification;
import com.seltemex.android.store.reponse_model.RemoveCart;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.request_model.ProductLikeOrDislike;
import com.seltemex.android.store.request_model.UpdateCartQty;
import com.seltemex.android.store.request_model.UserReview;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppTextView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.ui_components.MyTagHandler;
import com.seltemex.android.store.utils.AppConstants;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list fields are created once and then cleared and refilled in place, never reassigned, so
 * the objects handed to the adapters when they were built remain the ones this class updates.
 */
public class ProductDetailsActivity extends MasterActivity {

    //Tag is used for filter logs as per class name in logcat
    private static final String TAG = "ProductDetailsActivity";
    /**
     * Both templates take a single %s, which is filled with the delivery time after its whitespace
     * is collapsed; for example "3   days" gives "Shipped in 3 days to adddress".
     */
    public static final String SHIPPING_TIME = "Shipped in %s to adddress";
    /**
     * Used instead of SHIPPING_TIME when the product's category id equals
     * AppConstants.INSTANT_VOUCHER_CATEGORY_ID or AppConstants.E_VOUCHER_CATEGORY_ID.
     */
    public static final String DELIVERY_TIME = "Delivered in %s by email";

    private TextView productDeliveryTime;
    private TextView productLikeCount;
    private AppImageView productLike;
    private AppImageView productImage;
    private RatingBar productRating;
    private RecyclerView subProducts;
    private AppTextView productName;
    private AppTextView productStatus;
    private LinearLayout featureSpecification;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Captured from the layout in setLayoutRef so that visibleRetryUI can put the original
     * no-network wording back after it has shown the server-problem text.
     */
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;

    /**
     * Sub-products of the current product, sorted, with each one's selected flag set from the
     * local cart; this is the list DenominationAdapter was built with.
     */
    private ArrayList<ProductDetails.Subproducts> mSubproducts;
    /**
     * One cloned cart entry for each sub-product that is in the cart, in sub-product order; this
     * is the list SelectedSubProductAdapter was built with.
     */
    private ArrayList<Cart> mSelectedSubproducts;
    private RecyclerView selectedSubproduct;
    private View retry;
    private SelectedSubProductAdapter selectedSubProductAdapter;
    private DenominationAdapter denominationAdapter;
    private View mainContent;

    /**
     * Assigned only by updateProductDetailsSource, and only when the product has at least one
     * sub-product; until then it is null, and onResume and the prepare methods then do nothing.
     */
    private ProductDetails mProductDetails;
    private TextView addedCartCounter;
    private TextView currency;
    private TextView addedCarttotalPrice;
    /**
     * Rebuilt from scratch by prepareProductSpecificationUI on each call.
     */
    private ArrayList<ProductSpecification> mProductSpecification;
    private View productDetailParent;
    private TextView barCurrency;
    /**
     * Read from the intent in onCreate; when it is null, retryTofetchProductDetails starts no
     * request.
     */
    private String productTitle;

    /**
     * Set when the likes-and-reviews request succeeds and again from the "Reviews" extra returned
     * by AllReviewActivity.
     */
    private ProductLikesAndReviews productLikesAndReviews;
    private View allReview;
    private RatingBar mProductRating;
    private TextView productRatingCount;
    private TextView totalReview;
    private View redemptionParentlayout;
    private RecyclerView redemptionList;


    /**
     * Tracked by the app bar listener so the status bar colour is set only when the bar moves into
     * a different state, not on every scroll offset.
     */
    private enum ToolBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * The lists are created here so they are non-null before onCreate runs and before any adapter
     * or callback reads them.
     */
    public ProductDetailsActivity() {
        mSubproducts = new ArrayList<>();
        mSelectedSubproducts = new ArrayList<>();
        mProductSpecification = new ArrayList<>();
    }


    /**
     * Order matters: the layout must be set before setLayoutRef looks up views, and productTitle
     * must be read before retryTofetchProductDetails, which needs it to build the query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Stting the layout to activity
        setAppContentView(R.layout.product_details);

        //find the refences
        setLayoutRef();

        setMenuDrawer();
        setToolBar();
        changeToolBarColor();
        // Tints the header rating bar; the review-section bar is tinted inside setLayoutRef.
        changeRatingBarColor(this, productRating);
        // May be null if the caller passed no title, in which case the screen is never loaded.
        productTitle = getIntent().getStringExtra("PRODUCT_TITLE");
        retryTofetchProductDetails();

    }

    /**
     * Skipped until the first successful load. Afterwards it re-applies whatever isAddedCart and
     * getCart now report to the cached details without a new server fetch, then redraws the
     * denomination list, the selected list, the footer totals and the currency labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mProductDetails != null) {
            updateProductDetailsSource(mProductDetails);
            prepareSubProducts();
            prepareAddedProduct();
            updateTotalCartPrice();
            updateAllCurrency();
        }
    }

    // Refrence make easly and easly assesable your xml UI by making object of there in activity
    public void setLayoutRef() {

        // The header, like row and denomination views come first; each later listener only starts
        // work that reads fields filled after loading.
        productDeliveryTime = (TextView) findViewById(R.id.product_delivery_text);
        productLikeCount = (TextView) findViewById(R.id.product_like_count);
        productLike = (AppImageView) findViewById(R.id.product_like);
        productLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productLikeOrDislikeBttnClicked();
            }
        });
        productImage = (AppImageView) findViewById(R.id.product_image);
        productRating = (RatingBar) findViewById(R.id.product_rating);
        subProducts = (RecyclerView) findViewById(R.id.denomination);
        // Nested scrolling is turned off on each RecyclerView in this screen, so the lists scroll
        // with the page instead of scrolling on their own.
        subProducts.setNestedScrollingEnabled(false);
        productName = (AppTextView) findViewById(R.id.product_catego_name);
        productStatus = (AppTextView) findViewById(R.id.product_status);
        featureSpecification = (LinearLayout) findViewById(R.id.feature_specification);
        selectedSubproduct = (RecyclerView) findViewById(R.id.selected_subproduct);
        selectedSubproduct.setNestedScrollingEnabled(false);

        mainContent = findViewById(R.id.main_content);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        // The retry button runs the whole loading chain again, starting with the cart refresh.
        View bttnTryAgain = findViewById(R.id.retry_bttn);
        bttnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryTofetchProductDetails();
            }
        });
        addedCartCounter = (TextView) findViewById(R.id.added_cart_counter);
        currency = (TextView) findViewById(R.id.currency);
        addedCarttotalPrice = (TextView) findViewById(R.id.total_price);
        productDetailParent = findViewById(R.id.product_details_parent);
        // The footer is hidden at start-up and becomes visible only when updateTotalCartPrice
        // finds a non-empty cart; productDetailParent has to be assigned on the line above before
        // this call.
        productDetailsFooterGoneVisibilty();
        barCurrency = (TextView) findViewById(R.id.bar_currency);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Saved before anything else changes these texts, so they hold the layout's own wording.
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();
        // This looks up the same id as productDetailParent, so tapping the footer runs
        // nevigateToProductReviewActivity.
        View cartBttn = findViewById(R.id.product_details_parent);
        cartBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToProductReviewActivity();
            }
        });
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // The listener sets the status bar to dark gray when the bar is expanded or partly
        // scrolled and to green when it is fully collapsed. Because state starts as null, the
        // first callback always applies a colour.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private ToolBarState state;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, final int verticalOffset) {
                // An offset of 0 means fully expanded; an offset whose absolute value reaches
                // getTotalScrollRange, for example -300 with a range of 300, means fully
                // collapsed; anything in between counts as idle.
                if (verticalOffset == 0) {
                    // Expanded
                    if (state != ToolBarState.EXPANDED) {
                        Window window = ProductDetailsActivity.this.getWindow();
                        // Window.setStatusBarColor exists only from Lollipop onward, so older
                        // devices keep their default status bar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            window.setStatusBarColor(ContextCompat.getColor(ProductDetailsActivity.this, R.color.text_color_dark_gray));
                        }
                    }
                    state = ToolBarState.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    if (state != ToolBarState.COLLAPSED) {
                        Window window = ProductDetailsActivity.this.getWindow();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            window.setStatusBarColor(ContextCompat.getColor(ProductDetailsActivity.this, R.color.green));
                        }
                    }
                    state = ToolBarState.COLLAPSED;
                } else {
                    // Idle
                    if (state != ToolBarState.IDLE) {
                        Window window = ProductDetailsActivity.this.getWindow();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            window.setStatusBarColor(ContextCompat.getColor(ProductDetailsActivity.this, R.color.text_color_dark_gray));
                        }
                    }
                    state = ToolBarState.IDLE;
                }

            }
        });

        // ************************User Review layout refference************************
        allReview = findViewById(R.id.all_reviews);
        // Opens the full review list with the current reviews, a title-only query and the product
        // id. Request code 100 is used, and onActivityResult reads the "Reviews" extra back. The
        // section is made visible only after the product has loaded, and the click reads
        // mProductDetails.
        allReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FetchProductDetails fetchProductDetails = new FetchProductDetails();
                fetchProductDetails.setProductTitle(productTitle);
                Intent intent = new Intent(ProductDetailsActivity.this, AllReviewActivity.class);
                intent.putExtra("Reviews", productLikesAndReviews);
                intent.putExtra("FetchProductDetails", fetchProductDetails);
                intent.putExtra("PRODUCT_ID", mProductDetails.getProductId());
                startActivityForResult(intent, 100);
            }
        });
        productRatingCount = (TextView) findViewById(R.id.product_rating_count);
        totalReview = (TextView) findViewById(R.id.total_review);
        mProductRating = (RatingBar) findViewById(R.id.product_rating_review);
        changeRatingBarColor(this, mProductRating);
        View userInputRating = findViewById(R.id.user_input_for_rating);
        // Opens the review input dialog built by updateUserReview.
        userInputRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserReview();
            }
        });
        // ************************User Review layout refference end ************************

        // redemption refernces
        redemptionParentlayout = findViewById(R.id.redemption_parent);
        redemptionList = (RecyclerView) findViewById(R.id.REDEMPTION_LIST);
        View clearTripLayout = findViewById(R.id.cleartrip_layout);
        redemptionList.setNestedScrollingEnabled(false);
        // Opens a fixed web address with ACTION_VIEW, handing it to whichever installed app
        // handles that link.
        clearTripLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cleartrip.com"));
                startActivity(browserIntent);
            }
        });

    }

    /**
     * Static so other screens can reuse it. The first attempt tints layer 2 of the bar's
     * LayerDrawable, which is the filled-star layer of a standard rating bar. If the drawable is
     * not a LayerDrawable or has fewer layers, the exception leads to tinting the whole progress
     * drawable instead, and the error is only logged if that fails too.
     */
    public static void changeRatingBarColor(Activity activity, RatingBar ratingBar) {
        try {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.yellow), PorterDuff.Mode.SRC_ATOP));
        } catch (Exception e) {
            try {
                DrawableCompat.setTint(ratingBar.getProgressDrawable(), ContextCompat.getColor(activity, R.color.yellow));
            } catch (Exception e1) {
                Logger.e(TAG, e1.toString());
            }
        }
    }

    //-----------------All API call API with LOAD call back start----------------------------------------------
    public void retryTofetchProductDetails() {

        if (productTitle != null) {
            networkStatus.setVisibility(View.VISIBLE);
            retry.setVisibility(View.INVISIBLE);
            mainContent.setVisibility(View.INVISIBLE);
            updateLocalCartSource(new GetCartResponse() {
                @Override
                public void success() {
                    // The query carries only the product title.
                    FetchProductDetails fetchProductDetails = new FetchProductDetails();
                    fetchProductDetails.setProductTitle(productTitle);
                    fetchProductDetails(fetchProductDetails);
                }

                @Override
                public void failed(int errorCode) {
                    visibleRetryUI("updateLocalCartSource", errorCode, "");
                }
            });


        }
    }

    /**
     * Fetching product Details source data from server
     */
    private void fetchProductDetails(final FetchProductDetails fetchProductDetails) {
        Request request = ApiExecutor.build(this, 4102, new ResponseCallback<ProductDetails>() {
            @Override
            public void onSuccess(ProductDetails productDetails, int statusCode) {
                if (statusCode == 200) {
                    if (productDetails != null) {
                        updateProductDetailsSource(productDetails);
                        setRedemption(productDetails);
                        fetchProductLikeAndReviews(fetchProductDetails);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Show retry
                visibleRetryUI("FETCH_PRODUCT_DETAILS ", errorCode, msg);
            }
        });
        request.withQuery(fetchProductDetails);
        request.execute();
    }

    /**
     * Error 1001 is the no-network case (the other callbacks toast no_netork for it), so its title
     * and subtitle show the layout's original text. Any other code switches them to the
     * server-problem text.
     */
    private void visibleRetryUI(String source, int errorCode, String msg) {
        Logger.e("ProductDetailsActivity retry just because of ", errorCode + " in " + source + " API Error message : " + msg);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (errorCode != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
        }
    }

    /**
     * Called only after the likes-and-reviews request succeeds, so the page never appears
     * half-loaded from the details call alone.
     */
    private void visibleProductDetailsContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * Fetching product likes and user reviews data from server
     */
    private void fetchProductLikeAndReviews(final FetchProductDetails fetchProductDetails) {
        Request request = ApiExecutor.build(this, 4105, new ResponseCallback<ProductLikesAndReviews>() {
            @Override
            public void onSuccess(ProductLikesAndReviews productLikesAndReviews, int statusCode) {
                ProgressController.dismissProgressDialog();
                if (statusCode == 200) {
                    if (productLikesAndReviews != null) {
                        ProductDetailsActivity.this.productLikesAndReviews = productLikesAndReviews;
                        visibleProductDetailsContent();
                        allUIRefelectionStart();
                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ProgressController.dismissProgressDialog();
                // Show retry
                visibleRetryUI("fetchProductLikeAndReviews", errorCode, msg);
            }
        });
        request.withQuery(fetchProductDetails);
        request.execute();
    }

    /**
     * Do load UI for prepare all UI refelction
     */
    private void allUIRefelectionStart() {
        prepareHeaderView();
        prepareLikeRow();
        prepareSubProducts();
        prepareAddedProduct();
        prepareProductSpecificationUI();
        updateTotalCartPrice();
        updateAllCurrency();
        updateProductReviewUI();

    }


    /**
     * The image path is passed through ProductsAdapter.appendHttps before parsing. The rating
     * arrives as a string, so a non-numeric value would make Float.parseFloat throw.
     */
    private void prepareHeaderView() {
        if (mProductDetails != null) {
            if (mProductDetails.getImagePath1() != null) {
                Uri imageUri = Uri.parse(ProductsAdapter.appendHttps(mProductDetails.getImagePath1()));
                productImage.setImageURI(imageUri);
            }
            if (mProductDetails.getTitle() != null) {
                setTitle("" + mProductDetails.getTitle());
            }
            if (mProductDetails.getCategoryName() != null) {
                productName.setText("" + mProductDetails.getCategoryName());
            }
            if (mProductDetails.getRating() != null) {
                productRating.setRating(Float.parseFloat(mProductDetails.getRating()));
            }
        }
    }

    /**
     * Whitespace runs in the delivery time collapse to one space before formatting; for example "2
     * -  3\n days" becomes "2 - 3 days". Out-of-stock products hide the delivery line and turn the
     * status red. "In Stock" shows the line, and so does an empty status when there are no
     * sub-products.
     */
    private void prepareLikeRow() {
        if (mProductDetails != null) {
            productStatus.setText(findStockStatus() + " ");
            if (mProductDetails.getDeliveryTime() != null) {
                if (mProductDetails.getProductCategoryId() == (AppConstants.INSTANT_VOUCHER_CATEGORY_ID) || mProductDetails.getProductCategoryId() == (AppConstants.E_VOUCHER_CATEGORY_ID)) {
                    productDeliveryTime.setText(String.format(ProductDetailsActivity.DELIVERY_TIME, "" + mProductDetails.getDeliveryTime().replaceAll("\\s+", " ").trim()));
                } else {
                    productDeliveryTime.setText(String.format(ProductDetailsActivity.SHIPPING_TIME, "" + mProductDetails.getDeliveryTime().replaceAll("\\s+", " ").trim()));
                }
            }
            if (findStockStatus().equals("Out of Stock")) {
                productDeliveryTime.setVisibility(View.GONE);
                productStatus.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
            } else {
                productDeliveryTime.setVisibility(View.VISIBLE);
            }
            updateProductLikeOrDislikeStatus();
        }
    }

    /**
     * Sorts the sub-products in place by their own compareTo and sets each one's selected flag
     * from isAddedCart, using the product id parsed from its string. A non-numeric id would throw.
     * When the list is null or empty, nothing is changed, not even mProductDetails. Also called
     * with mProductDetails itself after each cart change, to refresh the flags and rebuild both
     * lists.
     */
    private void updateProductDetailsSource(ProductDetails productDetails) {
        if (productDetails != null) {
            List<ProductDetails.Subproducts> subproducts = productDetails.getSubproducts();
            if (subproducts != null && subproducts.size() > 0) {
                Collections.sort(subproducts);
                for (int i = 0; i < subproducts.size(); i++) {
                    ProductDetails.Subproducts subproduct = subproducts.get(i);
                    boolean addedCart = isAddedCart(Integer.parseInt(subproduct.getProductId()));
                    subproduct.setSelected(addedCart);
                }
                mProductDetails = productDetails;

                mSubproducts.clear();
                mSubproducts.addAll(mProductDetails.getSubproducts());
                mSelectedSubproducts.clear();
                getCartValue();

            }

        }
    }

    /**
     * Set the cart values
     */
    private void getCartValue() {
        for (ProductDetails.Subproducts subproducts : mSubproducts) {
            if (getCart(Integer.parseInt(subproducts.getProductId())).size() > 0) {
                try {
                    mSelectedSubproducts.add((Cart) ((Cart) getCart(Integer.parseInt(subproducts.getProductId())).get(0)).clone());
                } catch (CloneNotSupportedException e) {
                    Logger.e("ProductDetailsActivity cart has't added just because of ", "" + e.toString());
                }
            }
        }
    }

    /**
     * Add or Remove Cart API call backs would be come from here....
     */
    private void updateCartAndUI() {
        updateLocalCartSource(new GetCartResponse() {
            @Override
            public void success() {
                ProgressController.dismissProgressDialog();
                updateProductDetailsSource(mProductDetails);
                prepareSubProducts();
                prepareAddedProduct();
                updateTotalCartPrice();
            }

            @Override
            public void failed(int errorCode) {
                ProgressController.dismissProgressDialog();
                updateProductDetailsSource(mProductDetails);
                prepareSubProducts();
                prepareAddedProduct();
                updateTotalCartPrice();
            }
        });
    }

    /**
     * USe to send to server for add to cart
     */
    private void addCart(final AddCart addCart) {
        ProgressController.showProgressDialog(this);
        Request request = ApiExecutor.build(this, 4113, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int statusCode) {
                updateCartAndUI();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (errorCode == 1001) {
                    AppToast.makeAppText(ProductDetailsActivity.this, getResources().getString(R.string.no_netork)).show();
                }
                updateCartAndUI();
            }
        });
        request.withQuery(addCart);
        request.execute();
    }

    /**
     * USe to send to server for remove cart
     */
    private void removeCart(final RemoveCart removeCart) {
        ProgressController.showProgressDialog(this);
        Request request = ApiExecutor.build(this, 4114, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse ServiceBaseResponse, int statusCode) {
                updateCartAndUI();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (errorCode == 1001) {
                    AppToast.makeAppText(ProductDetailsActivity.this, getResources().getString(R.string.no_netork)).show();
                }
                updateCartAndUI();
            }
        });
        request.withQuery(removeCart);
        request.execute();
    }

    /**
     * Update cart Quantity
     */
    public void updateCartQty(UpdateCartQty updateCartQty) {
        ProgressController.showProgressDialog(this);
        Request request = ApiExecutor.build(this, 4115, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse ServiceBaseResponse, int statusCode) {
                updateCartAndUI();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (errorCode == 1001) {
                    AppToast.makeAppText(ProductDetailsActivity.this, getResources().getString(R.string.no_netork)).show();
                }
                updateCartAndUI();
            }
        });
        request.withQuery(updateCartQty);
        request.execute();
    }

    /**
     * update Like And Dis Like in view
     */
    public void updateProductLikeOrDislikeStatus() {
        if (productLikesAndReviews != null) {
            if (productLikesAndReviews.getTotalLikes() == 1) {
                productLikeCount.setText(productLikesAndReviews.getTotalLikes() + " like");
            } else if (productLikesAndReviews.getTotalLikes() > 1) {
                productLikeCount.setText(productLikesAndReviews.getTotalLikes() + " likes");
            } else {
                productLikeCount.setText("");
            }
        }
        if (mProductDetails != null) {
            if (mProductDetails.isLikedByUser()) {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_heart_red)
                        .build();
                productLike.setImageURI(imageRequest.getSourceUri());
            } else {
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_heart_outline_grey)
                        .build();
                productLike.setImageURI(imageRequest.getSourceUri());
            }
        }
    }

    /**
     * Product like or dislike button clicked
     */
    public void productLikeOrDislikeBttnClicked() {
        if (mProductDetails != null) {
            if (mProductDetails.isLikedByUser()) {
                productDisLike();
            } else {
                productLike();
            }
        }
    }

    /**
     * Set product like to user
     */
    public void productLike() {
        if (mProductDetails != null && productLikesAndReviews != null) {
            mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
            productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() + 1);
            updateProductLikeOrDislikeStatus();
            ProductLikeOrDislike productLike = new ProductLikeOrDislike();
            productLike.setProductId(mProductDetails.getProductId());
            Request request = ApiExecutor.build(this, 4103, new ResponseCallback<ServiceBaseResponse>() {
                @Override
                public void onSuccess(ServiceBaseResponse ocBaseResponse, int statusCode) {
                    if (statusCode == 200) {
                        Logger.i(ProductDetailsActivity.class.getSimpleName(), "successfully liked");
                        if (getmMyApp().getFabricAnswerInstance() != null) {
                            Answers fabricAnswers = getmMyApp().getFabricAnswerInstance();
                            CustomEvent customEvent = new CustomEvent("Like");
                            customEvent.putCustomAttribute("Product_Name",
                                    mProductDetails.getTitle());
                            customEvent.putCustomAttribute("Requested_App_Name",
                                    getmMyApp().getmRequestedStoreClientAppPackagename());

                            fabricAnswers.logCustom(customEvent);
                        }
                    }
                }

                @Override
                public void onFailed(int errorcode, String msg) {
                    Logger.e(ProductDetailsActivity.class.getSimpleName(), "Like failed and cause is " + errorcode);
                    if (errorcode == 1001) {
                        AppToast.makeAppText(ProductDetailsActivity.this, getResources().getString(R.string.no_netork)).show();
                    }
                    mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
                    productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() - 1);
                    updateProductLikeOrDislikeStatus();
                }
            });
            request.withQuery(productLike);
            request.execute();
        }
    }

    /**
     * Set product dislike to user
     */
    public void productDisLike() {
        if (mProductDetails != null) {
            mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
            productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() - 1);
            updateProductLikeOrDislikeStatus();
            ProductLikeOrDislike productDislike = new ProductLikeOrDislike();
            productDislike.setProductId(mProductDetails.getProductId());
            Request request = ApiExecutor.build(this, 4104, new ResponseCallback<ServiceBaseResponse>() {
                @Override
                public void onSuccess(ServiceBaseResponse ServiceBaseResponse, int statusCode) {
                    if (statusCode == 204 || statusCode == 200) {
                        Logger.i(ProductDetailsActivity.class.getSimpleName(), "successfully disliked");
                        if (getmMyApp().getFabricAnswerInstance() != null) {
                            Answers fabricAnswers = getmMyApp().getFabricAnswerInstance();
                            CustomEvent customEvent = new CustomEvent("Unlike");
                            customEvent.putCustomAttribute("Product_Name",
                                    mProductDetails.getTitle());
                            customEvent.putCustomAttribute("Requested_App_Name",
                                    getmMyApp().getmRequestedStoreClientAppPackagename());

                            fabricAnswers.logCustom(customEvent);
                        }
                    }
                }

                @Override
                public void onFailed(int errorcode, String msg) {
                    Logger.e(ProductDetailsActivity.class.getSimpleName(), "failed dislike API and cause is " + errorcode);
                    if (errorcode == 1001) {
                        AppToast.makeAppText(ProductDetailsActivity.this, getResources().getString(R.string.no_netork)).show();
                    }
                    mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
                    productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() + 1);
                    updateProductLikeOrDislikeStatus();
                }
            });
            request.withQuery(productDislike);
            request.execute();
        }
    }
//-----------------All API call API with LOAD call back end----------------------------------------------


    //-----------------------All Private mehth start----------------------------------------------------

    /**
     * Add all product of stock quantity if total all product quantity is
     * grater then zero then Product is in stock else out of stock
     */
    private String findStockStatus() {
        String status = "";
        if (mSubproducts != null && mSubproducts.size() > 0) {
            int totalquantity = 0;
            for (ProductDetails.Subproducts subproducts : mSubproducts) {
                totalquantity = totalquantity + Integer.parseInt(subproducts.getQuantity());
            }
            if (totalquantity == 0) {
                status = "Out of Stock";
            } else {
                status = "In Stock";
            }
        }
        return status;
    }

    /**
     * Rebuilds the sections from the current details, removes the old rows and inflates one row
     * per section. The content is rendered as HTML with MyTagHandler, and LinkMovementMethod makes
     * its links tappable.
     */
    private void prepareProductSpecificationUI() {
        if (mProductDetails != null) {
            mProductSpecification.clear();
            setProductDetails();
            if (mProductSpecification != null && mProductSpecification.size() > 0) {
                featureSpecification.removeAllViews();
                for (int i = 0; i < mProductSpecification.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.feature_specification_row, null, false);
                    ImageView expandImage = (ImageView) view.findViewById(R.id.expand_image);
                    TextView specficationTitle = (TextView) view.findViewById(R.id.specfication_title);
                    TextView origionalText = (TextView) view.findViewById(R.id.origional_text);
                    specficationTitle.setText("" + mProductSpecification.get(i).getTitle());
                    origionalText.setText(Html.fromHtml(mProductSpecification.get(i).getOrigionalContent(), null, new MyTagHandler()));
                    origionalText.setMovementMethod(LinkMovementMethod.getInstance());
                    featureSpecification.addView(view);
                    setVisibilityOfViews(i, view, expandImage, origionalText);
                }
            }


        }

    }

    /**
     * Adds up to four sections in a fixed order, skipping any field that is null or empty. Because
     * only positions 0 and 1 start expanded, a missing "How To Redeem?" means Validity and About
     * open expanded while Terms & Conditions starts collapsed.
     */
    private void setProductDetails() {

        if (mProductDetails.getHowToRedeem() != null && !mProductDetails.getHowToRedeem().equals("")) {
            ProductSpecification mProductSpecificationModel = new ProductSpecification();
            mProductSpecificationModel.setTitle("How To Redeem?");
            mProductSpecificationModel.setOrigionalContent("" + mProductDetails.getHowToRedeem());
            mProductSpecification.add(mProductSpecificationModel);
        }
        if (mProductDetails.getValidity() != null && !mProductDetails.getValidity().equals("")) {
            ProductSpecification mProductSpecificationModel = new ProductSpecification();
            mProductSpecificationModel.setTitle("Validity");
            mProductSpecificationModel.setOrigionalContent("" + mProductDetails.getValidity());
            mProductSpecification.add(mProductSpecificationModel);
        }
        if (mProductDetails.getAbout() != null && !mProductDetails.getAbout().equals("")) {
            ProductSpecification mProductSpecificationModel = new ProductSpecification();
            mProductSpecificationModel.setTitle("About");
            mProductSpecificationModel.setOrigionalContent("" + mProductDetails.getAbout());
            mProductSpecification.add(mProductSpecificationModel);
        }
        if (mProductDetails.getTnc() != null && !mProductDetails.getTnc().equals("")) {
            ProductSpecification mProductSpecificationModel = new ProductSpecification();
            mProductSpecificationModel.setTitle("Terms & Conditions");
            mProductSpecificationModel.setOrigionalContent("" + mProductDetails.getTnc());
            mProductSpecification.add(mProductSpecificationModel);
        }

    }

    /**
     * A tap toggles the content between shown and hidden, turning the arrow to 90 degrees when
     * shown and 360 when hidden. The first two rows start expanded and the rest start collapsed.
     */
    private void setVisibilityOfViews(int postition, View view, final ImageView expandImage, final TextView origionalText) {

        View expandImageParent = view.findViewById(R.id.expand_image_parent);
        expandImageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (origionalText.getVisibility() == View.GONE) {
                    origionalText.setVisibility(View.VISIBLE);
                    expandImage.setRotation(90);
                } else if (origionalText.getVisibility() == View.VISIBLE) {
                    origionalText.setVisibility(View.GONE);
                    expandImage.setRotation(360);
                }
            }
        });
        if (postition == 0 || postition == 1) {
            origionalText.setVisibility(View.VISIBLE);
            expandImage.setRotation(90);
        } else {
            origionalText.setVisibility(View.GONE);
            expandImage.setRotation(360);
        }

    }

    /**
     * The first call creates a single-row horizontal grid and its adapter over mSubproducts. Later
     * calls only notify the adapter, which is correct only because that list is refilled in place.
     */
    public void prepareSubProducts() {

        if (denominationAdapter == null) {
            subProducts.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
            denominationAdapter = new DenominationAdapter(this, mSubproducts);
            subProducts.setAdapter(denominationAdapter);
        } else {
            denominationAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same create-once-then-notify pattern as prepareSubProducts, in a vertical single-column
     * grid. Afterwards it passes the entry count and the per-row dimension to
     * CommonUtils.resizeSelectedSubproductList.
     */
    public void prepareAddedProduct() {
        if (selectedSubProductAdapter == null) {
            selectedSubproduct.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
            selectedSubProductAdapter = new SelectedSubProductAdapter(this, mSelectedSubproducts);
            selectedSubproduct.setAdapter(selectedSubProductAdapter);
        } else {
            selectedSubProductAdapter.notifyDataSetChanged();

        }
        CommonUtils.resizeSelectedSubproductList(selectedSubproduct, mSelectedSubproducts.size(), getResources().getDimension(R.dimen.selected_sub_product));

    }


    /**
     * Use when sunproduct selected or un selected from user
     */
    public void setSelectedProductSubProduct(ProductDetails.Subproducts subproducts) {
        if (subproducts != null) {
            if (subproducts.isSelected()) {
                AddCart addCart = new AddCart();
                addCart.setItemQuantity(1);
                addCart.setListPrice(subproducts.getListPrice());
                addCart.setProductId(subproducts.getProductId());
                addCart.setSalePrice(subproducts.getDenomination());
                addCart(addCart);
            } else {
                for (Cart cart : mSelectedSubproducts) {
                    if (cart.getProductId() == Integer.parseInt(subproducts.getProductId())) {
                        RemoveCart removeCart = new RemoveCart();
                        removeCart.setCartId(cart.getCartId());
                        removeCart(removeCart);
                    }
                }
            }

        }
    }

    /**
     * Use when remove btn is called, trigger API
     */
    public void removeAddedCart(int cartId) {
        RemoveCart removeCart = new RemoveCart();
        removeCart.setCartId(cartId);
        removeCart(removeCart);
    }


    /**
     * The counter and total cover the whole app cart held by getmMyApp, not just this product's
     * denominations. The footer is shown only while that cart has entries. The currency label is
     * wrapped in parentheses, for example "(in $)".
     */
    public void updateTotalCartPrice() {
        addedCartCounter.setText("" + getmMyApp().getCart().size());
        currency.setText("(in " + PrefUtils.getUser(this).getCurrencySymbol().trim() + ")");
        addedCarttotalPrice.setText("" + totalCartprice());
        if (getmMyApp().getCart().size() > 0) {
            productDetailsFooterVisibile();
        } else {
            productDetailsFooterGoneVisibilty();
        }
        setToolBardata();
    }

    /**
     * Only runs when a user is stored, and sets the bar symbol and the footer currency label from
     * the user's currency symbol.
     */
    public void updateAllCurrency() {
        if (PrefUtils.getUser(this) != null) {
            barCurrency.setText(PrefUtils.getUser(this).getCurrencySymbol());
            currency.setText("(in " + PrefUtils.getUser(this).getCurrencySymbol().trim() + ")");
        }
    }

    public void productDetailsFooterGoneVisibilty() {
        productDetailParent.setVisibility(View.GONE);
    }

    public void productDetailsFooterVisibile() {
        productDetailParent.setVisibility(View.VISIBLE);
    }

    // *********************************** User Review logic are start ********************************************

    public void updateProductReviewUI() {
        if (productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 2) {
            allReview.setVisibility(View.VISIBLE);
        } else {
            allReview.setVisibility(View.GONE);
        }
        if (mProductDetails != null && mProductDetails.getRating() != null) {
            productRatingCount.setText(mProductDetails.getRating() + "");
            mProductRating.setRating(Float.parseFloat(mProductDetails.getRating()));
        }
        if (productLikesAndReviews != null && productLikesAndReviews.getTotalReviews() != 0) {
            totalReview.setText(productLikesAndReviews.getTotalReviews() + " total");
        }
        setReviews();
    }

    /**
     * A new adapter is built on every call with the current review list and product id. When there
     * are no reviews, the list is left with whatever adapter it already had.
     */
    public void setReviews() {
        if (productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 0) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.user_review_list);
            if (productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setHasFixedSize(false);
                recyclerView.setNestedScrollingEnabled(false);
                UserReviewAdapter userReviewAdapter = new UserReviewAdapter(this, productLikesAndReviews.getReviews(), mProductDetails.getProductId(), true);
                recyclerView.setAdapter(userReviewAdapter);
            }
        }
    }

    /**
     * Takes an updated review set back from AllReviewActivity whenever the result is RESULT_OK
     * with data, without checking the request code, and redraws the review section.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            productLikesAndReviews = (ProductLikesAndReviews) data.getSerializableExtra("Reviews");
            updateProductReviewUI();
        }
    }

    /**
     * The dialog's views are looked up after show(), once its content is in place. Back cannot
     * dismiss it, but a touch outside does. The transparent window background lets the inflated
     * layout's own background show.
     */
    public void updateUserReview() {


        View view = LayoutInflater.from(this).inflate(R.layout.review_input, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);


        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        AppImageView imageView = (AppImageView) dialog.findViewById(R.id.user_image);
        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.user_rating);
        // The rating starts at one star and the listener below pulls it back to one whenever the
        // user drags lower.
        ratingBar.setRating(1.0f);
        changeRatingBarColor(ProductDetailsActivity.this, ratingBar);
        // A review always keeps at least one star
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (v < 1.0f) {
                    ratingBar.setRating(1.0f);
                }
            }
        });
        final TextView userReviewTitle = (TextView) dialog.findViewById(R.id.review_title);
        final TextView userReviewDescription = (TextView) dialog.findViewById(R.id.description);
        View submit = dialog.findViewById(R.id.submit);
        // Submit closes the dialog and posts only when the device reports a connection; offline,
        // the dialog stays open with what was typed and a toast is shown.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isConnected(ProductDetailsActivity.this)) {
                    dialog.cancel();
                    UserReview userReview = new UserReview();
                    userReview.setBody(userReviewDescription.getText().toString());
                    userReview.setTitle(userReviewTitle.getText().toString());
                    userReview.setProductId(mProductDetails.getProductId());
                    userReview.setRating(ratingBar.getRating());

                    postUserReview(userReview);
                } else {
                    AppToast.makeAppText(ProductDetailsActivity.this, getString(R.string.no_netork)).show();
                }
            }
        });
        // The stored image URL is given an "https:" scheme prefix before loading.
        User user = PrefUtils.getUser(this);
        if (user != null && user.getImageUrl() != null) {
            imageView.setImageURI(Uri.parse("https:" + user.getImageUrl()));
        }
    }

    /**
     * A 200 reloads likes and reviews by product title, and that reload closes the progress
     * dialog. Any other success code only closes the dialog. On failure other than 1001, the
     * message is parsed as JSON and its message field is shown as a toast; a parse error shows the
     * server-problem text instead.
     */
    public void postUserReview(UserReview userReview) {
        ProgressController.showProgressDialog(this);
        Request request = ApiExecutor.build(this, 4145, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int statusCode) {
                if (statusCode == 200) {
                    FetchProductDetails fetchProductDetails = new FetchProductDetails();
                    fetchProductDetails.setProductTitle(mProductDetails.getTitle());
                    fetchProductLikeAndReviews(fetchProductDetails);
                } else {
                    ProgressController.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ProgressController.dismissProgressDialog();
                if (errorCode == 1001) {
                    AppToast.makeAppText(ProductDetailsActivity.this, getResources().getString(R.string.no_netork)).show();

                } else {
                    try {
                        Gson gson = new Gson();
                        ServiceBaseResponse response = gson.fromJson(msg, ServiceBaseResponse.class);
                        if (response != null) {
                            AppToast.makeAppText(ProductDetailsActivity.this, "" + response.getMessage()).show();
                        }
                    } catch (Exception e) {
                        AppToast.makeAppText(ProductDetailsActivity.this, "" + getString(R.string.server_problem)).show();
                    }

                }
            }
        });
        request.withQuery(userReview);
        request.execute();
    }

    //*********************************** User Review logic are end ********************************************
    //*********************************** Redemnation logic handled here are start here ********************************************
    private void setRedemption(ProductDetails productDetails) {
        if (productDetails != null && productDetails.getExperienceTypes() != null && productDetails.getExperienceTypes().size() > 0) {
            redemptionParentlayout.setVisibility(View.VISIBLE);
            prepareRedemptionList(productDetails.getExperienceTypes());
        } else {
            redemptionParentlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new single-row horizontal grid and adapter each time it is called, replacing any
     * previous list contents.
     */
    public void prepareRedemptionList(List<ProductDetails.ExperienceTypes> experienceTypesList) {
        redemptionList.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
        RedemptionAdapter redemptionAdapter = new RedemptionAdapter(this, experienceTypesList);
        redemptionList.setAdapter(redemptionAdapter);


    }
    //*********************************** Redemnation logic handled here are end here ********************************************
//-----------------------All Private mehth end----------------------------------------------------


}
