/*
 * Lists products page by page in a grid or a list that the user can switch between, loading ten
 * more as the user scrolls to the end. All pages are appended to allProductList, which every
 * adapter instance shares, so the next page always starts at the list's current size.
 * fetchAllProduct chooses a full-screen loader for the first page and a sliding footer for later
 * pages, and either shows the content or a retry panel when the request finishes. Pull-to-refresh
 * and the retry button both clear the list and load again from the start. The optional catalog
 * type and category filter come from the launching intent and go into every request.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Evoucher;
import com.seltemex.android.store.request_model.GetProducts;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;

public class AllProductsActivity extends MasterActivity {
    private static final String TAG = "AllProductsActivity";
    private RecyclerView productRecyleView;
    /**
     * Accumulated products from all pages; it must be the same object the adapters hold, since
     * fetches only add to it and then notify the current adapter.
     */
    private ArrayList<Evoucher> allProductList = new ArrayList<>();

    private View networkStatus;
    private View retry;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    private ProductsAdapter productsAdapter;
    /**
     * Created in setGridLayoutManager and also used by the list mode's scroll listener, so grid
     * mode must be set up before list mode can page.
     */
    private Handler handler;
    private View loadMoreView;
    private String categoryFilter;
    /**
     * -1 when the intent carries no ProductCategory extra, meaning no catalog type is sent.
     */
    private int catalogType;
    SwipeRefreshLayout refersh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before the layout is built because setGridLayoutManager passes
        // catalogType into the adapter.
        catalogType = getIntent().getIntExtra("ProductCategory", -1);
        categoryFilter = getIntent().getStringExtra("CategoryFilter");

        setAppContentView(R.layout.all_products);
        setMenuDrawer();
        // Must come before setGridLayoutManager, which needs the RecyclerView, and before the
        // refresh listener below, which needs refersh.
        setContentRef();
        setToolBar();

        // Creates productsAdapter, which the success callback of the first fetch notifies.
        setGridLayoutManager();
        fetchAllProduct(allProductList.size(), 10);

        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the next fetch request start at 0 and show the full-screen
                // loader, since startProgress sees an empty list.
                allProductList.clear();
                productsAdapter.notifyDataSetChanged();
                fetchAllProduct(allProductList.size(), 10);
            }
        });
    }

    private void setContentRef() {
        productRecyleView = (RecyclerView) findViewById(R.id.product_list);
        productRecyleView.setNestedScrollingEnabled(false);
        productRecyleView.setHasFixedSize(true);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();
        loadMoreView = findViewById(R.id.loadmore);

        // Tapping the counter view switches to the single-column list, and tapping the search view
        // switches back to the grid.
        View counter = findViewById(R.id.counter);
        AppImageView search = (AppImageView) findViewById(R.id.search);
        counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListLayoutManager();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGridLayoutManager();
            }
        });
        refersh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolBardata();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed page load so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        productRecyleView.setLayoutManager(gridLayoutManager);
        // The new adapter shares allProductList, so switching layouts keeps every product already
        // loaded.
        productsAdapter = new ProductsAdapter(this, allProductList, ProductListDesign.GRID, catalogType);
        productRecyleView.setAdapter(productsAdapter);
        handler = new Handler();
        // Removing the old listener keeps exactly one endless-scroll listener, so one scroll to
        // the end does not trigger two loads.
        productRecyleView.clearOnScrollListeners();
        productRecyleView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The next page is requested one second after the end is reached, and only while a
                // network connection is available; otherwise a toast is shown and nothing is
                // fetched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(CommonUtils.isConnected(AllProductsActivity.this)) {
                            fetchAllProduct(allProductList.size(), 10);
                        } else {
                            Toast.makeText(AllProductsActivity.this,"No network connection",Toast.LENGTH_SHORT).show();
                        }
                    }
                },1000);
            }
        });
    }

    public void setListLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productRecyleView.setLayoutManager(layoutManager);
        productsAdapter = new ProductsAdapter(this, allProductList, ProductListDesign.LIST,catalogType);
        productRecyleView.setAdapter(productsAdapter);
        productRecyleView.clearOnScrollListeners();
        productRecyleView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(CommonUtils.isConnected(AllProductsActivity.this)) {
                            Logger.d("setListLayoutManager", "Fetch all products");
                            fetchAllProduct(allProductList.size(), 10);
                        }else {
                            Toast.makeText(AllProductsActivity.this,"No network connection",Toast.LENGTH_SHORT).show();
                        }
                    }
                },1000);
            }
        });
    }

    /**
     * Requests count products starting at offset start, sorted by popularity; after two pages of
     * ten, start is 20. The callbacks stop the refresh spinner and the loader in both cases.
     */
    public void fetchAllProduct(final int start, final int count) {
        startProgress();
        GetProducts getProducts = new GetProducts();
        getProducts.setNumberOfProducts(count);
        if(catalogType != -1) {
            getProducts.setCatalogType(catalogType);
        }
        getProducts.setCategoryFilter(categoryFilter);
        getProducts.setStart(start);
        getProducts.setSortBy("popularity desc");
        Request request = ApiExecutor.build(this, 4101, new ResponseCallback<ArrayList<Evoucher>>() {
            @Override
            public void onSuccess(ArrayList<Evoucher> response, int code) {
            refersh.setRefreshing(false);
                // Products are appended only on code 200 with a non-empty body; an empty page adds
                // nothing, so the no-data message shows only if the list was already empty.
                if(code == 200 && response != null && !response.isEmpty()) {
                    allProductList.addAll(response);
                    productsAdapter.notifyDataSetChanged();
                }
                stopProgress();
                visibleMainContent();
            }
            @Override
            public void onFailed(int status, String error) {
                Logger.e(TAG, "exception during fetch all product and Error Code is " +status);
                stopProgress();
                refersh.setRefreshing(false);
                // A failure on any page, not just the first, replaces the whole screen with the
                // retry panel, and retry then reloads from offset 0.
                visibleRetryUI(status);
            }
        });
        request.withQuery(getProducts);
        request.execute();
    }

    private void visibleRetryUI(int status) {
        Logger.e("AllProductsActivity retry just because of ", status + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        // 1001: no network
        if (status != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);

        // The no-data message depends on the whole accumulated list, not on the last page.
        if(allProductList.size() > 0) {
            findViewById(R.id.no_data).setVisibility(View.GONE);
        }else {
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        }
    }

    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void startPagingProgress() {
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterVisibile();
    }

    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    private void startProgress() {
        // An empty list means this is the first page, which uses the full-screen loader; later
        // pages use the footer so the loaded products stay visible.
        if (allProductList.size() == 0) {
            startInitProgress();
        } else {
            startPagingProgress();
        }
    }

    public void reset() {
        allProductList.clear();
        productsAdapter.notifyDataSetChanged();
        fetchAllProduct(allProductList.size(),10);
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own measured height over 200 ms; before layout the height
        // is 0, so it does not move.
        TranslateAnimation slideDownAnimation = new TranslateAnimation(0,0,0, loadMoreView.getHeight());
        slideDownAnimation.setDuration(200);
        slideDownAnimation.setFillAfter(true);
        loadMoreView.startAnimation(slideDownAnimation);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreViewFooterVisibile() {
        TranslateAnimation slideUpAnimation = new TranslateAnimation(0,0, loadMoreView.getHeight(),0);
        slideUpAnimation.setDuration(200);
        // setFillAfter keeps the view at the animation's end position once it finishes.
        slideUpAnimation.setFillAfter(true);
        loadMoreView.startAnimation(slideUpAnimation);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses which item layout ProductsAdapter uses; the grid and list modes pass GRID and LIST.
     */
    public enum ProductListDesign {
        GRID,
        LIST
    }
}
