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

public class ProfileJobsTest extends AppTest {

    /** Taps the row showing the text (the row's click target may be the text, an ancestor or a sibling). */
    static void tap(View root, String text) {
        TextView tv = find(root, text);
        assertNotNull("no '" + text + "' in " + visibleTexts(root), tv);
        for (View v = tv; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) { v.performClick(); return; }
            if (v.getParent() instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) v.getParent();
                for (int i = 0; i < p.getChildCount(); i++)
                    if (p.getChildAt(i).hasOnClickListeners()) { p.getChildAt(i).performClick(); return; }
            }
        }
        fail("nothing to tap at " + text);
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Opens an entry of home's "More" menu the way the user does. */
    static Activity openFromMenu(Activity home, String label) {
        tap(home.findViewById(R.id.bottom_menu), "More");
        Dialog menu = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("DLG " + menu + " " + menu.isShowing() + " " + visibleTexts(menu.getWindow().getDecorView()) + " " + home.getClass());
        idleUntil(() -> find(menu.getWindow().getDecorView(), label) != null);
        tap(menu.getWindow().getDecorView(), label);
        return launch(nextStarted(home));
    }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    @Test
    public void explore() {
        Activity home = signIn("asha", "Asha@1234");
        idleUntil(() -> find(home.findViewById(R.id.bottom_menu), "More") != null);
        Activity profile = openFromMenu(home, "Profile");
        idleUntil(() -> profile.findViewById(R.id.new_profile_main_content).getVisibility() == View.VISIBLE
                || profile.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        System.out.println("PROFILE: " + visibleTexts(root(profile)));
    }
}
