/*
 * Covers the reward screen's remaining paths: a reward whose nomination form must be answered
 * before sending, and a sender with no budget group, who picks one through group search. Both
 * tests sign in, open the reward screen through openReward and fill its menu entries through
 * dialogs and sub-screens. They then check the stub server's stored assignment, budgets, loyalty
 * and post. The helpers build on RecognitionJobsTest's statically imported ones, so every
 * sub-screen opened with open must be closed with back before another is opened, to keep the saved
 * start intent right.
 */
package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static com.lanrivel.android.rnr.ui.RecognitionJobsTest.*;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.nomination_form.NominationFormActivity;
import org.junit.Test;
import java.util.*;
import stubserver.StubServer;

/** The reward job's nomination form and searched budget group (the rest of the job: RecognitionJobsTest.sendReward). */
public class NominationJobsTest extends AppTest {

    @Test
    public void nominationWithForm() {
        Activity home = signIn("asha.rao@company.example", "Asha@1234");
        NewRewardHomeActivity r = openReward(home, "Innovation Champion"); // the seed's reward with form questions
        RecyclerView menu = r.findViewById(R.id.screen_menu_list);
        pickUser(r, "Ravi Kumar");
        tapIn(menu, "Select Group");
        inDialog("Engineering");
        ((TextView) r.findViewById(R.id.message_edit_text)).setText("Automated the release checks");
        r.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please fill in all the fields(Nomination Form)", toast()); // the form is not answered yet

        // open records the form's start intent, which back later uses to hand the answers to the
        // reward screen.
        NominationFormActivity form = open(r, menu, "Nomination Form");
        RecyclerView qs = list(form, R.id.list);
        assertTrue(visibleTexts(qs).containsAll(Arrays.asList("What did the nominee change? *", "Who benefits? *", "Rate the idea", "The team")));
        tap(qs, "The whole company");
        form.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please fill in all the fields", toast()); // the mandatory text left empty
        assertFalse(form.isFinishing());
        ((TextView) qs.findViewById(R.id.text_ans)).setText("Cut release time from days to hours");
        ((android.widget.RatingBar) qs.findViewById(R.id.rating)).setRating(4);
        form.findViewById(R.id.done_text_view).performClick();
        back(r, form);

        r.findViewById(R.id.done_text_view).performClick();
        await(r::isFinishing);
        assertEquals("Nomination sent for approval.", toast());
        // The test reads the first assignment in the stub server's map as the one this send
        // created.
        stubserver.Db.Assignment a = StubServer.state().assignments.values().iterator().next();
        assertEquals(4, a.rewardId); // Innovation Champion's only amount, 750, needs no denomination step
        assertEquals(750, a.amount, 0.1);
        // Answers are keyed by question id: a text answer is sent as its text, a choice as its
        // option's id, and a rating as its number, so 4 stars become "4".
        Map<Long, String> answers = new HashMap<>();
        for (JsonElement e : a.nominationFieldResponse)
            answers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("chosenValue").getAsString());
        assertEquals("Cut release time from days to hours", answers.get(41L));
        assertEquals("422", answers.get(42L)); // the option's id
        assertEquals("4", answers.get(43L));
    }

    @Test
    public void rewardFromSearchedGroup() {
        StubServer.state().users.get(2L).groupId = 3; // no budget for Ravi's group: the reward offers none, so he searches one
        Activity home = signIn("ravi.kumar@company.example", "Ravi@1234");
        NewRewardHomeActivity r = openReward(home, "Thank You Award");
        RecyclerView menu = r.findViewById(R.id.screen_menu_list);
        pickUser(r, "Meera Iyer");
        tapIn(menu, "Tag Values");
        inDialog("Integrity");
        inDialog("Done");
        EcardsActivity cards = open(r, menu, "Add E-Card"); // the reward's own e-cards
        touch(list(cards, R.id.ecard_list), 0);
        back(r, cards);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ecard_or_photo_image).getVisibility());
        ((TextView) r.findViewById(R.id.message_edit_text)).setText("Thanks for covering the release night");
        r.findViewById(R.id.done_text_view).performClick();
        assertEquals("Please select group", toast()); // no budget group yet

        SearchGroupActivity s = open(r, menu, "Select Group");
        ((TextView) s.findViewById(R.id.search)).setText("sa");
        RecyclerView found = list(s, R.id.searched_group_list);
        tap(found, "Sales");
        s.findViewById(R.id.done_text_view).performClick();
        back(r, s);
        // back returns the picked group, and the menu then shows it as the budget source.
        assertTrue(visibleTexts(root(r)).contains("Budget from Sales"));
        r.findViewById(R.id.done_text_view).performClick();
        await(r::isFinishing);
        assertEquals("Reward given.", toast());
        // The reward is booked on group 2, the searched group, not on the sender's own group 3.
        assertEquals(2, StubServer.state().assignments.values().iterator().next().groupId);
        assertEquals(100, StubServer.state().budgets.get(2L).approved, 0.1);
        assertEquals(1600, StubServer.state().users.get(3L).loyalty, 0.1);
        assertEquals("https://cdn.app.example/ecards/award.png", lastPost().imageUrl); // the post carries e-card 206
        assertEquals("Integrity", lastPost().attributes.get(0).getAsJsonObject().get("name").getAsString()); // the value by its name
    }

    // ---- helpers (the rest are RecognitionJobsTest's) ----
    /** Opens "Send reward" from the home menu and picks a reward of the individual awards. */
    static NewRewardHomeActivity openReward(Activity home, String reward) {
        NewRewardHomeActivity r = openMenu(home, "Send reward");
        tapIn(list(r, R.id.screen_menu_list), "Select Reward Group");
        inDialog("Individual awards");
        inDialog(reward);
        // The reward's name showing on the screen signals that the pick was applied, so later
        // steps see a filled reward entry.
        await(() -> withText(root(r), reward) != null);
        return r;
    }
    /**
     * Each call reads the latest dialog afresh. When a tap opens a new dialog, the next label is
     * therefore looked for in that dialog.
     */
    static void inDialog(String label) { await(() -> withText(dialog(), label) != null); tap(dialog(), label); }
    /** The sub-screen a menu entry of the caller opens for a result. */
    static <T extends Activity> T open(Activity caller, RecyclerView menu, String entry) {
        // The tap makes the caller start the sub-screen; sub launches it from that intent and
        // keeps the intent for back.
        tapIn(menu, entry);
        return sub(caller);
    }
    static void pickUser(Activity caller, String name) {
        // The Select User entry opens the user search, where pickUsers picks the name and hands it
        // back.
        tapIn(caller.findViewById(R.id.screen_menu_list), "Select User");
        pickUsers(caller, name);
    }
}
