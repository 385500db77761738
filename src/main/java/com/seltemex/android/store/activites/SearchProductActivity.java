/*
 * Searches products as the user types and shows the results in a list. Each change to the trimmed
 * query sends a search request, and a reply is applied only if its query still matches the box, so
 * replies to earlier queries are dropped. Emptying the box clears the list without a request. The
 * delete button and a "PRODUCT_TITLE" extra both work by setting the box text, which runs through
 * the same watcher.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Evoucher;
import com.seltemex.android.store.reponse_model.SearchProduct;
import com.seltemex.android.store.ui_components.DividerItemDecoration;

import java.util.ArrayList;

public class SearchProductActivity extends MasterActivity {

    private static final String TAG = "SearchProductActivity";
    private RecyclerView productRecyleView;
    private EditText mSearchEditText;
    private ProductsAdapter productsAdapter;
    /**
     * Backs productsAdapter, so it is only changed in place with clear and addAll.
     */
    private ArrayList<Evoucher> searchProductList = new ArrayList<>();
    private ProgressBar progressBar;
    View delete;
    private TextView networkNotAva;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_search_product);
        setRef();
        productRecyleView.setLayoutManager(new LinearLayoutManager(this));
        productRecyleView.addItemDecoration(new DividerItemDecoration(5));
        productsAdapter = new ProductsAdapter(this, searchProductList, AllProductsActivity.ProductListDesign.LIST, ExperiencesFragment.CatalogType.POPULAR_BRANDS.getValue());
        productRecyleView.setAdapter(productsAdapter);
        // The watcher is added before the extra is written into the box, so that setText fires it
        // and starts the first search.
        mSearchEditText.addTextChangedListener(new TextWatcherListener());
        String title = getIntent().getStringExtra("PRODUCT_TITLE");
        if (title != null) {
            mSearchEditText.setText(title);
        }
    }

    public void setRef() {
        productRecyleView = (RecyclerView) findViewById(R.id.product_list);
        mSearchEditText = (EditText) findViewById(R.id.search);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSearch();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSearch();
            }
        });
        networkNotAva = (TextView) findViewById(R.id.network_not_ava);
    }

    /**
     * searchText is the trimmed query from the watcher. Example: typing "ab" then "abc" sends two
     * requests; if the reply for "ab" arrives when the box holds "abc", it is dropped. The
     * progress bar is hidden on every reply, including a dropped one.
     */
    public void searchItems(final String searchText) {
        progressBar.setVisibility(View.VISIBLE);
        SearchProduct searchProduct = new SearchProduct();
        searchProduct.setSearchText(searchText);
        Request request = ApiExecutor.build(this, 4099, new ResponseCallback<ArrayList<Evoucher>>() {
            @Override
            public void onSuccess(ArrayList<Evoucher> response, int serviceId) {
                progressBar.setVisibility(View.INVISIBLE);
                if (!searchText.equals(mSearchEditText.getText().toString().trim())) {
                    return;
                }
                // Results replace the list only when serviceId is 200 and the response is
                // non-null; otherwise the old results stay.
                if (serviceId == 200) {
                    if (response != null) {
                        searchProductList.clear();
                        searchProductList.addAll(response);
                        productsAdapter.notifyDataSetChanged();
                        networkNotAva.setVisibility(View.GONE);
                        productRecyleView.setVisibility(View.VISIBLE);
                    } else {
                        Logger.e(TAG, "search product data is null");
                    }
                }
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                progressBar.setVisibility(View.INVISIBLE);
                // 1001 shows the no-network view and keeps the old results in the list; any other
                // code empties the list and shows the no-products text instead.
                if (appErrorCode == 1001) {
                    networkNotAva.setVisibility(View.VISIBLE);
                    productRecyleView.setVisibility(View.GONE);
                } else {
                    searchProductList.clear();
                    productsAdapter.notifyDataSetChanged();
                    networkNotAva.setVisibility(View.VISIBLE);
                    productRecyleView.setVisibility(View.GONE);
                    networkNotAva.setText(R.string.no_products_found);
                }
                Logger.e(TAG, "exception during search product and error code is " + appErrorCode);
            }
        });
        request.withQuery(searchProduct);
        request.execute();
    }

    public void resetSearch() {
        // Goes through the watcher, which empties the list; a reply still pending is then dropped
        // because the box no longer matches its query.
        mSearchEditText.setText("");
    }

    public void finishSearch() {
        finish();
    }

    class TextWatcherListener implements TextWatcher {
        private int oldSearchTextLength;
        /**
         * The last trimmed query acted on. It starts empty, so input made only of spaces sends
         * nothing.
         */
        private String oldSearchText = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Compares the trimmed text with the stored trimmed text, so any change to the query
            // sends a search and surrounding spaces alone do not.
            if (!charSequence.toString().trim().equals(oldSearchText)) {
                String searchText = charSequence.toString().trim();
                oldSearchTextLength = searchText.length();
                oldSearchText = searchText;
                // An empty query clears the results without a request.
                if (searchText.length() >= 1) {
                    searchItems(searchText);
                } else {
                    searchProductList.clear();
                    productsAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
