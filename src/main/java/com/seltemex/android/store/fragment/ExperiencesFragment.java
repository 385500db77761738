/*
 * Shows a two-column grid of catalog products for one catalog type, fetched from the server sorted
 * by popularity. The type id arrives through newInstance's arguments and goes both into the
 * request query and into ProductsAdapter. onCreateView wires the views and then calls retry, which
 * fetches from offset 0: six items for the EXEPERIENCES id, four for any other. While loading,
 * only the progress view shows. After any success response the grid shows; after a failure the
 * retry panel shows, with text chosen by the error code.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Evoucher;
import com.seltemex.android.store.request_model.GetProducts;

import java.util.ArrayList;
import java.util.List;

public class ExperiencesFragment extends Fragment {
    private static final String TAG = "ExperiencesFragment";
    /**
     * Sent as the sort order of every product request made here.
     */
    public static final String SORTBY = "popularity desc";
    private static final String ARG_PARAM1 = "param1";
    private View networkStatus, retry;
    private RecyclerView brandList;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Layout texts captured once in setLayoutRef, so the 1001 case can restore them after a
     * server-problem message has replaced them.
     */
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;
    private HomeActivity activity;
    /**
     * The adapter holds this same list instance. It is only mutated in place, followed by
     * notifyDataSetChanged; reassigning it would leave the adapter showing the old list.
     */
    private List<Evoucher> popularBrandsList = new ArrayList<>();
    private ProductsAdapter productsAdapter;
    /**
     * Stays 0 if the fragment was created without arguments.
     */
    private int catalogType;

    /**
     * Maps catalog names to the ids passed to newInstance. Within this class only the EXEPERIENCES
     * value is compared, in retry.
     */
    public enum CatalogType {
        EXEPERIENCES(689),
        VOUCHERS(688),
        POPULAR_BRANDS(690);
        private int value;

        private CatalogType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static ExperiencesFragment newInstance(int catalogType) {
        ExperiencesFragment fragment = new ExperiencesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, catalogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catalogType = getArguments().getInt(ARG_PARAM1);
        }
    }


    private void setLayoutRef(View view) {
        retry = view.findViewById(R.id.retry);
        networkStatus = view.findViewById(R.id.network_status);
        View retryBttn = view.findViewById(R.id.retry_bttn);
        retryBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        networkStatusTitle = view.findViewById(R.id.network_status_title);
        networkStatusSubTitle = view.findViewById(R.id.network_status_subtitle);
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();
        brandList = view.findViewById(R.id.product_list);
        // Uses the activity field, which onCreateView must set before calling setLayoutRef.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        brandList.setLayoutManager(layoutManager);
        brandList.setNestedScrollingEnabled(false);
        brandList.setHasFixedSize(true);
        productsAdapter = new ProductsAdapter(activity, popularBrandsList,
                AllProductsActivity.ProductListDesign.GRID, catalogType);
        brandList.setAdapter(productsAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experiences_fragment, container, false);
        // The host must be a HomeActivity, or this cast throws.
        activity = (HomeActivity) getActivity();
        setLayoutRef(view);
        retry();
        return view;
    }

    /**
     * Fetches the products of this fragment's catalog type, sorted by popularity.
     */
    public void fetchExeperiences(final int startSize, final int numberOfProducts) {
        // The progress view is shown before the request is sent, and it stays until a callback
        // switches the UI.
        networkRequestIsProcessing();
        GetProducts getProducts = new GetProducts();
        getProducts.setNumberOfProducts(numberOfProducts);
        getProducts.setStart(startSize);
        getProducts.setCatalogType(catalogType);
        getProducts.setSortBy(SORTBY);
        Request request = ApiExecutor.build(activity,
                4101, new ResponseCallback<ArrayList<Evoucher>>() {
                    @Override
                    public void onSuccess(ArrayList<Evoucher> exeperiencesList, int responseCode) {
                        if (responseCode == 200) {
                            if (exeperiencesList != null && !exeperiencesList.isEmpty()) {
                                // New results replace the list rather than being appended, so
                                // startSize does not accumulate pages. A 200 with a null or empty
                                // list keeps the previous items.
                                popularBrandsList.clear();
                                popularBrandsList.addAll(exeperiencesList);
                                productsAdapter.notifyDataSetChanged();
                            }
                        } else if (responseCode == 204) {
                            popularBrandsList.clear();
                            productsAdapter.notifyDataSetChanged();
                        }
                        // Runs for every success code, including codes other than 200 and 204,
                        // which leave the list unchanged.
                        visibleMainContent();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        Logger.e(TAG, "exception during fetch all product and Error Code is " + errorCode);
                        // On failure the list is cleared, so the grid is empty when it is next
                        // shown.
                        popularBrandsList.clear();
                        productsAdapter.notifyDataSetChanged();
                        visibleRetryUI(errorCode);
                    }
                });
        // The query must be attached before execute is called.
        request.withQuery(getProducts);
        request.execute();
    }

    public void visibleRetryUI(int errorCode) {
        Logger.e("ExperiencesFragment retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden views keep their layout space while the retry
        // panel shows.
        networkStatus.setVisibility(View.INVISIBLE);
        brandList.setVisibility(View.INVISIBLE);
        // For 1001 the title and subtitle show the layout's original text; any other code shows the
        // server-problem message.
        if (errorCode != 1001) {
            networkStatusTitle.setText(networkStatusTitle.getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(networkStatusSubTitle.getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
        }
    }


    public void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        brandList.setVisibility(View.INVISIBLE);
    }

    public void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        brandList.setVisibility(View.VISIBLE);
    }

    private void retry() {
        // Example: catalogType 689 (EXEPERIENCES) calls fetchExeperiences(0, 6); 688 or 690 calls
        // fetchExeperiences(0, 4).
        fetchExeperiences(0, catalogType == CatalogType.EXEPERIENCES.getValue() ? 6 : 4);
    }
}
