/*
 * Runs the recognition features opened from the home menu against the stub server: appreciate,
 * gift points, spot award, wish, reward nomination, reward approval and wishes from the feed's
 * cards. Its static helpers are shared by the other screen tests. They find views by shown text,
 * click the nearest listening view, launch activities from the intents the app starts, and hand
 * sub-screen results back through one saved static intent. Each test signs in, fills a screen's
 * menu entries through sub-screens and dialogs, and sends. It then checks the toast and the stub
 * server's users, budgets, assignments and posts.
 */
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
        // The label is searched across the whole window. If the text is found but its parent holds
        // neither menu id, the More popup path is taken as well.
        View item = menuRow(home.getWindow().getDecorView(), label);
        if (item == null) {
            menuRow(home.getWindow().getDecorView(), "More").performClick();
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            RecyclerView rows = firstList(popup);
            // Popup rows exist only for laid-out positions, so the loop scrolls one position at a
            // time and pumps after each. It stops once the label's row is there or all positions
            // are tried; if the label never appears, item stays null and the test fails at the
            // click.
            for (int i = 0; menuRow(popup, label) == null && i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                pump();
            }
            item = menuRow(popup, label);
        }
        item.performClick();
        // The tapped entry starts a screen, which is launched from the intent home recorded.
        return launch(nextStarted(home));
    }

    /** The tap target of the menu row labelled so (the row's newMenuItemParent view). */
    static View menuRow(View root, String label) {
        // Returns null when the label is missing or its row holds neither id.
        View text = withText(root, label);
        if (text == null) return null;
        // The text's direct parent is taken as the row. findViewById searches that row and its
        // descendants, the row included.
        View row = (View) text.getParent();
        View p = row.findViewById(R.id.newMenuItemParent);
        return p != null ? p : row.findViewById(R.id.newMenuItemParentPopup);
    }

    /** Like idleUntil, but lets the clock run too, so layout passes (Choreographer frames) happen. */
    static void await(java.util.function.BooleanSupplier c) {
        // Each poll first advances the main looper's clock by 50 ms, so delayed callbacks and
        // frames run; a plain idle runs only work that is already due.
        idleUntil(() -> { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); return c.getAsBoolean(); });
    }

    /**
     * The condition is already true, so the wait ends at its first check, after one 50 ms advance.
     */
    static void pump() { await(() -> true); }

    /** Taps the row or control showing this text, as a user would. */
    static void tap(View root, String label) {
        View t = withText(root, label);
        assertNotNull("no view shows " + label + " in " + visibleTexts(root), t);
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // A row whose root does not listen has its click target found depth-first inside it.
        if (!v.hasOnClickListeners() && v.getParent() instanceof RecyclerView) v = withListener(v); // the row's tap target
        assertNotNull("nothing to tap at " + label, v);
        v.performClick();
        // Pumping after the click lets the work it posts, such as a dialog or a started screen,
        // happen before the next step.
        pump();
    }

    /**
     * A depth-first search, root included, for the first RecyclerView; it returns null if there is
     * none.
     */
    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = firstList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /**
     * A depth-first search for the first view with a click listener, the given view checked first;
     * it returns null if there is none.
     */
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
        // Visibility is not checked here, unlike ProfileJobsTest.find. A TextView matches on equal
        // text, or when its text starts with the label and a newline. For example, a view reading
        // Teamwork, a newline and more text matches the label Teamwork.
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || ((TextView) root).getText().toString().startsWith(text + "\n"))) return root; // or a row's first line
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = withText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the entry with this label in a list, scrolling it into view first. */
    static void tapIn(RecyclerView list, String label) {
        // Only laid-out rows can be found, so the list is scrolled one position at a time until
        // the label shows or every position has been tried.
        for (int i = 0; withText(list, label) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump();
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
        // The sub-screen must have finished itself. back only forwards its result code and data
        // together with the saved intent, which receiveResult matches against the caller's started
        // request.
        assertTrue(sub.isFinishing());
        shadowOf(caller).receiveResult(lastIntent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        pump();
    }

    /**
     * The latest dialog's decor view, which assumes the dialog wanted is the one opened last.
     */
    static View dialog() { return ShadowDialog.getLatestDialog().getWindow().getDecorView(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Waits until the adapter is set and has at least one item, then pumps once so rows are laid
     * out before the caller reads children.
     */
    static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        await(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
        pump();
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
        // view_reward_levels starts the denomination screen on top of the levels screen. It is
        // only inspected; the levels screen's done then returns Silver to the caller.
        levels.findViewById(R.id.view_reward_levels).performClick();
        CountryRewardDenominationActivity deno = launch(nextStarted(levels));
        pump();
        assertTrue(visibleTexts(root(deno)).containsAll(java.util.Arrays.asList("Silver", "India", "United States")));
        levels.findViewById(R.id.done_text_view).performClick();
        back(a, levels);

        tapIn(menu, "Add Gif");
        com.lanrivel.android.rnr.gifview.AppreciateGifActivity gifs = sub(a);
        RecyclerView gl = list(gifs, R.id.list);
        // withListener finds the clickable view inside the second row of the gif list.
        withListener(gl.getChildAt(1)).performClick();
        back(a, gifs);

        tapIn(menu, "Add feelings");
        SelectUserFeelingsActivity feel = sub(a);
        android.widget.ListView fl = feel.findViewById(R.id.select_feelings_list);
        pump();
        // ListView rows are clicked through performItemClick, here with position 1 and id 1, the
        // second feeling.
        fl.performItemClick(fl.getChildAt(1), 1, 1);
        back(a, feel);

        tap(root(a), "Send this publicly");
        // Tapping the public option opens a dialog where the private one is picked; the
        // recipient's feed later shows the post under Private feeds.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Send this privately");

        a.findViewById(R.id.done_text_view).performClick();
        assertEquals("Message is required", toast());
        ((TextView) a.findViewById(R.id.message_edit_text)).setText("Thanks for shipping the release!");
        assertTrue(visibleTexts(root(a)).containsAll(java.util.Arrays.asList("Recognition level Silver", "Team name Platform crew", "feeling proud")));
        a.findViewById(R.id.done_text_view).performClick();
        await(a::isFinishing);
        assertEquals("Successfully appreciated", toast());
        assertEquals(2250, StubServer.state().users.get(2L).loyalty, 0.1); // Silver level: 250 points each
        // Signing in as the recipient shows the post on their home feed with the team name, both
        // values and the private marker.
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
            await(() -> picked(withText(users, n))); // a reward nominee is first checked with the server
        }
        search.findViewById(R.id.done_text_view).performClick();
        back(caller, search);
    }

    /** Whether the search row showing this text is marked selected (its grey background). */
    static boolean picked(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v = v.findViewById(R.id.parent);
        return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() == v.getContext().getColor(R.color.light_gray);
    }

    static void amount(String points) {
        // The latest dialog must be the amount dialog just opened by the menu entry.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.gift_amount_edittext)).setText(points);
        d.findViewById(R.id.gift_amount_enter_button).performClick();
        pump();
    }

    @Test
    public void giftPoints() {
        Activity home = signIn("karan.shah@company.example", "Karan@1234"); // classic flow: gift on its own screen
        WNewGiftActivity g = openMenu(home, "Gift");
        RecyclerView menu = list(g, R.id.screen_menu_list);
        tapIn(menu, "To");
        pickUsers(g, "Ravi Kumar");
        tapIn(menu, "Gift amount");
        // The dialog shows the sender's giftable balance, 800 here, which bounds the amount.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have 800 giftable points"));
        amount("5000"); // more than the giftable balance
        ((TextView) g.findViewById(R.id.message_edit_text)).setText("Enjoy the weekend!");
        g.findViewById(R.id.done_text_view).performClick();
        assertEquals("Gifted points cannot be more than 800 points", toast());
        // 5000 is above 800, so nothing is taken from user 4's 800.
        assertEquals(800, StubServer.state().users.get(4L).reward, 0.1);

        tapIn(menu, "Gift amount");
        amount("300");
        assertTrue(visibleTexts(root(g)).contains("Gift 300 Points To Ravi Kumar"));
        g.findViewById(R.id.done_text_view).performClick();
        await(g::isFinishing);
        assertEquals("Gift sent.", toast());
        // 300 gifted from 800 leaves 500.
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
    static void touch(RecyclerView rv, int index) { press(rv, index, 50); }

    /** A finger on a list row's centre, lifted after holdMs (past the long-press timeout it is a long press). */
    static void press(RecyclerView rv, int index, long holdMs) {
        View c = rv.getChildAt(index);
        // The row's centre in the list's coordinates: its left and top plus half its width and
        // height.
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMs > 50) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMs));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + holdMs, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump();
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
        stubserver.Db.Feed post = lastPost();
        assertEquals("Happy birthday, Ravi!", post.message);
        assertEquals("Birthday", post.wishCategory); // the occasion the screen sent by its id
        assertEquals("https://cdn.app.example/wish/birthday.png", post.badgeUrl); // and its badge
        assertEquals(200, post.amount);
    }

    @Test
    public void sendReward() {
        Activity home = signIn("asha.rao@company.example", "Asha@1234");
        NewRewardHomeActivity r = openMenu(home, "Send reward");
        RecyclerView menu = list(r, R.id.screen_menu_list);
        r.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please select reward", toast());
        tapIn(menu, "Select Reward Group");
        await(() -> withText(dialog(), "Individual awards") != null);
        assertTrue(visibleTexts(dialog()).contains("Team awards"));
        tap(dialog(), "Individual awards");
        await(() -> withText(dialog(), "Star Performer") != null);
        tap(dialog(), "Star Performer");
        await(() -> withText(root(r), "Star Performer") != null);
        tapIn(menu, "Select User");
        pickUsers(r, "Ravi Kumar", "Meera Iyer"); // each checked against the reward (validateRewardee)
        tapIn(menu, "Select Group");
        tap(dialog(), "Engineering"); // Asha may spend from Engineering and Sales
        tapIn(menu, "Tag Values");
        tap(dialog(), "Teamwork");
        tap(dialog(), "Done");
        tapIn(menu, "Select Denomination");
        tap(dialog(), "1000");
        // The menu rows now show each pick, with two recipients summed up as the first name and 1
        // other.
        assertTrue(visibleTexts(root(r)).containsAll(java.util.Arrays.asList("Star Performer Ravi Kumar and 1 other",
                "Attribute Teamwork", "Budget from Engineering", "Denomination 1000")));
        ((TextView) r.findViewById(R.id.message_edit_text)).setText("Shipped the new billing platform on time");
        r.findViewById(R.id.done_text_view).performClick();
        await(r::isFinishing);
        assertEquals("Nomination sent for approval.", toast());
        stubserver.Db.Assignment a = StubServer.state().assignments.values().iterator().next();
        // Recipients are stored in picking order, ids 2 then 3.
        assertEquals(java.util.Arrays.asList(2L, 3L), a.to);
        assertEquals(1000, a.amount, 0.1);
        assertEquals("PENDING", a.status);
        assertEquals(4L, (long) a.approverId); // Asha owns Engineering, so the next approver (Karan) decides
        // 1000 for each of two recipients puts 2000 into budget 1's nominated total.
        assertEquals(2000, StubServer.state().budgets.get(1L).nominated, 0.1);
    }

    /** A nomination waiting in the server, as one sent from the reward screen leaves it (see sendReward). */
    static stubserver.Db.Assignment nominated(long from, double amount, String citation, Long... to) {
        // Builds a nomination from the sender's group, with the approver the stub server's
        // approverFor picks for the sender. It also raises that group budget's nominated total by
        // the amount times the recipients, so 1000 to two recipients adds 2000.
        stubserver.Db db = StubServer.state();
        stubserver.Db.Assignment a = new stubserver.Db.Assignment();
        a.id = db.next(); a.rewardId = 1; a.fromId = from; a.to.addAll(java.util.Arrays.asList(to)); a.amount = amount; a.citation = citation;
        a.groupId = db.users.get(from).groupId; a.approverId = db.approverFor(db.users.get(from)).id; a.created = System.currentTimeMillis();
        db.budgets.get(a.groupId).nominated += amount * to.length;
        db.assignments.put(a.id, a);
        return a;
    }

    @Test
    public void approveAndRejectRewards() {
        stubserver.Db.Assignment toMeera = nominated(4, 500, "Closed the biggest deal of the quarter", 3L);
        stubserver.Db.Assignment toTeam = nominated(4, 1000, "Helped the sales team with demos", 2L, 5L);
        toTeam.teamName = "Demo squad";
        toMeera.attributes = com.google.gson.JsonParser.parseString("[{\"id\":11},{\"id\":12}]").getAsJsonArray(); // values as the app sends them: ids
        toMeera.image = "https://cdn.app.example/ecards/award.png"; // the e-card it was sent with
        Activity home = signIn("asha.rao@company.example", "Asha@1234"); // Karan's approver
        RewardApprovalActivity ap = openMenu(home, "Approve rewards");
        RecyclerView rows = list(ap, R.id.approvals);
        // The two rows are the two nominations seeded above.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(visibleTexts(rows).containsAll(java.util.Arrays.asList("Star Performer", "Meera Iyer", "Karan Shah", "Awarded amount : 500.0")));

        // reward_approval_parent opens a details dialog that only shows the nomination; its
        // approve button is gone.
        rows.getChildAt(0).findViewById(R.id.reward_approval_parent).performClick(); // details, view only
        View details = dialog();
        // The value ids 11 and 12 are shown by name, one per line.
        assertTrue(visibleTexts(details).containsAll(java.util.Arrays.asList("Sales", "Asha Rao", "Closed the biggest deal of the quarter", "Teamwork\nInnovation\n")));
        assertEquals(View.GONE, details.findViewById(R.id.approve_btn).getVisibility());
        tap(details, "Edit citation");
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.edit_input_citation)).setText("Great!");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("Please provide a message with at least 10 characters", toast()); // the company's minimum for rewards
        ((TextView) edit.findViewById(R.id.edit_input_citation)).setText("Closed the biggest deal of the year");
        edit.findViewById(R.id.submit).performClick();
        // The wait ends once the stub server holds the new citation.
        await(() -> "Closed the biggest deal of the year".equals(toMeera.citation));
        details.findViewById(R.id.close_dialog_btn).performClick();

        rows.getChildAt(0).findViewById(R.id.approve_bttn).performClick();
        View d = dialog();
        d.findViewById(R.id.approve_btn).performClick(); // no remark yet
        assertEquals("Please provide a message", ((com.google.android.material.textfield.TextInputLayout) d.findViewById(R.id.remarks_subjecteparent)).getError());
        // denomination_parent_view opens the amount list, and picking 1000 approves more than the
        // nominated 500.
        d.findViewById(R.id.denomination_parent_view).performClick(); // change the amount
        await(() -> withText(dialog(), "1000") != null);
        tap(dialog(), "1000");
        ((TextView) d.findViewById(R.id.remarks)).setText("Well deserved");
        d.findViewById(R.id.approve_btn).performClick();
        // After approval the list reloads: the approved row leaves and the team nomination becomes
        // the first row, which the following steps reach with getChildAt(0).
        await(() -> withText(rows, "Meera Iyer") == null && withText(rows, "Demo squad") != null); // the list reloads
        assertEquals("Nomination approved.", toast());
        rows.getChildAt(0).findViewById(R.id.reward_approval_parent).performClick();
        tap(dialog(), "View team members");
        UserActivity members = launch(nextStarted(ap));
        await(() -> withText(root(members), "Neha Singh") != null);
        assertTrue(visibleTexts(root(members)).contains("Ravi Kumar"));
        dialog().findViewById(R.id.close_dialog_btn).performClick();

        rows.getChildAt(0).findViewById(R.id.reject_bttn).performClick();
        View d2 = dialog();
        ((TextView) d2.findViewById(R.id.remarks)).setText("Please nominate under team awards");
        d2.findViewById(R.id.reject_btn).performClick();
        await(() -> ShadowToast.showedToast("Nomination rejected.")); // the empty list's own toast may follow it
        await(() -> visibleTexts(root(ap)).contains("No nominations found"));

        stubserver.Db db = StubServer.state();
        assertEquals("APPROVED", toMeera.status);
        assertEquals("REJECTED", toTeam.status);
        assertEquals(2500, db.users.get(3L).loyalty, 0.1); // 1000 instead of the nominated 500
        assertEquals(2000, db.users.get(2L).loyalty, 0.1);
        // Both nominations came from user 4, so one budget held 500 + 2 × 1000 = 2500 nominated.
        // Approving and rejecting clear all of it, while approved gets the raised 1000.
        assertEquals(1000, db.budgets.get(2L).approved, 0.1);
        assertEquals(0, db.budgets.get(2L).nominated, 0.1);
        Activity meera = signIn("meera.iyer@company.example", "Meera@1234");
        await(() -> withText(root(meera), "Closed the biggest deal of the year") != null);
        assertTrue(visibleTexts(root(meera)).contains("Karan Shah"));
        assertEquals("https://cdn.app.example/ecards/award.png", lastPost().imageUrl); // the post its approval made
    }

    /** The last post on the server. */
    static stubserver.Db.Feed lastPost() {
        // Keeps the last value in the feeds map's iteration order, and returns null when there are
        // no posts.
        stubserver.Db.Feed post = null;
        for (stubserver.Db.Feed f : StubServer.state().feeds.values()) post = f;
        return post;
    }

    @Test
    public void wishFromFeedCards() {
        // Today's day and month followed by a fixed year give users 3 to 5 a birthday today.
        String today = new java.text.SimpleDateFormat("dd-MM-").format(new java.util.Date());
        for (long id = 3; id <= 5; id++) StubServer.state().users.get(id).dateOfBirth = today + "1991"; // 4 birthdays with Ravi's
        launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TourScreenActivity.class)); // the app's start
        Activity home = signIn("asha.rao@company.example", "Asha@1234");
        await(() -> { // the day's wish users are fetched in the background and stored for the feed's cards
            // Each poll runs the pending services before the 50 ms advance, until both lists are
            // stored.
            runServices();
            return com.lanrivel.android.rnr.util.PrefUtils.getBirthdayUsers(home) != null && com.lanrivel.android.rnr.util.PrefUtils.getJobAnniversaryUsers(home) != null;
        });
        // The Home tab brings the feed into view.
        tap(home.findViewById(R.id.bottom_menu), "Home");
        RecyclerView feed = list(home, R.id.feed_list);
        // tapIn scrolls the feed until the birthday card is laid out.
        tapIn(feed, "Today's birthdays");
        tap(root(home), "+1"); // three faces shown, the fourth behind "+1"
        com.lanrivel.android.rnr.wishcard.WishUserListActivity all = launch(nextStarted(home));
        RecyclerView users = list(all, R.id.user_list);
        assertTrue(visibleTexts(users).containsAll(java.util.Arrays.asList("Ravi Kumar", "Meera Iyer", "Karan Shah", "Neha Singh")));
        tap(users, "Neha Singh");
        com.lanrivel.android.rnr.wishcard.WishActivity w = launch(nextStarted(all));
        pump();
        assertTrue(visibleTexts(root(w)).containsAll(java.util.Arrays.asList("WISH YOUR COLLEAGUES ON THEIR BIRTHDAY", "Neha Singh")));
        w.findViewById(R.id.submitwish).performClick();
        assertEquals("Please provide a message", toast());
        // The e-card list reacts to touches, so a touch rather than a click picks the first card.
        touch(list(w, R.id.ecardslist), 0); // an e-card
        ((TextView) w.findViewById(R.id.wishmessage)).setText("Happy birthday, Neha!");
        w.findViewById(R.id.submitwish).performClick();
        await(w::isFinishing);
        assertEquals("Wish sent.", toast());
        stubserver.Db.Feed post = lastPost();
        assertEquals(java.util.Arrays.asList(5L), post.to);
        assertEquals("Birthday", post.wishCategory);
        assertEquals("https://cdn.app.example/ecards/birthday.png", post.imageUrl);

        tapIn(feed, "Meera Iyer has a job anniversary today"); // a card of one: straight to the wish
        com.lanrivel.android.rnr.wishcard.WishActivity w2 = launch(nextStarted(home));
        pump();
        ((TextView) w2.findViewById(R.id.wishmessage)).setText("Congratulations on three years!");
        w2.findViewById(R.id.submitwish).performClick();
        await(w2::isFinishing);
        assertEquals(java.util.Arrays.asList(3L), lastPost().to);
        assertEquals("Work anniversary", lastPost().wishCategory);
    }

    @Test
    public void appreciateWithEcardPhotoAndFilteredSearch() throws Exception {
        Activity home = signIn("asha.rao@company.example", "Asha@1234");
        WNewAppreciateActivity a = openMenu(home, "Appreciate");
        RecyclerView menu = list(a, R.id.screen_menu_list);
        tapIn(menu, "To");
        SearchUserViewActivityNew search = sub(a);
        // sub runs again for the filter screen and overwrites lastIntent, so the search screen's
        // intent is kept here and set again before its back.
        Intent toSearch = lastIntent;
        RecyclerView users = list(search, R.id.wnew_searched_user_list);
        await(() -> search.findViewById(R.id.filter).getVisibility() == View.VISIBLE); // the filters have come
        search.findViewById(R.id.filter).performClick();
        com.lanrivel.android.rnr.advanced_search.AdvancedSearchFilterActivity filter = sub(search);
        tap(list(filter, R.id.filter_options), "Sales");
        filter.findViewById(R.id.apply).performClick();
        await(filter::isFinishing);
        // back hands the filter's result to the search screen, which reloads the list limited to
        // Sales.
        back(search, filter);
        assertTrue(visibleTexts(users).containsAll(java.util.Arrays.asList("Meera Iyer", "Karan Shah")));
        assertFalse(visibleTexts(users).contains("Ravi Kumar")); // Engineering, not Sales
        assertTrue(visibleTexts(search.findViewById(R.id.wnew_user_search_applied_filters_list)).contains("Sales")); // the filter's chip
        tap(users, "Meera Iyer");
        search.findViewById(R.id.done_text_view).performClick();
        lastIntent = toSearch;
        back(a, search);

        tapIn(menu, "Select e-card");
        EcardsActivity cards = sub(a);
        RecyclerView cl = list(cards, R.id.ecard_list);
        press(cl, 0, 1500); // a long press zooms the card
        ZoomAbleImageActivity zoom = launch(nextStarted(cards));
        // The zoom screen gets the first card's image URL in its url extra.
        assertEquals("https://cdn.app.example/ecards/thanks.png", zoom.getIntent().getStringExtra("url"));
        // A short touch picks the second card, after the long press on the first only zoomed it.
        touch(cl, 1);
        back(a, cards);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ecard_or_photo_image).getVisibility());
        ((TextView) a.findViewById(R.id.message_edit_text)).setText("Thanks for the great idea!");
        a.findViewById(R.id.done_text_view).performClick();
        await(a::isFinishing);
        assertEquals(java.util.Arrays.asList(3L), lastPost().to);
        assertEquals("https://cdn.app.example/ecards/great-idea.png", lastPost().imageUrl); // e-card 202

        java.io.File png = new java.io.File(home.getCacheDir(), "team.png"); // a photo in the gallery
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The provider class from EngagementJobsTest gets the saved file's path and is registered
        // under the media authority, which the picked content URI below uses.
        EngagementJobsTest.MediaStoreStandIn.path = png.getAbsolutePath();
        org.robolectric.Robolectric.setupContentProvider(EngagementJobsTest.MediaStoreStandIn.class, "media");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // Relaunching with the first screen's intent gives a fresh appreciate screen, since the
        // first one has finished.
        WNewAppreciateActivity a2 = launch(a.getIntent()); // the screen again, as the menu opened it
        RecyclerView menu2 = list(a2, R.id.screen_menu_list);
        tapIn(menu2, "To");
        pickUsers(a2, "Ravi Kumar");
        tapIn(menu2, "Upload photo");
        dialog().findViewById(R.id.photo).performClick();
        Intent pick = nextStarted(a2);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries a content URI under the media authority, so the app reads the image
        // through the provider registered above.
        shadowOf(a2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        pump();
        assertEquals(View.VISIBLE, a2.findViewById(R.id.ecard_or_photo_image).getVisibility());
        ((TextView) a2.findViewById(R.id.message_edit_text)).setText("Great team photo!");
        a2.findViewById(R.id.done_text_view).performClick();
        await(a2::isFinishing);
        String url = lastPost().imageUrl;
        // The stub server keeps uploads keyed by path. Removing the host prefix from the post's
        // image URL finds the upload, whose bytes must equal the PNG on disk.
        assertArrayEquals(java.nio.file.Files.readAllBytes(png.toPath()), StubServer.state().files.get(url.replace("https://cdn.app.example", "")).bytes);
    }
}
