/*
 * Shows a budget screen with a group picker. On create it requests budget details, which carry the
 * default group's budget and the list of selectable groups. The response fills four amount fields,
 * shows a utilization percentage and draws a five-bar chart from those same fields. The group
 * selector opens a full-screen dialog that lists the groups. Picking one requests that group's
 * budget, overwrites the shared amount fields and redraws the chart. If that request fails, the
 * previously shown group name is restored.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.adapters.GroupAdapter;
import com.lanrivel.android.rnr.model.bean.Budget;
import com.lanrivel.android.rnr.model.bean.BudgetDetails;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.api.ApiExecutor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WNewBudgetActivity extends AppCompatActivity {

    private static final String TAG = "WNewBudgetActivity";

    private BarChart budgetBarChart;

    private TextView utilization;
    /**
     * Amounts from the most recent budget response. The initial load and each group change
     * overwrite all four before the chart is redrawn, so the chart always reads one response's
     * values.
     */
    private long assignedAmt;
    private long totalAmt;
    private long pendingApprovalAmt;
    private long balanceOnAssignment;

    /**
     * Backing list for the group picker. Its indices are the positions the adapter passes to
     * onGroupClick, so the list must not be reordered while the adapter is attached.
     */
    private List<IdName> groups = new ArrayList<>();

    private Dialog groupDialogue;
    GroupAdapter groupAdapter;

    private Context context;
    private RecyclerView groupRecyclerView;
    private TextView selectedGroupName;
    private LinearLayout selectGroupLayout;
    /**
     * Name shown before the latest group tap. The group request's error path puts it back, because
     * the new name is shown before the request finishes.
     */
    private CharSequence previousGroupName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_budget);
        Methods.trackScreenOnFirebase(this, "Budgets");
        context = this;
        // Created once and reused for every group selection. The recycler view, title and close
        // button below are looked up inside this dialog, not in the activity layout.
        groupDialogue = Methods.createFullScreenDialogue(this, R.layout.layout_recyclerview, R.style.rightToLeftAnim);

        selectGroupLayout = (LinearLayout) findViewById(R.id.select_group_layout);
        selectedGroupName = (TextView) findViewById(R.id.selected_group_name);

        utilization = (TextView) findViewById(R.id.utilization);

        groupRecyclerView = (RecyclerView) groupDialogue.findViewById(R.id.recycler_view);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupRecyclerView.setHasFixedSize(true);
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ((TextView) groupDialogue.findViewById(R.id.dialogue_title)).setText("Select Group");
        groupDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDialogue.dismiss();
            }
        });

        getBudgets();
        budgetBarChart = (BarChart) findViewById(R.id.bar_chart);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(context).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(this);
    }

    /**
     * Builds one data set of five bars in a fixed order, where x index i pairs with label i in
     * xVals, so the two lists must change together. Example: assigned 300, pending 200, balance
     * 500 and total 1000 give bars 500, 300, 200, 500 and 1000.
     */
    private void setData() {

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        // The first bar is assigned plus pending. The cast makes the sum a float, which is what
        // BarEntry takes.
        yVals.add(new BarEntry((float) assignedAmt + pendingApprovalAmt, 0));
        yVals.add(new BarEntry(assignedAmt, 1));
        yVals.add(new BarEntry(pendingApprovalAmt, 2));
        yVals.add(new BarEntry(balanceOnAssignment, 3));
        yVals.add(new BarEntry(totalAmt, 4));

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("Nominated");
        xVals.add("Approved");
        xVals.add("Pending");
        xVals.add("Balance");
        xVals.add("Total");

        BarDataSet set1 = new BarDataSet(yVals, "DataSet");
        set1.setBarSpacePercent(35f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData barData = new BarData(xVals, dataSets);
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The "###" pattern has no fraction digits and no grouping separator, so a value
                // of 250.0 is drawn above its bar as 250.
                return String.valueOf(new DecimalFormat("###").format(value));
            }
        });
        barData.setValueTextSize(10f);

        // Both axes animate over 3000 ms. The animation is started before the new data is set and
        // the view is invalidated.
        budgetBarChart.animateXY(3000, 3000);
        budgetBarChart.setData(barData);
        budgetBarChart.invalidate();

    }


    /**
     * Initial load, which returns both the default group's budget and the list of selectable
     * groups. The progress dialog is shown when the request starts and dismissed on success or error.
     */
    private void getBudgets() {

        // Shown from the listener's onStart and dismissed on both success and error, so it never
        // outlives the request.
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, "Please wait..");

        ApiExecutor<BudgetDetails> apiExecutor = new ApiExecutor<>(WNewBudgetActivity.this, new ApiExecutor.ResponseListener<BudgetDetails>() {
            @Override
            public void onStart() {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(BudgetDetails s) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                bindBudgetDetailsDataToUI(s);
            }

            @Override
            public void onError(String error) {
                Logger.d(TAG, "onError");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

        }, 0, "https://api.rewards.example/v1/budget", Constants.RequestType.GSONREQUEST, BudgetDetails.class);

        apiExecutor.execute();
    }

    /**
     * The budget part and the groups part are handled independently, so a response can carry
     * either one alone. The group selector becomes clickable only after a budget has been bound,
     * and only then can the picker dialog open.
     */
    private void bindBudgetDetailsDataToUI(BudgetDetails budgetDetails) {

        if (budgetDetails != null) {

            if (budgetDetails.getBudget() != null) {
                totalAmt = budgetDetails.getBudget().getTotalAmt();
                assignedAmt = budgetDetails.getBudget().getAssignedAmt();
                pendingApprovalAmt = budgetDetails.getBudget().getPendingApprovalAmt();
                balanceOnAssignment = budgetDetails.getBudget().getBalanceOnAssignment();

                selectedGroupName.setText(budgetDetails.getBudget().getGroup().getName());

                // The cast applies to the sum before dividing, so the division is done in float.
                // Example: (300 + 200) / 1000 = 0.5, which is shown as "50%". A zero total does
                // not throw, because float division by zero yields a non-finite value.
                float utilizationl = (float) (assignedAmt + pendingApprovalAmt) / totalAmt;
                utilization.setText(new DecimalFormat("###").format(utilizationl * 100) + "%");
                setBudgetBarChart();

                selectGroupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupDialogue != null) {
                            groupDialogue.show();
                        }
                    }
                });
            }

            if (budgetDetails.getGroups() != null) {
                // Appends to the list without clearing it. getBudgets is called only from
                // onCreate, so the list is filled once per activity.
                groups.addAll(budgetDetails.getGroups());
                groupAdapter = new GroupAdapter(WNewBudgetActivity.this, groups, new GroupAdapter.GroupAdapterListener() {
                    @Override
                    public void onGroupClick(int position) {
                        // The old name is saved before the new one is shown, so the error path in
                        // getGroupBudget can undo the change.
                        previousGroupName = selectedGroupName.getText();
                        selectedGroupName.setText(groups.get(position).getName());
                        getGroupBudget(groups.get(position).getId());
                    }
                });
                groupRecyclerView.setAdapter(groupAdapter);
            }
        }
    }

    /**
     * Runs after every budget response. It reapplies the same chart styling each time, then calls
     * setData to replace the bars with the current field values.
     */
    private void setBudgetBarChart() {
        budgetBarChart.setDrawBarShadow(false);
        budgetBarChart.setDrawValueAboveBar(true);

        budgetBarChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        budgetBarChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        budgetBarChart.setPinchZoom(false);

        budgetBarChart.setDrawGridBackground(false);

        XAxis xAxis = budgetBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);

        YAxis leftAxis = budgetBarChart.getAxisLeft();
        leftAxis.setLabelCount(8);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = budgetBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);

        Legend l = budgetBarChart.getLegend();
        l.setEnabled(false);

        setData();

    }

    /**
     * Fetches one group's budget by id. On success it closes both the progress dialog and the
     * picker, stores the four amounts and redraws. On error it leaves the picker open and the old
     * amounts in place, and restores the previous group name.
     */
    private void getGroupBudget(long id) {
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, "Please wait..");

        ApiExecutor<Budget> apiExecutor = new ApiExecutor<>(WNewBudgetActivity.this, new ApiExecutor.ResponseListener<Budget>() {
            @Override
            public void onStart() {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

            }

            @Override
            public void onSuccess(Budget s) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (groupDialogue != null) {
                    groupDialogue.dismiss();
                }

                totalAmt = s.getTotalAmt();
                assignedAmt = s.getAssignedAmt();
                pendingApprovalAmt = s.getPendingApprovalAmt();
                balanceOnAssignment = s.getBalanceOnAssignment();

                // The 100 is multiplied first and the expression is computed in double. Example:
                // 100 × (300 + 200) / 1000 = 50.0, which is shown as "50%". A zero total does not
                // throw.
                utilization.setText(new DecimalFormat("###").format((double) 100 * (assignedAmt + pendingApprovalAmt) / totalAmt) + "%");
                setBudgetBarChart();

            }

            @Override
            public void onError(String error) {
                Logger.d(TAG, "onError");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                selectedGroupName.setText(previousGroupName);
            }

        }, 0, "https://api.rewards.example/v1/budget/" + id, Constants.RequestType.GSONREQUEST, Budget.class);

        apiExecutor.execute();
    }
}
