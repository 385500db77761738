/*
 * Tests, with Robolectric against a stub server, three settings flows that start from a signed-in
 * home screen: linking and unlinking social accounts, changing the password, and switching the app
 * language. Each test drives the real activities by clicking views. It catches activities the code
 * starts and launches them by hand, then waits with idleUntil until the expected text, toast or
 * dialog appears. Afterwards it checks both the screen and the stub server's stored user state, so
 * each change is proved to have reached the server and not only the UI.
 */
package com.lanrivel.android.rnr.ui;

import static com.lanrivel.android.rnr.ui.ProfileJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.socialsharing.ConnectAccountsActivity;
import com.lanrivel.android.rnr.socialsharing.SocialAccountsActivity;
import com.lanrivel.android.rnr.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;

import stubserver.StubServer;

/** Social accounts, change password, change language. */
public class SettingsJobsTest extends AppTest {

    /**
     * Clicks confirm on a confirmation dialog, shared by the connect and disconnect steps.
     */
    static void confirm() {
        // Waits until the latest dialog is a SweetAlertDialog that is showing, so the click cannot
        // land on an older, already dismissed dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    /**
     * Summarises an account row as one string, which is compared against the expected text.
     */
    static String status(Activity accounts, String account) {
        View row = rowWith(root(accounts), account);
        TextView status = row.findViewById(R.id.account_status);
        // The status label is included only when find locates its text in the row, followed by " /
        // ". A linked row gives "Connected / Disconnect", while an unlinked one gives just the
        // button text, "Connect".
        return (find(row, status.getText().toString()) != null ? status.getText() + " / " : "") + ((TextView) row.findViewById(R.id.disconnect_account)).getText();
    }

    // ---------- social accounts ----------

    @Test
    public void socialAccounts_statusConnectThroughTheProviderAndDisconnect() throws Exception {
        // Seeds one linked account on the server before sign-in, so the first screen load must
        // show it as connected.
        StubServer.state().users.get(ASHA).social.put("linkedin", "connected");
        Activity home = start("asha", "Asha@1234");
        Activity me = openProfile(home);
        me.findViewById(R.id.done_text_view).performClick();
        Activity accounts = launch(nextStarted(me));
        assertEquals(SocialAccountsActivity.class, accounts.getClass());
        idleUntil(() -> "Connected / Disconnect".equals(status(accounts, "LinkedIn")));
        assertEquals("Connect", status(accounts, "Twitter"));

        // connect Twitter: the provider's page sends the browser back to the server
        tap(rowWith(root(accounts), "Twitter"), "Connect");
        // Connecting goes through a confirmation dialog before the connect screen is started.
        confirm();
        Intent connectIntent = nextStarted(accounts);
        Activity connect = launch(connectIntent);
        assertEquals(ConnectAccountsActivity.class, connect.getClass());
        WebView page = connect.findViewById(R.id.connect_webview);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String providerPage = shadowOf(page).getLastLoadedUrl();
        // Robolectric's WebView loads nothing, so the test calls the page client's onPageStarted
        // itself, first with the provider URL.
        shadowOf(page).getWebViewClient().onPageStarted(page, providerPage, null);
        HttpURLConnection http = (HttpURLConnection) new URL(providerPage).openConnection();
        // Without this, HttpURLConnection would follow the redirect itself, and the 302 and its
        // Location header would never be seen.
        http.setInstanceFollowRedirects(false);
        assertEquals(302, http.getResponseCode());
        // Feeding the redirect target to the client is what makes the connect screen finish with
        // RESULT_OK, as the next asserts check.
        shadowOf(page).getWebViewClient().onPageStarted(page, http.getHeaderField("Location"), null);
        assertTrue(connect.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        // Robolectric does not carry a finished activity's result back on its own, so it is handed
        // to the accounts screen here.
        shadowOf(accounts).receiveResult(connectIntent, Activity.RESULT_OK, shadowOf(connect).getResultIntent());
        idleUntil(() -> "Connected / Disconnect".equals(status(accounts, "Twitter")));
        assertEquals("connected", StubServer.state().users.get(ASHA).social.get("twitter"));

        // disconnect LinkedIn
        tap(rowWith(root(accounts), "LinkedIn"), "Disconnect");
        confirm();
        // The disconnect message is built from the server's lower-case account key.
        idleUntil(() -> ShadowToast.showedToast("Disconnected from linkedin."));
        idleUntil(() -> "Connect".equals(status(accounts, "LinkedIn")));
        assertNull(StubServer.state().users.get(ASHA).social.get("linkedin"));

        // what the server now reports, read by the screen opened again
        me.findViewById(R.id.done_text_view).performClick();
        Activity again = launch(nextStarted(me));
        // Reopening the screen makes it read the statuses again, so both rows are checked against
        // what the server now reports.
        idleUntil(() -> "Connected / Disconnect".equals(status(again, "Twitter")) && "Connect".equals(status(again, "LinkedIn")));
    }

    // ---------- change password ----------

    @Test
    public void changePassword_underTheServersRules_logsOut_newPasswordSignsInOldDoesNot() {
        Activity home = start("asha", "Asha@1234");
        Activity screen = openFromMenu(home, "Change password");
        assertEquals(ChangePasswordActivity.class, screen.getClass());
        TextView rules = screen.findViewById(R.id.instruction_tv);
        // The password rules text is loaded asynchronously, so the test waits for it before trying
        // saves.
        idleUntil(() -> rules.getText().toString().contains("A digit"));

        // mistakes the screen checks before sending anything
        save(screen, "", "New@12345", "New@12345");
        // An empty current password is rejected on the device with this rules message.
        assertSnack(screen, "Password must be at least 8 characters with a letter, a number and a special character");
        save(screen, "Asha@1234", "Newpass12", "Newpass12");
        assertSnack(screen, "Invalid password format");
        save(screen, "Asha@1234", "New@12345", "New@54321");
        assertSnack(screen, "Passwords do not match");
        // a wrong current password: the server refuses, the user stays signed in
        save(screen, "Wrong@1234", "New@12345", "New@12345");
        idleUntil(() -> ShadowToast.showedToast("Current password is incorrect."));
        // A refusal from the server leaves the screen open and the user signed in.
        assertFalse(screen.isFinishing());

        save(screen, "Asha@1234", "New@12345", "New@12345");
        idleUntil(() -> ShadowToast.showedToast("Password changed successfully."));
        Intent out = nextStarted(screen);
        assertEquals(TourScreenActivity.class.getName(), out.getComponent().getClassName());
        // After a successful change the locally stored user details are gone, and the tour screen
        // is started.
        assertNull(PrefUtils.getUserDetailsFromLocal(screen));

        assertEquals(HomeActivity.class, signIn("asha", "New@12345").getClass());
        LoginViaUserName login = Robolectric.buildActivity(LoginViaUserName.class).setup().get();
        ((TextView) login.findViewById(R.id.user_name_et)).setText("asha");
        ((TextView) login.findViewById(R.id.passwordEt)).setText("Asha@1234");
        // Clears earlier toasts so that the wait below fires only on this login attempt's toast.
        ShadowToast.reset();
        login.findViewById(R.id.login_button).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // No activity started means the old password was refused.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Fills the three password fields and presses save.
     */
    static void save(Activity screen, String current, String password, String again) {
        ((TextView) screen.findViewById(R.id.existing_password)).setText(current);
        ((TextView) screen.findViewById(R.id.new_password)).setText(password);
        ((TextView) screen.findViewById(R.id.comfirm_password_et)).setText(again);
        screen.findViewById(R.id.save).performClick();
    }

    static void assertSnack(Activity screen, String message) {
        // Waits until the message text appears anywhere in the screen's view tree.
        idleUntil(() -> find(root(screen), message) != null);
    }

    // ---------- change language ----------

    @Test
    public void changeLanguage_savedOnTheServer_cachedLabelsRefetched_homeRestarts() {
        Activity home = start("asha", "Asha@1234");
        openProfile(home);
        // Opening the profile fills the cached profile translation, so the later check that it is
        // cleared actually means something.
        assertNotNull(PrefUtils.getProfileScreenTranslation(home));
        Activity screen = openFromMenu(home, "Change language");
        idleUntil(() -> find(root(screen), "Hindi") != null && find(root(screen), "French") != null);
        assertEquals(View.GONE, screen.findViewById(R.id.done_text_view).getVisibility());

        // Choosing the language already in use keeps the save button hidden.
        tap(rowWith(root(screen), "English"), "English"); // the language already in use: nothing to save
        assertEquals(View.GONE, screen.findViewById(R.id.done_text_view).getVisibility());
        tap(rowWith(root(screen), "French"), "French");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.done_text_view).getVisibility());
        tap(root(screen), "Save");

        Intent restart = nextStarted(screen);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Choosing French gives language id 3 both on the server and in the stored user details.
        assertEquals(3, StubServer.state().users.get(ASHA).languageId);
        assertEquals(Integer.valueOf(3), PrefUtils.getUserDetailsFromLocal(screen).getLanguageId());
        // The cached translation is dropped so that it is fetched again in the new language.
        assertNull(PrefUtils.getProfileScreenTranslation(screen));

        Activity newHome = launch(restart);
        openProfile(newHome);
        assertNotNull(PrefUtils.getProfileScreenTranslation(newHome));

        // half an hour on, once the app has refreshed its cached labels and menu, home, its menu and the appreciate screen read the seed's French
        Activity fr = later(restart);
        // The bottom menu labels must now come from the server's French data.
        assertTrue(visibleTexts(fr.findViewById(R.id.bottom_menu)).containsAll(Arrays.asList("Accueil", "Remercier", "Plus")));
        openAppreciate(fr, "Remercier", "Dire merci", "Choisir une valeur");
        Activity back = openFromMenu(fr, "Plus", "Changer de langue");
        idleUntil(() -> find(root(back), "English") != null);
        tap(rowWith(root(back), "English"), "English");
        tap(root(back), "Save");
        Activity en = later(nextStarted(back));
        assertTrue(visibleTexts(en.findViewById(R.id.bottom_menu)).containsAll(Arrays.asList("Home", "Appreciate", "More")));
        openAppreciate(en, "Appreciate", "Say thanks", "Select value");
    }

    /** Half an hour on, the app is opened again: it refreshes its cached labels and menu, and home reads them. */
    static Activity later(Intent home) {
        // Backdates the last soft-cache refresh by 31 minutes (31 × 60 × 1000 = 1,860,000 ms).
        PrefUtils.storeLastRefreshTimeForSoftCacheUpdate(RuntimeEnvironment.getApplication(), new Date(System.currentTimeMillis() - 31 * 60 * 1000));
        // The first launch sees the old timestamp, runServices then runs the services that were
        // started, and the second launch reads the refreshed labels.
        launch(home);
        runServices();
        return launch(home);
    }

    /** Opens the appreciate screen from home's bar and waits for its labels. */
    static void openAppreciate(Activity home, String entry, String... labels) {
        // Taps the bar entry whose text matches the language under test, then launches the started
        // screen.
        tap(home.findViewById(R.id.bottom_menu), entry);
        Activity appreciate = launch(nextStarted(home));
        idleUntil(() -> visibleTexts(root(appreciate)).containsAll(Arrays.asList(labels)));
    }
}
