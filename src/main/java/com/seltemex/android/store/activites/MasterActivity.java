/*
 * Base activity for the store screens. While resumed, it registers itself as the application's
 * current activity, and it gives subclasses a shared toolbar, a right-side menu drawer and helpers
 * over the cart list. onCreate caches the application object. onResume registers the screen, then
 * refreshes the toolbar badge and the network status layout; onPause and onDestroy unregister it.
 * The cart helpers read the application-held list, which updateLocalCartSource replaces from the
 * server. setMenuDrawer must run before the toolbar's user image can open anything, because the
 * drawer field stays null until it is built.
 */
package com.seltemex.android.store.activites;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.exception.AppException;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reciever.NetworkDisconnectReciever;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.reponse_model.Country;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.storeapplication.StoreApplication;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses are expected to supply layouts with R.id.toolbar and R.id.parent. When a view is
 * missing, the resulting exceptions are caught and logged rather than thrown.
 */
public class MasterActivity extends AppCompatActivity {
    private static final String TAG = "MasterActivity";
    /**
     * The application object cast in onCreate. The current-activity slot and the cart list live on
     * it, so every screen extending this class reads and writes the same state.
     */
    private StoreApplication mMyApp;
    /**
     * The drawer built by setMenuDrawer. The toolbar's user-image listener checks it for null. The
     * drawer item listeners can only fire after it is built, so they do not check.
     */
    Drawer result;

    public StoreApplication getmMyApp() {
        return mMyApp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the manifest's application class is StoreApplication; any other class
        // throws ClassCastException here.
        mMyApp = (StoreApplication) this.getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration must come first. checkNetworkStatusUpdateStatusView looks up the registered
        // activity, and would otherwise find null or the previous screen.
        mMyApp.setCurrentActivity(this);
        setToolBardata();
        checkNetworkStatusUpdateStatusView();
    }

    /**
     * Looks up R.id.parent in the registered activity and passes it, with the current connectivity
     * state, to the receiver helper. That helper adds or removes the offline layout. A missing
     * view or a null registration is only logged.
     */
    public void checkNetworkStatusUpdateStatusView() {
        Activity currentActivity = mMyApp.getCurrentActivity();
        if (currentActivity != null) {
            try {
                View viewById = currentActivity.findViewById(R.id.parent);
                if (viewById != null) {
                    NetworkDisconnectReciever.addOrRemoveNetworkStatuslayout(this, viewById, CommonUtils.isConnected(this));
                } else {
                    Logger.e(TAG, new AppException().viewNotFoundException().toString());
                }
            } catch (Exception e) {
                Logger.e("In Current Activity", "parent not found");
            }
        } else {
            Logger.e("Current Activity", "Activity is null");
        }
    }

    @Override
    protected void onPause() {
        // The screen unregisters before the superclass pause runs. The existing rule in
        // clearReferences keeps a newer screen's registration intact.
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
        Logger.i("activity status", "activity finshed");
    }

    private void clearReferences() {
        // Only this screen's own registration is cleared: a screen destroyed after the next one
        // resumed leaves that one registered.
        if (this.equals(mMyApp.getCurrentActivity())) {
            mMyApp.setCurrentActivity(null);
        }
    }


    /**
     * Fresco is initialized before setContentView, so it is set up before any of its views in the
     * layout inflate. This runs again on every call.
     */
    protected void setAppContentView(int layoutId) {
        Fresco.initialize(this);
        setContentView(layoutId);
    }


