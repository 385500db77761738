/*
 * Robolectric tests that drive the app's screens against a stub server whose in-memory state,
 * reached through StubServer.state(), the tests seed before launching and inspect afterwards.
 * Seeding helpers add posts and comments, and view helpers find feed rows, visible texts, popup
 * entries and dialogs, waiting with idleUntil until the app's background work shows up. Each test
 * signs in as Asha through home() and asha(): the tour screen, then sign-in, then the background
 * services, then the Home tab again, and finally the queue of started screens is emptied. It then
 * acts on views and checks both what is shown and what the server recorded. Data that the first
 * feed load must see has to be seeded before asha() is called.
 */
package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.RemoteMessage;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.fcm.MyFirebaseMessagingService;
import com.lanrivel.android.rnr.model.adapters.FeedAdapter;
import com.lanrivel.android.rnr.socialsharing.ConnectAccountsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Db;
import stubserver.StubServer;

/** Home, feed, reactions, moderation, poll, happiness, sharing, notifications, push, deep links. */
public class HomeFeedJobsTest extends AppTest {
    /**
     * Ids of stub-server users, used as authors and recipients of seeded posts. The profile check
     * below expects KARAN to be shown as "Karan Shah".
     */
    static final long ASHA = 1, RAVI = 2, MEERA = 3, KARAN = 4;

    /**
     * Runs before each test so that the happiness card, which the happiness test finds as feed
     * item -1, is not hidden by a cancellation left over from an earlier test through the
     * application's static setter.
     */
    @Before
    public void freshCards() {
        MyperksApplication.setIsHappinessCardCancelled(false);
    }

    // ---------- helpers ----------

    /** A post by `from` (appreciation, event 65) in the server's state; returns its id. */
    static long post(long from, String message, long... to) {
        // Creates the post directly in the server's state, so the app sees it only on its next
        // feed fetch.
        Db db = StubServer.state();
        Db.Feed f = new Db.Feed();
        // Adding the id to the creation time keeps posts seeded in the same millisecond in seeding
        // order: ids 7 and 8 created at time t get t+7 and t+8, so the later one sorts as newer.
        f.id = db.next(); f.from = from; f.eventType = 65; f.message = message; f.created = System.currentTimeMillis() + f.id;
        for (long t : to) f.to.add(t);
        db.feeds.put(f.id, f);
        return f.id;
    }

    /**
     * Adds a comment to both the comment map and the post's own comment list, so the post must
     * already exist in the state. It is returned so callers can adjust it; the sorting test, for
     * example, moves its creation time forward.
     */
    static Db.Comment comment(long feedId, long from, String text) {
        Db db = StubServer.state();
        // The sequence is pre-incremented, so each comment gets the next unused number.
        Db.Comment c = new Db.Comment(); c.id = ++db.commentSeq; c.feedId = feedId; c.from = from; c.text = text; c.created = System.currentTimeMillis();
        db.comments.put(c.id, c); db.feeds.get(feedId).comments.add(c.id);
        return c;
    }

    static RecyclerView feedList(Activity home) { return home.findViewById(R.id.feed_list); }

    /**
     * Waits until the feed adapter is a FeedAdapter holding an item with this id, and returns its
     * adapter position. A one-element array carries the result out of the lambda.
     */
    static int position(Activity home, long id) {
        final int[] p = {-1};
        try {
            idleUntil(() -> {
                RecyclerView.Adapter<?> a = feedList(home).getAdapter();
                if (!(a instanceof FeedAdapter)) return false;
                for (int i = 0; i < a.getItemCount(); i++) if (a.getItemId(i) == id) { p[0] = i; return true; }
                return false;
            });
        } catch (AssertionError e) {
            RecyclerView.Adapter<?> a = feedList(home).getAdapter();
            StringBuilder ids = new StringBuilder();
            if (a != null) for (int i = 0; i < a.getItemCount(); i++) ids.append(a.getItemId(i)).append(' ');
            throw new AssertionError(id + " not in " + (a == null ? null : a.getClass().getSimpleName()) + " [" + ids + "] toast " + toast()
                    + " lists " + countIds(home.getWindow().getDecorView(), R.id.feed_list));
        }
        return p[0];
    }

    /**
     * Counts the views carrying this id in the tree, the root included, recursing depth-first. It
     * is used only in the message of a failed position lookup.
     */
    static int countIds(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += countIds(((ViewGroup) v).getChildAt(i), id);
        return n;
    }

