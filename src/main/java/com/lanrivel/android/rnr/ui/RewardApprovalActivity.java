/*
 * Shows a paged list of pending reward nominations and lets the user open one in a full-screen
 * dialog to approve it, reject it, change its awarded amount or edit its citation. onCreate reads
 * the user's role rights, creates the presenters and API helpers, binds the views, applies
 * translated labels and requests the first page. Later pages come from the endless-scroll
 * listener, pull-to-refresh or a filter result, and each goes through fetchApprovals, which sends
 * the current list size as the offset. The detail dialog and the per-dialog fields (remarks views,
 * selected transaction id, selected denomination) are overwritten every time a row is opened, so
 * the button handlers read the values of the most recently opened dialog. A successful approve or
 * reject clears the list and reloads it from the first page.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.PendingApprovalScreenLabelPresenter;
import com.lanrivel.android.rnr.model.UpdateCitationRequest;
import com.lanrivel.android.rnr.model.adapters.DenominationRecycleViewAdapter;
import com.lanrivel.android.rnr.model.adapters.RewardApprovalListAdapter;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardApprovalData;
import com.lanrivel.android.rnr.model.request_bean.RewardApproveRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.PendingApprovalScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;
import com.lanrivel.android.rnr.util.api.Reward;
import com.lanrivel.android.rnr.util.api.RewardApproval;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity will open dialogue to Approve and reject request.
 */
