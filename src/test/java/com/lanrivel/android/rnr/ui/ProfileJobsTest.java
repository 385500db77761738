/*
 * Exercises the profile screens end to end against the stub server: own and colleague profiles
 * with their tiles, following and unfollowing, load and follow errors, and changing the profile
 * picture through a registered gallery. Navigation works like a user's: it finds visible text in
 * the view tree, clicks the nearest view with a click listener, and launches whatever intent the
 * screen started. Tests seed the stub server before signing in through start. They then wait with
 * idleUntil on view or server state rather than sleeping a fixed time.
 */
package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.user_profile.UserFollowActivity;
import com.lanrivel.android.rnr.util.Methods;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileJobsTest extends AppTest {

    /** Taps the row showing the text (the row's click target may be the text, an ancestor or a sibling). */
    static void tap(View root, String text) {
        // Letting 100 ms of clock pass before each tap runs pending layout and posted work, so the
        // text searched for is the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame passes between taps
        TextView tv = find(root, text);
        assertNotNull("no '" + text + "' in " + visibleTexts(root), tv);
        // The loop climbs from the text view toward the root. At each level it clicks the view
        // itself if that view listens, else the first child of its parent that listens, which
        // covers rows whose click target sits beside the label. The first listener found wins, so
        // a listening sibling placed earlier in the parent takes the click.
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

    /** The visible text view showing the text. */
    static TextView find(View v, String text) {
        // An invisible or gone view hides its whole subtree, so text on hidden views never
        // matches. The search is depth-first and returns the first match in child order.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text matches the plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Opens an entry of home's "More" menu the way the user does. */
    static Activity openFromMenu(Activity home, String label) { return openFromMenu(home, "More", label); }

    /** The same, with the "More" button named as the user's language has it. */
    static Activity openFromMenu(Activity home, String more, String label) {
        // The bottom bar's More entry opens a dialog, and the latest dialog is taken to be that
        // menu.
        tap(home.findViewById(R.id.bottom_menu), more);
        Dialog menu = ShadowDialog.getLatestDialog();
        View list = menu.getWindow().getDecorView();
        RecyclerView rows = firstOf(list, RecyclerView.class);
        // Rows exist only for the laid-out part of the list, so the loop scrolls one position at a
        // time and idles. It stops once the label is laid out or every position has been tried;
        // tap fails if the label never appeared.
        for (int i = 0; find(list, label) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(list, label);
        // The tapped entry starts an activity, which is launched from the intent recorded on home.
        return launch(nextStarted(home));
    }

    /**
     * A depth-first search, root included, for the first view of the given type; it returns null
     * if there is none.
     */
    static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = firstOf(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    static Activity openProfile(Activity home) {
        // The bottom bar shows More only once home's menu is in place, so opening the profile
        // waits for it.
        idleUntil(() -> find(home.findViewById(R.id.bottom_menu), "More") != null);
        Activity profile = openFromMenu(home, "Profile");
        // The main content stays hidden when loading fails (the error test relies on this), so its
        // visibility marks a loaded profile.
        idleUntil(() -> profile.findViewById(R.id.new_profile_main_content).getVisibility() == View.VISIBLE);
        return profile;
    }

    static Activity openTile(Activity profile, String label) {
        // Tiles appear only after the profile has loaded, hence the wait before the tap.
        idleUntil(() -> find(root(profile), label) != null);
        tap(root(profile), label);
        return launch(nextStarted(profile));
    }

    /** From the app's start (splash, tour screen) through the username sign-in to home, with the config sync run. */
    static Activity start(String user, String password) {
        Activity splash = Robolectric.buildActivity(SplashActivtity.class).setup().get();
        // The tour screen launched here is not kept; only running through the app's start matters.
        launch(nextStarted(splash));
        Activity home = signIn(user, password);
        runServices();
        return home;
    }

    /**
     * These are the ids of the seeded users the tests refer to, and they must match the stub
     * server's seed.
     */
    static final long ASHA = 1, RAVI = 2, MEERA = 3;

    static Activity profileOf(Activity from, long userId) {
        // The app's own entry point, as a tap on a name uses it, starts the profile; the intent it
        // started is then launched.
        Methods.openUserProfile(from, userId);
        Activity p = launch(nextStarted(from));
        idleUntil(() -> p.findViewById(R.id.new_profile_main_content).getVisibility() == View.VISIBLE);
        return p;
    }

    /** The list row (direct child of a RecyclerView) showing the text. */
    static View rowWith(View root, String text) {
        View v = find(root, text);
        assertNotNull("no '" + text + "' in " + visibleTexts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Puts an approved reward from user 1 straight into the stub server, skipping the approval
     * flow. Its id comes from the server's counter, so it does not clash with assignments the app
     * creates.
     */
    static Db.Assignment approvedReward(long to, int rewardId) {
        Db.Assignment a = new Db.Assignment();
        a.id = StubServer.state().next(); a.rewardId = rewardId; a.fromId = ASHA; a.to.add(to); a.amount = 500;
        a.status = "APPROVED"; a.created = System.currentTimeMillis();
        StubServer.state().assignments.put(a.id, a);
        return a;
    }

    // ---------- profile ----------

    @Test
    public void ownProfileAndAColleagues_headerTilesAndTheirScreens() {
        // Seeding reward 1 for user 2 before sign-in gives his badges and wall of fame an entry to
        // show.
        approvedReward(RAVI, 1);
        Activity home = start("asha", "Asha@1234");
        Activity me = openProfile(home);
        assertEquals("Asha Rao", text(me, R.id.new_profile_user_name));
        assertEquals("Engineering Director", text(me, R.id.new_profile_user_designation));
        assertEquals(View.GONE, me.findViewById(R.id.new_profile_follow_label).getVisibility());
        // Details such as the employee code arrive after the header, so the test waits for them
        // before reading all texts.
        idleUntil(() -> find(root(me), "E1001") != null);
        List<String> shown = visibleTexts(root(me));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("My badges", "My wall of fame", "My scorecard", "E1001", "+91 9800000001", "12 Mar")));

        // activity, with its type filter: Asha posted a poll, a quiz and an announcement
        Activity act = openTile(me, "View activity");
        RecyclerView posts = act.findViewById(R.id.user_activity_list);
        // Three posts by the signed-in user are seeded: filtering to polls leaves one, and
        // filtering to gifts leaves none, which shows the empty message.
        idleUntil(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 3);
        Spinner filter = act.findViewById(R.id.filters_feed_spinner);
        // The position is found by feature name rather than a fixed index, and animate false
        // applies the selection at once.
        filter.setSelection(filterPosition(filter, "Polls"), false);
        idleUntil(() -> posts.getAdapter().getItemCount() == 1);
        filter.setSelection(filterPosition(filter, "Gifts"), false);
        idleUntil(() -> act.findViewById(R.id.no_feeds_message).getVisibility() == View.VISIBLE);

        Activity myBadges = openTile(me, "My badges");
        idleUntil(() -> visibleTexts(root(myBadges)).contains("Asha Rao has no badges yet"));
        Activity card = openTile(me, "My scorecard");
        idleUntil(() -> visibleTexts(root(card)).contains("Likes"));

        // a colleague's profile, as a tap on a name opens it
        Activity ravi = profileOf(home, RAVI);
        assertEquals("Ravi Kumar", text(ravi, R.id.new_profile_user_name));
        assertEquals("Follow", text(ravi, R.id.new_profile_follow_label));
        idleUntil(() -> find(root(ravi), "E1002") != null);
        assertTrue(visibleTexts(root(ravi)).containsAll(Arrays.asList("Asha Rao", "Ravi Kumar's scorecard")));
        Activity badges = openTile(ravi, "Ravi Kumar's badges");
        idleUntil(() -> visibleTexts(root(badges)).contains("Star Performer"));
        Activity wall = openTile(ravi, "Ravi Kumar's wall of fame");
        idleUntil(() -> visibleTexts(root(wall)).toString().contains("Star Performer"));
        Activity theirCard = openTile(ravi, "Ravi Kumar's scorecard");
        idleUntil(() -> visibleTexts(root(theirCard)).contains("Likes"));
    }

    /**
     * Searches the adapter linearly for the FeedFilter with this feature name, and throws an
     * AssertionError if there is none.
     */
    static int filterPosition(Spinner s, String name) {
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            if (name.equals(((FeedFilter) s.getAdapter().getItem(i)).getFeatureName())) return i;
        throw new AssertionError("no filter " + name);
    }

    // ---------- follow, unfollow, followers ----------

    @Test
    public void followAndUnfollowAColleague_andTheFollowersList() {
        // One seeded follower makes the count start at 1, so the follow tap can be checked to
        // raise it to 2.
        StubServer.state().users.get(MEERA).following.add(RAVI);
        Activity home = start("asha", "Asha@1234");
        Activity ravi = profileOf(home, RAVI);
        assertEquals("Followed by 1 users", text(ravi, R.id.new_profile_follower_label));

        tap(root(ravi), "Follow");
        // The label and the count change right after the tap, before the server has recorded the
        // follow; the wait below checks the server.
        assertEquals("Unfollow", text(ravi, R.id.new_profile_follow_label));
        assertEquals("Followed by 2 users", text(ravi, R.id.new_profile_follower_label));
        idleUntil(() -> StubServer.state().users.get(ASHA).following.contains(RAVI));

        // the followers list: Asha has no follow control on her own row; she follows Meera from hers
        tap(root(ravi), "Followed by 2 users");
        Intent list = nextStarted(ravi);
        assertEquals(UserFollowActivity.class.getName(), list.getComponent().getClassName());
        Activity followers = launch(list);
        idleUntil(() -> find(root(followers), "Meera Iyer") != null && find(root(followers), "Asha Rao") != null);
        assertEquals("RAVI KUMAR'S FOLLOWERS", ((AppCompatActivity) followers).getSupportActionBar().getTitle().toString());
        // The signed-in user's own row in the followers list has no Follow control.
        assertNull(find(rowWith(root(followers), "Asha Rao"), "Follow"));
        tap(rowWith(root(followers), "Meera Iyer"), "Follow");
        // The row's control reads Following once the follow has gone through.
        idleUntil(() -> find(rowWith(root(followers), "Meera Iyer"), "Following") != null);
        idleUntil(() -> StubServer.state().users.get(ASHA).following.contains(MEERA));

        tap(root(ravi), "Unfollow");
        assertEquals("Follow", text(ravi, R.id.new_profile_follow_label));
        assertEquals("Followed by 1 users", text(ravi, R.id.new_profile_follower_label));
        idleUntil(() -> !StubServer.state().users.get(ASHA).following.contains(RAVI));
        // A fresh launch reads the follow state from the server, which shows that the unfollow was
        // stored.
        Activity again = profileOf(home, RAVI);
        assertEquals("Follow", text(again, R.id.new_profile_follow_label));
    }

    @Test
    public void profileErrors_unknownColleagueOffersRetry_refusedFollowIsUndone() {
        Activity home = start("asha", "Asha@1234");
        // Id 99 belongs to no seeded user, so the load fails and the retry view appears instead of
        // the content.
        Methods.openUserProfile(home, 99);
        Activity gone = launch(nextStarted(home));
        idleUntil(() -> gone.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        assertEquals("Problem connecting to the server", text(gone, R.id.network_status_subtitle));
        assertNotEquals(View.VISIBLE, gone.findViewById(R.id.new_profile_main_content).getVisibility());

        Activity ravi = profileOf(home, RAVI);
        // Removing the user after his profile has loaded makes the follow request fail. The screen
        // then puts Follow back and hides the follower count.
        StubServer.state().users.remove(RAVI); // he leaves the company while his profile is open
        tap(root(ravi), "Follow");
        idleUntil(() -> ShadowToast.showedToast("Cannot follow this user."));
        assertEquals("Follow", text(ravi, R.id.new_profile_follow_label));
        assertNotEquals(View.VISIBLE, ravi.findViewById(R.id.new_profile_follower_label).getVisibility());
    }

    // ---------- profile picture ----------

    @Test
    public void changeProfilePictureFromTheGallery_theNewPictureShows() throws Exception {
        // The image-read permission and a registered gallery let the profile's Gallery option
        // start its pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        galleryInstalled();
        Activity home = start("asha", "Asha@1234");
        Activity me = openProfile(home);

        // a file the gallery can't read: the chooser says so and offers no upload
        Activity broken = pick(me, Uri.fromFile(new File(me.getCacheDir(), "missing.png")));
        assertEquals(ProfilePicChooserActivity.class, broken.getClass());
        assertTrue(ShadowToast.showedToast("Something went wrong"));
        assertFalse(broken.findViewById(R.id.upload_button).isEnabled());

        // A 64 by 48 bitmap filled red and saved as PNG is the readable picture.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(me.getCacheDir(), "holiday.png");
        try (FileOutputStream out = new FileOutputStream(file)) { photo.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Activity chooser = pick(me, Uri.fromFile(file));
        Button upload = chooser.findViewById(R.id.upload_button);
        assertTrue(upload.isEnabled());
        upload.performClick();
        idleUntil(() -> chooser.isFinishing());
        assertTrue(ShadowToast.showedToast("Profile picture updated"));
        String url = StubServer.state().users.get(ASHA).image;
        assertNotNull(url);

        // back on the profile, which fetches the user again and loads the new picture (cut square)
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming the activity is how the test returns to the profile.
        host.callActivityOnPause(me);
        host.callActivityOnResume(me);
        ImageView picture = me.findViewById(R.id.new_profile_user_imageView);
        // The picture is cut to a square of its shorter side, so 64 by 48 becomes 48 by 48. A
        // width of 48 marks the new picture, and the height check confirms the cut.
        idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 48);
        assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    /** The host's part: a gallery app is installed. */
    static void galleryInstalled() {
        // Registers a resolver entry for ACTION_PICK on external images, so the package manager
        // reports an activity that can handle the profile's pick intent.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    /** Taps the picture and Gallery on the profile's photo panel, returns the picked picture as the gallery would, and opens the chooser the profile starts. */
    static Activity pick(Activity profile, Uri picture) {
        // Tapping the picture opens the photo panel, whose Gallery option starts the pick intent.
        profile.findViewById(R.id.new_profile_user_imageView).performClick();
        idleUntil(() -> profile.findViewById(R.id.photo_resources_main_layout).getVisibility() == View.VISIBLE);
        tap(root(profile), "Gallery");
        Intent pickIntent = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // receiveResult is given the very intent the profile started, so the result reaches the
        // profile's pending request; the profile then starts the chooser, which is launched and
        // returned.
        shadowOf(profile).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picture));
        return launch(nextStarted(profile));
    }
}
