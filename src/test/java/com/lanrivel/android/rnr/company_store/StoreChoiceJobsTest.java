package com.lanrivel.android.rnr.company_store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StoreChoiceJobsTest extends AppTest {

    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** Opens the home "More" list and taps the entry with that title. */
    static void tapMenu(HomeActivity home, String title) {
        home.setNewMenuPopupList();
        RecyclerView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(title)) { row.findViewById(com.lanrivel.android.rnr.R.id.newMenuItemParentPopup).performClick(); return; }
        }
        fail("no menu entry " + title);
    }

    static void tapOption(String name) {
        RecyclerView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(name)) { row.findViewById(com.lanrivel.android.rnr.R.id.parent).performClick(); return; }
        }
        fail("no store option " + name);
    }

    @Test
    public void explore() {
        HomeActivity home = (HomeActivity) signIn("E1001", "Asha@1234");
        tapMenu(home, "Store");
        tapOption("Redeem on Thanks Store");
        idleUntil(() -> true);
        android.app.AlertDialog a0 = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        androidx.appcompat.app.AlertDialog a = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("alert " + a0 + " " + a + " " + visibleTexts(a.getWindow().getDecorView()));
        a.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(home);
        System.out.println("next " + next + " " + next.getExtras());
        Activity store = launch(next);
        idleUntil(() -> false, 8000);
    }
}
