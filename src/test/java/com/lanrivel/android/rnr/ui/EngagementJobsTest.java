/*
 * Exercises the engagement features reached from the home menu: each test signs a seeded user in,
 * opens a feature through the bottom bar or the More popup, works its screens as a user would, and
 * checks both what the screens show and what the stub server recorded. Robolectric does not
 * measure views by itself, so screen, dialog, layout and lists lay view trees out at a 1080-pixel
 * width before anything is read or tapped. Started activities and IntentServices are run by hand,
 * and child screens' results are handed back with receiveResult. The h4000dp qualifier gives each
 * screen a tall window.
 */
package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrivel.android.rnr.wall_of_fame.FilterLabelActivity;
import com.lanrivel.android.rnr.wall_of_fame.SearchUserActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.Db;
import stubserver.StubServer;

/** Announce, poll, quiz, survey, wall of fame, budget, analytics, help. */
@Config(qualifiers = "h4000dp")
public class EngagementJobsTest extends AppTest {

    /**
     * Stub-server id of Asha, the user asha() signs in as (E1001); quiz and survey answers are
     * keyed by it.
     */
    static final long ASHA = 1;

    // ---------- helpers ----------

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Lays a view tree out on a phone-sized screen, so lists bind their rows. */
    static void layout(View v) {
        // Idling first lets posted work, such as a new adapter or data set, apply before
        // measuring.
        idle();
        // An exact 1080-pixel width with unbounded height makes every child take its full natural
        // height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * Returns the decor view so that searches also cover the action bar, while layout is run on
     * the content only.
     */
    static View screen(Activity a) { layout(a.findViewById(android.R.id.content)); lists(a.findViewById(android.R.id.content)); return a.getWindow().getDecorView(); }

    /** Gives every list its full height (a list inside a refresh layout or pager gets none when the screen is measured unbounded). */
    static void lists(View v) {
        // Remeasures each RecyclerView on its own, at no less than 1080 pixels wide and unbounded
        // height, and lays it out in place at its current left and top.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(Math.max(v.getWidth(), 1080), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + v.getMeasuredHeight());
        }
        if (v instanceof ViewPager) { // lets a page change run its scroll to the end, as the next frames would
            // mScroller is a private field of ViewPager, read by reflection.
            android.widget.Scroller scroller = org.robolectric.util.ReflectionHelpers.getField(v, "mScroller");
            // After a second of clock time, computeScroll is called twice: the first call moves to
            // the scroller's final position, and the second, with the scroller finished, lets the
            // pager complete the scroll and settle on the new page.
            if (scroller != null && !scroller.isFinished()) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000)); v.computeScroll(); v.computeScroll(); }
        }
        // Recurses into every child, hidden ones included.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i));
    }

    /**
     * Lays out the most recent dialog's window the same way as a screen, so its lists have rows to
     * tap.
     */
    static View dialog() { View d = ShadowDialog.getLatestDialog().getWindow().getDecorView(); layout(d); lists(d); return d; }

    /**
     * Joins the visible texts for failure messages and substring checks; "Subject Town hall" in
     * the announce test depends on one view holding both words.
     */
    static String texts(View v) { return String.join(" | ", visibleTexts(v)); }

    static View findText(View v, String text) {
        // Hidden views and their subtrees are skipped, unlike find in AccountJobsTest; the match
        // here is a substring, not the whole text.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps a label as a user does: the label, its nearest clickable ancestor, or the row's tap area beside it. */
    static void tap(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), v);
        // Same climb as tap in AccountJobsTest, with an idle after the click so its effects apply
        // before the caller goes on.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) { v.performClick(); idle(); return; }
            if (v.getParent() instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v.getParent();
                for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i).hasOnClickListeners()) { g.getChildAt(i).performClick(); idle(); return; }
            }
        }
        fail("nothing takes the tap on '" + text + "'");
    }

    /** Waits for a condition on a screen; on timeout tells what the screen shows. */
    static void until(Activity a, java.util.function.BooleanSupplier c) {
        // On timeout the error gives the screen's texts after a fresh layout and the latest toast,
        // which may be null.
        try { idleUntil(c); } catch (AssertionError e) { throw new AssertionError("timed out; " + a.getClass().getSimpleName() + " shows: " + texts(screen(a)) + " / toast: " + toast()); }
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** Taps a home menu entry (bottom bar, else the "More" popup) and returns the screen it opens. */
    static <T extends Activity> T openMenu(Activity home, String title) {
        // The bottom bar is tried first on a laid-out screen; only a title missing there is looked
        // for in the More popup.
        if (findText(screen(home), title) != null) tap(home.getWindow().getDecorView(), title);
        else {
            tap(home.findViewById(R.id.bottom_menu), "More");
            tap(dialog(), title);
        }
        // The menu's screen is the next activity started from home, launched as the caller's type.
        return launch(nextStarted(home));
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = nextStarted(from);
        // Fails on the first started screen if it is of another class; nothing is skipped, unlike
        // started in AccountJobsTest.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return launch(i);
    }

    /** Plays the host for the services the app started (the IntentServices that store what sign-in fetched). */
    static void runStartedServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Implicit intents carry no component and are skipped.
            if (i.getComponent() == null) continue;
            try {
                Class<?> type = Class.forName(i.getComponent().getClassName());
                // Any started IntentService is run synchronously; started services of other kinds
                // are dropped from the queue.
                if (android.app.IntentService.class.isAssignableFrom(type))
                    Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), i).create().handleIntent();
            } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
        }
    }

    /** Signs in and lets the start-up fetches land (feature list included, which the wall of fame and announce redirect read). */
    static Activity signInAs(String user, String password) {
        // Starting the splash screen and launching what it starts puts the app where a fresh start
        // would, before sign-in.
        launch(nextStarted(Robolectric.buildActivity(SplashActivtity.class).setup().get())); // the tour screen, as the app starts
        Activity home = signIn(user, password);
        // Services keep being run until the feed filter is stored, because sign-in starts its
        // fetches in more than one wave.
        idleUntil(() -> { runStartedServices(); return com.lanrivel.android.rnr.util.PrefUtils.getFeedFilterFromLocal(home) != null; });
        return home;
    }

    static Activity asha() { return signInAs("E1001", "Asha@1234"); }

    /** A recognition post in the seed's feed (what earlier rewards/appreciations left behind). */
    static void recognised(int eventType, Integer rewardId, long from, long to) {
        Db d = StubServer.state();
        // Locking on the Db object keeps the insert from interleaving with other code that locks
        // on the same object.
        synchronized (d) {
            // d.next() supplies a fresh id; each post is marked global so every user's feed
            // includes it.
            Db.Feed f = new Db.Feed(); f.id = d.next(); f.from = from; f.to.add(to); f.eventType = eventType; f.created = System.currentTimeMillis();
            // A reward name is set only when a reward id is given; appreciations carry none.
            f.rewardId = rewardId; f.rewardName = rewardId == null ? null : "Star Performer"; f.message = "Well done"; f.global = true;
            d.feeds.put(f.id, f);
        }
    }

    // ---------- help ----------

    @Test
    public void helpShowsTheCompanyContact() {
        Activity help = openMenu(asha(), "Help");
        idleUntil(() -> texts(screen(help)).contains("rewards.help@company.example"));
        String shown = texts(screen(help));
        // Either wording of the company's contact text is accepted.
        assertTrue(shown, shown.contains("Mon-Fri") || shown.contains("For help with the rewards programme"));
        // "NA" must not appear, so every contact field was filled from the server.
        assertFalse(shown, shown.contains("NA"));
    }

    // ---------- budget ----------

    static float[] bars(BarChart c) {
        // Reads the first data set's values in bar order through the chart library's getYVals.
        List<BarEntry> e = c.getData().getDataSets().get(0).getYVals();
        float[] v = new float[e.size()];
        for (int i = 0; i < v.length; i++) v[i] = e.get(i).getVal();
        return v;
    }

    @Test
    public void budgetChartShowsTheGroupsUse_switchingGroupChangesIt() {
        Db.Budget eng = StubServer.state().budgets.get(1L), sales = StubServer.state().budgets.get(2L);
        // Engineering gets 10000 approved and 5000 nominated; Sales gets 3000 approved.
        eng.approved = 10000; eng.nominated = 5000; sales.approved = 3000;
        Activity budget = openMenu(asha(), "Budget");
        BarChart chart = budget.findViewById(R.id.bar_chart);
        idleUntil(() -> chart.getData() != null);
        // Nominated (approved + pending), approved, pending, balance, total
        assertArrayEquals(new float[]{15000, 10000, 5000, 35000, 50000}, bars(chart), 0.5f);
        assertEquals("Engineering", ((TextView) budget.findViewById(R.id.selected_group_name)).getText().toString());
        // Utilisation is 15000 of 50000, shown as 30%.
        assertEquals("30%", ((TextView) budget.findViewById(R.id.utilization)).getText().toString());

        click(budget, R.id.select_group_layout);
        tap(dialog(), "Sales");
        // Waits on the last bar, the total, which changes to 30000 when the Sales figures arrive.
        idleUntil(() -> bars(chart)[4] == 30000);
        // Sales: 3000 approved, nothing pending, balance 30000 − 3000 = 27000, utilisation 3000 /
        // 30000 = 10%.
        assertArrayEquals(new float[]{3000, 3000, 0, 27000, 30000}, bars(chart), 0.5f);
        assertEquals("Sales", ((TextView) budget.findViewById(R.id.selected_group_name)).getText().toString());
        assertEquals("10%", ((TextView) budget.findViewById(R.id.utilization)).getText().toString());
    }

    // ---------- analytics ----------

    static float slice(PieChart c) { return c.getData().getDataSets().get(0).getYVals().get(0).getVal(); }

    @Test
    public void analyticsShowsPenetrationPerGroupAndDateRange() {
        recognised(65, null, 2, 3);           // Meera (Sales) appreciated by Ravi
        recognised(4, 1, 1, 2);               // Ravi (Engineering) rewarded by Asha
        Activity an = openMenu(asha(), "Analytics");
        PieChart recognition = an.findViewById(R.id.recognition_penetration_pie_chart), reward = an.findViewById(R.id.reward_penetration_pie_chart);
        // The charts are drawn only after the server replies, so the first check waits for data.
        idleUntil(() -> recognition.getData() != null);
        // all 5 users: 2 recognised, 1 rewarded
        assertEquals(40f, slice(recognition), 0.01);
        assertEquals(20f, slice(reward), 0.01);
        assertEquals("40%", ((TextView) an.findViewById(R.id.recognition_penetration)).getText().toString());

        click(an, R.id.select_group_layout);
        tap(dialog(), "Sales");               // Meera and Karan: 1 of 2 recognised, none rewarded
        idleUntil(() -> slice(recognition) == 50f);
        // Sales has no reward among its posts, so the reward slice is 0.
        assertEquals(0f, slice(reward), 0.01);
        assertEquals("Sales", ((TextView) an.findViewById(R.id.recognition_penetration_group)).getText().toString());

        // a date range before the posts: nobody recognised
        click(an, R.id.to_date_container);
        DatePickerDialog to = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The to-date is set a month back plus five days, which lies before the posts created just
        // now.
        Calendar c = Calendar.getInstance(); c.add(Calendar.MONTH, -1); c.add(Calendar.DAY_OF_MONTH, 5);
        to.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        to.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        // The label shows the picked day in "dd MMM yyyy" with English month names.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime()), ((TextView) an.findViewById(R.id.to_date)).getText().toString());
        click(an, R.id.select_group_layout);
        tap(dialog(), "All groups");
        // With the range ending before the posts, nobody in any group is recognised.
        idleUntil(() -> slice(recognition) == 0f);
        assertEquals("0%", ((TextView) an.findViewById(R.id.recognition_penetration)).getText().toString());
    }

    @Test
    public void analyticsFromDateIsTheDayPicked() {
        Activity an = openMenu(asha(), "Analytics");
        PieChart reward = an.findViewById(R.id.reward_penetration_pie_chart);
        idleUntil(() -> reward.getData() != null);
        click(an, R.id.from_date_container);
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker month is zero-based, so Calendar.MARCH is passed as given.
        from.updateDate(2026, Calendar.MARCH, 15);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();
        // The from-date label must show the exact day picked, with no shift from time zone or
        // month indexing.
        assertEquals("15 Mar 2026", ((TextView) an.findViewById(R.id.from_date)).getText().toString());
    }

    // ---------- wall of fame ----------

    static List<String> names(Activity wall) {
        RecyclerView list = wall.findViewById(R.id.wall_of_fame_list);
        // Lays the list out so its rows are bound before they are read.
        layout(list);
        List<String> out = new ArrayList<>();
        // A hidden list yields no names, which is how an empty result appears.
        if (list.getVisibility() != View.VISIBLE) return out;
        // Only rows currently bound are read; the tall test screen keeps the few seeded rows all
        // bound.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString());
        return out;
    }

    /** Opens the filter screen from the wall, runs the given choices there, applies and hands the result back. */
    static void filter(Activity wall, java.util.function.Consumer<Activity> choose) {
        click(wall, R.id.fab);
        // The filter screen is expected as the very next started activity.
        Intent open = nextStarted(wall);
        assertEquals(FilterLabelActivity.class.getName(), open.getComponent().getClassName());
        Activity f = launch(open);
        choose.accept(f);
        click(f, R.id.apply);
        // Apply must finish the filter screen, whose result code and intent are then handed to the
        // wall as its activity result.
        assertTrue(f.isFinishing());
        shadowOf(wall).receiveResult(open, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        idle();
    }

    @Test
    public void wallOfFameListsRecognisedPeoplePerTab_filtersNarrowIt_tapOpensProfile() {
        recognised(4, 1, 1, 2); recognised(4, 1, 4, 2); recognised(4, 2, 1, 3); // Ravi twice, Meera once
        recognised(65, null, 2, 4);                                             // Karan appreciated
        Activity wall = openMenu(asha(), "Wall of fame");
        // Two people are on the nominations tab: Ravi rewarded twice and Meera once.
        until(wall, () -> names(wall).size() == 2);
        assertEquals(Arrays.asList("Ravi Kumar", "Meera Iyer"), names(wall));

        TabLayout tabs = wall.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());                                    // the seed's admin sees nominations, appreciations and spot awards
        tabs.getTabAt(1).select(); idle();
        // Tab 1 lists appreciations, where only Karan appears.
        until(wall, () -> names(wall).equals(Arrays.asList("Karan Shah")));
        tabs.getTabAt(0).select(); idle();
        until(wall, () -> names(wall).size() == 2);

        // tap a person: their profile
        RecyclerView list = wall.findViewById(R.id.wall_of_fame_list);
        // The row's "parent" view takes the click that opens a profile.
        list.getChildAt(0).findViewById(R.id.parent).performClick();
        Intent profile = nextStarted(wall);
        assertEquals(NewEveryUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The first row is Ravi, whose id is 2.
        assertEquals(2L, profile.getLongExtra("id", -1));

        // reporting to Karan (picked on the manager search screen): Meera only
        filter(wall, f -> {
            tap(screen(f), "Reporting manager");
            // Tapping the option opens the user search screen for a result.
            Intent pick = nextStarted(f);
            assertEquals(SearchUserActivity.class.getName(), pick.getComponent().getClassName());
            Activity search = launch(pick);
            ((EditText) search.findViewById(R.id.search)).setText("Karan");
            until(search, () -> findText(screen(search), "Karan Shah") != null);
            tap(search.findViewById(R.id.searched_user_list), "Karan Shah");
            click(search, R.id.apply);
            // The search screen's result is handed back to the filter screen as its activity
            // result.
            shadowOf(f).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            idle();
            // The option's label counts the people chosen, here one.
            assertTrue(texts(screen(f)), texts(screen(f)).contains("Reporting manager(1)"));
        });
        until(wall, () -> names(wall).equals(Arrays.asList("Meera Iyer")));

        // and men only: nobody left
        filter(wall, f -> { tap(screen(f), "Gender"); tap(screen(f), "Male"); });
        until(wall, () -> names(wall).isEmpty() && wall.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
    }

    // ---------- quiz ----------

    /** The page of the pager that shows the given question. */
    static View page(Activity a, String question) {
        // Finds the question's text, then climbs until the view's parent is the ViewPager; that
        // view is the page holding the question.
        View q = findText(screen(a), question);
        assertNotNull("question '" + question + "' not shown: " + texts(screen(a)), q);
        while (!(q.getParent() instanceof ViewPager)) q = (View) q.getParent();
        return q;
    }

    @Test
    public void quizIsAnsweredQuestionByQuestion_submitted_andShowsTheResult() {
        Activity home = asha();
        Activity list = openMenu(home, "Quiz");
        until(list, () -> findText(screen(list), "Company values quiz") != null);
        tap(screen(list), "Company values quiz");
        Activity details = next(list, com.lanrivel.android.rnr.quiz.QuizDetailsActivity.class);
        until(details, () -> findText(screen(details), "How well do you know our values?") != null);
        click(details, R.id.quiz_open_resume);
        Activity quiz = next(details, com.lanrivel.android.rnr.quiz.QuizQuestionActivity.class);
        until(quiz, () -> findText(screen(quiz), "doing the right thing") != null);

        // submitting with questions unanswered is refused
        click(quiz, R.id.submit_answered);
        // Unanswered questions are refused with a toast, and nothing is marked as submitted on the
        // server.
        until(quiz, () -> RuntimeEnvironment.getApplication().getString(R.string.please_attempt_all_the_questions).equals(toast()));
        Db.Quiz dbQuiz = StubServer.state().quizzes.get(1);
        assertFalse(dbQuiz.submitted.containsKey(ASHA));

        ViewPager pager = quiz.findViewById(R.id.question_view_pager);
        tap(page(quiz, "doing the right thing"), "Integrity");
        click(quiz, R.id.next_parent);
        // Answers are saved one question at a time; the pager moves on only after the save, so
        // question 11's answer is on the server now.
        until(quiz, () -> pager.getCurrentItem() == 1);       // saved: the next question comes up
        assertTrue(dbQuiz.answers.get(ASHA).containsKey(11));
        tap(page(quiz, "Bronze spot award"), "50");                   // a wrong answer
        click(quiz, R.id.next_parent);
        until(quiz, () -> pager.getCurrentItem() == 2);
        assertTrue(dbQuiz.answers.get(ASHA).containsKey(12));
        View last = page(quiz, "company values?");
        // Both options are tapped on the last question, which takes more than one answer.
        tap(last, "Teamwork"); tap(last, "Customer first");
        click(quiz, R.id.next_parent);
        // Next on the last question submits the whole quiz.
        until(quiz, () -> dbQuiz.submitted.containsKey(ASHA));
        // Two of three are right; the second answer was wrong.
        until(quiz, () -> toast() != null && toast().contains("2 of 3"));
        // After submitting, the app starts the home screen, which goes on to open the quiz list.
        Intent back = nextStarted(quiz);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());

        // home reopens the quiz list, and the quiz now shows the result
        Activity list2 = next(launch(back), WNewQuizActivity.class);
        until(list2, () -> findText(screen(list2), "Company values quiz") != null);
        tap(screen(list2), "Company values quiz");
        Activity result = next(list2, com.lanrivel.android.rnr.quiz.QuizDetailsActivity.class);
        RecyclerView rows = result.findViewById(R.id.quiz_result);
        // the screen asks for the result more than once; the last answer replaces the list's rows
        until(result, () -> !repliesPending() && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // Lays the result screen out so each result row is bound before it is read.
        screen(result);
        List<String> status = new ArrayList<>(), mine = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            status.add(((TextView) rows.getChildAt(i).findViewById(R.id.question_status)).getText().toString());
            mine.add(((TextView) rows.getChildAt(i).findViewById(R.id.my_ans)).getText().toString());
        }
        assertEquals(Arrays.asList("Correct", "Incorrect", "Correct"), status);
        // A multi-answer question shows its answers run together with no separator.
        assertEquals(Arrays.asList("Integrity", "50", "TeamworkCustomer first"), mine);
        // Only the wrong answer's row shows the right answer: its container is shown in row 1 and
        // hidden in row 0.
        View wrong = rows.getChildAt(1).findViewById(R.id.right_my_ans);      // the right answer, shown for the wrong one only
        assertEquals("100", ((TextView) wrong).getText().toString());
        assertTrue(((View) wrong.getParent()).isShown());
        assertFalse(((View) rows.getChildAt(0).findViewById(R.id.right_my_ans).getParent()).isShown());
    }

    // ---------- survey ----------

    @Test
    public void surveyIsAnsweredSavedSubmitted_andListedAsCompleted() {
        Activity home = asha();
        Activity list = openMenu(home, "Survey");
        until(list, () -> findText(screen(list), "Workplace survey") != null);
        tap(screen(list), "Workplace survey");
        Intent open = nextStarted(list);
        Activity survey = launch(open);
        until(survey, () -> findText(screen(survey), "recognition at work") != null);

        // a mandatory question left blank: refused
        click(survey, R.id.next_parent);
        // A blank mandatory question is refused with a toast, and nothing is saved for Asha.
        until(survey, () -> toast() != null);
        Db.Survey dbSurvey = StubServer.state().surveys.get(1);
        assertFalse(dbSurvey.answers.containsKey(ASHA));

        tap(page(survey, "recognition at work"), "Satisfied");
        click(survey, R.id.next_parent);
        ViewPager pager = survey.findViewById(R.id.question_view_pager);
        until(survey, () -> pager.getCurrentItem() == 1);      // saved: the next question comes up
        // Answers are keyed by question id; 21 is the first question.
        assertTrue(dbSurvey.answers.get(ASHA).containsKey(21L));
        View q2 = page(survey, "value most");
        tap(q2, "Points"); tap(q2, "Time off");              // multiple choice: both stay picked
        click(survey, R.id.next_parent);
        until(survey, () -> pager.getCurrentItem() == 2);
        // Both choices are stored in the answer's userOptions array.
        assertEquals(2, dbSurvey.answers.get(ASHA).get(22L).getAsJsonArray("userOptions").size());
        ((EditText) page(survey, "Anything else").findViewById(R.id.editText)).setText("More team lunches");
        click(survey, R.id.next_parent);
        // Next on the last question completes the survey on the server.
        until(survey, () -> dbSurvey.completed.contains(ASHA));
        assertEquals("More team lunches", dbSurvey.answers.get(ASHA).get(23L).get("remarks").getAsString());
        idleUntil(survey::isFinishing);
        // The survey screen closes with RESULT_OK, which the list uses to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());

        // back on the list: no longer ongoing, listed as completed
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(survey).getResultIntent());
        // With the only survey completed, the ongoing list is empty and its no-data view shows.
        until(list, () -> list.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        click(list, R.id.filter);
        // The Completed filter brings the survey back into the list.
        tap(dialog(), "Completed");
        until(list, () -> findText(screen(list), "Workplace survey") != null);
    }

    // ---------- poll ----------

    @Test
    public void createPollWithOptionsValidityAndGroup_showsInFeedAndTakesVotes() {
        Activity home = asha();
        Activity poll = openMenu(home, "Poll");
        until(poll, () -> poll.findViewById(R.id.poll_main_layout).getVisibility() == View.VISIBLE);
        TextInputLayout questionBox = poll.findViewById(R.id.poll_question_parent);

        click(poll, R.id.done_text_view);                         // no question
        // A poll with no question is refused with an error on the question field.
        assertNotNull(questionBox.getError());

        ((EditText) poll.findViewById(R.id.poll_question)).setText("Which day suits the town hall?");
        RecyclerView options = poll.findViewById(R.id.poll_option_list);
        // Lays out the options list so its first row is bound before typing into it.
        layout(options);
        ((EditText) options.getChildAt(0).findViewById(R.id.options)).setText("Monday");
        // The add control on a row appends another option row, which needs a fresh layout before
        // it can be reached.
        options.getChildAt(0).findViewById(R.id.add_question_image).performClick();
        layout(options);
        ((EditText) options.getChildAt(1).findViewById(R.id.options)).setText("Friday");

        click(poll, R.id.done_text_view);                         // no validity date yet
        assertNull(questionBox.getError());
        // Once the question is filled its error clears, and the missing validity date gets the
        // error instead.
        assertNotNull(((TextInputLayout) poll.findViewById(R.id.poll_validity_parent)).getError());

        click(poll, R.id.poll_validity);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The validity is set a week from now.
        Calendar c = Calendar.getInstance(); c.add(Calendar.DAY_OF_MONTH, 7);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle();

        com.lanrivel.android.rnr.model.GroupNameCompletion group = poll.findViewById(R.id.group_edit_text);
        // typed into the field letter by letter (setText would swap the text and drop the token watcher):
        // the groups one letter's search finds are what the next letter filters
        group.append("Sa");
        // searchedGroupUserList is a private field of the poll screen, read by reflection to see
        // when the search for "Sa" has answered.
        until(poll, () -> !((List<?>) org.robolectric.util.ReflectionHelpers.getField(poll, "searchedGroupUserList")).isEmpty());
        group.append("l");
        // The third letter narrows those results through the field's adapter; the wait ends once
        // at least one suggestion is left.
        until(poll, () -> group.getAdapter().getCount() > 0);
        group.showDropDown(); idle();
        group.setListSelection(0);
        // Selecting the first suggestion and completing it adds the group the way a tap on the
        // drop-down does.
        group.performCompletion(); idle();

        click(poll, R.id.done_text_view);
        Db d = StubServer.state();
        until(poll, () -> d.polls.values().stream().anyMatch(p -> p.name.equals("Which day suits the town hall?")));
        Db.Poll p = d.polls.values().stream().filter(x -> x.name.equals("Which day suits the town hall?")).findFirst().get();
        // Options are stored in the order they were entered.
        assertEquals(Arrays.asList("Monday", "Friday"), Arrays.asList(p.options.get(0).name, p.options.get(1).name));
        // The single group picked is stored as id 2.
        assertEquals(Arrays.asList(2), p.groups);
        Calendar valid = Calendar.getInstance(); valid.setTimeInMillis(p.validity);
        // Only the day of the year is compared, since the stored validity's time of day need not
        // match the picker's.
        assertEquals(c.get(Calendar.DAY_OF_YEAR), valid.get(Calendar.DAY_OF_YEAR));
        until(poll, () -> "Poll created.".equals(toast()));
        assertTrue(poll.isFinishing());

        // Karan (Sales) sees it in his feed and votes
        Activity karan = signInAs("E1004", "Karan@1234");
        // Finds the feed post made for the new poll; posts without a poll id map to -1, so they
        // never match.
        long feed = d.feeds.values().stream().filter(f -> p.id == (f.pollId == null ? -1 : f.pollId)).findFirst().get().id;
        View card = feedRow(karan, feed);
        assertTrue(texts(card), texts(card).contains("Which day suits the town hall?"));
        // Tapping an option may rebind the card, so the row is looked up again before pressing
        // submit.
        tap(card, "Friday");
        card = feedRow(karan, feed);
        card.findViewById(R.id.submit_poll).performClick();
        idleUntil(() -> p.voteOf.containsKey(4L));
        // The vote stored for Karan (id 4) is the second option, Friday.
        assertEquals(p.options.get(1).id, (long) p.voteOf.get(4L));
    }

    static View feedRow(Activity home, long id) {
        RecyclerView list = home.findViewById(R.id.feed_list);
        final int[] pos = {-1};
        // Waits until the feed's adapter holds an item whose stable id equals the feed post's id;
        // this depends on the adapter using feed ids as item ids.
        idleUntil(() -> {
            RecyclerView.Adapter<?> a = list.getAdapter();
            if (a == null) return false;
            for (int i = 0; i < a.getItemCount(); i++) if (a.getItemId(i) == id) { pos[0] = i; return true; }
            return false;
        });
        // Scrolls to the item and lays the list out so its view holder exists before it is
        // returned.
        list.scrollToPosition(pos[0]);
        layout(list);
        return list.findViewHolderForAdapterPosition(pos[0]).itemView;
    }

    // ---------- announce ----------

    /** Stands in for the device's media store: the gallery's picture URI resolves to a file on disk. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        /**
         * Path of the picture file on disk; it is set before the provider is registered and read
         * by every query.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever the URI or projection, gets a one-row cursor whose DATA column
         * holds path, which is how a media URI is turned into a file path.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    static void refreshFeed(Activity home) {
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout l = home.findViewById(R.id.feed_container);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(l, "mListener")).onRefresh();
    }

    @Test
    public void announceWithSubjectPhotoLinkAndMail_showsInTheFeed() throws Exception {
        Activity home = asha();
        Activity a = openMenu(home, "Announce");
        until(a, () -> findText(screen(a), "Subject") != null);
        // The "On behalf of" field appears only for a user allowed to post for someone else.
        assertNotNull(findText(screen(a), "On behalf of"));   // the seed's admin may post for someone else

        // nothing written, then no subject: refused with the code's messages
        click(a, R.id.done_text_view);
        // An empty message is checked before the subject, so the two toasts come in this order.
        assertEquals(a.getString(R.string.announce_message_validation_text), toast());
        ((EditText) a.findViewById(R.id.announce_activity_message_et)).setText("Town hall on Friday at 4 pm in the atrium.");
        click(a, R.id.done_text_view);
        assertEquals(a.getString(R.string.announce_subject_validation_text), toast());

        tap(screen(a), "Subject");
        View subject = dialog();
        ((EditText) subject.findViewById(R.id.announce_activity_subject_et)).setText("Town hall");
        subject.findViewById(R.id.done_text_view).performClick(); idle();
        // The chosen subject is shown on the screen next to its label.
        assertTrue(texts(screen(a)), texts(screen(a)).contains("Subject Town hall"));

        File png = File.createTempFile("townhall", ".png");
        // Writes the bytes decoded from the embedded string into a temporary .png file, used as
        // both the camera's and the gallery's picture.
        Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        MediaStoreStandIn.path = png.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // the host runs Android 15, which grants photo access and never the storage permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // a photo from the camera, while the system rebuilt the screen behind it
        tap(screen(a), "Upload photo");
        dialog().findViewById(R.id.camera).performClick(); idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The camera intent names the output file in EXTRA_OUTPUT; the test writes the picture
        // there, as a camera app would.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        Files.copy(png.toPath(), shot.toPath());
        android.os.Bundle saved = new android.os.Bundle();
        // Saves the announce screen's state and builds a new instance from it, as when the system
        // recreates a screen hidden behind the camera.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, saved);
        Activity rebuilt = Robolectric.buildActivity(WNewAnnounceActivity.class, a.getIntent()).setup(saved).get();
        until(rebuilt, () -> findText(screen(rebuilt), "Subject") != null);
        // The camera's result carries no data; the rebuilt screen must find the output file from
        // the state it restored.
        shadowOf(rebuilt).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.announce_activity_ecard_or_photo_iv).getVisibility());

        // a photo from the gallery
        tap(screen(a), "Upload photo");
        dialog().findViewById(R.id.photo).performClick(); idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The result carries a media URI that the registered provider resolves to the temporary
        // file.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();

        // the photo links out: an external address, checked before it is kept
        tap(screen(a), "Image redirect");
        org.robolectric.shadows.ShadowActivity.IntentForResult toConfig = shadowOf(a).getNextStartedActivityForResult();
        // The redirect screen is started for a result; it is launched and then driven directly.
        Activity cfg = launch(toConfig.intent);
        ((android.widget.CompoundButton) cfg.findViewById(R.id.redirect_menu_switch)).setChecked(true);
        android.widget.Spinner features = cfg.findViewById(R.id.spinner);
        // The last entry of the feature spinner is the one that shows the URL field; a layout pass
        // makes the change visible.
        features.setSelection(features.getAdapter().getCount() - 1); screen(cfg);
        EditText url = cfg.findViewById(R.id.url_edit_text);
        assertEquals(View.VISIBLE, url.getVisibility());
        url.setText("not a link");
        click(cfg, R.id.done_text_view);
        // Text that is not a link keeps the screen open.
        assertFalse(cfg.isFinishing());
        url.setText("https://intranet.example/townhall");
        click(cfg, R.id.done_text_view);
        // A valid https address is accepted and the screen finishes with its result.
        assertTrue(cfg.isFinishing());
        shadowOf(a).receiveResult(toConfig.intent, shadowOf(cfg).getResultCode(), shadowOf(cfg).getResultIntent());
        idle();

        click(a, R.id.done_text_view);
        Db d = StubServer.state();
        // The announcement is found by event type 68 together with its subject.
        until(a, () -> d.feeds.values().stream().anyMatch(f -> f.eventType == 68 && "Town hall".equals(f.subject)));
        Db.Feed post = d.feeds.values().stream().filter(f -> f.eventType == 68 && "Town hall".equals(f.subject)).findFirst().get();
        assertEquals("Town hall on Friday at 4 pm in the atrium.", post.message);
        assertNotNull(post.imageUrl);
        assertEquals("https://intranet.example/townhall", post.imageRedirectUrl);
        // The address is stored as an external redirect.
        assertEquals(Boolean.TRUE, post.externalImageRedirectInd);
        until(a, () -> "Announcement posted.".equals(toast()));
        assertTrue(a.isFinishing());
        // A note for user 2 about the new post shows that the announcement was sent to other
        // users.
        assertTrue(d.notes.stream().anyMatch(n -> n.userId == 2 && n.feedId == post.id));

        // the feed shows it
        refreshFeed(home);
        // The home feed is refreshed first, so the new post is among its items.
        View row = feedRow(home, post.id);
        assertTrue(texts(row), texts(row).contains("Town hall on Friday at 4 pm in the atrium."));
    }
}
