package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecognitionJobsTest extends AppTest {

    /** Taps a home menu entry by its label (bottom bar, else through "More") and returns the screen it opens. */
    static <T extends Activity> T openMenu(Activity home, String label) {
        View item = find(home.getWindow().getDecorView(), label);
        if (item == null) {
            find(home.getWindow().getDecorView(), "More").performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            item = find(more.getWindow().getDecorView(), label);
        }
        System.out.println("ITEM " + item + " " + home.getResources().getResourceEntryName(item.getId()));
        item.performClick();
        return launch(nextStarted(home));
    }

    /** The view (or its nearest ancestor) with a click listener showing exactly this text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            return v == null ? root : v;
        }
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @org.junit.Before
    public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Test
    public void appreciate() {
        Activity home = signIn("asha.rao@company.example", "Asha@1234");
        WNewAppreciateActivity a = openMenu(home, "Appreciate");
        idleUntil(() -> true);
        System.out.println("TEXTS " + visibleTexts(a.getWindow().getDecorView()));
    }
}
