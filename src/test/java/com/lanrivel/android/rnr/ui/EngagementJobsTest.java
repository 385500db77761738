package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EngagementJobsTest extends AppTest {

    /** Taps a home menu entry by its title (bottom bar, else the "More" popup) and returns the screen it opens. */
    static <T extends Activity> T openMenu(Activity home, String title) {
        View root = home.getWindow().getDecorView();
        View item = find(root, title);
        if (item == null) {
            clickable(find(home.findViewById(R.id.bottom_menu), "More")).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog popup = ShadowDialog.getLatestDialog();
            View list = popup.getWindow().getDecorView();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            item = find(list, title);
        }
        clickable(item).performClick();
        return launch(nextStarted(home));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The view that takes the tap for a label: the label, an ancestor, or a sibling (the menu rows' tap area). */
    static View clickable(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v;
            if (v.getParent() instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v.getParent();
                for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).hasOnClickListeners()) return g.getChildAt(i);
            }
        }
        throw new AssertionError("nothing takes the tap");
    }

    @Test
    public void explore() {
        Activity home = signIn("E1001", "Asha@1234");
        idleUntil(() -> true);
        for (String t : new String[]{"Announce", "Poll", "Quiz", "Survey", "Wall of fame", "Budget", "Analytics", "Help"}) {
            try {
                Activity a = openMenu(home, t);
                try { idleUntil(() -> false, 3000); } catch (AssertionError e) { }
                System.out.println("SCREEN " + t + " " + a.getClass().getSimpleName() + " " + visibleTexts(a.getWindow().getDecorView()));
            } catch (Throwable e) {
                System.out.println("SCREEN " + t + " FAILED");
                e.printStackTrace(System.out);
            }
        }
    }
}
