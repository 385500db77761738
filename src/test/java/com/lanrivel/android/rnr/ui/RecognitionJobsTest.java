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

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RecognitionJobsTest extends AppTest {

    /** Taps a home menu entry by its label (bottom bar, else through "More") and returns the screen it opens. */
    static <T extends Activity> T openMenu(Activity home, String label) {
        View item = menuRow(home.getWindow().getDecorView(), label);
        if (item == null) {
            menuRow(home.getWindow().getDecorView(), "More").performClick();
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            RecyclerView rows = firstList(popup);
            for (int i = 0; menuRow(popup, label) == null && i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                settle();
            }
            item = menuRow(popup, label);
        }
        item.performClick();
        return launch(nextStarted(home));
    }

    /** The tap target of the menu row labelled so (the row's newMenuItemParent view). */
    static View menuRow(View root, String label) {
        View text = withText(root, label);
        if (text == null) return null;
        View row = (View) text.getParent();
        View p = row.findViewById(R.id.newMenuItemParent);
        return p != null ? p : row.findViewById(R.id.newMenuItemParentPopup);
    }

    /** Like idleUntil, but lets the clock run too, so layout passes (Choreographer frames) happen. */
    static void await(java.util.function.BooleanSupplier c) {
        idleUntil(() -> { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); return c.getAsBoolean(); });
    }

    static void settle() { await(() -> true); }

    /** Taps the row or control showing this text, as a user would. */
    static void tap(View root, String label) {
        View t = withText(root, label);
        assertNotNull("no view shows " + label + " in " + visibleTexts(root), t);
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (!v.hasOnClickListeners() && v.getParent() instanceof RecyclerView) v = withListener(v); // the row's tap target
        assertNotNull("nothing to tap at " + label, v);
        v.performClick();
        settle();
    }

    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = firstList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    static View withListener(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withListener(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    static void waitText(Activity a, String text) { await(() -> withText(root(a), text) != null); }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = withText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the entry with this label in a list, scrolling it into view first. */
    static void tapIn(RecyclerView list, String label) {
        for (int i = 0; withText(list, label) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
        }
        tap(list, label);
    }

    /** The sub-screen the caller started for a result, and the intent it was started with. */
    static Intent lastIntent;
    static <T extends Activity> T sub(Activity caller) {
        lastIntent = nextStarted(caller);
        return launch(lastIntent);
    }

    /** Hands the sub-screen's result back to its caller, as the system does when it finishes. */
    static void back(Activity caller, Activity sub) {
        assertTrue(sub.isFinishing());
        shadowOf(caller).receiveResult(lastIntent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        settle();
    }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        await(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
        settle();
        return r;
    }

    @Test
    public void appreciate() {
        Activity home = signIn("asha.rao@company.example", "Asha@1234");
        WNewAppreciateActivity a = openMenu(home, "Appreciate");
        RecyclerView menu = a.findViewById(R.id.screen_menu_list);
        idleUntil(() -> menu.getChildCount() > 2);
        a.findViewById(R.id.done_text_view).performClick(); // nobody picked yet
        assertEquals("Please select a user", toast());

        tapIn(menu, "To");
        SearchUserViewActivityNew search = sub(a);
        RecyclerView users = list(search, R.id.wnew_searched_user_list);
        assertTrue(visibleTexts(users).contains("Meera Iyer")); // suggestions before any search
        ((TextView) search.findViewById(R.id.wnew_user_search)).setText("ra");
        await(() -> withText(users, "Ravi Kumar") != null);
        tap(users, "Ravi Kumar");
        ((TextView) search.findViewById(R.id.wnew_user_search)).setText("me");
        await(() -> withText(users, "Meera Iyer") != null);
        tap(users, "Meera Iyer");
        search.findViewById(R.id.done_text_view).performClick();
        back(a, search);
        assertTrue(visibleTexts(root(a)).contains("Appreciate Ravi Kumar and 1 other"));

        tapIn(menu, "Select value");
        AttributeSelectionActivity attrs = sub(a);
        RecyclerView badges = list(attrs, R.id.recycler_view);
        tap(badges, "Teamwork");
        tap(badges, "Innovation");
        attrs.findViewById(R.id.done_text_view).performClick();
        back(a, attrs);

        tapIn(menu, "Team name");
        Dialog team = ShadowDialog.getLatestDialog();
        ((TextView) team.findViewById(R.id.gift_amount_edittext)).setText("Platform crew");
        team.findViewById(R.id.gift_amount_enter_button).performClick();

        tapIn(menu, "Select Recognition Level");
        MonetaryLevelActivity levels = sub(a);
        RecyclerView lv = list(levels, R.id.monetary_level_recyclerView);
        tap(lv, "Silver");
        levels.findViewById(R.id.view_reward_levels).performClick();
        CountryRewardDenominationActivity deno = launch(nextStarted(levels));
        settle();
        assertTrue(visibleTexts(root(deno)).containsAll(java.util.Arrays.asList("Silver", "India", "United States")));
        levels.findViewById(R.id.done_text_view).performClick();
        back(a, levels);

        tapIn(menu, "Add Gif");
        com.lanrivel.android.rnr.gifview.AppreciateGifActivity gifs = sub(a);
        RecyclerView gl = list(gifs, R.id.list);
        withListener(gl.getChildAt(1)).performClick();
        back(a, gifs);

        tapIn(menu, "Add feelings");
        SelectUserFeelingsActivity feel = sub(a);
        android.widget.ListView fl = feel.findViewById(R.id.select_feelings_list);
        settle();
        fl.performItemClick(fl.getChildAt(1), 1, 1);
        back(a, feel);

        tap(root(a), "Send this publicly");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Send this privately");

        a.findViewById(R.id.done_text_view).performClick();
        assertEquals("Message is required", toast());
        ((TextView) a.findViewById(R.id.message_edit_text)).setText("Thanks for shipping the release!");
        assertTrue(visibleTexts(root(a)).containsAll(java.util.Arrays.asList("Recognition level Silver", "Team name Platform crew", "feeling proud")));
        a.findViewById(R.id.done_text_view).performClick();
        await(a::isFinishing);
        assertEquals("Successfully appreciated", toast());
        assertEquals(2250, StubServer.state().users.get(2L).loyalty, 0.1); // Silver level: 250 points each
        Activity home2 = signIn("ravi.kumar@company.example", "Ravi@1234");
        await(() -> withText(root(home2), "Thanks for shipping the release!") != null);
        assertTrue(visibleTexts(root(home2)).containsAll(java.util.Arrays.asList("Platform crew", "Teamwork", "Innovation", "Private feeds")));
    }

    /** Picks users on the search screen the caller opened (search text per user) and hands them back. */
    static void pickUsers(Activity caller, String... names) {
        SearchUserViewActivityNew search = sub(caller);
        RecyclerView users = list(search, R.id.wnew_searched_user_list);
        for (String n : names) {
            ((TextView) search.findViewById(R.id.wnew_user_search)).setText(n.substring(0, 3));
            await(() -> withText(users, n) != null);
            tap(users, n);
        }
        search.findViewById(R.id.done_text_view).performClick();
        back(caller, search);
    }

    static void amount(String points) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.gift_amount_edittext)).setText(points);
        d.findViewById(R.id.gift_amount_enter_button).performClick();
        settle();
    }

    @Test
    public void giftPoints() {
        Activity home = signIn("karan.shah@company.example", "Karan@1234"); // classic flow: gift on its own screen
        WNewGiftActivity g = openMenu(home, "Gift");
        RecyclerView menu = list(g, R.id.screen_menu_list);
        tapIn(menu, "To");
        pickUsers(g, "Ravi Kumar");
        tapIn(menu, "Gift amount");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have 800 giftable points"));
        amount("5000"); // more than the giftable balance
        ((TextView) g.findViewById(R.id.message_edit_text)).setText("Enjoy the weekend!");
        g.findViewById(R.id.done_text_view).performClick();
        assertEquals("Gifted points cannot be more than 800 points", toast());
        assertEquals(800, StubServer.state().users.get(4L).reward, 0.1);

        tapIn(menu, "Gift amount");
        amount("300");
        assertTrue(visibleTexts(root(g)).contains("Gift 300 Points To Ravi Kumar"));
        g.findViewById(R.id.done_text_view).performClick();
        await(g::isFinishing);
        assertEquals("Gift sent.", toast());
        assertEquals(500, StubServer.state().users.get(4L).reward, 0.1);
        assertEquals(2300, StubServer.state().users.get(2L).loyalty, 0.1);
    }

    @Test
    public void spotAward() {
        Activity home = signIn("karan.shah@company.example", "Karan@1234"); // classic flow: spot on its own screen
        WNewSpotActivity sp = openMenu(home, "Spot award");
        RecyclerView menu = list(sp, R.id.spot_screen_menu_list);
        sp.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please specify a user", toast());
        tapIn(menu, "To");
        pickUsers(sp, "Meera Iyer");
        ((TextView) sp.findViewById(R.id.spot_message_et)).setText("Great demo today");
        sp.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please select Values", toast()); // a value is required
        tapIn(menu, "Values");
        AttributeSelectionActivity values = sub(sp);
        tap(list(values, R.id.recycler_view), "Customer first"); // single choice: returns at once
        back(sp, values);
        sp.findViewById(R.id.done_text_view).performClick();
        await(sp::isFinishing);
        assertEquals("Spot award sent.", toast());
        stubserver.Db.User karan = StubServer.state().users.get(4L);
        assertEquals(1, karan.praiseUsed); // one of the month's 5 spot awards used
        assertEquals(1600, StubServer.state().users.get(3L).loyalty, 0.1);
    }

    /** A finger tap on a list row (for lists that listen to touches rather than clicks). */
    static void touch(RecyclerView rv, int index) {
        View c = rv.getChildAt(index);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void wishWithPoints() {
        Activity home = signIn("asha.rao@company.example", "Asha@1234"); // new-thanks flow: wish and gift combined
        WNewWishActivity w = openMenu(home, "Wish");
        RecyclerView menu = list(w, R.id.screen_menu_list);
        tapIn(menu, "To");
        pickUsers(w, "Ravi Kumar");
        ((TextView) w.findViewById(R.id.message_edit_text)).setText("Happy birthday, Ravi!");
        w.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please select Occasion", toast());
        tapIn(menu, "Please select Occasion");
        AttributeSelectionActivity occasion = sub(w);
        tap(list(occasion, R.id.recycler_view), "Birthday");
        back(w, occasion);
        tapIn(menu, "Gift amount");
        amount("200");
        w.findViewById(R.id.done_text_view).performClick();
        await(w::isFinishing);
        assertEquals("Wish sent.", toast());
        assertEquals(800, StubServer.state().users.get(1L).reward, 0.1);
        assertEquals(2200, StubServer.state().users.get(2L).loyalty, 0.1);
        stubserver.Db.Feed post = null;
        for (stubserver.Db.Feed f : StubServer.state().feeds.values()) post = f;
        assertEquals("Happy birthday, Ravi!", post.message);
        assertEquals(200, post.amount);
    }
}
