package com.lanrivel.android.rnr.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * Shows its showcase views one after another, each after the previous one is dismissed. With
 * singleUse the sequence is shown only once per install; the position reached is remembered.
 * Callers may add the same step and call start again on every redraw: a step whose text is already
 * in the sequence is not added twice, and start does nothing while a step is on screen.
 */
public class MaterialShowcaseSequence implements MaterialShowcaseView.ShowcaseListener {

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS_PREFIX = "status_";
    private static final int SEQUENCE_FINISHED = -1;

    private final Activity activity;
    private final Queue<MaterialShowcaseView> showcaseQueue = new LinkedList<>();
    private ShowcaseConfig config;
    private String singleUseId;
    private int sequencePosition = 0;
    private boolean showing;
    private final Set<String> addedTexts = new HashSet<>();

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence singleUse(String sequenceId) {
        this.singleUseId = sequenceId;
        return this;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
        if (!addedTexts.add(view.getContentText())) return this;
        if (config != null) view.setConfig(config);
        showcaseQueue.add(view);
        return this;
    }

    public boolean hasFired() {
        return singleUseId != null && getStatus() == SEQUENCE_FINISHED;
    }

    /**
     * Skips the items already seen in an earlier run of a single-use sequence.
     */
    public void start() {
        if (showing || hasFired()) return;
        if (singleUseId != null) {
            sequencePosition = getStatus();
            for (int i = 0; i < sequencePosition && !showcaseQueue.isEmpty(); i++) {
                showcaseQueue.poll();
            }
        }
        showNextItem();
    }

    private void showNextItem() {
        showing = false;
        if (showcaseQueue.isEmpty() || activity.isFinishing()) {
            if (showcaseQueue.isEmpty() && singleUseId != null) setStatus(SEQUENCE_FINISHED);
            return;
        }
        MaterialShowcaseView view = showcaseQueue.remove();
        view.setShowcaseListener(this);
        showing = true;
        view.show(activity);
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView view) {
        if (singleUseId != null) {
            sequencePosition++;
            setStatus(sequencePosition);
        }
        showNextItem();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private int getStatus() {
        return prefs().getInt(STATUS_PREFIX + singleUseId, 0);
    }

    private void setStatus(int status) {
        prefs().edit().putInt(STATUS_PREFIX + singleUseId, status).apply();
    }
}