    /** Waits, letting the app's timers run, for the next screen the app starts. */
    static Intent nextAfterTimers() {
        // On each poll the main looper's virtual clock is advanced by 500 ms so delayed tasks such
        // as a splash timer can fire, then the next started intent is checked. Polling stops at
        // the first intent found.
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /**
     * Non-waiting version of position(): false while the adapter is not yet a FeedAdapter or the
     * id is absent.
     */
    static boolean listed(Activity home, long id) {
        RecyclerView.Adapter<?> a = feedList(home).getAdapter();
        if (!(a instanceof FeedAdapter)) return false;
        for (int i = 0; i < a.getItemCount(); i++) if (a.getItemId(i) == id) return true;
        return false;
    }

    /** The row of a post as laid out on screen (scrolled into view). */
    static View row(Activity home, long id) {
        // A holder only exists for positions that are laid out, so the row is first scrolled to
        // and the list laid out again. The assertion fails when the row is still off screen after
        // that.
        RecyclerView list = feedList(home);
        int p = position(home, id);
        list.scrollToPosition(p);
        layout(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
        assertNotNull("row of " + id, h);
        return h.itemView;
    }

    /**
     * The looper is idled first so that pending adapter updates reach the views. Width is the
     * view's own width, or 480 if it has never been laid out, and height is at least 1600 so that
     * any single row fits. The view keeps its current left and top.
     */
    static void layout(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth() > 0 ? v.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(v.getHeight(), 1600), View.MeasureSpec.EXACTLY)); // tall enough for every row
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + v.getMeasuredHeight());
    }

    /**
     * Visible texts joined with " | ", used mostly in assertion messages.
     */
    static String texts(View v) { return String.join(" | ", visibleTexts(v)); }

    /**
     * Depth-first search for the first visible TextView whose text contains the given text. A
     * subtree whose root is not VISIBLE is skipped whole.
     */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = findText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the text as a user does: the nearest clickable view holding it. */
    static void tap(View root, String text) {
        // The search starts at the matched TextView and climbs to the first ancestor with a click
        // listener. If none has one, it stops at the topmost View, and that view is clicked.
        View v = findText(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // The looper is idled so that the click's posted work, such as opening a dialog or popup,
        // happens before the caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the decor view of the latest dialog shown. It is used both to read a dialog's texts
     * and to find its buttons.
     */
    static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Chooses an entry of the popup menu just opened. */
    static void choose(String title) {
        // The looper is idled first so that a popup opened by the preceding click exists. Entries
        // are matched by title without regard to case. The click passes an item view freshly built
        // by the adapter, and the popup's looper work is run before returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        ListView lv = listIn(w.getContentView());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            String t = String.valueOf(((android.view.MenuItem) lv.getAdapter().getItem(i)).getTitle());
            seen.add(t);
            if (t.equalsIgnoreCase(title)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no entry matched; the failure lists the titles seen.
        fail("no '" + title + "' in " + seen);
    }

    /**
     * Reads the latest popup's entry titles without idling or a null check, so it must follow a
     * click that has already shown a popup.
     */
    static List<String> popupTitles() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = listIn(w.getContentView());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) seen.add(String.valueOf(((android.view.MenuItem) lv.getAdapter().getItem(i)).getTitle()));
        return seen;
    }

    /**
     * Depth-first search for the first ListView in the tree, or null.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { ListView l = listIn(((ViewGroup) v).getChildAt(i)); if (l != null) return l; }
        return null;
    }

    /**
     * Calls the layout's refresh listener directly through its private mListener field, skipping
     * the swipe gesture. This depends on that field name inside SwipeRefreshLayout.
     */
    static void refresh(Activity home) {
        SwipeRefreshLayout layout = home.findViewById(R.id.feed_container);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /**
     * Signs in from the app's start (the tour screen), runs the configuration fetches the app starts
     * in the background (the system's part), then opens Home again, which now reads that configuration.
     */
    static Activity home(String user, String password) {
        // Every test starts from the tour screen, the way the app is opened.
        launch(new Intent(RuntimeEnvironment.getApplication(), TourScreenActivity.class));
        Activity home = signIn(user, password);
        // Runs the background configuration fetches that sign-in queued, so the Home screen opened
        // next can read them.
        runServices();
        tap(home.findViewById(R.id.bottom_menu), "Home");
        // Drops the screens started during sign-in, so that a test's nextStarted sees only screens
        // its own actions start.
        clearStarted();
        return home;
    }

    /**
     * Sign-in credentials of the stub server's user ASHA.
     */
    static Activity asha() { return home("E1001", "Asha@1234"); }

    static void clearStarted() {
        // Drains the queue of started intents; the loop body is empty because each call removes
        // one intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** Taps an entry of the list in the root, scrolling it into view first. */
    static void tapInList(View root, String text) {
        // Scrolls position by position until the text is laid out or the end of the list is
        // reached. If it is never found, tap fails with the visible texts.
        RecyclerView list = recyclerIn(root);
        for (int p = 0; findText(list, text) == null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layout(list);
        }
        tap(list, text);
    }

    /**
     * Depth-first search for the first RecyclerView in the tree, or null.
     */
    static RecyclerView recyclerIn(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { RecyclerView r = recyclerIn(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    /**
     * String.valueOf turns "no toast yet" into the string "null", which the pin check compares
     * against.
     */
    static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /**
     * Class name of the intent's target screen, so the intent must name an explicit component.
     */
    static String screen(Intent i) { return i.getComponent().getClassName(); }

    /**
     * Asserts that the next started screen has the given type and launches it. A missing screen is
     * reported with the latest toast, which usually explains why nothing opened.
     */
    static Activity started(Activity from, Class<?> type) {
        Intent next;
        try { next = nextStarted(from); } catch (AssertionError e) { throw new AssertionError("nothing started; toast " + toast()); }
        assertEquals(type.getName(), screen(next));
        return launch(next);
    }

    // ---------- home ----------

    @Test
    public void homeShowsMenuFeedSectionAndBellCount_eachMenuItemOpensItsScreen() {
        // Two unread notifications for Asha are seeded, so the bell badge should read 2.
        long p = post(RAVI, "Thanks for the demo", ASHA);
        StubServer.state().notify(ASHA, RAVI, p, 65, "Ravi Kumar reacted to your post");
        StubServer.state().notify(ASHA, MEERA, p, 65, "Meera Iyer commented on a post");
        Activity home = asha();
        View root = home.getWindow().getDecorView();
        TextView count = home.findViewById(R.id.notification_count);
        idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals("Company", ((TextView) home.findViewById(R.id.feed_section_spinner)).getText().toString());
        String bottom = texts(home.findViewById(R.id.bottom_menu));
        for (String label : new String[]{"Home", "Appreciate", "Wish", "Gift", "More"}) assertTrue(bottom, bottom.contains(label));

        tap(home.findViewById(R.id.bottom_menu), "Appreciate");
        assertEquals(WNewAppreciateActivity.class.getName(), screen(nextStarted(home)));
        tap(home.findViewById(R.id.bottom_menu), "More");
        String more = texts(dialogView());
        assertTrue(more, more.contains("Send reward"));
        tapInList(dialogView(), "Wall of fame");
        assertEquals(com.lanrivel.android.rnr.wall_of_fame.WallOfFameActivity.class.getName(), screen(nextStarted(home)));
        tap(home.findViewById(R.id.bottom_menu), "More");
        tapInList(dialogView(), "Poll");
        assertEquals(WNewPollActivity.class.getName(), screen(nextStarted(home)));

        // The session count is taken before logging out, so the check proves that logging out ends
        // exactly one server session.
        int sessions = StubServer.state().sessions.size();
        tap(home.findViewById(R.id.bottom_menu), "More");
        tapInList(dialogView(), "Log out");
        assertEquals(TourScreenActivity.class.getName(), screen(nextStarted(home)));
        assertEquals(sessions - 1, StubServer.state().sessions.size());
    }

    // ---------- news feed ----------

    @Test
    public void feedListsPostsBySection_filtersByFeature_sorts_refreshesAndLoadsNextPage() {
        // Twelve posts are seeded: Asha's own post is the oldest and Ravi's #10 the newest, so #10
        // sits on the first page and Asha's post does not.
        long mine = post(ASHA, "Asha thanks Meera", MEERA);
        List<Long> others = new ArrayList<>();
        for (int i = 0; i < 11; i++) others.add(post(RAVI, "Ravi thanks Karan #" + i, KARAN));
        Activity home = asha();
        View first = row(home, others.get(10));
        assertTrue(texts(first), texts(first).contains("Ravi thanks Karan #10"));

        // a name in a card opens that colleague's profile
        TextView to = first.findViewById(R.id.feed_screen_recipient_name);
        ClickableSpan[] names = ((Spanned) to.getText()).getSpans(0, to.getText().length(), ClickableSpan.class);
        assertTrue(to.getText().toString(), names.length > 0);
        names[0].onClick(to);
        Activity karan = started(home, NewEveryUserProfileActivity.class);
        idleUntil(() -> "Karan Shah".contentEquals(((TextView) karan.findViewById(R.id.new_profile_user_name)).getText()));

        // next page: scrolled to the end, the following posts arrive
        RecyclerView list = feedList(home);
        // Up to six tries to reach the next page. Each try scrolls to the last row, lays out,
        // nudges the list by 50 px so its scroll listener runs, idles, and gives the background
        // fetch 300 ms of real time.
        for (int i = 0; i < 6 && !listed(home, mine); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            list.scrollBy(0, 50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(300); } catch (InterruptedException e) { }
        }
        position(home, mine);
        int posts = 0;
        // Items with ids of 1000 or less, and item 45342, are left out of the count. Expecting 15
        // when twelve were seeded here means posts the stub server starts with are counted too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemId(i) > 1000 && list.getAdapter().getItemId(i) != 45342) posts++;
        assertEquals(15, posts); // more than the page of 10: the next page came

        // section: my feed lists only Asha's posts
        home.findViewById(R.id.feed_section_spinner).performClick();
        tapInList(dialogView(), "My feed");
        idleUntil(() -> listed(home, mine) && !listed(home, others.get(0)));
        assertEquals("My feeds", ((TextView) home.findViewById(R.id.feed_section_spinner)).getText().toString());

        // pull to refresh brings a new post
        long fresh = post(MEERA, "Meera thanks Asha", ASHA);
        refresh(home);
        position(home, fresh);

        // back to company, filter by feature: polls only
        home.findViewById(R.id.feed_section_spinner).performClick();
        tapInList(dialogView(), "Company");
        position(home, others.get(10));
        home.findViewById(R.id.sorting_filter).performClick();
        tapInList(dialogView(), "Polls");
        // The poll is not seeded here: it is taken from the server's initial state by event type
        // 53.
        long poll = StubServer.state().feeds.values().stream().filter(f -> f.eventType == 53).findFirst().get().id;
        idleUntil(() -> !listed(home, others.get(10)) && listed(home, poll));

        // sort by recently updated: a post commented on comes first
        home.findViewById(R.id.sorting_filter).performClick();
        tapInList(dialogView(), "All");
        position(home, others.get(10));
        home.findViewById(R.id.sorting).performClick();
        // Choosing the sort that is already in use must leave the list loaded.
        dialogView().findViewById(R.id.created_by_sorting).performClick(); // the sort in use: the feed stays
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(listed(home, others.get(10)));
        // The comment's time is set 100 seconds ahead, so others.get(0), Ravi's oldest post,
        // becomes the most recently updated and must rise above #10 under the modified sort.
        comment(others.get(0), MEERA, "Well deserved").created += 100_000;
        home.findViewById(R.id.sorting).performClick();
        dialogView().findViewById(R.id.modified_by_sorting).performClick();
        idleUntil(() -> listed(home, others.get(0)) && position(home, others.get(0)) < position(home, others.get(10)));

        // the company has a global feed: opened again, the app offers its global and country sections
        StubServer.state().users.get(KARAN).countryId = 2;
        long abroad = post(KARAN, "Karan thanks Meera", MEERA);
        clearStarted();
        // Reopening from the tour screen while signed in forwards to Home after the app's timers,
        // and that fresh Home reads the global-feed configuration.
        launch(new Intent(RuntimeEnvironment.getApplication(), TourScreenActivity.class));
        Activity again = launch(nextAfterTimers());
        position(again, abroad);
        again.findViewById(R.id.feed_section_spinner).performClick();
        tapInList(dialogView(), "Global"); // company-wide posts only: the poll, not the appreciations
        idleUntil(() -> listed(again, poll) && !listed(again, fresh));
        again.findViewById(R.id.feed_section_spinner).performClick();
        tapInList(dialogView(), "Country"); // posts from Asha's country only
        idleUntil(() -> listed(again, fresh) && !listed(again, abroad));
    }

    // ---------- reactions and comments ----------

    @Test
    public void reactToPostAndComment_commentAndDeleteOwnComment_seeWhoReactedAndTheTeam() {
        // Two recipients are given, so the team list opened from the card later should show two
        // members.
        long p = post(RAVI, "Great launch work", ASHA, MEERA);
        StubServer.state().feeds.get(p).teamName = "Launch team";
        Db.Comment ravis = comment(p, RAVI, "Proud of you all");
        Activity home = asha();

        // react to the post from its card
        View card = row(home, p);
        card.findViewById(R.id.on_feed_like_click_id).performClick();
        idleUntil(() -> StubServer.state().feeds.get(p).reactions.containsKey(ASHA));
        // The stub records the reaction value the app sends for the like button, 1088 for Asha.
        assertEquals(Integer.valueOf(1088), StubServer.state().feeds.get(p).reactions.get(ASHA));
        idleUntil(() -> ((TextView) row(home, p).findViewById(R.id.feed_like_count)).getText().toString().startsWith("1"));
        // a second tap takes the reaction back
        row(home, p).findViewById(R.id.on_feed_like_click_id).performClick();
        idleUntil(() -> !StubServer.state().feeds.get(p).reactions.containsKey(ASHA));
        // Once the only reaction is taken back, the count text is empty rather than "0".
        idleUntil(() -> ((TextView) row(home, p).findViewById(R.id.feed_like_count)).getText().length() == 0);
        // The post is reacted to again so that the list of who reacted has Asha in it.
        row(home, p).findViewById(R.id.on_feed_like_click_id).performClick();
        idleUntil(() -> StubServer.state().feeds.get(p).reactions.containsKey(ASHA));

        // who reacted
        row(home, p).findViewById(R.id.feed_like_count).performClick();
        Activity reacted = started(home, ReactedUserList.class);
        idleUntil(() -> texts(reacted.getWindow().getDecorView()).contains("Asha Rao"));

        // the team's members, from the team name on the card
        TextView story = row(home, p).findViewById(R.id.feed_screen_recipient_name);
        ClickableSpan[] spans = ((Spanned) story.getText()).getSpans(0, story.getText().length(), ClickableSpan.class);
        assertTrue(story.getText().toString(), spans.length > 0);
        spans[0].onClick(story);
        // The dialog is fetched afresh on each poll, since the team list and its adapter fill in
        // only after the team is loaded.
        idleUntil(() -> { View d = dialogView(); ListView team = d.findViewById(R.id.team_list); return team != null && team.getAdapter() != null && team.getAdapter().getCount() == 2; });

        // details: the post with its comments
        row(home, p).findViewById(R.id.feed_comment_count).performClick();
        Activity details = started(home, FeedDetailsActivity.class);
        RecyclerView comments = details.findViewById(R.id.feed_details_list);
        // At first only Ravi's seeded comment is listed.
        idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        layout(comments);
        assertTrue(texts(details.getWindow().getDecorView()), texts(details.getWindow().getDecorView()).contains("Proud of you all"));

        // a blank comment cannot be posted
        EditText box = details.findViewById(R.id.comment_text);
        // A comment of only spaces counts as blank, and the post button must then be hidden or
        // gone.
        box.setText("   ");
        assertNotEquals(View.VISIBLE, details.findViewById(R.id.post_comment_btn).getVisibility());
        box.setText("Thank you Ravi");
        details.findViewById(R.id.post_comment_btn).performClick();
        idleUntil(() -> comments.getAdapter().getItemCount() == 2);
        Db.Comment mine = StubServer.state().comments.values().stream().filter(c -> c.from == ASHA).findFirst().get();
        assertEquals("Thank you Ravi", mine.text);

        // react to Ravi's comment
        layout(comments);
        // Position 0 is Ravi's comment and position 1 Asha's new one, as the earlier count of 1
        // then 2 shows.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        idleUntil(() -> ravis.reactions.containsKey(ASHA));

        // delete own comment
        layout(comments);
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_abuse_option).performClick();
        assertFalse(popupTitles().toString(), popupTitles().isEmpty());
        // The entry for deleting one's own comment is expected to be the last in its menu.
        choose(popupTitles().get(popupTitles().size() - 1));
        dialogView().findViewById(R.id.confirm_button).performClick();
        // The test waits first for the server to lose the comment and then for the list to drop
        // back to Ravi's comment alone.
        idleUntil(() -> !StubServer.state().comments.containsKey(mine.id));
        idleUntil(() -> comments.getAdapter().getItemCount() == 1);
    }

    // ---------- moderation ----------

    @Test
    public void adminPinsAPost_deletesOwnPost_reportsAbuseWithAReason() {
        long ravis = post(RAVI, "Ravi thanks Meera", MEERA);
        long mine = post(ASHA, "Asha thanks Karan", KARAN);
        long older = post(MEERA, "Meera thanks Karan", KARAN);
        // Moving Meera's post back an hour places it below Asha's post, so only pinning can bring
        // it above.
        StubServer.state().feeds.get(older).created -= 3600_000;
        Activity home = asha();

        // pin: the pinned post moves to the top of the feed
        row(home, older).findViewById(R.id.show_abuse_option).performClick();
        choose("Pin");
        // Stops waiting either on the pin or on any toast, so that an error toast shows up in the
        // failure message.
        idleUntil(() -> StubServer.state().feeds.get(older).pinned || !toast().equals("null"));
        assertTrue(toast(), StubServer.state().feeds.get(older).pinned);
        assertTrue(ShadowToast.showedToast("Post pinned."));
        idleUntil(() -> listed(home, older) && listed(home, mine) && position(home, older) < position(home, mine));
        assertEquals(View.VISIBLE, row(home, older).findViewById(R.id.pinned).getVisibility());

        // delete own post
        row(home, mine).findViewById(R.id.show_abuse_option).performClick();
        // The menu for one's own post must offer no report entry.
        assertFalse(popupTitles().toString(), popupTitles().toString().contains("Report"));
        choose("Delete post");
        dialogView().findViewById(R.id.confirm_button).performClick();
        idleUntil(() -> !StubServer.state().feeds.containsKey(mine));
        idleUntil(() -> !listed(home, mine));

        // report abuse with a reason
        row(home, ravis).findViewById(R.id.show_abuse_option).performClick();
        List<String> items = popupTitles();
        // The first entry whose title mentions "report" in any case is chosen. The fallback title
        // makes choose fail with the full list when none does.
        choose(items.stream().filter(t -> t.toLowerCase().contains("report")).findFirst().orElse("Report"));
        tap(dialogView(), "Spam");
        View remarks = dialogView();
        ((EditText) remarks.findViewById(R.id.abuse_remarks)).setText("Posted twice");
        remarks.findViewById(R.id.submit).performClick();
        // The server keeps reports as JSON objects; the remarks typed must arrive unchanged.
        idleUntil(() -> StubServer.state().abuseReports.size() == 1);
        assertEquals("Posted twice", StubServer.state().abuseReports.get(0).get("remarks").getAsString());
        idleUntil(() -> ShadowToast.showedToast("Post reported."));
    }

    // ---------- poll ----------

    @Test
    public void voteInAPollFromItsCard_resultsShow() {
        Activity home = asha();
        long poll = StubServer.state().feeds.values().stream().filter(f -> f.eventType == 53).findFirst().get().id;
        View card = row(home, poll);
        // The submit button stays hidden until an option is picked.
        assertEquals(View.GONE, card.findViewById(R.id.submit_poll).getVisibility());
        tap(card, "Coorg");
        // The row is looked up again after the tap, because the card may be bound to a new view.
        card = row(home, poll);
        assertEquals(View.VISIBLE, card.findViewById(R.id.submit_poll).getVisibility());
        card.findViewById(R.id.submit_poll).performClick();
        // The vote is checked in the poll record that the post references through its pollId.
        Db.Poll dbPoll = StubServer.state().polls.get(StubServer.state().feeds.get(poll).pollId);
        idleUntil(() -> dbPoll.voteOf.containsKey(ASHA));
        assertEquals("Coorg", dbPoll.options.stream().filter(o -> o.votes.contains(ASHA)).findFirst().get().name);
        // The results text is expected to carry the vote count as "(1 ".
        idleUntil(() -> texts(row(home, poll)).contains("(1 "));
        assertEquals("Coorg", ((TextView) row(home, poll).findViewById(R.id.your_choice)).getText().toString());
    }

    // ---------- happiness ----------

    @Test
    public void happinessCardRecordsTheMoodAndHides() {
        Activity home = asha();
        // Feed item -1 is the happiness card.
        View card = row(home, -1);
        assertTrue(texts(card), texts(card).contains("Extremely happy"));
        ((View) findText(card, "Extremely happy").getParent()).findViewById(R.id.image_mood).performClick();
        idleUntil(() -> StubServer.state().happiness.containsKey(ASHA));
        // The recorded mood for that choice is 5, read from Asha's map of moods.
        assertEquals(Integer.valueOf(5), StubServer.state().happiness.get(ASHA).values().iterator().next());
        idleUntil(() -> ShadowToast.showedToast("Thanks for sharing how you feel."));
        // Half a second of real time and of looper time lets the card's delayed removal run before
        // the test waits for it.
        try { Thread.sleep(400); } catch (InterruptedException e) { }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        idleUntil(() -> !listed(home, -1));
        refresh(home);
        // Waiting for item 45342 makes sure the refreshed feed has arrived before checking that
        // the card stays gone.
        idleUntil(() -> listed(home, 45342));
        assertFalse(listed(home, -1));
    }

    // ---------- sharing ----------

    @Test
    public void sharePostThroughTheServer_WhatsAppByIntent_disconnectedLeadsToConnectAccounts() {
        // Company settings turn on Yammer and WhatsApp sharing, which together with the other
        // entries gives the five share entries checked below.
        StubServer.state().seed.getAsJsonObject("companyConfig").addProperty("allowYammerShare", true);
        StubServer.state().seed.getAsJsonObject("companyConfig").addProperty("allowWhatsapp", true);
        Db.User asha = StubServer.state().users.get(ASHA);
        // LinkedIn and Facebook are marked connected while Twitter is not, so only Twitter leads
        // to connecting an account.
        asha.social.put("linkedin", "connected");
        asha.social.put("facebook", "connected");
        long p = post(RAVI, "Shipped the release", MEERA);
        Activity home = asha();

        row(home, p).findViewById(R.id.on_feed_share_click_id).performClick();
        assertTrue(popupTitles().toString(), popupTitles().size() == 5);
        choose(popupTitles().stream().filter(t -> t.toLowerCase().contains("linkedin")).findFirst().get());
        idleUntil(() -> ShadowToast.showedToast("Shared on linkedin."));

        row(home, p).findViewById(R.id.on_feed_share_click_id).performClick();
        choose(popupTitles().stream().filter(t -> t.toLowerCase().contains("twitter")).findFirst().get());
        Intent connect = nextStarted(home);
        assertEquals(ConnectAccountsActivity.class.getName(), screen(connect));
        // The connect screen receives the social account id in the "social_accout_id" extra, 2 for
        // Twitter here and 1 for Facebook below.
        assertEquals(2, connect.getIntExtra("social_accout_id", 0));

        row(home, p).findViewById(R.id.on_feed_share_click_id).performClick();
        choose(popupTitles().stream().filter(t -> t.toLowerCase().contains("facebook")).findFirst().get());
        // Facebook sharing first shows a confirmation dialog with the post's text; the success
        // toast follows confirming it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && texts(dialogView()).contains("Shipped the release"));
        dialogView().findViewById(R.id.confirm_button).performClick();
        assertTrue(ShadowToast.showedToast(home.getString(R.string.feed_successfully_shared)));

        // a disconnected Facebook account is connected first
        asha.social.remove("facebook");
        row(home, p).findViewById(R.id.on_feed_share_click_id).performClick();
        choose(popupTitles().stream().filter(t -> t.toLowerCase().contains("facebook")).findFirst().get());
        Intent connectFacebook = nextStarted(home);
        assertEquals(ConnectAccountsActivity.class.getName(), screen(connectFacebook));
        assertEquals(1, connectFacebook.getIntExtra("social_accout_id", 0));

        // Storage permission is granted first, so that the WhatsApp share goes on to the send
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(home, p).findViewById(R.id.on_feed_share_click_id).performClick();
        choose(popupTitles().stream().filter(t -> t.toLowerCase().contains("whatsapp")).findFirst().get());
        Intent share = nextStarted(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Shipped the release"));
    }

    // ---------- notifications ----------

    @Test
    public void bellListsNotifications_openingOneShowsItsPostAndMarksItRead() {
        long p1 = post(RAVI, "Thanks for the review", ASHA);
        long p2 = post(MEERA, "Thanks for lunch", ASHA);
        // The first note is kept so that the test can check it is marked read after being opened.
        Db.Note n1 = StubServer.state().notify(ASHA, RAVI, p1, 65, "Ravi Kumar appreciated you");
        StubServer.state().notify(ASHA, MEERA, p2, 65, "Meera Iyer appreciated you");
        Activity home = asha();
        TextView count = home.findViewById(R.id.notification_count);
        idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());

        home.findViewById(R.id.notification_bell).performClick();
        View bell = dialogView();
        ListView list = listIn(bell);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        layout(list);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("Meera Iyer"));
        // The bell list's order is not relied on: the row holding Ravi's note is picked by its
        // text.
        int at = texts(list.getChildAt(0)).contains("Ravi") ? 0 : 1;
        list.performItemClick(list.getChildAt(at), at, list.getAdapter().getItemId(at));
        Activity details = started(home, FeedDetailsActivity.class);
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("Thanks for the review"));
        idleUntil(() -> n1.read);
        // Opening one of two unread notes brings the badge down to 1.
        idleUntil(() -> "1".contentEquals(count.getText()));
    }

    // ---------- push ----------

    @Test
    public void pushPostsANotificationWhoseTapOpensItsPost_newTokenGoesToTheServer() {
        long p = post(RAVI, "Happy work anniversary", ASHA);
        Db.Note n = StubServer.state().notify(ASHA, RAVI, p, 65, "Ravi Kumar appreciated you");
        Activity home = asha();
        // The messaging service is built and created directly, and pushes are delivered by calling
        // its handler with the data map that a real push carries.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Thanks");
        data.put("description", "Ravi Kumar appreciated you");
        data.put("type", "65");
        data.put("redirectId", String.valueOf(p));
        data.put("notificationId", String.valueOf(n.id));
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Thanks", shadowOf(posted.get(0)).getContentTitle().toString());
        // a second push before the first is tapped opens its own post; one without title or text posts nothing
        long p2 = post(MEERA, "Welcome to the team", ASHA);
        data.put("redirectId", String.valueOf(p2));
        // A few real milliseconds pass so that the second push is not handled in the same
        // millisecond as the first.
        try { Thread.sleep(5); } catch (InterruptedException e) { }
        service.onMessageReceived(new RemoteMessage(data));
        // A push with an empty data map has neither title nor text and must post nothing.
        service.onMessageReceived(new RemoteMessage(new HashMap<>()));
        Set<String> redirects = new HashSet<>();
        // Each notification's tap intent carries its post id in the "notificationData" extra; both
        // posts must be present, one for each push.
        for (Notification each : shadowOf(nm).getAllNotifications()) redirects.add(shadowOf(each.contentIntent).getSavedIntent().getStringExtra("notificationData"));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertEquals(new HashSet<>(Arrays.asList(String.valueOf(p), String.valueOf(p2))), redirects);
        // The first notification's tap opens Home, which then forwards to the post's details and
        // marks the note read.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), screen(tap));
        Activity opened = launch(tap);
        Activity details = started(opened, FeedDetailsActivity.class);
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("Happy work anniversary"));
        idleUntil(() -> n.read);

        // A new messaging token must reach the server as Asha's stored token.
        service.onNewToken("token-2");
        idleUntil(() -> "token-2".equals(StubServer.state().users.get(ASHA).fcmToken));
    }

    // ---------- deep links ----------

    static Activity openLink(String uri) {
        // The link is sent to the tour screen as a VIEW intent, the way the system opens one. The
        // app is expected to pass it on to Home after its timers, and Home is launched so it can
        // act on the link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        view.setClass(RuntimeEnvironment.getApplication(), TourScreenActivity.class);
        clearStarted();
        Activity tour = launch(view);
        Intent home = nextAfterTimers();
        assertEquals(HomeActivity.class.getName(), screen(home));
        return launch(home);
    }

    @Test
    public void deepLinkOrTinyUrlLandsOnThePostFeatureProductOrQuiz() {
        long p = post(RAVI, "Congrats on the promotion", ASHA);
        // Tiny URLs map the fragment after "r#" to a full link in the server's seed: post7 leads
        // to the post and appr to the appreciate screen.
        StubServer.state().seed.getAsJsonObject("tinyUrls").addProperty("post7", "https://app.example/feed/" + p);
        StubServer.state().seed.getAsJsonObject("tinyUrls").addProperty("appr", "https://app.example/appreciate");
        // Signing in first means each link is opened by a signed-in user.
        asha();

        // The commentId parameter carries the post's id, and it opens that post's details.
        Activity home = openLink("https://app.example/feed?commentId=" + p);
        Activity details = started(home, FeedDetailsActivity.class);
        idleUntil(() -> texts(details.getWindow().getDecorView()).contains("Congrats on the promotion"));

        home = openLink("https://app.example/r#post7");
        Activity viaTiny = started(home, FeedDetailsActivity.class);
        idleUntil(() -> texts(viaTiny.getWindow().getDecorView()).contains("Congrats on the promotion"));

        home = openLink("https://app.example/r#appr");
        assertEquals(WNewAppreciateActivity.class.getName(), screen(nextStarted(home)));

        // The product title is passed to the store screen with %20 decoded into spaces.
        home = openLink("https://app.example/store/details/Amazon%20Gift%20Card");
        Intent store = nextStarted(home);
        assertEquals(com.seltemex.android.store.activites.HomeActivity.class.getName(), screen(store));
        assertEquals("Amazon Gift Card", store.getStringExtra("PRODUCT_TITLE"));

        // Home is launched directly with the quiz extra, whose key is the URL string and whose
        // value is 113.
        Intent quiz = new Intent(home, HomeActivity.class).putExtra("https://api.myperks.in/v1/quiz", 113);
        assertEquals(WNewQuizActivity.class.getName(), screen(nextStarted(launch(quiz))));

        // an unknown tiny URL leaves the user on home
        Activity stay = openLink("https://app.example/r#nothing");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling around 1.5 s of real time gives the tiny-URL lookup time to finish, so that the
        // absence of a started screen is not merely a lookup still in progress.
        try { Thread.sleep(1500); } catch (InterruptedException e) { }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(stay).getNextStartedActivity());
    }
}