    /**
     * Wires the toolbar's navigation icon to onBackPressed. A missing toolbar, or a null support
     * action bar, is caught and logged. The status bar colour is applied regardless, but only on
     * API 21 and above, where Window.setStatusBarColor exists.
     */
    public void setToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            Logger.e(TAG, "tool bar is not added for requested activity");
        }

        Window window = this.getWindow();

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.text_color_dark_gray));
        }

    }


    /**
     * Same toolbar wiring, but the navigation icon calls the caller's callback instead of
     * onBackPressed. This variant leaves the status bar colour untouched.
     */
    public void setToolBar(final BackButtonClicked backClicked) {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backClicked.backClicked();

                }
            });

        } catch (Exception e) {
            Logger.e(TAG, "tool bar is not added for requested activity");
        }
    }

    /**
     * Refreshes the toolbar on each resume: it writes the cart badge and sets the search, cart and
     * user-image click handlers. If any lookup fails, the whole block is abandoned and logged, so
     * the listeners after that point stay unset.
     */
    public void setToolBardata() {

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            TextView addedCartItems = toolbar.findViewById(R.id.added_cart_size);
            View searchView = toolbar.findViewById(R.id.search);
            // The badge counts cart lines, not item quantities. Two lines of 5 and 1 units show
            // "2".
            int cartSize = mMyApp.getCart().size();
            addedCartItems.setText("" + cartSize);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent searchIntent = new Intent(MasterActivity.this, SearchProductActivity.class);
                    // With CLEAR_TOP, an existing search screen lower in the back stack is reused,
                    // and the screens above it are finished.
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(searchIntent);
                }
            });

            toolbar.findViewById(R.id.counter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nevigateToProductReviewActivity();
                }
            });
            toolbar.findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nevigateToProductReviewActivity();
                }
            });

            AppImageView userImage = toolbar.findViewById(R.id.user);
            User user = PrefUtils.getUser(MasterActivity.this);
            if (user != null) {
                user.getImageUrl();
            }
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user image opens the drawer only if setMenuDrawer has built it and it is
                    // currently closed; otherwise the tap does nothing.
                    if (result != null) {
                        if (!result.isDrawerOpen()) {
                            result.openDrawer();
                        }
                    }
                }
            });

        } catch (Exception e) {
            Logger.e(TAG, "tool bar is not added for this activity " + e.toString());
        }

    }

    /**
     * Tints the toolbar icons, badge text and user image white, and swaps the counter background
     * for the white badge. Below API 16, setBackground does not exist, so the deprecated
     * setBackgroundDrawable is used.
     */
    public void changeToolBarColor() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            ((ImageView) toolbar.findViewById(R.id.search)).setColorFilter(ContextCompat.getColor(this, android.R.color.white));
            ((ImageView) toolbar.findViewById(R.id.cart)).setColorFilter(ContextCompat.getColor(this, android.R.color.white));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                toolbar.findViewById(R.id.counter).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.white_badge));
            }else{
                toolbar.findViewById(R.id.counter).setBackground(ContextCompat.getDrawable(this, R.drawable.white_badge));
            }
            ((TextView) toolbar.findViewById(R.id.added_cart_size)).setTextColor(ContextCompat.getColor(this, android.R.color.white));
            ((AppImageView) toolbar.findViewById(R.id.user)).setColorFilter(ContextCompat.getColor(this, android.R.color.white));
        } catch (Exception e) {
            Logger.e(TAG, "tool bar is not added for this activity " + e.toString());
        }
    }

    public void fetchUserdetails(final GetUserDetailsResponse getUserDetailsResponse) {

        // Request code 4116 selects the user-details call in ApiExecutor. Only a 200 with a
        // non-null body stores the user in prefs and then calls success. The store happens first,
        // so the callback can read the fresh user.
        ApiExecutor apiExecutor = ApiExecutor.build(this, 4116, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User responseData, int statusCode) {
                if (statusCode == 200) {
                    if (responseData != null) {
                        PrefUtils.setUser(MasterActivity.this, responseData);
                        getUserDetailsResponse.success();
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String error) {

                Logger.e(TAG, "error during fetch user details and error code is " + statusCode);
                // Any failure reported by the executor is forwarded with its status code, after
                // logging.
                getUserDetailsResponse.failed(statusCode);
            }
        });
        apiExecutor.execute();

    }

    public void fetchCountry(final GetCountry getCountry) {

        // Request code 4121 fetches the country list. success is called before the prefs are
        // updated, so the callback still sees the previous stored list. A 200 with a body replaces
        // the list; a 204 clears it.
        ApiExecutor apiExecutor = ApiExecutor.build(MasterActivity.this, 4121, new ResponseCallback<List<Country>>() {
            @Override
            public void onSuccess(List<Country> responseData, int statusCode) {

                getCountry.success();
                if (statusCode == 200) {
                    if (responseData != null) {
                        PrefUtils.setCountry(MasterActivity.this, responseData);
                    }
                } else if (statusCode == 204) {
                    PrefUtils.clearCountry(MasterActivity.this);
                }


            }

            @Override
            public void onFailed(int statusCode, String error) {
                Logger.e(TAG, "error during fetch country details and error code is " + statusCode);
                getCountry.failed(statusCode);
            }
        });
        apiExecutor.execute();

    }


    public void updateLocalCartSource(final GetCartResponse getCartResponse) {

        // Request code 4112 fetches the server cart. A 200 with a list replaces the application
        // cart, and a 204 empties the existing list in place. success runs after either update, so
        // callers refreshing the badge see the new contents.
        ApiExecutor apiExecutor = ApiExecutor.build(MasterActivity.this, 4112, new ResponseCallback<ArrayList<Cart>>() {
            @Override
            public void onSuccess(ArrayList<Cart> carts, int statusCode) {

                if (statusCode == 200) {
                    if (carts != null) {
                        mMyApp.setCart(carts);
                    }
                } else if (statusCode == 204) {
                    mMyApp.getCart().clear();
                }
                getCartResponse.success();

            }

            @Override
            public void onFailed(int statusCode, String error) {
                getCartResponse.failed(statusCode);
            }
        });
        apiExecutor.execute();

    }

    /**
     * Scans every cart line without stopping early. Returns true if any line has this product id,
     * and false for a null or empty cart.
     */
    public boolean isAddedCart(int productId) {
        List<Cart> carts = mMyApp.getCart();
        if (carts != null && mMyApp.getCart().size() > 0) {

            boolean isValueExist = false;
            for (Cart cart : mMyApp.getCart()) {
                if (cart.getProductId() == productId) {
                    isValueExist = true;
                }
            }
            return isValueExist;
        }
        return false;
    }

    /**
     * Returns the first line whose ordered quantity exceeds its stock. Stock 2 with quantity 3 is
     * returned; stock 3 with quantity 3 is not. Returns null if no line qualifies or the cart is
     * empty.
     */
    public Cart findOverStockCartLine() {
        if (mMyApp.getCart() != null && mMyApp.getCart().size() > 0) {

            for (Cart cart : mMyApp.getCart()) {
                if (cart.getStockQuantity() < cart.getItemQuantity()) {
                    return cart;
                }
            }

        }
        return null;
    }

    /**
     * Collects every line for the product, since one product can appear on several lines. Never
     * returns null; with no match the list is empty.
     */
    public List<Cart> getCart(int productId) {
        List<Cart> validItems = new ArrayList<>();
        if (mMyApp.getCart() != null && mMyApp.getCart().size() > 0) {

            for (Cart cart : mMyApp.getCart()) {
                if (cart.getProductId() == productId) {
                    validItems.add(cart);

                }
            }
        }
        return validItems;

    }

    /**
     * Compares each title, ignoring case, against the first line's title. "Shirt", "shirt" gives
     * false; "Shirt", "Cap" gives true. An empty or one-line cart gives false.
     */
    public boolean isDifferentproductAvaliable() {
        List<Cart> carts = mMyApp.getCart();
        boolean isAvaliable = false;
        String before = "";
        for (int i = 0; i < carts.size(); i++) {
            if (i == 0) {
                before = carts.get(0).getTitle();
            } else {
                if (!before.equalsIgnoreCase(carts.get(i).getTitle())) {
                    return true;
                }
            }
        }

        return isAvaliable;
    }

    /**
     * Sums sale price times quantity in double arithmetic. Lines of 2 × 9.99 and 1 × 5.0 give
     * about 24.98, with binary rounding. A null or empty cart gives 0.0.
     */
    public double totalCartprice() {

        List<Cart> carts = mMyApp.getCart();
        double price = 0.0;
        if (carts != null && carts.size() > 0) {
            for (int i = 0; i < carts.size(); i++) {
                price += (carts.get(i).getSalePrice() * carts.get(i).getItemQuantity());
            }
        }


        return price;
    }

    public void nevigateToProductReviewActivity() {
        Intent cartIntent = new Intent(MasterActivity.this, ProductReviewActivity.class);
        // CLEAR_TOP reuses an existing review screen in the back stack rather than stacking a
        // second one.
        cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cartIntent);
    }

    /**
     * Builds a right-gravity drawer from the custom activity_menu layout and stores it in result.
     * It then wires the drawer items and fills the header from the user saved in prefs. Calling it
     * again builds a new drawer and replaces the reference.
     */
    public void setMenuDrawer() {
        LayoutInflater inflater = getLayoutInflater();
        View customLayout = inflater.inflate(R.layout.activity_menu, null);
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(this);
        drawerBuilder.withTranslucentStatusBar(false);
        drawerBuilder.withFullscreen(false);
        drawerBuilder.withDrawerGravity(Gravity.RIGHT);
        drawerBuilder.withStickyFooterDivider(false);
        drawerBuilder.withFooterDivider(false);
        drawerBuilder.withCustomView(customLayout);
        result = drawerBuilder.build();
        RelativeLayout sliderlayout = result.getSlider();
        AppImageView userimage = sliderlayout.findViewById(R.id.user_image);
        TextView userEmail = sliderlayout.findViewById(R.id.user_email);
        TextView userCompany = sliderlayout.findViewById(R.id.user_company);
        TextView user_points = sliderlayout.findViewById(R.id.user_points);
        TextView user_points_currency = sliderlayout.findViewById(R.id.user_points_currency);
        View logOut = sliderlayout.findViewById(R.id.logout);
        setLogOut(logOut);
        View changeCountry = sliderlayout.findViewById(R.id.change_country);

        View myorder = sliderlayout.findViewById(R.id.myorders);

        myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MasterActivity.this, MyOrderActivity.class));
                result.closeDrawer();
            }
        });
        View carts = sliderlayout.findViewById(R.id.carts);
        carts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToProductReviewActivity();
                result.closeDrawer();
            }
        });
        changeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country picker opens only when more than one country is stored. With one or
                // none, the tap is ignored and the drawer stays open.
                if (PrefUtils.getCountry(MasterActivity.this).size() > 1) {
                    startActivity(new Intent(MasterActivity.this, AllCountriesActivity.class));
                    result.closeDrawer();
                }
            }
        });
        sliderlayout.findViewById(R.id.parent_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the drawer background
            }
        });

        sliderlayout.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the requested client name contains "tourscreenactivity", ignoring case, home
                // means this app's HomeActivity. Otherwise control goes back to the requested
                // client through goToRequestedAppHome.
                if (getmMyApp().getmRequestedStoreClientAppPackagename() != null && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
                    Intent intent = new Intent(MasterActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    goToRequestedAppHome();
                }

            }
        });
        // Without a saved user, the header views keep their layout defaults, and the country row
        // keeps its layout visibility.
        User user = PrefUtils.getUser(MasterActivity.this);
        if (user != null) {
            setUserDetails(userimage, userEmail, userCompany, user);
            user_points.setText("" + user.getActivePoints());
            // The converted amount goes through Double.toString and BigDecimal.toPlainString to
            // avoid exponent notation. For example, 1.5E7 becomes "15000000". The currency symbol
            // is trimmed before being prefixed.
            user_points_currency.setText(" (" + user.getCurrencySymbol().trim() + new BigDecimal(Double.toString(user.convertPointsToCurrency(user.getActivePoints()))).toPlainString() + " )");
            View countryLayout = sliderlayout.findViewById(R.id.change_country);
            // The country row is shown only when the user has a country name. The flag image loads
            // only if a flag path is also present.
            if (user.getCountryName() != null) {
                countryLayout.setVisibility(View.VISIBLE);
                ((TextView) sliderlayout.findViewById(R.id.country_name)).setText("" + user.getCountryName());
                if (user.getCountryFlagPath() != null) {
                    AppImageView image = sliderlayout.findViewById(R.id.country_image);
                    image.setImageURI(Uri.parse("" + ProductsAdapter.appendHttps(user.getCountryFlagPath())));
                }

            } else {
                countryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each field is applied only when non-null, so a missing value leaves that view as inflated.
     * The userEmail view receives the user's name.
     */
    private void setUserDetails(AppImageView userimage, TextView userEmail, TextView userCompany, User user) {
        if (user.getImageUrl() != null) {
            // "https:" is prefixed directly, so the stored URL is expected to start with "//", as
            // in "//host/img.png". A full URL would produce a malformed address.
            String url = "https:" + user.getImageUrl();
            Uri uri = Uri.parse(url);
            Logger.d("user image", uri.toString());
            userimage.setImageURI(uri);
        }
        if (user.getName() != null) {
            userEmail.setText("" + user.getName());
        }
        if (user.getCompanyName() != null) {
            userCompany.setText("" + user.getCompanyName());
        }

    }

    /**
     * A logout tap requires connectivity; offline, it shows a toast instead. The button is visible
     * only for the "tourscreenactivity" client. In that case goToRequestedAppHome adds the
     * LogoutRequest extra.
     */
    private void setLogOut(View logOut) {
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isConnected(MasterActivity.this)) {
                    goToRequestedAppHome();
                } else {
                    AppToast.makeAppText(MasterActivity.this, getString(R.string.no_netork)).show();
                }
            }
        });

        if (getmMyApp() != null && getmMyApp().getmRequestedStoreClientAppPackagename() != null && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
            logOut.setVisibility(View.VISIBLE);
        } else {
            logOut.setVisibility(View.GONE);
        }

    }

    /**
     * The stored client string is used as an Intent action, not a component name. If no activity
     * handles it, the exception is caught and logged. A null string does nothing.
     */
    public void goToRequestedAppHome() {
        if (mMyApp.getmRequestedStoreClientAppPackagename() != null) {
            try {
                Intent intent = new Intent(mMyApp.getmRequestedStoreClientAppPackagename());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
                    // Only the "tourscreenactivity" client receives LogoutRequest = true. Other
                    // clients are reopened without it.
                    intent.putExtra("LogoutRequest", true);
                }
                startActivity(intent);
            } catch (Exception e) {
                Logger.e(TAG, "Requested Store Client App Packagename is invalide " + e.toString());
            }

        }
    }


    /**
     * Result callbacks for the fetch helpers above. failed receives the HTTP status code passed to
     * onFailed.
     */
    public interface GetUserDetailsResponse {
        public void success();

        public void failed(int errorCode);
    }

    public interface GetCountry {
        public void success();

        public void failed(int errorCode);
    }

    public interface GetCartResponse {
        public void success();

        public void failed(int errorCode);
    }

    /**
     * Lets a screen replace the default back behaviour of the toolbar navigation icon, via
     * setToolBar(BackButtonClicked).
     */
    public interface BackButtonClicked {
        public void backClicked();
    }

}
