/*
 * Shows a full-screen dialog for choosing reward attribute values and hands the chosen set back
 * through the activity's AttributeListWithSelectedState callback. Values come from
 * setRewardAttributeList, from the reward's own attributes, or from a network request when the
 * reward is rule based. Each source is held twice: a working list bound to the RecyclerView
 * adapter and a master list of clones. For multilevel rewards, a spinner of parent attributes
 * swaps the working list for clones of the chosen parent's children. On Done, selection flags are
 * copied from the working list onto the master list by id, and the master list is passed to the
 * callback.
 */
package com.lanrivel.android.rnr.reward;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.model.RewardAttributeRequest;
import com.lanrivel.android.rnr.model.adapters.AttributeSpinnerAdapter;
import com.lanrivel.android.rnr.model.adapters.RewardAttributesAdapter;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.ui.NewRewardHomeActivity;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;

import java.util.ArrayList;
import java.util.List;

public class RewardAttributePresenter {

    private NewRewardHomeActivity.AttributeListWithSelectedState attributeListWithSelectedState;
    private Dialog attributesDialog;
    private RecyclerView attributesList;
    /**
     * Working list shown in the RecyclerView; Done reads its selected flags, and choosing a parent
     * in the spinner replaces it with that parent's children.
     */
    private List<RewardDetails.RewardBean.AttributesBean> rewardAttributeList = new ArrayList<>();
    /**
     * Master list of cloned beans. Parents and children are built from it, and it is the list
     * handed to the callback on Done.
     */
    private List<RewardDetails.RewardBean.AttributesBean> tempRewardAttributeList = new ArrayList<>();
    private RewardAttributesAdapter rewardAttributesAdapter;
    private RewardDetails rewardDetails;
    private NewRewardHomeActivity activity;
    private Spinner searchAttributeSpinner;
    private int rewardProcessIds;
    private RewardScreenTranslationResponse rewardScreenTranslationResponse;
    /**
     * Stays 1 unless the reward supplies a maximum in showAttributeDialog; it is read only when a
     * new adapter is created.
     */
    private int maxAttributesSelected = 1;

    /**
     * processId is unboxed into an int field, so it must be non-null.
     */
    public RewardAttributePresenter(NewRewardHomeActivity activity,
                                    RewardDetails rewardDetails, Integer processId,
                                    NewRewardHomeActivity.AttributeListWithSelectedState attributeListWithSelectedState) {
        this.activity = activity;
        this.rewardDetails = rewardDetails;
        this.rewardProcessIds = processId;
        this.attributeListWithSelectedState = attributeListWithSelectedState;
    }

    /**
     * A null argument is ignored and the earlier lists are kept. The given list becomes the
     * working list itself, not a copy, and clones form the master list; when it is non-empty,
     * showAttributeDialog uses it and skips the other sources.
     */
    public void setRewardAttributeList(List<RewardDetails.RewardBean.AttributesBean> rewardAttributeList) {
        if (rewardAttributeList != null) {
            this.rewardAttributeList = rewardAttributeList;
            this.tempRewardAttributeList = getCloneList(rewardAttributeList);
        }
    }

