/*
 * Loads voucher categories from the server and shows them in a two-column grid inside a
 * HomeActivity. onCreateView inflates the layout, binds the views and a single adapter over
 * vouchersCategoriesList, and then starts the fetch. The request callback fills or clears that
 * list in place, notifies the adapter, and switches between three exclusive states: a loading
 * indicator, a retry panel and the grid. The retry button repeats the same fetch.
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
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.adapters.VouchersCategoryAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.VouchersCategories;
import com.seltemex.android.store.request_model.GetProducts;

import java.util.ArrayList;
import java.util.List;

public class VouchersCategoriesFragment extends Fragment {
    private static final String TAG = "VouchersCategoriesFragment";
    private HomeActivity activity;
    private RecyclerView categoryRecyclerView;
    /**
     * Handed to the adapter once in setLayoutRef; afterwards it is only changed in place
     * (clear/addAll) and followed by notifyDataSetChanged.
     */
    private List<VouchersCategories> vouchersCategoriesList = new ArrayList<>();
    private VouchersCategoryAdapter vouchersCategoryAdapter;
    private View networkStatus;
    private View retry;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    public static VouchersCategoriesFragment newInstance() {
        return new VouchersCategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experiences_fragment, container, false);
        // The host must be a HomeActivity or this cast throws. It is assigned before setLayoutRef
        // because the grid layout manager and the adapter both use it.
        activity = (HomeActivity) getActivity();
        setLayoutRef(view);
        retry();
        return view;
    }

    private void setLayoutRef(View view) {
        networkStatus = view.findViewById(R.id.network_status);
        retry = view.findViewById(R.id.retry);
        View retryBttn = view.findViewById(R.id.retry_bttn);
        retryBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        networkStatusTitle = view.findViewById(R.id.network_status_title);
        networkStatusSubTitle = view.findViewById(R.id.network_status_subtitle);
        categoryRecyclerView = view.findViewById(R.id.product_list);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Nested scrolling is off, so the grid does not take part in a parent's nested scrolling.
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView.setHasFixedSize(false);

        // The adapter gets the same VOUCHERS catalog value that fetchVouchersCategories puts in
        // its query.
        vouchersCategoryAdapter = new VouchersCategoryAdapter(activity, vouchersCategoriesList, ExperiencesFragment.CatalogType.VOUCHERS.getValue());
        categoryRecyclerView.setAdapter(vouchersCategoryAdapter);
    }

    public void fetchVouchersCategories() {
        networkRequestIsProcessing();
        GetProducts query = new GetProducts();
        query.setCatalogType(ExperiencesFragment.CatalogType.VOUCHERS.getValue());
        // Sent as request 4146, with a GetProducts query that carries only the catalog type.
        Request categoriesRequest = ApiExecutor.build(activity,
                4146,
                new ResponseCallback<ArrayList<VouchersCategories>>() {
                    @Override
                    public void onSuccess(ArrayList<VouchersCategories> vouchersCategoriesResponses,
                                          int successStatusCode) {
                        // Status 200 with a non-empty body replaces the list; 200 with a null or
                        // empty body keeps the items already shown; 204 empties the list. Any
                        // other success code leaves the list untouched, and every success path
                        // then shows the grid.
                        if (successStatusCode == 200) {
                            if (vouchersCategoriesResponses != null && !vouchersCategoriesResponses.isEmpty()) {
                                vouchersCategoriesList.clear();
                                vouchersCategoriesList.addAll(vouchersCategoriesResponses);
                                vouchersCategoryAdapter.notifyDataSetChanged();
                            }
                        } else if (successStatusCode == 204) {
                            vouchersCategoriesList.clear();
                            vouchersCategoryAdapter.notifyDataSetChanged();
                        }
                        visibleMainContent();
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMessage) {
                        // A failure empties the grid and shows the retry panel, so stale
                        // categories are not left behind it.
                        Logger.e(TAG, "exception during fetch all product and Error Code is " + failedCode);
                        vouchersCategoriesList.clear();
                        vouchersCategoryAdapter.notifyDataSetChanged();
                        visibleRetryUI(failedCode);
                    }
                });
        categoriesRequest.withQuery(query);
        categoriesRequest.execute();
    }

    public void visibleRetryUI(int failedCode) {
        Logger.e("VouchersCategoriesFragment retry just because of ", failedCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        categoryRecyclerView.setVisibility(View.INVISIBLE);
        // As in the cart screen, code 1001 keeps the layout's default texts, and any other code
        // shows the server-problem messages.
        if (failedCode != 1001) {
            networkStatusTitle.setText(networkStatusTitle.getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(networkStatusSubTitle.getResources().getString(R.string.try_after_some_time));
        }
    }

    /**
     * The grid is made INVISIBLE rather than GONE, so its space stays reserved while loading.
     */
    public void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        categoryRecyclerView.setVisibility(View.INVISIBLE);
    }

    public void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        categoryRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The retry button and onCreateView both reach the fetch through this method.
     */
    private void retry() {
        fetchVouchersCategories();
    }
}
