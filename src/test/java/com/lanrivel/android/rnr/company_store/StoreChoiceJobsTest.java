/*
 * Robolectric job tests for the ways into the stores: the Store entry of the home menu and its
 * chooser, the redemption notice, the UCAT catalogue option, and an order in the company store
 * that is checked against the user's points. Each test signs in through AppTest.signIn, then
 * drives the screens by finding the first RecyclerView in the newest dialog, waiting until its
 * rows are laid out and clicking a row by its visible text. Results are checked against the
 * StubServer state: issued store tokens, user points and recorded orders.
 */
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.widget.TextView;
import java.util.List;
import stubserver.StubServer;

public class StoreChoiceJobsTest extends AppTest {

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the tree
     * has none.
     */
    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** Opens the home "More" list and taps the entry with that title. */
    public static void tapMenu(HomeActivity home, String title) {
        home.setNewMenuPopupList();
        // The newest dialog is the menu popup that setNewMenuPopupList has just shown.
        RecyclerView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Rows are bound only after the main looper runs a layout pass, so reading children at
        // once could find none.
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only attached rows are searched, and List.contains needs one text on the row to
            // equal the title exactly.
            if (visibleTexts(row).contains(title)) { row.findViewById(com.lanrivel.android.rnr.R.id.newMenuItemParentPopup).performClick(); return; }
        }
        fail("no menu entry " + title);
    }

    public static void tapOption(String name) {
        RecyclerView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Same pattern as tapMenu, but the click goes to the view with id parent inside the
            // option row.
            if (visibleTexts(row).contains(name)) { row.findViewById(com.lanrivel.android.rnr.R.id.parent).performClick(); return; }
        }
        fail("no store option " + name);
    }

    static void confirmNotice() {
        // Takes the newest AlertDialog, which is the redemption notice the chooser opens, and
        // accepts it.
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns null when no attached row shows the text, so callers that chain findViewById on it
     * fail with a NullPointerException.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void chooseAStore() {
        // two stores apply to Asha: the chooser lists them
        HomeActivity home = (HomeActivity) signIn("E1001", "Asha@1234");
        // The menu titles come from fetched translations, so the test runs the started services
        // until the translation is saved before opening the menu.
        idleUntil(() -> { runServices(); return com.lanrivel.android.rnr.util.PrefUtils.getTranslation(home) != null; }); // the app's texts are fetched in the background
        tapMenu(home, "Store");
        RecyclerView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // E1001's account is set up with exactly two store options.
        idleUntil(() -> choices.getChildCount() == 2);
        List<String> shown = visibleTexts(choices);
        assertTrue(shown.containsAll(List.of("Redeem on Thanks Store", "Redeem on Rewards Store")));
        tapOption("Redeem on Thanks Store");
        // the redemption notice carries the seed's texts, the company's name put in
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("You are leaving Lanrivel Demo Co for a partner store to redeem your points."));
        confirmNotice();
        Intent store = nextStarted(home);
        assertEquals(com.seltemex.android.store.activites.HomeActivity.class.getName(), store.getComponent().getClassName());
        // The Token extra must be a token the server issued and mapped to 1 in storeTokens.
        assertEquals(Long.valueOf(1), StubServer.state().storeTokens.get(store.getStringExtra("Token")));
        // The menu is opened again because the first option's notice consumed the previous
        // chooser.
        tapMenu(home, "Store");
        tapOption("Redeem on Rewards Store");
        assertEquals(CSProductListActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // Meera has only the redeem store: after the notice she goes straight there
        HomeActivity meera = (HomeActivity) signIn("E1003", "Meera@1234");
        tapMenu(meera, "Store");
        // E1003 has a single store, so no chooser list appears and the notice follows the menu tap
        // directly.
        confirmNotice();
        Intent hers = nextStarted(meera);
        assertEquals(com.seltemex.android.store.activites.HomeActivity.class.getName(), hers.getComponent().getClassName());
        assertEquals(Long.valueOf(3), StubServer.state().storeTokens.get(hers.getStringExtra("Token")));
    }

    @Test
    public void ucatCatalogue() {
        // a company that hides points offers the UCAT catalogue instead of the redeem store
        StubServer.state().seed.getAsJsonObject("companyConfig").addProperty("showPointsInd", false);
        HomeActivity home = (HomeActivity) signIn("E1001", "Asha@1234");
        tapMenu(home, "Store");
        assertFalse(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Redeem on Thanks Store"));
        RecyclerView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        idleUntil(() -> options.getChildCount() == 2);
        // The row is picked by position because the UCAT option is listed first.
        options.getChildAt(0).findViewById(com.lanrivel.android.rnr.R.id.parent).performClick();   // UCAT comes first
        confirmNotice();
        Intent next = nextStarted(home);
        assertEquals("https://cdn.app.example/ucat/index.html", next.getStringExtra("ucat_url"));
        com.lanrivel.android.rnr.ui.UcatWebViewActivity ucat = launch(next);
        android.webkit.WebView web = ucat.findViewById(com.lanrivel.android.rnr.R.id.adfs_webview);
        // The same URL from the intent extra must be the one the WebView actually loaded.
        assertEquals("https://cdn.app.example/ucat/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void companyStoreOrder() {
        HomeActivity home = (HomeActivity) signIn("E1003", "Meera@1234");   // 1500 points
        // The product list is opened directly rather than through the chooser, which chooseAStore
        // already covers.
        Intent list = new Intent(home, CSProductListActivity.class);          // what the chooser's company store opens
        CSProductListActivity products = launch(list);
        RecyclerView grid = products.findViewById(com.lanrivel.android.rnr.R.id.product_list);
        // Three products are listed before any filter is applied.
        idleUntil(() -> grid.getChildCount() == 3);
        // the filter: internal experiences only
        products.findViewById(com.lanrivel.android.rnr.R.id.filters).performClick();
        RecyclerView kinds = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        idleUntil(() -> kinds.getChildCount() == 4);
        row(kinds, "Internal Experience").findViewById(com.lanrivel.android.rnr.R.id.parent).performClick();
        // With the Internal Experience filter only one product remains.
        idleUntil(() -> grid.getChildCount() == 1 && row(grid, "Extra Day Off") != null);

        // too few points: 4000 > 1500, the button stays hidden
        row(grid, "Extra Day Off").performClick();
        CSProductDetailsActivity dayOff = launch(nextStarted(products));
        idleUntil(() -> dayOff.findViewById(com.lanrivel.android.rnr.R.id.main_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dayOff.findViewById(com.lanrivel.android.rnr.R.id.get_it_product).getVisibility());
        // Calling remarksDialog directly reaches the order form although its button is hidden, to
        // show the points check is also made on submit.
        dayOff.remarksDialog();   // even if reached, the order is refused as the code checks
        ShadowDialog.getLatestDialog().findViewById(com.lanrivel.android.rnr.R.id.submit).performClick();
        assertEquals("You don't have enough points", ShadowToast.getTextOfLatestToast());

        // enough points: order the mug with remarks, the points fall
        products.findViewById(com.lanrivel.android.rnr.R.id.filters).performClick();
        RecyclerView kinds2 = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The filter list is reopened; the test waits until All is bound at adapter position 0
        // before clicking it.
        idleUntil(() -> row(kinds2, "All") != null && kinds2.getChildAdapterPosition(row(kinds2, "All")) == 0);
        row(kinds2, "All").findViewById(com.lanrivel.android.rnr.R.id.parent).performClick();
        idleUntil(() -> row(grid, "Coffee Mug") != null);
        row(grid, "Coffee Mug").performClick();
        CSProductDetailsActivity mug = launch(nextStarted(products));
        View getIt = mug.findViewById(com.lanrivel.android.rnr.R.id.get_it_product);
        idleUntil(() -> getIt.getVisibility() == View.VISIBLE);
        getIt.performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        // The deduction is shown as a decimal, so a price of 300 appears as 300.0.
        assertEquals("Your 300.0 points would be deducted. Do you want to continue?",
                ((TextView) remarks.findViewById(com.lanrivel.android.rnr.R.id.pts_deducted_tv)).getText().toString());
        ((TextView) remarks.findViewById(com.lanrivel.android.rnr.R.id.product_remarks)).setText("Blue, please");
        remarks.findViewById(com.lanrivel.android.rnr.R.id.submit).performClick();
        // The details screen finishes once the order is accepted, which marks the reply as having
        // arrived.
        idleUntil(mug::isFinishing);
        assertEquals("Your order has been placed.", ShadowToast.getTextOfLatestToast());
        // 1500 points minus the mug's 300 leaves 1200 on the server.
        assertEquals(1200.0, StubServer.state().users.get(3L).loyalty, 0);
        // The remarks typed in the dialog must reach the first order the server recorded.
        assertEquals("Blue, please", StubServer.state().csOrders.get(0).get("remarks").getAsString());
    }
}
