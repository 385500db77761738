/*
 * Shows a bottom sheet with two survey filters, ongoing and completed, and reports which one the
 * user taps. The constructor builds the two labels first, then inflates the sheet, wires the taps
 * and shows it at once, so creating the object is enough to display it. The labels live in a list
 * where index 0 is ongoing and index 1 is completed. Each tap sets both selection flags, recolors
 * both texts from those flags, then calls selectedSurveyFilter with true only for completed. The
 * sheet stays open after a tap, and callers close it with dismiss.
 */
package com.lanrivel.android.rnr.survey;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SurveyFilterBottomSheet {

    private Activity activity;
    private BottomSheetDialog filterDialog;
    private TextView ongoingTv, completedTv;
    private List<SurveyFiltersLabel> surveyFiltersLabels = new ArrayList<>();
    private SurveyScreenLabelPresenter surveyScreenLabelPresenter;
    private SelectedSurvey selectedSurvey;

    public SurveyFilterBottomSheet(Activity activity, SurveyScreenLabelPresenter surveyScreenLabelPresenter, SelectedSurvey selectedSurvey) {
        this.activity = activity;
        this.selectedSurvey = selectedSurvey;
        this.surveyScreenLabelPresenter = surveyScreenLabelPresenter;
        // initFilterData must run before init, because init reads entries 0 and 1 from the list;
        // in the other order get(0) would throw on the empty list.
        initFilterData();
        init();
    }

    private void init() {
        filterDialog = new BottomSheetDialog(activity);
        filterDialog.setContentView(R.layout.survey_filter_layout);
        ongoingTv = filterDialog.findViewById(R.id.ongoing_survey_tv);
        completedTv = filterDialog.findViewById(R.id.completed_survey_tv);
        List<TextView> surveyTextViews = new ArrayList<>();
        surveyTextViews.add(ongoingTv);
        surveyTextViews.add(completedTv);
        Utils.setPoppinsMedium(surveyTextViews);

        ongoingTv.setText(surveyFiltersLabels.get(0).getName());
        completedTv.setText(surveyFiltersLabels.get(1).getName());

        ongoingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyFiltersLabels.get(0).setSelected(true);
                boolean completed = false;
                surveyFiltersLabels.get(1).setSelected(false);
                resetSelectedItem();
                selectedSurvey.selectedSurveyFilter(completed);
            }
        });

        completedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyFiltersLabels.get(0).setSelected(false);
                boolean completed = true;
                surveyFiltersLabels.get(1).setSelected(true);
                resetSelectedItem();
                selectedSurvey.selectedSurveyFilter(completed);
            }
        });

        // Applies the initial state before showing, so ongoing starts black and completed light
        // gray.
        resetSelectedItem();
        filterDialog.show();
    }

    private void initFilterData() {
        SurveyFiltersLabel surveyFiltersLabel = new SurveyFiltersLabel();
        surveyFiltersLabel.setId(200);
        surveyFiltersLabel.setName(surveyScreenLabelPresenter.getOngoingSurveyFilterLabel());
        surveyFiltersLabel.setSelected(true);
        surveyFiltersLabels.add(surveyFiltersLabel);
        SurveyFiltersLabel completedLabel = new SurveyFiltersLabel();
        completedLabel.setId(201);
        completedLabel.setName(surveyScreenLabelPresenter.getCompletedSurveyFilterLabel());
        completedLabel.setSelected(false);
        surveyFiltersLabels.add(completedLabel);
    }

    /**
     * Re-shows the same sheet after a dismiss, keeping the last selection.
     */
    public void show() {
        if (filterDialog != null) {
            filterDialog.show();
        }

    }

    public void dismiss() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }

    }

    interface SelectedSurvey {
        void selectedSurveyFilter(boolean isCompletedFilterSelected);
    }

    /**
     * Colors come from the stored flags rather than from the tapped view, so the texts always
     * match surveyFiltersLabels: selected is black, unselected is light gray.
     */
    private void resetSelectedItem() {
        ongoingTv.setTextColor(surveyFiltersLabels.get(0).isSelected() ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.light_gray));
        completedTv.setTextColor(surveyFiltersLabels.get(1).isSelected() ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.light_gray));
    }


}
