/*
 * Shows the reviews of one product and hands the possibly refreshed reviews back to the caller.
 * The reviews passed in the intent are shown as they are when offline; when online the product
 * details from the intent are sent as a query, and the returned reviews replace the contents of
 * the intent's review list before the view is built. Both the toolbar back button and the system
 * back button return that review object as an OK result.
 */
package com.seltemex.android.store.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.UserReviewAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.FetchProductDetails;
import com.seltemex.android.store.reponse_model.ProductLikesAndReviews;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.List;

public class AllReviewActivity extends MasterActivity {
    private RecyclerView reviewList;
    private int productId;
    private ProductLikesAndReviews productLikesAndReviews;
    /**
     * Built once by updateReviewList; later calls only notify it.
     */
    private UserReviewAdapter reviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_all_review);
        setToolBar(new BackButtonClicked() {
            @Override
            public void backClicked() {
                backButtonClicked();
            }
        });
        reviewList = (RecyclerView) findViewById(R.id.user_review);
        productLikesAndReviews = (ProductLikesAndReviews) getIntent().getSerializableExtra("Reviews");
        productId = getIntent().getIntExtra("PRODUCT_ID", -1);
        FetchProductDetails fetchProductDetails = (FetchProductDetails) getIntent().getSerializableExtra("FetchProductDetails");
        // Offline, only the reviews from the intent are shown. Online, the view is built once the
        // fetch succeeds or fails.
        if(CommonUtils.isConnected(this)) {
            fetchProductLikeAndReviews(fetchProductDetails);
        } else {
            updateReviewList();
        }
    }


    public void updateReviewList() {
        // Nothing is shown when there is no review object or its review list is null or empty.
        if (productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 0) {
            if (reviewAdapter == null) {
                reviewList.setLayoutManager(new LinearLayoutManager(AllReviewActivity.this));
                reviewList.setHasFixedSize(true);
                reviewAdapter = new UserReviewAdapter(AllReviewActivity.this, productLikesAndReviews.getReviews(), productId, false);
                reviewList.setAdapter(reviewAdapter);
            } else {
                reviewAdapter.notifyDataSetChanged();
            }
        }
    }

    private void fetchProductLikeAndReviews(FetchProductDetails details) {
        ProgressController.showProgressDialog(AllReviewActivity.this);
        Request request = ApiExecutor.build(AllReviewActivity.this, 4105, new ResponseCallback<ProductLikesAndReviews>() {
            @Override
            public void onSuccess(ProductLikesAndReviews productLikesAndReviews, int status) {
                ProgressController.dismissProgressDialog();
                // Refilling needs both lists to be non-null; otherwise the view is built from
                // whatever the intent supplied.
                if (status == 200 && productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && AllReviewActivity.this.productLikesAndReviews != null && AllReviewActivity.this.productLikesAndReviews.getReviews() != null) {
                    List<ProductLikesAndReviews.ReviewsBean> reviews = AllReviewActivity.this.productLikesAndReviews.getReviews();
                    // The intent's review list is refilled in place rather than replaced by the
                    // response object, so the same instance is shown and later returned to the
                    // caller.
                    reviews.clear();
                    reviews.addAll(productLikesAndReviews.getReviews());
                }
                updateReviewList();
            }

            @Override
            public void onFailed(int status, String error) {
                ProgressController.dismissProgressDialog();
                AppToast.makeAppText(AllReviewActivity.this, "Referesh failed").show();
                // On failure the view is still built from the reviews that came with the intent.
                updateReviewList();
            }
        });
        request.withQuery(details);
        request.execute();
    }

    private void backButtonClicked() {
        Intent intent = new Intent();
        // Returns the object under the same "Reviews" key it was received under, so the caller
        // reads it back the same way.
        intent.putExtra("Reviews", productLikesAndReviews);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backButtonClicked();
    }
}
