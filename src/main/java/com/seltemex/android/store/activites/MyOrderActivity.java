/*
 * Shows the user's ordered products in two tabs, in-process and completed, filled from a single
 * list request. reset() empties both lists, rebinds the now-empty list and starts the request.
 * Swipe-to-refresh and the retry button both run reset(). On success each item goes into one of
 * the two lists by its line-item status, then the remembered tab is redrawn, or the in-process tab
 * when none is set yet. A no-data panel shows when that tab's list is empty. A loading panel, a
 * retry panel and the main content are switched so one of them is visible at a time.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.InProcessProductListAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.OrderedProductList;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends MasterActivity {

    private static final String TAG = "MyOrderActivity";

    /**
     * Which tab is showing. The field starts null, and until a tab is chosen setOrderedProductList
     * and dataAvalibilityCheckUpdateStatus do nothing.
     */
    enum OrderedProductStatus{
        INPROCESS, COMPLETED
    }

    /**
     * Only categorizeOrderedProductList appends to these lists, and only reset() empties them, so
     * a fetch has to follow a clear or items would appear twice.
     */
    private List<OrderedProductList> inProcessOrderedProductList = new ArrayList<>();
    private List<OrderedProductList> compeletedOrderedProductList = new ArrayList<>();

    private RecyclerView orderedProductList;
    private View retry;
    private View networkStatus;
    private View mainContent;
    private Button inProcessOrderedProductBttn;
    private Button inCompletedOrderedProductBttn;
    private View noDataFoundParent;
    private TextView noDataFoundMessage;

    /**
     * Kept across refreshes, so a reload redraws the tab the user was on.
     */
    private OrderedProductStatus orderedProductStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.my_order);
        // Has to run before reset() and the refresh listener, since both use the view fields
        // assigned here.
        setLayoutref();
        setToolBar();
        reset();
        // A pull-to-refresh reloads everything. Both request callbacks stop the spinner.
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset();
            }
        });
    }

    /**
     * Assigned in setLayoutref and read from the request callbacks to end the refresh spinner.
     */
    SwipeRefreshLayout refersh;

    private TextView networkStatusTitle,networkStatusSubTitle;
    /**
     * Hold the layout's own status title and subtitle for the 1001 case in visibleRetryUI.
     */
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;
    public void setLayoutref(){



        orderedProductList = findViewById(R.id.my_placed_ordered_products);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        mainContent = findViewById(R.id.main_content);
        inProcessOrderedProductBttn = findViewById(R.id.in_process_product);
        inProcessOrderedProductBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inProcessBttnClicked();
            }
        });
        inCompletedOrderedProductBttn = findViewById(R.id.completed_product);
        inCompletedOrderedProductBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inCompletedBttnClicked();
            }
        });
        refersh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        noDataFoundParent = findViewById(R.id.no_data_found_parent);
        noDataFoundMessage = findViewById(R.id.no_data_found_message);

        networkStatusTitle = findViewById(R.id.network_status_title);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        // Read before any request can run, so these are the layout's text and not a server-problem
        // message written later.
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();
    }


    private void fetchInProcessProduct() {

        // Shows the loading panel and hides retry and content until one of the callbacks swaps
        // them.
        networkRequestIsProcessing();

        // 4118: ordered product list request
        ApiExecutor.build(this, 4118, new ResponseCallback<ArrayList<OrderedProductList>>() {
            @Override
            public void onSuccess(ArrayList<OrderedProductList> orderedProductLists, int code) {

                // Any success response ends the spinner and reveals the content. The no-data check
                // inside visibleMainContent uses the tab as it was before the redraw below.
                refersh.setRefreshing(false);
                visibleMainContent();
                if (code == 200){

                    // When code is 200 but the list is null or empty, nothing further changes, so
                    // the lists stay as reset() left them.
                    if (orderedProductLists != null && !orderedProductLists.isEmpty()){

                        categorizeOrderedProductList(orderedProductLists);
                        // Keeps the user's tab across refreshes. A null status on the first load
                        // falls through to the in-process tab.
                        if (orderedProductStatus == OrderedProductStatus.INPROCESS)
                            inProcessBttnClicked();
                        else if (orderedProductStatus == OrderedProductStatus.COMPLETED)
                            inCompletedBttnClicked();
                        else
                            inProcessBttnClicked();
                    }
                }else {
                    // A non-200 code still selects the in-process tab, and with the just-cleared
                    // lists that tab shows its no-data message.
                    inProcessBttnClicked();
                }
            }

            @Override
            public void onFailed(int i, String s) {

                refersh.setRefreshing(false);
                // A failure shows the retry panel with text chosen from the failure code.
                visibleRetryUI(i);
            }
        }).execute();
    }

    /**
     * For code 1001 the title and subtitle show the layout's original text. Any other code sets them to
     * the server-problem text.
     */
    private void visibleRetryUI(int code) {

        Logger.e(TAG+" retry just because of ", ""+code);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        if (code != 1001){
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }else {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
        }
    }

    /**
     * Example: items with statuses 44, 67, 67 and 12 add one to the completed list and two to the
     * in-process list, and the 12 is dropped. The lists are appended to without being cleared
     * first.
     */
    public void categorizeOrderedProductList(List<OrderedProductList> orderedProductLists){

        // line item status 44 is completed, 67 is in process
        for(int index=0; index<orderedProductLists.size(); index++){

            if (orderedProductLists.get(index).getCurrentOrderLineItemStatusId() == 44)
                compeletedOrderedProductList.add(orderedProductLists.get(index));
            else if (orderedProductLists.get(index).getCurrentOrderLineItemStatusId() == 67)
                inProcessOrderedProductList.add(orderedProductLists.get(index));

        }

    }

    private void visibleMainContent() {

        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);

        // Runs after the panels are switched, so the no-data panel reflects the lists just filled.
        dataAvalibilityCheckUpdateStatus();
    }

    private void networkRequestIsProcessing() {

        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /**
     * With a tab chosen, shows the no-data panel and that tab's message when the tab's list is
     * empty, and hides the panel otherwise. With no tab chosen, the panel is left as it is.
     */
    public void dataAvalibilityCheckUpdateStatus(){
        if (orderedProductStatus == OrderedProductStatus.INPROCESS){

            if (inProcessOrderedProductList.size() == 0){
                noDataFoundParent.setVisibility(View.VISIBLE);
                noDataFoundMessage.setText(R.string.no_data_found_inprocess);
            }else {
                noDataFoundParent.setVisibility(View.GONE);
            }
        }else if (orderedProductStatus == OrderedProductStatus.COMPLETED){
            if (compeletedOrderedProductList.size() == 0){
                noDataFoundParent.setVisibility(View.VISIBLE);
                noDataFoundMessage.setText(R.string.no_data_found_incompleted);
            }else {
                noDataFoundParent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every call. The adapter receives the live list,
     * so it shows whatever that list holds at that moment. Both tabs use
     * InProcessProductListAdapter and differ only in the list passed in.
     */
    public void setOrderedProductList(){

        orderedProductList.setHasFixedSize(true);
        orderedProductList.setLayoutManager(new LinearLayoutManager(this));

        if (orderedProductStatus == OrderedProductStatus.INPROCESS)
        {
            InProcessProductListAdapter adapter = new InProcessProductListAdapter(this, inProcessOrderedProductList);
            orderedProductList.setAdapter(adapter);
        }else if (orderedProductStatus == OrderedProductStatus.COMPLETED)
        {
            InProcessProductListAdapter adapter = new InProcessProductListAdapter(this, compeletedOrderedProductList);
            orderedProductList.setAdapter(adapter);
        }

    }

    /**
     * Switching tabs rebinds the list, redoes the no-data check, and colours the chosen button
     * green and the other light gray.
     */
    public void inProcessBttnClicked(){
        orderedProductStatus = OrderedProductStatus.INPROCESS;
        setOrderedProductList();
        dataAvalibilityCheckUpdateStatus();
        inCompletedOrderedProductBttn.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
        inProcessOrderedProductBttn.setTextColor(getResources().getColor(R.color.green));
    }

    /**
     * The completed-tab counterpart of inProcessBttnClicked, with the button colours swapped.
     */
    public void inCompletedBttnClicked(){
        orderedProductStatus = OrderedProductStatus.COMPLETED;
        setOrderedProductList();
        dataAvalibilityCheckUpdateStatus();
        inCompletedOrderedProductBttn.setTextColor(ContextCompat.getColor(this, R.color.green));
        inProcessOrderedProductBttn.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
    }

    /**
     * Clearing comes first because categorizeOrderedProductList only appends. Without the clear,
     * each refresh would duplicate entries. The RecyclerView is rebound to the emptied lists while
     * the request runs.
     */
    public void reset(){
        inProcessOrderedProductList.clear();
        compeletedOrderedProductList.clear();
        setOrderedProductList();
        dataAvalibilityCheckUpdateStatus();
        fetchInProcessProduct();

    }

    /**
     * A retry is a full reset, the same as a pull-to-refresh.
     */
    public void retry(){
        reset();
    }
}
