/*
 * Builds the store home screen: a banner carousel with a dot indicator above a tabbed pager. The
 * pager shows vouchers and brands tabs, and adds an experiences tab first when the experiences
 * request returns a non-empty list. onCreate stores any token passed in, binds views, starts
 * fetchExeperiences and calls reset. The request's callback sets exeperiencesAvailable and calls
 * reset again, which rebuilds the tabs, labels, banner adapter and background fetches.
 * setupViewPager, createTab, nevigateToAllproducts and getItemId all read that one flag, so a
 * given tab position means the same catalog everywhere.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltemex.android.store.R;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.fragment.BannerFragment;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.fragment.VouchersCategoriesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.Banner;
import com.seltemex.android.store.reponse_model.Evoucher;
import com.seltemex.android.store.reponse_model.User;
import com.seltemex.android.store.request_model.GetProducts;
import com.seltemex.android.store.ui_components.CircleIndicator;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends MasterActivity {
    private static final String TAG = "HomeActivity";
    private TabLayout slidingTabLayout;
    private ViewPager circularViewpager;
    private ViewPager tabViewPager;
    private CircleIndicator circleIndicator;
    private BannerPagerAdapter circularViewpagerAdapter;
    /**
     * Backing list shared with BannerPagerAdapter; fetchBanners refills it in place, so the
     * adapter sees new items once notifyDataSetChanged runs.
     */
    private List<Banner> bannerList = new ArrayList<>();
    View showAllProduct;
    /**
     * Starts false, so the reset called from onCreate shows the two-tab layout until the
     * experiences response arrives.
     */
    private boolean exeperiencesAvailable = false;
    /**
     * Kept so reset can detach the previous listener before attaching a new one; otherwise every
     * reset would stack another listener on the same TabLayout.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.home);
        setMenuDrawer();
        setLayoutRef();
        String tokenfromStore = getIntent().getStringExtra("Token");
        // A token handed over by the launching intent is saved to preferences before any request
        // below is built.
        if (tokenfromStore != null) {
            Logger.e("MytokenstoreInStore", "token received");
            PrefUtils.setToken(this, tokenfromStore);
            Logger.e("MytokenstoreInStorefromLocal", "token stored");
        }
        // When the requesting client name contains "tourscreenactivity" (any case), the toolbar is
        // not set up and only the status bar is tinted on API 21 and later; onBackPressed uses the
        // same test.
        if (getmMyApp().getmRequestedStoreClientAppPackagename() != null && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.text_color_dark_gray));
            }
        } else {
            setToolBar();
        }

        setTitle("");
        fetchExeperiences();
        // This first reset runs before the experiences response, so two tabs appear at once; the
        // request callback calls reset again with the final flag.
        reset();

        String productTitle = getIntent().getStringExtra("PRODUCT_TITLE");

        // A non-empty PRODUCT_TITLE extra opens ProductDetailsActivity straight away on top of
        // this screen.
        if (productTitle != null && !productTitle.equals("")) {
            Intent intent = new Intent(HomeActivity.this, ProductDetailsActivity.class);
            intent.putExtra("PRODUCT_TITLE", productTitle);
            startActivity(intent);
        }
    }

    /**
     * Asks for the first 10 experiences products, start 0, only to decide whether the experiences
     * tab exists; the returned items are not kept. Both callbacks dismiss the progress dialog and
     * call reset.
     */
    public void fetchExeperiences() {
        ProgressController.showProgressDialog(HomeActivity.this);
        GetProducts getProducts = new GetProducts();
        getProducts.setNumberOfProducts(10);
        getProducts.setStart(0);
        getProducts.setCatalogType(ExperiencesFragment.CatalogType.EXEPERIENCES
                .getValue());

        Request request = ApiExecutor.build(this, 4101,
                new ResponseCallback<ArrayList<Evoucher>>() {
                    @Override
                    public void onSuccess(ArrayList<Evoucher> response, int statusCode) {
                        ProgressController.dismissProgressDialog();
                        // 200 with items sets the flag; 200 with an empty or null list, or 204,
                        // clears it. Any other success status leaves the flag as it was but still
                        // triggers reset.
                        if (statusCode == 200) {
                            if (response != null && !response.isEmpty()) {
                                exeperiencesAvailable = true;
                            } else {
                                exeperiencesAvailable = false;
                            }
                        } else if (statusCode == 204) {
                            exeperiencesAvailable = false;
                        }
                        reset();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        Logger.e(TAG, "exception during fetch fetchExeperiences and Error Code is " + errorCode);
                        ProgressController.dismissProgressDialog();
                        exeperiencesAvailable = false;
                        reset();
                    }
                });

        // The paging and catalog query must be attached before execute sends the request.
        request.withQuery(getProducts);
        request.execute();
    }

    public void setLayoutRef() {


        // Must run before reset, which uses circularViewpager, circleIndicator and the show-all
        // button set here.
        circularViewpager = (ViewPager) findViewById(R.id.circular_viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.tabs);
        showAllProduct = (View) findViewById(R.id.show_all_product);
        showAllProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nevigateToAllproducts();
            }
        });

    }

    /**
     * The order of addFragment sets the tab positions: with experiences, 0 is experiences, 1
     * vouchers and 2 brands; without, 0 is vouchers and 1 brands. createTab and
     * nevigateToAllproducts assume the same order.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (exeperiencesAvailable) {
            adapter.addFragment(ExperiencesFragment.newInstance(ExperiencesFragment.CatalogType.EXEPERIENCES.getValue()));
        }
        adapter.addFragment(VouchersCategoriesFragment.newInstance());
        adapter.addFragment(ExperiencesFragment.newInstance(ExperiencesFragment.CatalogType.POPULAR_BRANDS.getValue()));
        viewPager.setAdapter(adapter);
    }

    /**
     * Needs setupWithViewPager to have run first, since that creates one tab per page and
     * getTabAt(i) relies on it. For example, with three pages, i = 2 gets the brands label.
     */
    private void createTab(ViewPagerAdapter viewpager) {
        for (int i = 0; i <= viewpager.getCount() - 1; i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_views, null);
            TextView textView = (TextView) tabView.findViewById(R.id.text);
            if (exeperiencesAvailable) {
                if (i == 0) {
                    textView.setText(getString(R.string.exeperiences));
                } else if (i == 1) {
                    textView.setText(getString(R.string.vouchers));
                } else {
                    textView.setText(getString(R.string.brands));
                }
                // Replaces the default tab text with the inflated view, whose text view the
                // selection listener later dims or brightens.
                slidingTabLayout.getTabAt(i).setCustomView(tabView);
            } else {
                if (i == 0) {
                    textView.setText(getString(R.string.vouchers));
                } else {
                    textView.setText(getString(R.string.brands));
                }
                slidingTabLayout.getTabAt(i).setCustomView(tabView);
            }
        }
    }


    /**
     * Maps the selected tab to a catalog type for the product list. For example, position 1 gives
     * VOUCHERS when experiences are shown and POPULAR_BRANDS when they are not.
     */
    public void nevigateToAllproducts() {
        Intent intent = new Intent(this, AllProductsActivity.class);
        if (exeperiencesAvailable) {
            if (slidingTabLayout.getSelectedTabPosition() == 0) {
                intent.putExtra("ProductCategory", ExperiencesFragment.CatalogType.EXEPERIENCES.getValue());
            } else if (slidingTabLayout.getSelectedTabPosition() == 1) {
                intent.putExtra("ProductCategory", ExperiencesFragment.CatalogType.VOUCHERS.getValue());
            } else {
                intent.putExtra("ProductCategory", ExperiencesFragment.CatalogType.POPULAR_BRANDS.getValue());
            }
        } else {
            if (slidingTabLayout.getSelectedTabPosition() == 0) {
                intent.putExtra("ProductCategory", ExperiencesFragment.CatalogType.VOUCHERS.getValue());
            } else {
                intent.putExtra("ProductCategory", ExperiencesFragment.CatalogType.POPULAR_BRANDS.getValue());
            }
        }
        startActivity(intent);
    }

    /**
     * On 200 with items, the banners replace bannerList and both views are shown. An empty list or
     * a failure hides them. Other status codes leave visibility unchanged.
     */
    private void fetchBanners() {
        Request request = ApiExecutor.build(HomeActivity.this, 4098, new ResponseCallback<ArrayList<Banner>>() {
            @Override
            public void onSuccess(ArrayList<Banner> response, int statusCode) {
                if (statusCode == 200) {
                    if (response != null && !response.isEmpty()) {
                        circularViewpager.setVisibility(View.VISIBLE);
                        circleIndicator.setVisibility(View.VISIBLE);
                        bannerList.clear();
                        bannerList.addAll(response);
                        // The adapter is notified first and the indicator is reattached after, so
                        // the dot count matches the new banner count.
                        circularViewpagerAdapter.notifyDataSetChanged();
                        circleIndicator.setViewPager(circularViewpager);
                    } else {
                        circularViewpager.setVisibility(View.GONE);
                        circleIndicator.setVisibility(View.GONE);

                    }
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.e(TAG, "fetch banners's error code" + errorCode);
                circularViewpager.setVisibility(View.GONE);
                circleIndicator.setVisibility(View.GONE);
            }
        });
        request.execute();
    }


    /**
     * Rebuilds the tab pager, tab labels and banner pager, then refetches country, banners, cart
     * and user details. Each call replaces the previous tab selection listener on the TabLayout.
     */
    public void reset() {
        tabViewPager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager(tabViewPager);
        slidingTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setupWithViewPager(tabViewPager);
        // Safe cast, since setupViewPager above always installs a ViewPagerAdapter.
        ViewPagerAdapter viewPagerAdapter = ((ViewPagerAdapter) tabViewPager.getAdapter());
        createTab(viewPagerAdapter);
        // Three tabs scroll horizontally; two tabs are fixed and stretched to fill the width.
        if (exeperiencesAvailable) {
            slidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            slidingTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            slidingTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        if (tabSelectedListener != null) {
            slidingTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        // The selected tab's label is drawn at full opacity and the others at half. Selecting a
        // tab also moves the pager, which keeps them in step after the listener swap.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.text);
                    textView.setAlpha(1);
                }
                tabViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.text);
                    textView.setAlpha((float) 0.5);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        slidingTabLayout.addOnTabSelectedListener(tabSelectedListener);
        fetchCountry(new GetCountry() {
            @Override
            public void success() {
                Logger.d("get Country ", "SUCCESS");
            }

            @Override
            public void failed(int errorCode) {
                Logger.d("get Country", "failed");
            }
        });
        // The banner callback notifies whatever adapter the field holds when it runs. Each reset
        // creates a new adapter here over the same bannerList.
        fetchBanners();
        circularViewpagerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
        circularViewpager.setAdapter(circularViewpagerAdapter);
        circleIndicator.configureIndicator(10, 10, 10, 0, 0, R.drawable.path_white_oval, R.drawable.path_white_oval);
        circularViewpager.requestFocus();
        // Refreshes the local cart, then updates the toolbar data only on success; failure is just
        // logged.
        updateLocalCartSource(new GetCartResponse() {
            @Override
            public void success() {
                setToolBardata();
            }

            @Override
            public void failed(int errorCode) {
                Logger.e(TAG, "failed to update local carts");


            }
        });
        fetchUserdetails(new GetUserDetailsResponse() {
            @Override
            public void success() {
                User user = PrefUtils.getUser(HomeActivity.this);
                // The drawer is rebuilt once the user details have been fetched and stored.
                setMenuDrawer();
                // Users outside the home country only get the product list
                if (user != null && user.getCountryId() != 1) {
                    // The home screen is closed and the product list is opened with CLEAR_TOP,
                    // using slide_out for both halves of the transition.
                    finish();
                    Intent intent = new Intent(HomeActivity.this, AllProductsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_out, R.anim.slide_out);
                }
            }

            @Override
            public void failed(int errorCode) {
                Logger.e(TAG, "error during fetch user details and error code is " + errorCode);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the country check from reset each time the screen comes back, but only finishes
        // here and does not open the product list.
        User user = PrefUtils.getUser(this);
        if (user != null && user.getCountryId() != 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed when the requesting client name contains "tourscreenactivity";
        // otherwise normal back handling runs.
        String name = getmMyApp().getmRequestedStoreClientAppPackagename();
        if (name == null || !name.toLowerCase().contains("tourscreenactivity")) {
            super.onBackPressed();
        }
    }


    /**
     * The page count follows bannerList. Each page is a BannerFragment given a fixed image base
     * path followed by that banner's getBannerUrl value.
     */
    class BannerPagerAdapter extends FragmentPagerAdapter {

        public BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public Fragment getItem(int position) {

            return BannerFragment.newInstance("https://cdn.store.example/store/images/giftvoucher/banners/" + bannerList.get(position).getBannerUrl());
        }
    }

    /**
     * Holds tab fragments in the order they are added; setupViewPager builds a fresh instance on
     * every reset.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        /**
         * Pages are kept by id: the tab set with experiences gets other ids than the one without,
         * so a rebuilt pager does not reuse the old page at the same position.
         */
        @Override
        public long getItemId(int position) {
            // With experiences the ids are 3, 4 and 5; without them they are 0 and 1.
            return exeperiencesAvailable ? position + 3 : position;
        }
    }

}