public class RewardApprovalActivity extends AppCompatActivity {
    private RecyclerView listView;
    private Context context;
    /**
     * Backing list for the adapter. It is passed to the adapter, which is afterwards only notified
     * of changes, so rows are cleared and appended on this same list. Its size is the paging
     * offset sent with each fetch.
     */
    private List<RewardApprovalData.DataBean> approvalList = new ArrayList<>();
    private RewardApprovalListAdapter rewardApprovalListAdapter;
    private SwipeRefreshLayout refreshLayout;
    private View noDataFound;
    private Handler handler;
    /**
     * Filter and paging parameters for the approvals request. The filter screen's result replaces
     * it completely, and fetchApprovals rewrites its offset before every call.
     */
    private FetchApprovalsRequest fetchApprovalsRequest = new FetchApprovalsRequest();
    private RewardApproval approvalApi;
    /**
     * Request code used to start the filter screen and to recognise its result in
     * onActivityResult.
     */
    public static final int GET_REWARD_APROVAL_FILTER_CODE = 100;
    private ProgressBar loadMoreProgressBar;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private PendingApprovalScreenLabelPresenter pendingApprovalScreenLabelPresenter;
    private SweetAlertDialog progressDialog;
    private Dialog nominationDetailDialogue;
    /**
     * Transaction id of the nomination in the open detail dialog. It stays 0 until a row is
     * opened, and approve and reject requests send it.
     */
    private int selectedApprovalId = 0;
    private TextView cancelTextView;
    private TextView doneTextView;
    private TextInputLayout remarksSubjectParent;
    private EditText remarks;
    private static final String TAG = "RewardApprovalActivity";
    /**
     * Set once in onCreate from the role list and handed to the adapter when the adapter is first
     * built.
     */
    private boolean canUserApproveOrRejectRewardApproval = true;
    /**
     * Minimum citation length from the user configuration. It stays null when the configuration or
     * its limit block is missing, and null turns the length check off.
     */
    private Integer minCitationLimit;
    private Reward reward;
    /**
     * Amount for the open nomination. It is reset on each open, seeded from the nomination's own
     * denomination and replaced when a picker row is tapped. For nominations that need amount
     * approval, a non-null value here decides whether approve submits or opens the picker.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean
            selectedDenomination = null;
    /**
     * Appended to the team name or rewardee name in the detail dialog heading.
     */
    private static final String S_NOMINATION = "'s Nomination";
    private TextView screenTitle, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_approval_activity_layout);
        // Reads the role rights first. The value must be set before updateRewardApprovalUserList
        // first builds the adapter.
        canUserApproveOrRejectRewardApproval = canUserApproveOrRejectRewardApproval();
        // setPresenter must run before setLayoutRef. The toolbar labels, the list layout manager
        // and the progress-bar tint all read context or the presenters it creates.
        setPresenter();
        setLayoutRef();
        // Runs after setLayoutRef because it relabels toolbar views that must already be bound.
        fetchRewardApprovalScreenTranslation();
        // Loads the first page. The list is still empty, so the offset is 0 and the
        // pull-to-refresh spinner is shown instead of the bottom bar.
        fetchApprovals();
        // The limit is read only when a citation edit is submitted, so loading it after the first
        // request starts is enough.
        initRewardCitationLimit();
    }


    private void setToolBarRef() {
        cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doneTextView = findViewById(R.id.done_text_view);
        // The done action has no use on this screen, so it stays hidden.
        doneTextView.setVisibility(View.GONE);
        screenTitle = findViewById(R.id.screen_title_text_view);
        message = findViewById(R.id.message);
        // Applies the labels the presenters hold now. fetchRewardApprovalScreenTranslation calls
        // this again once translations are available.
        resetScreenLabels();

    }

    /**
     * onLoadMore waits one second on the activity handler before asking for the next page.
     * onDestroy removes the posted runnable, so a pending load cannot run after the screen is
     * gone.
     */
    private void setListenerOnApprovalsListView(LinearLayoutManager mLayoutManager) {
        listView.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no connection, only a toast is shown. No request is sent and the
                        // list is left as it is.
                        if (CommonUtils.isConnected(context)) {
                        fetchApprovals();
                        } else {
                            Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1000L);
            }
        });
    }

    private void setListListener() {
        // The same layout manager instance is given to both the list and the endless-scroll
        // listener.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(mLayoutManager);
        setListenerOnApprovalsListView(mLayoutManager);

    }

    private void initRewardCitationLimit() {
        UserConfig userConfig = UserActions.getUserConfiguration(this);
        // Both the configuration and its limit block must be present. Otherwise minCitationLimit
        // keeps its null default.
        if (userConfig != null && userConfig.getMinCitationLimit() != null) {
            minCitationLimit = userConfig.getMinCitationLimit().getRewardLength();
        }
    }

    private void setPresenter() {
        // Created on the main thread, so the delayed load-more runnables run on that thread's
        // looper.
        handler = new Handler();
        context = this;
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(RewardApprovalActivity.this);
        pendingApprovalScreenLabelPresenter = PendingApprovalScreenLabelPresenter.getInstance(context);
        approvalApi = new RewardApproval();
        // One progress dialog shared by the reject, approve and approve-with-amount requests.
        // fetchRewardDetails and editRewardCitation create their own.
        progressDialog = Methods.createSweetAlertDailogue(context, commonScreenLabelPresenter.getPleaseWaitLabel());
        reward = new Reward();
    }

    private void setLayoutRef() {
        setToolBarRef();
        listView = findViewById(R.id.approvals);
        FloatingActionButton fabButton = findViewById(R.id.filter);
        Utils.setFloatingColor(fabButton);
        fabButton.setVisibility(View.GONE);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // send approval list filter  fetchApprovalsRequest
                Intent intent = new Intent(RewardApprovalActivity.this, RewardApprovalFilterActivity.class);
                // Passes the current request to the filter screen. The filter screen must return
                // it under the same key for onActivityResult to read it.
                intent.putExtra("reward_approval_filter", fetchApprovalsRequest);
                startActivityForResult(intent, GET_REWARD_APROVAL_FILTER_CODE);
            }
        });
        noDataFound = findViewById(R.id.no_data_found);
        // Stays hidden until a fetch completes with nothing loaded.
        setNoDataViewVisibiltyGone();
        refreshLayout = findViewById(R.id.swiperefresh);
        setListListener();
        //refresh layout
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first sets the next offset back to 0, so a refresh reloads from the
                // first page instead of appending.
                resetApprovalList();
                fetchApprovals();
            }
        });
        loadMoreProgressBar = findViewById(R.id.load_more_progress);
        Drawable progressBarDrawable = loadMoreProgressBar.getIndeterminateDrawable();
        // Tints the bottom loading indicator with the brand colour that ColorFromAPI returns.
        progressBarDrawable.setColorFilter(new PorterDuffColorFilter(ColorFromAPI.brandColorCode(context),
                PorterDuff.Mode.SRC_IN));
    }

    private void setNoDataViewVisibiltyGone() {
        noDataFound.setVisibility(View.GONE);
    }

    private void setNoDataViewVisibiltyVisible() {
        noDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * valuesDemonstrated selects the mode, as wired in updateRewardApprovalUserList: true opens
     * the row for approval, false for rejection and null for read-only details. A new dialog is
     * inflated on every call and stored in the field that the bind helpers and button handlers
     * read.
     */
    private void listItemClick(int position, Boolean valuesDemonstrated) {
        final RewardApprovalData.DataBean approvalBean = approvalList.get(position);
        // Cleared before bindDenominationData seeds it from this nomination, so an amount picked
        // for a previous row never carries over.
        selectedDenomination = null;
        nominationDetailDialogue = Methods.createFullScreenDialogue(
                context, R.layout.reward_details_popup, R.style.rightToLeftAnim);
        remarksSubjectParent = nominationDetailDialogue.findViewById(R.id.remarks_subjecteparent);
        // Stored for the approve and reject handlers, which send this id with their request.
        selectedApprovalId = approvalBean.getApprovalTransactionId();
        View editCitation = nominationDetailDialogue.findViewById(R.id.edit_citation);
        final TextView assignmentDate = nominationDetailDialogue.findViewById(R.id.date);
        final TextView citation = nominationDetailDialogue.findViewById(R.id.citation);
        final TextView budgetGroupName = nominationDetailDialogue.findViewById(R.id.group_name);
        final TextView remarksText = nominationDetailDialogue.findViewById(R.id.remarks_textview);
        final TextView rewardName = nominationDetailDialogue.findViewById(R.id.reward_name);
        final TextView attributesText = nominationDetailDialogue.findViewById(R.id.attribute_text);
        final TextView nominatedByName = nominationDetailDialogue.findViewById(R.id.nominator_name);
        final TextView denomination = nominationDetailDialogue.findViewById(R.id.denomination_tv);
        final TextView dialogueTitleTextView = nominationDetailDialogue.findViewById(R.id.dialogue_title);
        final TextView approverTextView = nominationDetailDialogue.findViewById(R.id.approver);
        ((TextView) nominationDetailDialogue.findViewById(R.id.reward_details_view_team_members_label)).setText(pendingApprovalScreenLabelPresenter.getViewTeamMembersLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.reward_details_nominated_by_label)).setText(pendingApprovalScreenLabelPresenter.getAwardedByLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.rewarded_date_label)).setText(pendingApprovalScreenLabelPresenter.getAwardedDateLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.approver_label)).setText(pendingApprovalScreenLabelPresenter.getApproverLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.unit_label)).setText(commonScreenLabelPresenter.getUnitLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.location_label)).setText(pendingApprovalScreenLabelPresenter.getLocationLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.reward_details_denomination_label)).setText(pendingApprovalScreenLabelPresenter.getAwardedAmountLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.values_label)).setText(pendingApprovalScreenLabelPresenter.getValuesDemonstratedLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.testimonial_label)).setText(pendingApprovalScreenLabelPresenter.getTestimonialLabel());
        ((TextView) nominationDetailDialogue.findViewById(R.id.remarks_label)).setText(pendingApprovalScreenLabelPresenter.getRemarksLabel());
        remarksSubjectParent.setHint(pendingApprovalScreenLabelPresenter.getProvideAMessageForYourActionLabel());
        ((Button) nominationDetailDialogue.findViewById(R.id.approve_btn)).setText(pendingApprovalScreenLabelPresenter.getAcceptNominationLabel());
        ((Button) nominationDetailDialogue.findViewById(R.id.reject_btn)).setText(pendingApprovalScreenLabelPresenter.getRejectNominationLabel());
        bindRemarksData(approvalBean, remarksText);
        editCitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the citation currently on screen, so an earlier edit made in this same
                // dialog is what appears in the edit box.
                openDialogForEditCitation(approvalBean, citation.getText().toString());
            }
        });
        bindRewardsApprovalData(approvalBean, dialogueTitleTextView, rewardName, approverTextView, assignmentDate, nominatedByName);
        bindDenominationData(valuesDemonstrated, approvalBean, denomination);
        bindGroupNameAndCitation(approvalBean, budgetGroupName, citation);
        // The location row is hidden for every nomination.
        nominationDetailDialogue.findViewById(R.id.location_layout).setVisibility(View.GONE);
        bindAttributeLayout(approvalBean, attributesText);
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        User awardedToUser = approvalBean.getAwardedToUser();
        // The rewardee image is shown only when the user, the image and its URL are all present;
        // otherwise it is hidden. Volley's listener shows the person icon while loading and on
        // error.
        if (awardedToUser != null && awardedToUser.getUserImage() != null && awardedToUser.getUserImage().getImageUrl() != null) {
            //show rewardee image
            nominationDetailDialogue.findViewById(R.id.user_image).setVisibility(View.VISIBLE);
            imageLoader.get(awardedToUser.getUserImage().getImageUrl(), ImageLoader.getImageListener((ImageView) nominationDetailDialogue.findViewById(R.id.user_image), R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            nominationDetailDialogue.findViewById(R.id.user_image).setVisibility(View.GONE);
        }
        bindRewardeeData(approvalBean);
        if (approvalBean.getReward() != null && approvalBean.getReward().getBadge() != null &&
                approvalBean.getReward().getBadge().getUrl() != null) {
            // The badge is requested only when the reward, its badge and the URL all exist.
            // Otherwise the layout's default image stays.
            imageLoader.get("" + approvalBean.getReward().getBadge().getUrl(), ImageLoader.getImageListener((ImageView)
                    nominationDetailDialogue.findViewById(R.id.badge), R.drawable.input_icon_badge, R.drawable.input_icon_badge));
        }

        nominationDetailDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nominationDetailDialogue.dismiss();
            }
        });
        remarks = nominationDetailDialogue.findViewById(R.id.remarks);
        // remarks is bound before the buttons are wired. The handlers read it and
        // remarksSubjectParent when clicked, not when they are set up.
        setApproveRejectVisibility(valuesDemonstrated);
        setListenerOnRejectButton();
        ColorFromAPI.setBrandColor(nominationDetailDialogue.findViewById(R.id.approve_btn));
        setListenerOnApproveButton(approvalBean);
        Utils.setPoppinsRegular((Button) nominationDetailDialogue.findViewById(R.id.reject_btn));
        Utils.setPoppinsRegular((Button) nominationDetailDialogue.findViewById(R.id.approve_btn));
        nominationDetailDialogue.findViewById(R.id.denomination_parent_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount row opens the picker only for nominations flagged for amount
                // approval. A null flag counts as false.
                if (approvalBean.isRewardAmountApprovalInd() != null && approvalBean.isRewardAmountApprovalInd()) {
                    fetchRewardDetails(approvalBean.getRewardId());
                }
            }
        });

        // The hint that more amounts can be chosen follows the same flag.
        if (approvalBean.isRewardAmountApprovalInd() != null && approvalBean.isRewardAmountApprovalInd()) {
            nominationDetailDialogue.findViewById(R.id.show_more_denomination).setVisibility(View.VISIBLE);
        } else {
            nominationDetailDialogue.findViewById(R.id.show_more_denomination).setVisibility(View.GONE);
        }
        nominationDetailDialogue.show();
        // Fonts are applied to the filled text views after the dialog is shown.
        ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(rewardName);
        textViews.add(citation);
        textViews.add(remarksText);
        textViews.add(approverTextView);
        textViews.add(denomination);
        textViews.add(assignmentDate);
        textViews.add(budgetGroupName);
        textViews.add(attributesText);
        textViews.add(dialogueTitleTextView);
        textViews.add(nominatedByName);
        Utils.setPoppinsRegular(textViews);
    }

    /**
     * Joins attribute names one per line, each followed by a newline, so names A and B give
     * "A\nB\n". The whole section is hidden when the list is null or empty.
     */
    private void bindAttributeLayout(RewardApprovalData.DataBean approvalBean, TextView attributesText) {
        if (approvalBean.getAttributeList() != null && !approvalBean.getAttributeList().isEmpty()) {
            nominationDetailDialogue.findViewById(R.id.attributes_layout).setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int inx = 0; inx < approvalBean.getAttributeList().size(); inx++) {
                stringBuilder.append(approvalBean.getAttributeList().get(inx).getName() + "\n");

            }
            attributesText.setText("" + stringBuilder.toString());
        } else {
            nominationDetailDialogue.findViewById(R.id.attributes_layout).setVisibility(View.GONE);
        }
    }

    private void refreshOnUpdateUi(boolean show) {
        refreshLayout.setRefreshing(show);
    }

    /**
     * A null group name or citation leaves that view's text unset. Because the dialog is freshly
     * inflated, it then shows the layout's default text.
     */
    private void bindGroupNameAndCitation(RewardApprovalData.DataBean approvalBean, TextView budgetGroupName, TextView citation) {
        java.lang.String groupName;
        RewardApprovalData.DataBean.BudgetGroupBean budgetGroup = approvalBean.getBudgetGroup();
        if (budgetGroup != null && budgetGroup.getName() != null) {
            groupName = budgetGroup.getName();
            budgetGroupName.setText("" + groupName);
        }
        if (approvalBean.getCitation() != null) {
            citation.setText("" + approvalBean.getCitation());
        }
    }

    /**
     * A team nomination uses the team name in brand colour and shows a link that opens the member
     * list, keyed by the approval transaction id. Otherwise the awarded user's name is used, if
     * present.
     */
    private void bindRewardeeData(final RewardApprovalData.DataBean approvalBean) {
        View viewTeamMembers = nominationDetailDialogue.findViewById(R.id.view_team_members);
        viewTeamMembers.setVisibility(View.GONE);
        TextView rewardeeName = nominationDetailDialogue.findViewById(R.id.rewardee_name);
        if (approvalBean.getTeamName() != null) {
            rewardeeName.setText(approvalBean.getTeamName() + S_NOMINATION);
            viewTeamMembers.setVisibility(View.VISIBLE);
            ColorFromAPI.setBrandColorText(rewardeeName);
            viewTeamMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open team members activity
                    Intent intent = new Intent(RewardApprovalActivity.this, UserActivity.class);
                    intent.putExtra("approval_transaction_is", approvalBean.getApprovalTransactionId());
                    startActivity(intent);
                }
            });
        } else if (approvalBean.getAwardedToUser() != null && approvalBean.getAwardedToUser().getName() != null) {
            rewardeeName.setText(approvalBean.getAwardedToUser().getName() + S_NOMINATION);
        }
        rewardeeName.setVisibility(View.GONE);
    }

    /**
     * null hides both buttons and the remarks field, giving a view-only dialog. true shows only
     * approve and false shows only reject, each with the remarks field.
     */
    private void setApproveRejectVisibility(Boolean valuesDemonstrated) {
        if (valuesDemonstrated == null) {
            nominationDetailDialogue.findViewById(R.id.reject_btn).setVisibility(View.GONE);
            remarksSubjectParent.setVisibility(View.GONE);
            nominationDetailDialogue.findViewById(R.id.approve_btn).setVisibility(View.GONE);
        } else {
            remarksSubjectParent.setVisibility(View.VISIBLE);
            if (valuesDemonstrated) {
                nominationDetailDialogue.findViewById(R.id.reject_btn).setVisibility(View.GONE);
                nominationDetailDialogue.findViewById(R.id.approve_btn).setVisibility(View.VISIBLE);
            } else {
                nominationDetailDialogue.findViewById(R.id.reject_btn).setVisibility(View.VISIBLE);
                nominationDetailDialogue.findViewById(R.id.approve_btn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-empty remark is required. Empty input puts the validation message on the remarks field
     * and sends nothing.
     */
    private void setListenerOnRejectButton() {
        nominationDetailDialogue.findViewById(R.id.reject_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(remarks.getText())) {
                    remarksSubjectParent.setError(pendingApprovalScreenLabelPresenter.getMessageValidationText());
                } else {
                    rejectApproval(remarks.getText().toString(), selectedApprovalId);
                }
            }
        });
    }

    /**
     * For nominations flagged for amount approval, approval is sent with the selected amount. When
     * no amount is selected, the picker opens instead and the user must press approve again after
     * choosing. All other nominations are approved without an amount.
     */
    private void acceptApprovalIfRewardDetailsPresent(RewardApprovalData.DataBean approvalBean) {
        if (approvalBean.isRewardAmountApprovalInd() != null && approvalBean.isRewardAmountApprovalInd()) {
            if (selectedDenomination != null) {
                acceptApprovalWithDenomination(remarks.getText().toString(), selectedDenomination, selectedApprovalId);
            } else {
                fetchRewardDetails(approvalBean.getRewardId());
            }

        } else {
            acceptApproval(remarks.getText().toString(), selectedApprovalId);
        }
    }

    /**
     * Same remark rule as reject. Only a non-empty remark reaches
     * acceptApprovalIfRewardDetailsPresent.
     */
    private void setListenerOnApproveButton(final RewardApprovalData.DataBean approvalBean) {
        nominationDetailDialogue.findViewById(R.id.approve_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(remarks.getText())) {
                    remarksSubjectParent.setError(pendingApprovalScreenLabelPresenter.getMessageValidationText());
                } else {
                    acceptApprovalIfRewardDetailsPresent(approvalBean);
                }
            }
        });
    }

    /**
     * The amount row is visible only in approve mode. selectedDenomination is seeded from the
     * nomination, and its label is rendered as HTML when present; otherwise the raw amount is
     * shown.
     */
    private void bindDenominationData(Boolean valuesDemonstrated, RewardApprovalData.DataBean approvalBean, TextView denomination) {
        View denominationParentView = nominationDetailDialogue.findViewById(R.id.denomination_parent_view);
        if (valuesDemonstrated != null && valuesDemonstrated) {
            denominationParentView.setVisibility(View.VISIBLE);
        } else {
            denominationParentView.setVisibility(View.GONE);
        }
        selectedDenomination = approvalBean.getDenomination();
        if (selectedDenomination != null) {
            if (selectedDenomination.getLabel() != null) {
                denomination.setText(Utils.fromHtml("" + selectedDenomination.getLabel()));
            } else {
                denomination.setText("" + selectedDenomination.getAmount());
            }
        }
    }

    /**
     * An empty or null remark hides the remark's whole parent container, not just the text.
     */
    private void bindRemarksData(RewardApprovalData.DataBean approvalBean, TextView remarksText) {
        if (approvalBean.getRemarks() != null && !approvalBean.getRemarks().equals("")) {
            remarksText.setText(approvalBean.getRemarks());
            ((View) remarksText.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) remarksText.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Each view is filled only when its source value is non-null. The dialog title gets the
     * reward-details label only when the awarded user has a name.
     */
    private void bindRewardsApprovalData(RewardApprovalData.DataBean approvalBean, TextView rewardDetails, TextView rewardNameVal, TextView approverNameVal, TextView assignmentDate, TextView nominatedBy) {
        if (approvalBean != null) {
            User awardedToUser = approvalBean.getAwardedToUser();
            if (awardedToUser != null && awardedToUser.getName() != null) {
                rewardDetails.setText(pendingApprovalScreenLabelPresenter.getRewardDetailsLabel());
            }
            User approver = approvalBean.getApprover();
            if (approver != null && approver.getName() != null) {
                approverNameVal.setText(approver.getName());
            }
            RewardDetails.RewardBean reward = approvalBean.getReward();
            if (reward != null && reward.getName() != null) {
                rewardNameVal.setText("" + reward.getName());
            }
            assignmentDate.setText("" + IDateUtils.getFormattedDate_d_MMM_YYYY(approvalBean.getAssignmentDate()));
            User awardedByUser = approvalBean.getAwardedByUser();
            if (awardedByUser != null && awardedByUser.getName() != null) {
                nominatedBy.setText("" + awardedByUser.getName());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's start and stop to Google Analytics. context is already set because
        // onCreate runs first.
        GoogleAnalytics.getInstance(context).reportActivityStart(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any load-more runnable still queued on the handler before the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the shared progress dialog and sends the remark with the transaction id. On success it
     * closes the detail dialog, shows the server message if there is one, and reloads from offset
     * 0. On error only the progress dialog closes, so the detail dialog stays open for another
     * try.
     */
    private void rejectApproval(String remark, int selectedApprovalId) {
        progressDialog.show();
        RewardApproveRequest rewardApproveRequest = new RewardApproveRequest();
        rewardApproveRequest.setRemarks(remark);
        rewardApproveRequest.setApprovalTransactionId(selectedApprovalId);
        approvalApi.rejectNomination(RewardApprovalActivity.this, rewardApproveRequest, new RewardApproval.RewardApproveListener() {
            @Override
            public void error(int errorCode, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(RewardApprovalActivity.this, errorCode, message);
            }

            @Override
            public void succces(ServiceBaseResponse model) {
                nominationDetailDialogue.dismiss();
                progressDialog.dismiss();
                if (model != null && model.getMessage() != null) {
                    Toast.makeText(RewardApprovalActivity.this, "" + model.getMessage(), Toast.LENGTH_LONG).show();
                }
                resetApprovalList();
                fetchApprovals();
            }
        });
    }

    /**
     * Same flow as rejectApproval, but through acceptNomination.
     */
    private void acceptApproval(String remark, int selectedApprovalId) {
        progressDialog.show();
        RewardApproveRequest rewardApproveRequest = new RewardApproveRequest();
        rewardApproveRequest.setRemarks(remark);
        rewardApproveRequest.setApprovalTransactionId(selectedApprovalId);
        approvalApi.acceptNomination(RewardApprovalActivity.this, rewardApproveRequest, new RewardApproval.RewardApproveListener() {
            @Override
            public void error(int errorCode, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(RewardApprovalActivity.this, errorCode, message);
            }

            @Override
            public void succces(ServiceBaseResponse model) {
                nominationDetailDialogue.dismiss();
                progressDialog.dismiss();
                Logger.d(TAG, "acceptApproval - success");
                if (model != null && model.getMessage() != null) {
                    Toast.makeText(RewardApprovalActivity.this, "" + model.getMessage(), Toast.LENGTH_LONG).show();
                }
                resetApprovalList();
                fetchApprovals();
            }
        });
    }

    /**
     * Like acceptApproval, but the request also carries the chosen amount and goes through
     * acceptNominationWithDenomination.
     */
    private void acceptApprovalWithDenomination(String remark, RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean selectedDenomination, int selectedApprovalId) {
        progressDialog.show();
        RewardApproveRequest rewardApproveRequest = new RewardApproveRequest();
        rewardApproveRequest.setRemarks(remark);
        rewardApproveRequest.setApprovalTransactionId(selectedApprovalId);
        rewardApproveRequest.setDenomination(selectedDenomination);
        approvalApi.acceptNominationWithDenomination(RewardApprovalActivity.this, rewardApproveRequest, new RewardApproval.RewardApproveListener() {
            @Override
            public void succces(ServiceBaseResponse model) {
                nominationDetailDialogue.dismiss();
                progressDialog.dismiss();
                if (model != null && model.getMessage() != null) {
                    Toast.makeText(RewardApprovalActivity.this, "" + model.getMessage(), Toast.LENGTH_LONG).show();
                }
                resetApprovalList();
                fetchApprovals();
            }

            @Override
            public void error(int errorCode, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(RewardApprovalActivity.this, errorCode, message);
            }
        });
    }

    /**
     * The offset equals the rows already loaded. With 20 rows, for example, the next request asks
     * from offset 20; after resetApprovalList it asks from 0. Results are appended, not replaced.
     */
    private void fetchApprovals() {
        showProgress(true);
        fetchApprovalsRequest.setOffset(approvalList.size());
        approvalApi.fetchApprovals(RewardApprovalActivity.this, new RewardApproval.RewardApprovalsListListener() {
            @Override
            public void error(int errorCode, java.lang.String failureMessage) {
                // A failure hides the no-data view and keeps whatever rows were already loaded.
                showProgress(false);
                setNoDataViewVisibiltyGone();
                RestClient.handleErrorResponse(RewardApprovalActivity.this, errorCode, failureMessage);
            }

            @Override
            public void fetchApprovalsList(List<RewardApprovalData.DataBean> list) {
                showProgress(false);
                // An empty page adds nothing, and the adapter is touched only when rows arrive.
                if (list != null && !list.isEmpty()) {
                    approvalList.addAll(list);
                    updateRewardApprovalUserList();
                }
                // The empty-state toast and view appear only when nothing at all is loaded, not
                // when a later page comes back empty.
                if (approvalList.isEmpty()) {
                    Toast.makeText(context, pendingApprovalScreenLabelPresenter.getNoPendingApprovalFoundLabel(), Toast.LENGTH_SHORT).show();
                    setNoDataViewVisibiltyVisible();
                } else {
                    setNoDataViewVisibiltyGone();

                }

            }
        }, fetchApprovalsRequest);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled. The returned request replaces the
        // current one, and the list reloads from offset 0.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_REWARD_APROVAL_FILTER_CODE:
                    if (data != null) {
                        fetchApprovalsRequest = (FetchApprovalsRequest) data.getSerializableExtra("reward_approval_filter");
                        resetApprovalList();
                        fetchApprovals();
                    }
                    break;
            }
        }
    }

    /**
     * Creates the adapter on the first call and attaches it to the list; later calls only notify
     * it. The three row callbacks map to listItemClick modes: approve passes true, view details
     * passes null and reject passes false.
     */
    private void updateRewardApprovalUserList() {
        if (rewardApprovalListAdapter == null) {
            rewardApprovalListAdapter = new RewardApprovalListAdapter(RewardApprovalActivity.this, approvalList, new RewardApprovalFragment.RewardOptions() {
                @Override
                public void approve(int position) {
                    listItemClick(position, true);
                }

                @Override
                public void viewDetails(int position) {
                    listItemClick(position, null);
                }

                @Override
                public void reject(int position) {
                    listItemClick(position, false);
                }
            }, canUserApproveOrRejectRewardApproval);
            listView.setAdapter(rewardApprovalListAdapter);
        } else {
            rewardApprovalListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses its own progress dialog and opens the amount picker when the reward configuration
     * arrives. On failure the shared error handler runs and no picker appears.
     */
    private void fetchRewardDetails(int rewardId) {
        final SweetAlertDialog progressBar = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        progressBar.show();
        reward.fetchRewardConfig(this, rewardId, new Reward.RewardConfigListener() {
            @Override
            public void getDetails(RewardDetails rewardDetails) {
                progressBar.dismiss();
                setupRewardDenomination(rewardDetails);
            }

            @Override
            public void failed(int errorCode, String message) {
                progressBar.dismiss();
                RestClient.handleErrorResponse(RewardApprovalActivity.this, errorCode, message);
            }
        });
    }

    private void setupRewardDenomination(RewardDetails rewardDetails) {
        if (rewardDetails != null) {
            // The picker opens only when the nested denomination list exists and is non-empty;
            // otherwise nothing happens. The currently selected amount, or null, is handed to the
            // adapter.
            if (rewardDetails.getReward().getDenomination() != null &&
                    rewardDetails.getReward().getDenomination().getDenomination() != null &&
                    rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination() != null) {
                final List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.AmountBean> indiaDenominationlist = rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination();
                if (!indiaDenominationlist.isEmpty()) {
                    final Dialog denominationDialog = Methods.createFullScreenDialogue(context, R.layout.attribute_list, R.style.rightToLeftAnim);
                    final TextView dialogueTitle = denominationDialog.findViewById(R.id.dialogue_title);
                    dialogueTitle.setText(pendingApprovalScreenLabelPresenter.getAwardedAmountLabel());
                    RecyclerView attributeHolder = denominationDialog.findViewById(R.id.attribute_list);
                    attributeHolder.setLayoutManager(new LinearLayoutManager(RewardApprovalActivity.this));
                    attributeHolder.setAdapter(new DenominationRecycleViewAdapter(indiaDenominationlist, selectedDenomination != null ? selectedDenomination.getAmount() : null, new DenominationRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            denominationDialog.dismiss();
                            // The tapped row becomes the amount that approve will send, and the
                            // amount row in the detail dialog is shown and updated: its label as
                            // HTML, or else its amount.
                            selectedDenomination = indiaDenominationlist.get(position);
                            nominationDetailDialogue.findViewById(R.id.denomination_parent_view).setVisibility(View.VISIBLE);
                            TextView denomination = nominationDetailDialogue.findViewById(R.id.denomination_tv);
                            if (indiaDenominationlist.get(position).getLabel() != null) {
                                denomination.setText(Utils.fromHtml("" + indiaDenominationlist.get(position).getLabel()));
                            } else {
                                denomination.setText("" + indiaDenominationlist.get(position).getAmount());
                            }
                        }
                    }));
                    denominationDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            denominationDialog.dismiss();
                        }
                    });
                    denominationDialog.show();
                }
            }
        }

    }

    /**
     * Clears the list in place and notifies the adapter, which also sets the next fetch offset to
     * 0. If no adapter exists yet, this call creates one.
     */
    private void resetApprovalList() {
        approvalList.clear();
        updateRewardApprovalUserList();
    }

    /**
     * Returns true as soon as any entry in the role activity list matches the code checked below.
     * A missing user, a null list or an empty list gives false.
     */
    private boolean canUserApproveOrRejectRewardApproval() {
        UserDetails userDetails = UserActions.getUserDetails(this);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int roleActivity = 0; roleActivity < userDetails.getRoleActivityList().size(); roleActivity++) {
                // role activity 72 grants approve / reject rights
                if (72 == userDetails.getRoleActivityList().get(roleActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles three cases. Starting a load with an empty list shows the pull-to-refresh spinner.
     * Starting one while rows are shown turns that spinner off and shows the bottom bar instead.
     * Finishing a load hides both.
     */
    private void showProgress(boolean show) {
        if (show && approvalList != null && approvalList.isEmpty()) {
            refreshValuesOnUI(show);
        } else if (show) {
            refreshOnUpdateUi(false);
            loadMoreProgressBar.setVisibility(View.VISIBLE);
        } else {
            refreshValuesOnUI(show);
        }
    }

    /**
     * Sets the swipe spinner to the given state and hides the bottom bar in either case.
     */
    private void refreshValuesOnUI(boolean show) {
        refreshOnUpdateUi(show);
        loadMoreProgressBar.setVisibility(View.GONE);
    }

    /**
     * Below method used to open edit citation dialog.
     */
    private void openDialogForEditCitation(final RewardApprovalData.DataBean approvalBean, String existingCitation) {
        final Dialog citationDialog = new Dialog(this);
        citationDialog.setContentView(R.layout.edit_citation_layout);
        // Not cancelable, so back presses do not dismiss it. Only the cancel button or a
        // successful submit closes it.
        citationDialog.setCancelable(false);
        citationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextInputEditText citaionEditText = citationDialog.
                findViewById(R.id.edit_input_citation);
        if (existingCitation != null) {
            citaionEditText.setText(existingCitation);
            // Puts the cursor at the end of the pre-filled citation.
            citaionEditText.setSelection(citaionEditText.getText().length());
        }
        ((TextInputLayout) citationDialog.findViewById(R.id.citation_parent)).
                setHint(pendingApprovalScreenLabelPresenter.getWriteTestimonialLabel());
        Button submitBtn = citationDialog.findViewById(R.id.submit);
        submitBtn.setText(commonScreenLabelPresenter.getSubmitLabel());
        Button cancelBtn = citationDialog.findViewById(R.id.cancel);
        cancelBtn.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                citationDialog.cancel();
            }
        });
        setListenerOnSubmitButton(submitBtn, citaionEditText, approvalBean, citationDialog);
        citationDialog.show();
    }

    private void setListenerOnSubmitButton(Button submitBtn, final TextInputEditText citaionEditText,
                                           final RewardApprovalData.DataBean approvalBean, final Dialog dialog) {

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string counts as empty, so spaces pass this check. With a
                // non-zero limit, shorter text is refused: for a limit of 50 and 30 characters,
                // the length message is shown with its placeholder replaced by "50". Text that
                // passes both checks is sent.
                if (!citaionEditText.getText().toString().equals("")) {
                    if (minCitationLimit != null && minCitationLimit != 0 &&
                            citaionEditText.getText().length() < minCitationLimit) {
                        Toast.makeText(RewardApprovalActivity.this,
                                pendingApprovalScreenLabelPresenter.getCitationLengthValidationText().
                                        replace("{{params}}", String.valueOf(minCitationLimit)),
                                Toast.LENGTH_LONG).show();
                    } else {
                        editRewardCitation(citaionEditText, approvalBean, dialog);
                    }
                } else {
                    Toast.makeText(RewardApprovalActivity.this, pendingApprovalScreenLabelPresenter.getCitationValidationText(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void editRewardCitation(final TextInputEditText citaionEditText,
                                    final RewardApprovalData.DataBean approvalBean,
                                    final Dialog dialogue) {
        // Without a connection only a toast is shown and the dialog stays open. Otherwise the new
        // citation is sent with the nomination's transaction id and assignment id.
        if (CommonUtils.isConnected(context)) {
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            progressDialog.show();
            UpdateCitationRequest citationRequest = new UpdateCitationRequest();
            citationRequest.setCitation(citaionEditText.getText().toString());
            citationRequest.setApprovalTransactionId(approvalBean.getApprovalTransactionId());
            citationRequest.setAssignmentId(approvalBean.getAssignmentId());
            reward.editRewardCitation(this, citationRequest, new Reward.RewardEditResponse() {
                @Override
                public void failed(int errorCode, String message) {
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(RewardApprovalActivity.this, errorCode, message);
                }

                @Override
                public void succces(String message) {
                    // update citation screen here
                    TextView citation = nominationDetailDialogue.findViewById(R.id.citation);
                    progressDialog.dismiss();
                    // The row's bean is updated in place and the adapter notified, so both the
                    // list row and the detail dialog show the new text without a refetch.
                    approvalBean.setCitation(citaionEditText.getText().toString());
                    if (rewardApprovalListAdapter != null) {
                        rewardApprovalListAdapter.notifyDataSetChanged();
                    }
                    citation.setText("" + citaionEditText.getText().toString());
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                    // Cancelling the edit dialog happens only after a successful save. On failure
                    // it stays open with the typed text.
                    dialogue.cancel();
                }
            });
        } else {
            Toast.makeText(context, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchRewardApprovalScreenTranslation() {
        PendingApprovalScreenTranslationResponse response = PrefUtils.getPendingApprovalScreenTranslation(this);
        // Cached translations are applied at once. Otherwise they are requested, and a non-null
        // response is cached.
        if (response != null) {
            resetScreenLabels();
        } else {
            TranslationRequest request = new TranslationRequest();
            List<Integer> screenIdList = new ArrayList<>();
            screenIdList.add(24);
            request.setScreenIdList(screenIdList);
            request.setTypeId(920);
            Request translationCallRequest = ApiExecutor.build(this, 4392, new ResponseCallback<PendingApprovalScreenTranslationResponse>() {
                @Override
                public void onSuccess(PendingApprovalScreenTranslationResponse response, int responseCode) {
                    if (response != null) {
                        Logger.d(TAG, "fetchRewardApprovalScreenTranslation - data fetched successfully!");
                        PrefUtils.storePendingApprovalScreenTranslation(context, response);
                    }
                    // Labels are reapplied on both success and failure, so the screen always ends
                    // up with the labels the presenters hold.
                    resetScreenLabels();
                }

                @Override
                public void onFailed(int responseCode, String failureMessage) {
                    Logger.e(TAG, "fetchRewardApprovalScreenTranslation - failed to fetch data : " + failureMessage);
                    resetScreenLabels();

                }
            });
            translationCallRequest.withQuery(request);
            translationCallRequest.execute();
        }
    }

    /**
     * Needs the four toolbar views already bound by setToolBarRef. The texts come from the
     * presenters, whichever labels they currently hold.
     */
    private void resetScreenLabels() {
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        doneTextView.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        screenTitle.setText(pendingApprovalScreenLabelPresenter.getNominationLabel());
        message.setText(pendingApprovalScreenLabelPresenter.getNoNominationFoundLabel());

    }
}
