/*
 * Shows penetration and attrition analytics for a chosen group over a date range, as headline
 * numbers and one two-slice pie chart per metric. On creation the screen sets a default range of
 * the past month and loads the group list, from the network when connected or from a preferences
 * cache otherwise. A successful network load selects the first group and requests its penetration
 * data. Each penetration response is cached, stored in the shared penetration field and passed to
 * setPenetration, which fills the text views and then calls the seven show methods in turn. Those
 * methods share the chartName field with showPieChart, which reads it as the chart's center text,
 * so each one sets it before drawing.
 */
package com.lanrivel.android.rnr.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.adapters.GroupAdapter;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.model.bean.Penetration;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.ApiExecutor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the two date containers; the group selector and the dialog
 * close button use inline listeners instead.
 */
public class WNewAnalyticsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WNewAnalyticsActivity";
    /**
     * Toast text shown by each show method when the penetration field is null.
     */
    private static final String NO_DATA_AVAILABLE = "No data available";
    /**
     * Starts empty so that setGroup's isEmpty check and the adapter have a list before any fetch
     * completes. It is later replaced wholesale by Arrays.asList views of the fetched or cached
     * array, and those views are fixed-size.
     */
    private List<IdName> groups = new ArrayList<>();
    /**
     * Center label for the next pie chart. Each show method writes it immediately before
     * showPieChart reads it, so it only ever holds the label of the chart drawn most recently.
     */
    private String chartName;
    /**
     * Latest penetration data, from the network or the cache. The show methods read this field
     * rather than a parameter, so it must be assigned before setPenetration runs.
     */
    Penetration penetration;
    /**
     * Query range sent to the penetration endpoint, in the request format. fromDateText and
     * toDateText hold the same dates in the display format.
     */
    private String fromDate, toDate;
    private Context context;
    GroupAdapter groupAdapter;
    /**
     * Recreated on every picker open; each instance's callback writes only its own end of the
     * range.
     */
    DatePickerFragment fromDatePicker, toDatePicker;

    /**
     * Full-screen dialog holding the group list. It is dismissed by a successful penetration fetch
     * or by its close button.
     */
    private Dialog groupDialogue;
    private RecyclerView groupRecyclerView;

    private TextView rewardPenetration, recognitionPenetration, nominationPenetration, appreciationPenetration;
    private TextView engagementPenetration, socialMediaPenetration, loginPenetration, selectedGroupName;

    private PieChart rewardPenetrationPieChart, recognitionPenetrationPieChart, nominationPenetrationPieChart;
    private PieChart socialPenetrationPieChart, loginPenetrationPieChart, appreciationPenetrationPieChart, engagementPenetrationPieChart;

    private LinearLayout rewardPenetrationPieChartContainer, recognitionPenetrationPieChartContainer, nominationPenetrationPieChartContainer, selectGroupLayout;
    private LinearLayout loginPenetrationPieChartContainer, appreciationPenetrationPieChartContainer, engagementPenetrationPieChartContainer, socialPenetrationPieChartContainer;

    private TextView rewardPenetrationGroup, recognitionPenetrationGroup, nominationPenetrationGroup, appreciationPenetrationGroup;
    private TextView engagementPenetrationGroup, socialPenetrationGroup, loginPenetrationGroup;

    private TextView rewardPenetrationUserRewarded, rewardPenetrationUserTagged;
    private TextView recognitionPenetrationUserAppreciated, recognitionPenetrationUserTagged;
    private TextView nomintionPenetrationUserTagged, nominationPenetrationNominationRecieved, nominationPenetrationNominationAccepted;

    private TextView engagementPenetrationUserTagged, engagementPenetrationActiveUsers;
    private TextView socialPenetrationUserTagged, socialMediaPenetrationActiveAccounts;
    private TextView loginPenetrationUserTagged, loginPenetrationUsersLogin;

    private TextView fromDateText, toDateText;

    /**
     * Binds every view and seeds the date range and group dialog, then calls getAnalyticGroups
     * last. That call can reach setGroup and setPenetration, which write into views that must
     * already be bound.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.trackScreenOnFirebase(this, "Social Analytics");
        setContentView(R.layout.fragment_analytics);
        context = this;

        // Created up front so the recycler view and title inside it can be bound below; it is only
        // shown when the group selector is tapped.
        groupDialogue = Methods.createFullScreenDialogue(this, R.layout.layout_recyclerview, R.style.rightToLeftAnim);


        // View initialization for group selector and penetration values
        selectGroupLayout = (LinearLayout) findViewById(R.id.select_group_layout);
        rewardPenetration = (TextView) findViewById(R.id.reward_penetration);
        recognitionPenetration = (TextView) findViewById(R.id.recognition_penetration);
        nominationPenetration = (TextView) findViewById(R.id.nomination_penetration);
        appreciationPenetration = (TextView) findViewById(R.id.appreciation_penetration);
        engagementPenetration = (TextView) findViewById(R.id.engagement_penetration);
        socialMediaPenetration = (TextView) findViewById(R.id.social_penetration);
        loginPenetration = (TextView) findViewById(R.id.login_penetration);

        // View initialization for Pie Chart and it's Container
        rewardPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.reward_penetration_pie_chart_container);
        rewardPenetrationPieChart = (PieChart) findViewById(R.id.reward_penetration_pie_chart);
        recognitionPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.recognition_penetration_pie_chart_container);
        recognitionPenetrationPieChart = (PieChart) findViewById(R.id.recognition_penetration_pie_chart);
        nominationPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.nomination_penetration_pie_chart_container);
        nominationPenetrationPieChart = (PieChart) findViewById(R.id.nomination_penetration_pie_chart);
        appreciationPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.appreciation_penetration_pie_chart_container);
        appreciationPenetrationPieChart = (PieChart) findViewById(R.id.appreciation_penetration_pie_chart);
        engagementPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.engagement_penetration_pie_chart_container);
        engagementPenetrationPieChart = (PieChart) findViewById(R.id.engagement_penetration_pie_chart);
        socialPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.social_penetration_pie_chart_container);
        socialPenetrationPieChart = (PieChart) findViewById(R.id.social_penetration_pie_chart);
        loginPenetrationPieChartContainer = (LinearLayout) findViewById(R.id.login_penetration_pie_chart_container);
        loginPenetrationPieChart = (PieChart) findViewById(R.id.login_penetration_pie_chart);

        // View initialization for Date container
        LinearLayout fromDateContainer = (LinearLayout) findViewById(R.id.from_date_container);
        fromDateContainer.setOnClickListener(this);
        LinearLayout toDateContainer = (LinearLayout) findViewById(R.id.to_date_container);
        toDateContainer.setOnClickListener(this);
        fromDateText = (TextView) findViewById(R.id.from_date);
        toDateText = (TextView) findViewById(R.id.to_date);

        // Setting the Date
        Calendar cal = Calendar.getInstance();

        // Calendar.add clamps the day of month when the earlier month is shorter, so the default
        // start of the range is always a valid date.
        cal.add(Calendar.MONTH, -1);
        Date previousDate = cal.getTime();

        String nowDate = Constants.SimpleDataFormats.getDateFormatDDMMMYYYY().format(new Date());
        // This local shadows the field of the same name, which is why the field assignments below
        // use this.fromDate. The local holds only the display string.
        String fromDate = Constants.SimpleDataFormats.getDateFormatDDMMMYYYY().format(previousDate);

        fromDateText.setText(fromDate);
        toDateText.setText(nowDate);

        // The same two instants are formatted again for the query string, so the displayed text
        // and the request parameters describe the same range.
        this.fromDate = Constants.SimpleDataFormats.getDateYYYYMMDD().format(previousDate);
        this.toDate = Constants.SimpleDataFormats.getDateYYYYMMDD().format(new Date());

        rewardPenetrationGroup = (TextView) findViewById(R.id.reward_penetration_group);
        recognitionPenetrationGroup = (TextView) findViewById(R.id.recognition_penetration_group);
        nominationPenetrationGroup = (TextView) findViewById(R.id.nomination_penetration_group);
        appreciationPenetrationGroup = (TextView) findViewById(R.id.appreciation_penetration_group);
        engagementPenetrationGroup = (TextView) findViewById(R.id.engagement_penetration_group);
        socialPenetrationGroup = (TextView) findViewById(R.id.social_penetration_group);
        loginPenetrationGroup = (TextView) findViewById(R.id.login_penetration_group);

        rewardPenetrationUserTagged = (TextView) findViewById(R.id.reward_penetration_user_tagged);
        recognitionPenetrationUserTagged = (TextView) findViewById(R.id.recognition_penetration_user_tagged);
        nomintionPenetrationUserTagged = (TextView) findViewById(R.id.nomination_penetration_user_tagged);
        engagementPenetrationUserTagged = (TextView) findViewById(R.id.engagement_penetration_user_tagged);
        socialPenetrationUserTagged = (TextView) findViewById(R.id.social_penetration_user_tagged);
        loginPenetrationUserTagged = (TextView) findViewById(R.id.login_penetration_user_tagged);

        rewardPenetrationUserRewarded = (TextView) findViewById(R.id.reward_penetration_user_rewarded);
        recognitionPenetrationUserAppreciated = (TextView) findViewById(R.id.recognition_penetration_user_appreciated);
        nominationPenetrationNominationRecieved = (TextView) findViewById(R.id.nomination_penetration_nomination_received);
        nominationPenetrationNominationAccepted = (TextView) findViewById(R.id.nomination_penetration_nomination_accepted);
        engagementPenetrationActiveUsers = (TextView) findViewById(R.id.engagement_penetration_active_users);
        socialMediaPenetrationActiveAccounts = (TextView) findViewById(R.id.social_penetration_active_accounts);
        loginPenetrationUsersLogin = (TextView) findViewById(R.id.login_penetration_users_login);

        selectedGroupName = (TextView) findViewById(R.id.selected_group_name);

//        Group Recycler view initialization
        groupRecyclerView = (RecyclerView) groupDialogue.findViewById(R.id.recycler_view);
        TextView title = (TextView) groupDialogue.findViewById(R.id.dialogue_title);
        title.setText("Select Group");
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it can skip re-measuring itself on updates.
        groupRecyclerView.setHasFixedSize(true);
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Closing only hides the dialog; the selected name and the loaded data stay as they were.
        groupDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDialogue.dismiss();
            }
        });

        getAnalyticGroups();
    }

    @Override
    public void onClick(View v) {
        // Only the two date containers register this listener, so any other id falls through
        // without action. The string passed becomes the fragment tag and selects which end of the
        // range is edited.
        switch (v.getId()) {
            case R.id.from_date_container: {
                showDatePicker("fromDatePicker");
                break;
            }
            case R.id.to_date_container: {
                showDatePicker("toDatePicker");
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so the analytics library can track this
        // screen's visible lifetime.
        GoogleAnalytics.getInstance(context).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(this);
    }

    /**
     * Fills groups from the network or, without connectivity, from the preferences JSON written by
     * an earlier successful fetch. On network success the list is cached and handed to setGroup.
     */
    private void getAnalyticGroups() {
        Logger.d(TAG, "getAnalyticGroups - Fetching analytics groups");

        if (Validator.isConnected(context)) {
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, "Please wait..");

            ApiExecutor<IdName[]> executor = new ApiExecutor<>(this, new ApiExecutor.ResponseListener<IdName[]>() {
                @Override
                public void onStart() {
                    // Guarded so that a repeated onStart does not show the same dialog twice.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(IdName[] response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // Arrays.asList returns a fixed-size list backed by the response array; this
                    // class only reads it by index.
                    groups = Arrays.asList(response);

                    // Serialized to JSON so the offline branch of this method can rebuild the same
                    // list with Gson.
                    String data = new Gson().toJson(groups);
                    PrefUtils.storeAnalyticsGroup(context, data);

                    // Must follow the assignment above, because setGroup builds the adapter from
                    // groups and picks its first entry.
                    setGroup();
                }

                @Override
                public void onError(String message) {
                    // On failure the progress dialog is closed and groups keeps its previous
                    // contents.
                    Logger.d(TAG, "Some error has occurred");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }, 0, "https://api.company.example/v1/analytics", Constants.RequestType.GSONREQUEST, IdName[].class);
            executor.execute();
        } else {
            Logger.d(TAG, "getAnalyticGroups - Internet is not connected");

            // Reads the cached JSON array back into IdName objects, the same shape the network
            // branch receives.
            IdName[] groupsArray = new Gson().fromJson(PrefUtils.getAnalyticsGroup(context), IdName[].class);
            groups = Arrays.asList(groupsArray);

            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads penetration for groups.get(pos) over the current fromDate to toDate range, so pos must
     * be a valid index into the same list the adapter shows. A date pick takes effect only on the
     * next call here, which happens when a group is chosen.
     */
    private void getPenetration(final int pos) {
        Logger.d(TAG, "getPenetration - Fetching penetration for groups");

        if (Validator.isConnected(context)) {
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, "Please wait..");

            // The group id goes in the path and the range in the query string, both as the stored
            // strings in the request date format.
            String url = "https://api.company.example/v1/analytics/penetration/" + this.groups.get(pos).getId()
                    + "?startDate=" + this.fromDate + "&endDate=" + this.toDate;
            ApiExecutor<Penetration> executor = new ApiExecutor<>(this, new ApiExecutor.ResponseListener<Penetration>() {
                @Override
                public void onStart() {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(Penetration response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The group dialog closes only after data arrives, so after a failed fetch it
                    // stays open and another group can be picked.
                    if (groupDialogue != null) {
                        groupDialogue.dismiss();
                    }

                    // Assigned to the field before setPenetration because the show methods read
                    // the field, not the argument.
                    penetration = response;
                    // The store call receives only the JSON, not the group or the range, so the
                    // offline branch below reads back the latest stored response whichever group
                    // or range it belonged to.
                    String data = new Gson().toJson(penetration);
                    PrefUtils.storeAnalyticsPenetration(context, data);

                    setPenetration(penetration);
                }

                @Override
                public void onError(String message) {
                    Logger.d(TAG, "Some Error has occurred");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }, 0, url, Constants.RequestType.GSONREQUEST, Penetration.class);
            executor.execute();
        } else {
            Logger.d(TAG, "Internet is not connected");

            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();

            // Offline, the cached response is shown after the toast; pos is not used in this
            // branch.
            penetration = new Gson().fromJson(PrefUtils.getAnalyticsPenetration(context), Penetration.class);
            setPenetration(penetration);
        }
    }

    /**
     * When there is at least one group, the first group is selected and fetched straight away. Each
     * successful group fetch rebuilds the adapter and re-registers the selector listener.
     */
    private void setGroup() {
        if (!groups.isEmpty()) {
            selectedGroupName.setText(groups.get(0).getName());
            getPenetration(0);
        }

        selectGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDialogue.show();
            }
        });

        // The click listener indexes the same groups list the adapter receives. It sets the name
        // before fetching because the show methods copy selectedGroupName into each card when the
        // result is applied.
        groupAdapter = new GroupAdapter(this, groups, new GroupAdapter.GroupAdapterListener() {
            @Override
            public void onGroupClick(int pos) {
                selectedGroupName.setText(groups.get(pos).getName());
                getPenetration(pos);
            }
        });
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Headline values are fractions scaled to percent and rounded to whole numbers by the ##
     * pattern. For example, 0.4567 becomes 45.67, which formats as 46 and is shown as 46%.
     * DecimalFormat rounds half-even by default, so 12.5 formats as 12.
     */
    private void setPenetration(Penetration penetration) {
        Logger.d(TAG, "Set Penetration - Method begins here");
        rewardPenetration.setText((new DecimalFormat("##")).format(penetration.getRewardPenetration().getRewardPenetrationData() * 100) + "%");
        recognitionPenetration.setText((new DecimalFormat("##")).format(penetration.getRecognitionPenetration().getRecognitionPenetrationData() * 100) + "%");
        nominationPenetration.setText((new DecimalFormat("##")).format(penetration.getNominationEffectiveness().getEffectiveNominationPenetration() * 100) + "%");
        // The raw attrition index is written here and then replaced with a two-decimal version by
        // showAppreciationAttrition, which runs in the sequence below.
        appreciationPenetration.setText(penetration.getAppreciationAttritionIndex() + "");

        engagementPenetration.setText((new DecimalFormat("##")).format(penetration.getEngagementPenetration().getEngagementPenetrationData() * 100) + "%");
        socialMediaPenetration.setText((new DecimalFormat("##")).format(penetration.getSocialMediaPenetration().getSocialMediaPenetrationData() * 100) + "%");
        loginPenetration.setText((new DecimalFormat("##")).format(penetration.getLoginPenetration().getLoginPenetrationData() * 100) + "%");

        // Each call reads the penetration field and the current selectedGroupName text, so both
        // must be up to date before setPenetration is called.
        showRewardPenetration();
        showRecognitionPenetration();
        showNominationEffectiveness();
        showAppreciationAttrition();
        showEngagementPenetration();
        showSocialMediaPenetration();
        showLoginPenetration();
    }

    /**
     * A tag equal to fromDatePicker edits the start of the range; any other tag edits the end. A
     * pick only rewrites the display text and the matching request field and triggers no fetch.
     */
    private void showDatePicker(String tag) {
        if (tag.equals("fromDatePicker")) {
            fromDatePicker = new DatePickerFragment();
            fromDatePicker.setCallback(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so monthOfYear is passed
                    // through unchanged. The time of day stays at the current time and is dropped
                    // by both date formats.
                    c.set(year, monthOfYear, dayOfMonth);
                    String date = Constants.SimpleDataFormats.getDateFormatDDMMMYYYY().format(c.getTime());

                    fromDateText.setText(date);
                    // The request-format value goes into the field read by the next getPenetration
                    // call.
                    fromDate = Constants.SimpleDataFormats.getDateYYYYMMDD().format(c.getTime());
                }
            });
            fromDatePicker.show(getSupportFragmentManager(), tag);
        } else {
            toDatePicker = new DatePickerFragment();
            toDatePicker.setCallback(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    c.set(year, monthOfYear, dayOfMonth);
                    String date = Constants.SimpleDataFormats.getDateFormatDDMMMYYYY().format(c.getTime());

                    toDateText.setText(date);
                    toDate = Constants.SimpleDataFormats.getDateYYYYMMDD().format(c.getTime());
                }
            });

            toDatePicker.show(getSupportFragmentManager(), "toDatePicker");
        }
    }

    /**
     * Fills the reward card with the selected group name and the raw user and reward counts, then
     * charts the reward share against the rest of 100 percent.
     */
    private void showRewardPenetration() {
        Logger.d(TAG, "Showing REWARD Penetration");
        if (penetration != null) {
            chartName = "REWARD Penetration";
            Penetration.RewardPenetration rp = penetration.getRewardPenetration();
            // For example, a fraction of 0.3 gives 30.0 here; formatted with ## and parsed back,
            // it becomes the float 30, so the chart gets slices of 30 and 70.
            Double value = rp.getRewardPenetrationData() * 100;

            // Copies the group label from the selector text, so the card shows whichever group
            // name was set before this response was applied.
            rewardPenetrationGroup.setText(selectedGroupName.getText().toString());
            rewardPenetrationUserTagged.setText(rp.getUsers() + "");
            rewardPenetrationUserRewarded.setText(rp.getRewards() + "");

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("Awarded Users");
            yVals.add("Not Awarded");

            rewardPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            // Rounding through DecimalFormat and Float.valueOf means the chart slice and the
            // headline from setPenetration show the same whole percentage.
            showPieChart(Float.valueOf(new DecimalFormat("##").format(value)), yVals, rewardPenetrationPieChart, true);
        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirrors the reward card. The two legend labels map to entry indices 0 and 1 built in
     * showPieChart, so their order must be measured value first, then remainder.
     */
    private void showRecognitionPenetration() {
        Logger.d(TAG, "Showing Recognition Penetration");
        if (penetration != null) {
            chartName = "Recognition\n Penetration";
            Penetration.RecognitionPenetration rp = penetration.getRecognitionPenetration();
            Double value = rp.getRecognitionPenetrationData() * 100;

            recognitionPenetrationGroup.setText(selectedGroupName.getText().toString());
            recognitionPenetrationUserTagged.setText(rp.getUsers() + "");
            recognitionPenetrationUserAppreciated.setText(rp.getRecognitions() + "");

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("Appreciated Users");
            yVals.add("Not Appreciated");

            recognitionPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(value)), yVals, recognitionPenetrationPieChart, true);
        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Login card: the percentage of users who logged in, with the remainder labelled as never
     * logged in. The counts come straight from the response fields.
     */
    private void showLoginPenetration() {
        Logger.d(TAG, "Showing Login Penetration");
        if (penetration != null) {
            chartName = "Login Penetration";
            Penetration.LoginPenetration lp = penetration.getLoginPenetration();
            Double value = lp.getLoginPenetrationData() * 100;

            loginPenetrationGroup.setText(selectedGroupName.getText().toString());
            loginPenetrationUserTagged.setText(lp.getUsers() + "");
            loginPenetrationUsersLogin.setText(lp.getLogins() + "");

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("Login Users");
            yVals.add("Never Logged In");

            loginPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(value)), yVals, loginPenetrationPieChart, true);
        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Engagement card: the percentage drives the chart, while the tagged and engaged user counts
     * are shown as raw numbers.
     */
    private void showEngagementPenetration() {
        Logger.d(TAG, "Showing Engagement Penetration");
        if (penetration != null) {
            chartName = "Engagement \nPenetration";
            Penetration.EngagementPenetration ep = penetration.getEngagementPenetration();
            Double value = ep.getEngagementPenetrationData() * 100;

            engagementPenetrationGroup.setText(selectedGroupName.getText().toString());
            engagementPenetrationUserTagged.setText(ep.getUsers() + "");
            engagementPenetrationActiveUsers.setText(ep.getEngagedUsers() + "");

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("Engaged Users");
            yVals.add("Not Engaged");

            engagementPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(value)), yVals, engagementPenetrationPieChart, true);
        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other cards, this one charts the index itself on a scale of 1 rather than a
     * percentage. It therefore skips the ×100 scaling and passes appendPercent as false.
     */
    private void showAppreciationAttrition() {
        Logger.d(TAG, "Showing APPRECIATION attrition Index");
        if (penetration != null) {
            chartName = "APPRECIATION Attrition\n Index";
            // Formatted with US symbols so the decimal separator is a dot that Double.parseDouble
            // accepts. For example, 0.4567 formats as .46 and parses to 0.46. The pattern rounds
            // half-even to two decimals.
            Double value = Double.parseDouble((new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US))).format(penetration.getAppreciationAttritionIndex()));

            // Overwrites the raw index written by setPenetration with the rounded value, rendered
            // through Double's toString, so 0.46 appears as 0.46.
            appreciationPenetration.setText((value + ""));
            appreciationPenetrationGroup.setText(selectedGroupName.getText().toString());

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("APPRECIATION Attrition");
            yVals.add("Not Attrited");

            appreciationPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            // With max set to 1 in showPieChart, an index of 0.46 yields slices of 0.46 and 0.54.
            showPieChart(value.floatValue(), yVals, appreciationPenetrationPieChart, false);
        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nomination card: the effectiveness fraction is charted as a percentage. Approved nominations
     * fill the accepted label and approvals fill the received label.
     */
    private void showNominationEffectiveness() {
        Logger.d(TAG, "Showing Nomination Effectiveness");
        if (penetration != null) {
            chartName = "Nomination \nEffectiveness";
            Penetration.NominationEffectiveness ne = penetration.getNominationEffectiveness();
            Double value = ne.getEffectiveNominationPenetration() * 100;

            nominationPenetrationGroup.setText(selectedGroupName.getText().toString());
            nomintionPenetrationUserTagged.setText(ne.getUsers() + "");
            nominationPenetrationNominationAccepted.setText(ne.getApprovedNominations() + "");
            nominationPenetrationNominationRecieved.setText(ne.getApprovals() + "");

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("Approved Nomination");
            yVals.add("Not Yet Approved");

            nominationPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(value)), yVals, nominationPenetrationPieChart, true);

        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Social card: the share of users with a social account against those without, plus the raw
     * user and social-user counts.
     */
    private void showSocialMediaPenetration() {
        Logger.d(TAG, "Showing Social Media Penetration");
        if (penetration != null) {
            chartName = "Social Media\n Penetration";
            Penetration.SocialMediaPenetration sp = penetration.getSocialMediaPenetration();
            Double value = sp.getSocialMediaPenetrationData() * 100;

            socialPenetrationGroup.setText(selectedGroupName.getText().toString());
            socialPenetrationUserTagged.setText(sp.getUsers() + "");
            socialMediaPenetrationActiveAccounts.setText(sp.getSocialUsers() + "");

            ArrayList<String> yVals = new ArrayList<String>();
            yVals.add("With Account");
            yVals.add("Without Account");

            socialPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(value)), yVals, socialPenetrationPieChart, true);
        } else {
            Toast.makeText(this, NO_DATA_AVAILABLE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Draws a two-slice pie whose first slice is value and whose second is max minus value, with
     * max 100 for percentage charts and 1 for index charts. For example, value 46 with
     * appendPercent true gives slices of 46 and 54. The center text comes from chartName, which
     * the caller must set first.
     */
    private void showPieChart(float value, ArrayList<String> yVals, PieChart pieChart, boolean appendPercent) {

        // An empty description keeps the library's default description text off the chart.
        pieChart.setDescription("");
        pieChart.setVisibility(View.VISIBLE);
        pieChart.setHoleRadius(50f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColorTransparent(true);
        pieChart.setTransparentCircleColor(Color.TRANSPARENT);

        // Rotation is fixed at zero and disabled, so the first slice always starts at the same
        // angle.
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);

        // Percent charts fill up to 100, index charts up to 1
        int max = 100;
        if (!appendPercent) {
            max = 1;
        }


        // The second Entry argument is the x index linking each entry to the label at the same
        // position in yVals. Index 0 is the measured part and index 1 is the remainder.
        ArrayList<Entry> entries1 = new ArrayList<>();
        Entry a = new Entry(value, 0);
        // An int minus a float is computed as a float, so fractional index values keep their
        // decimals.
        Entry b = new Entry(max - value, 1);
        entries1.add(a);
        entries1.add(b);

        PieDataSet dataSet = new PieDataSet(entries1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // The color list is the colorful set plus holo blue. Slices take colors in list order, so
        // the two slices use the first two entries.
        List colors = new ArrayList<>(Arrays.asList(Constants.Colors.getColorfulColors()));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // yVals are the chart's x labels despite the name; with slice text disabled below, they
        // appear only in the legend.
        PieData data = new PieData(yVals, dataSet);
        if (appendPercent) {
            // Percent mode makes the library show each slice as its share of the total. Because
            // the two slices sum to 100, that share equals the raw value. The formatter rounds it
            // to a whole number followed by a space and a percent sign.
            pieChart.setUsePercentValues(true);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return new DecimalFormat("##").format(value) + " %";
                }
            });
        } else {
            // Index charts show raw float values through String.valueOf, so no rounding is applied
            // to either slice.
            pieChart.setUsePercentValues(false);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf(value);
                }
            });
        }

        data.setValueTextSize(11f);
        data.setValueTextColor(getResources().getColor(R.color.material_blue_500));
        pieChart.setData(data);

        // Clears any highlight carried over from the previous data before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
        // Animates the slices along the y axis over 1500 ms with ease-in-out easing.
        pieChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        pieChart.setCenterText(chartName);
        pieChart.setDrawSliceText(false);

        // The legend sits to the right of the chart and is the only place the slice labels appear.
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(true);
    }
}
