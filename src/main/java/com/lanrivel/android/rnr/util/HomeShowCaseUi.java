/*
 * Collects highlighted home screen views into one showcase sequence and starts it on demand.
 * getInstance keeps one static instance for the current Activity, and its constructor loads the
 * label presenters and configures the sequence. Callers add items with the addSequenceFor methods
 * and then call startTourSequence. Items run in the order they are added. The appreciate item
 * dismisses with the Next label and the more item with the OK label, so adding the appreciate item
 * first keeps the labels in step with the tour.
 */
package com.lanrivel.android.rnr.util;

import android.app.Activity;
import android.view.View;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.materialshowcaseview.MaterialShowcaseSequence;
import com.lanrivel.android.rnr.materialshowcaseview.MaterialShowcaseView;
import com.lanrivel.android.rnr.materialshowcaseview.ShowcaseConfig;

/**
 * Builds the home screen tour as one showcase sequence for the current home Activity.
 */
public class HomeShowCaseUi {
    private static HomeShowCaseUi showCaseUi;
    private Activity activity;
    private HomeScreenLabelPresenter homeScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;



    /**
     * Built once in the constructor. Items added by repeated calls pile up on this same sequence
     * until a different Activity causes a new instance.
     */
    private MaterialShowcaseSequence tourSequence;


    private HomeShowCaseUi(Activity activity) {
        this.activity = activity;
        homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(activity);
        commonScreenLabelPresenter=CommonScreenLabelPresenter.getInstance(activity);
        configTourView(activity);
    }

    /**
     * Returns the instance for the given Activity. A call with a different Activity replaces the
     * kept instance, so an earlier Activity is no longer held.
     */
    public static HomeShowCaseUi getInstance(Activity activity) {
        if (showCaseUi == null || showCaseUi.activity != activity) showCaseUi = new HomeShowCaseUi(activity);
        return showCaseUi;
    }

    /**
     * Applies a 100 ms delay and a shape padding of 5 to every item, and marks the sequence single
     * use under the id SHOWCASE_APPRECIATE.
     */
    private void configTourView(Activity activity) {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(100L);
        config.setShapePadding(5);
        tourSequence = new MaterialShowcaseSequence(activity);
        tourSequence.setConfig(config);
        tourSequence.singleUse("SHOWCASE_APPRECIATE");
    }

    public void startTourSequence() {
        if (tourSequence != null)
            tourSequence.start();
    }

    public void addSequenceForAppreciate(View view) {
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(activity);
        builder.setTarget(view);
        builder.setDismissText(commonScreenLabelPresenter.getNextLabel());
        builder.setContentText(homeScreenLabelPresenter.getTourAppreciateBttnText());
        builder.withRectangleShape(false);
        builder.setMaskColour(activity.getResources().getColor(R.color.black));
        builder.withCircleShape();
        MaterialShowcaseView showcaseView = builder.build();
        // Alpha 0.9 leaves the black mask slightly see-through, so the screen behind stays faintly
        // visible.
        showcaseView.setAlpha(0.9f);
        tourSequence.addSequenceItem(showcaseView);
    }
    public void addSequenceForMore(View view) {
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(activity);
        builder.setTarget(view);
        builder.setDismissText(commonScreenLabelPresenter.getOKLabel());
        builder.setContentText(homeScreenLabelPresenter.getTourMoreBttnText());
        // withCircleShape is called after withoutShape, so the last shape call made on the builder
        // is the circle.
        builder.withoutShape();
        builder.setMaskColour(activity.getResources().getColor(R.color.black));
        builder.withCircleShape();
        MaterialShowcaseView showcaseView = builder.build();
        showcaseView.setAlpha(0.9f);
        tourSequence.addSequenceItem(showcaseView);
    }
}