    public void showAttributeDialog() {
        // A new dialog is built on every call, so the adapter is cleared and setAttributeAdapter
        // creates a fresh one bound to this dialog's RecyclerView instead of notifying an adapter
        // attached to an older view.
        attributesDialog = Methods.createFullScreenDialogue(activity, R.layout.new_reward_attribute, R.style.popupAnimation);
        rewardAttributesAdapter = null;
        setLayoutRef();
        setVisibileOfAttributeSpinner();
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getMaximumValuesSelected() != null) {
            maxAttributesSelected = rewardDetails.getReward().getMaximumValuesSelected();
        }
        // A preset non-empty list takes priority over both the rule-based fetch and the reward's
        // own attributes.
        if (rewardAttributeList != null && !rewardAttributeList.isEmpty()) {
            setAttributeAdapter();
            populateParentAttributeInSpinner();
            attributesDialog.show();
        } else {
            // For rule-based rewards the dialog is shown from the request callback, on both
            // success and failure. When the reward is not rule based and has no attribute list,
            // the dialog is created but never shown.
            if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isRuleBasedAttributeInd()) {
                fetchAttributes();
            } else if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getAttributes() != null) {
                rewardAttributeList = rewardDetails.getReward().getAttributes();
                tempRewardAttributeList = getCloneList(rewardDetails.getReward().getAttributes());
                if (!rewardAttributeList.isEmpty()) {
                    setAttributeAdapter();
                    populateParentAttributeInSpinner();
                }
                attributesDialog.show();
            }
        }
    }

    private void setLayoutRef() {
        TextView cancelView = attributesDialog.findViewById(R.id.cancel_text_view);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getCancelButtonText())) {
            cancelView.setText(rewardScreenTranslationResponse.getCancelButtonText());
        }
        // Cancel only dismisses, so the callback is not invoked and the master list keeps its
        // flags.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attributesDialog.dismiss();
            }
        });

        TextView doneView = attributesDialog.findViewById(R.id.done_text_view);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getDoneButtonText())) {
            doneView.setText(rewardScreenTranslationResponse.getDoneButtonText());
        } else {
            doneView.setText("Done");
        }

        doneView.setVisibility(View.VISIBLE);
        // The copy must run before the callback, so that the callback receives the master list
        // with the flags chosen in this dialog.
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copySelectedAttributeToList();
                attributesDialog.dismiss();
                attributeListWithSelectedState.getAttribute(tempRewardAttributeList);
            }
        });
        TextView titleView = attributesDialog.findViewById(R.id.screen_title_text_view);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getValuesLabel())) {
            titleView.setText(rewardScreenTranslationResponse.getValuesLabel());
        } else {
            titleView.setText("Tag value");
        }

        // The layout manager is set here because setAttributeAdapter attaches the adapter to this
        // view afterwards.
        attributesList = attributesDialog.findViewById(R.id.attribute_list);
        attributesList.setLayoutManager(new LinearLayoutManager(activity));
        searchAttributeSpinner = attributesDialog.findViewById(R.id.search_attribute_spinner);
    }

    /**
     * With process id 788 the request never carries a receiver. Otherwise a receiver id is sent
     * only when exactly one user is selected; with two selected users, for example, the receiver
     * is null.
     */
    private void fetchAttributes() {
        if (rewardProcessIds == 788) {
            fetchRewardAttribute(activity.getSelectedRewardId(), null);
        } else {
            if (activity.getSelectedUser() != null && !activity.getSelectedUser().isEmpty() && activity.getSelectedUser().size() == 1) {
                fetchRewardAttribute(activity.getSelectedRewardId(), ((User) activity.getSelectedUser().get(0)).getUserId());
            } else {
                fetchRewardAttribute(activity.getSelectedRewardId(), null);
            }
        }
    }

    /**
     * Shows a progress dialog while the request runs and dismisses it in both outcomes. The reward
     * and receiver ids travel as query parameters.
     */
    private void fetchRewardAttribute(final Long rewardId, final Long userId) {
        final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(activity, "In Progress...");
        progressDialog.show();
        RewardAttributeRequest rewardAttributeRequest = new RewardAttributeRequest();
        rewardAttributeRequest.setRewardId(rewardId);
        rewardAttributeRequest.setReceiverId(userId);
        Request request = ApiExecutor.build(activity, 4231, new ResponseCallback<ArrayList<RewardDetails.RewardBean.AttributesBean>>() {
            @Override
            public void onSuccess(ArrayList<RewardDetails.RewardBean.AttributesBean> response, int requestcode) {
                progressDialog.dismiss();
                // A null response keeps the previous lists, but the adapter and spinner are still
                // rebuilt from them.
                if (response != null) {
                    rewardAttributeList = response;
                    tempRewardAttributeList = getCloneList(response);
                }
                setAttributeAdapter();
                populateParentAttributeInSpinner();
                if (attributesDialog != null) {
                    attributesDialog.show();
                }
            }

            @Override
            public void onFailed(int status, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(activity, status, message);
                if (attributesDialog != null) {
                    attributesDialog.show();
                }
            }
        });
        request.withQuery(rewardAttributeRequest);
        request.execute();
    }

    /**
     * A new adapter is created only when rewardAttributesAdapter is null; otherwise the existing
     * adapter, built around an earlier list object, is just notified. Code that replaces
     * rewardAttributeList therefore nulls the adapter first.
     */
    private void setAttributeAdapter() {
        if (rewardAttributeList != null) {
            if (rewardAttributesAdapter != null) {
                rewardAttributesAdapter.notifyDataSetChanged();
            } else {
                rewardAttributesAdapter = new RewardAttributesAdapter(rewardAttributeList, maxAttributesSelected, new RewardAttributesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                    }
                });
                attributesList.setAdapter(rewardAttributesAdapter);
            }
        }
    }

    /**
     * Parents are taken from the master list. The spinner is made visible only when the reward is
     * multilevel, and it is hidden whenever there are no parents.
     */
    private void populateParentAttributeInSpinner() {
        final List<RewardDetails.RewardBean.AttributesBean> attributesBeenList = getParentAttributes(tempRewardAttributeList);
        if (!attributesBeenList.isEmpty()) {
            setVisibileOfAttributeSpinner();
            AttributeSpinnerAdapter attributeSpinnerAdapter = new AttributeSpinnerAdapter(activity, attributesBeenList);
            searchAttributeSpinner.setAdapter(attributeSpinnerAdapter);
            searchAttributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position p selects the p-th parent's id. Fresh, unselected child clones
                    // become the working list, and the adapter is rebuilt around that new list.
                    List<RewardDetails.RewardBean.AttributesBean> childAttribute = getChildAttributes(tempRewardAttributeList, attributesBeenList.get(position).getId());
                    rewardAttributesAdapter = null;
                    rewardAttributeList = null;
                    rewardAttributeList = childAttribute;
                    setAttributeAdapter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            setGoneVisibileOfAttributeSpinner();
        }
    }

    private void setGoneVisibileOfAttributeSpinner() {
        searchAttributeSpinner.setVisibility(View.GONE);
        attributesDialog.findViewById(R.id.spinner_parent).setVisibility(View.GONE);
    }

    /**
     * A parent is any bean with a null parent id. Clones keep the spinner's items separate from
     * the master beans. A bean that fails to clone is logged and left out.
     */
    private List<RewardDetails.RewardBean.AttributesBean> getParentAttributes(List<RewardDetails.RewardBean.AttributesBean> allAttribute) {
        List<RewardDetails.RewardBean.AttributesBean> mParentAttributeList = new ArrayList<>();
        if (allAttribute != null && !allAttribute.isEmpty()) {
            for (RewardDetails.RewardBean.AttributesBean attributesBean : allAttribute) {
                if (attributesBean.getParentId() == null) {
                    try {
                        mParentAttributeList.add((RewardDetails.RewardBean.AttributesBean) attributesBean.clone());
                    } catch (CloneNotSupportedException e) {
                        Logger.e("getParentAttributes", e.toString());
                    }
                }
            }
        }
        return mParentAttributeList;
    }

    /**
     * Returns clones of the beans whose parent id equals id, with selected cleared. The flag is
     * cleared on the master bean before cloning, so the parent's children also lose their
     * selection in the master list. For example, children 11 and 12 under parent 5 come back as
     * two unselected clones.
     */
    private List<RewardDetails.RewardBean.AttributesBean> getChildAttributes(List<RewardDetails.RewardBean.AttributesBean> allAttribute, int id) {
        List<RewardDetails.RewardBean.AttributesBean> mParentAttributeList = new ArrayList<>();
        if (allAttribute != null && !allAttribute.isEmpty()) {
            for (RewardDetails.RewardBean.AttributesBean attributesBean : allAttribute) {
                if (attributesBean.getParentId() != null && attributesBean.getParentId().intValue() == id) {
                    attributesBean.setSelected(false);
                    try {
                        mParentAttributeList.add((RewardDetails.RewardBean.AttributesBean) attributesBean.clone());
                    } catch (CloneNotSupportedException e) {
                        Logger.e("getChildAttributes", e.toString());
                    }
                }
            }
        }
        return mParentAttributeList;
    }

    /**
     * Visibility depends only on the reward's multilevel flag; populateParentAttributeInSpinner
     * still hides the spinner when no parents exist.
     */
    private void setVisibileOfAttributeSpinner() {
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isMultilevelAttributeInd()) {
            searchAttributeSpinner.setVisibility(View.VISIBLE);
            attributesDialog.findViewById(R.id.spinner_parent).setVisibility(View.VISIBLE);
        } else {
            searchAttributeSpinner.setVisibility(View.GONE);
            attributesDialog.findViewById(R.id.spinner_parent).setVisibility(View.GONE);
        }
    }

    public void setRewardScreenTranslationResponse(RewardScreenTranslationResponse rewardScreenTranslationResponse) {
        this.rewardScreenTranslationResponse = rewardScreenTranslationResponse;
    }

    /**
     * Every master flag is cleared first, then set again only for ids that are selected in the
     * working list. For example, with master [A, B, C] and A selected, and a child working list
     * [B, C] with C selected, only C ends up selected, because A is absent from the working list.
     */
    private void copySelectedAttributeToList() {
        if (tempRewardAttributeList != null && rewardAttributeList != null) {
            for (int i = 0; i < tempRewardAttributeList.size(); i++) {
                tempRewardAttributeList.get(i).setSelected(false);
            }
            for (int i = 0; i < tempRewardAttributeList.size(); i++) {
                for (int j = 0; j < rewardAttributeList.size(); j++) {
                    if (tempRewardAttributeList.get(i).getId().equals(rewardAttributeList.get(j).getId())) {
                        if (rewardAttributeList.get(j).isSelected()) {
                            tempRewardAttributeList.get(i).setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null list gives an empty list. Beans that fail to clone are logged and dropped, so the
     * result can be shorter than the input.
     */
    private List<RewardDetails.RewardBean.AttributesBean> getCloneList(List<RewardDetails.RewardBean.AttributesBean> list) {
        List<RewardDetails.RewardBean.AttributesBean> newList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    newList.add((RewardDetails.RewardBean.AttributesBean) list.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    Logger.e("getCloneList", e.toString());
                }
            }
        }
        return newList;
    }
}
