/*
 * Drives the app's account flows end to end under Robolectric against the in-process stub server.
 * Each test launches real activities, types into their views and taps their buttons, then checks
 * which screen was started, which toast or text appeared, and what the stub server's state and the
 * shared preferences now hold. The static helpers play the user's part (tapping, typing, picking
 * from drop-downs and date pickers) and the system's part (starting queued activities and
 * IntentServices, finishing animations). Most of them wait with idleUntil rather than one looper
 * pass, because server replies land later. Several tests edit the seeded users, menus or company
 * first, and those edits must come before the first screen opens.
 */
package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.MyperksApplication;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.adfs.AdfsLoginActivity;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.presenters.StoreConfigProcess;
import com.lanrivel.android.rnr.user_profile.UserConfigProcess;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.UserActions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Db;
import stubserver.StubServer;

/** Every way to sign in, password reset, store-only entry, logout, background sync. */
public class AccountJobsTest extends AppTest {

    /**
     * commit writes synchronously, so the wipe is on disk before the next line reads preferences;
     * signInThroughSso uses it to start signed out again.
     */
    static void clearPrefs() { PrefUtils.getSharedPreferences(app()).edit().clear().commit(); }

    // ---------- helpers: the user's part on the start screens ----------

    static Application app() { return RuntimeEnvironment.getApplication(); }

    /** The app's start screen, once it offers "Sign in". */
    static TourScreenActivity openTour() {
        TourScreenActivity tour = launch(new Intent(app(), TourScreenActivity.class));
        // The wait is needed because Sign in may become visible only after the screen's start-up
        // work; a click on a hidden button would not reach the dialog.
        idleUntil(() -> tour.findViewById(R.id.tour_signin).getVisibility() == View.VISIBLE);
        return tour;
    }

    /** Taps "Sign in" and returns the sign-in dialog. */
    static Dialog signInDialog(TourScreenActivity tour) {
        // No idle between the click and getLatestDialog, so this depends on the click showing the
        // dialog at once; the latest dialog is whatever was shown most recently.
        tour.findViewById(R.id.tour_signin).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The next screen of the given class any screen (or the application) started; earlier others are passed over. */
    static Intent started(Class<?> type) {
        // A one-slot array lets the lambda hand out the match, since locals captured by a lambda
        // must be effectively final.
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i;
            // Each poll removes an intent from the started-activity queue, so non-matching screens
            // are discarded for good and a later started() cannot find them.
            while ((i = shadowOf(app()).getNextStartedActivity()) != null)
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) { found[0] = i; return true; }
            return false;
        });
        // Non-null whenever idleUntil returns true; if no match ever shows up, idleUntil fails
        // with its own assertion error first.
        return found[0];
    }

    /**
     * Combines the two steps: finds the next started intent for the class, then launches it as a
     * live activity of that type.
     */
    static <T extends Activity> T open(Class<T> type) { return launch(started(type)); }

    /**
     * String.valueOf turns a missing toast into the text "null", so the comparison never throws
     * before the first toast is shown.
     */
    static void toast(String text) { idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))); }

    /**
     * Searches the whole decor view, so text in the action bar counts as well as text in the
     * content.
     */
    static void shows(Activity a, String text) { idleUntil(() -> visibleTexts(a.getWindow().getDecorView()).contains(text)); }

    static void dialogShows(String text) {
        // The null check covers the time before any dialog has been shown, when getLatestDialog
        // has nothing to return.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    /**
     * Sets the text directly, with no key events; text watchers still fire, but input filters tied
     * to typing do not.
     */
    static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    /** Picks the first mobile code of the drop-down (India, +91) the way a tap on it does. */
    static void pickMobileCode(Activity a) {
        AutoCompleteTextView code = a.findViewById(R.id.mobile_code_text);
        // The throwaway ListView only carries the field's own adapter as the parent passed to the
        // listener, so a lookup through the parent finds the same entries as the drop-down.
        ListView list = new ListView(a);
        list.setAdapter(code.getAdapter());
        // Position 0 and id 0 select the first entry, the same arguments a tap on the top row
        // would pass.
        code.getOnItemClickListener().onItemClick(list, null, 0, 0);
    }

    /** Lets a view animation run to its end (the frames a device would draw). */
    static void runAnimation(View v) {
        // Advancing the clock by 600 ms runs frame callbacks that were posted while the animation
        // played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Animation a = v.getAnimation();
        // If the animation still hasn't ended, it is stepped by hand: a call at time 0 starts it,
        // and a call at duration plus start offset plus 1 lies past its end. For example, 300 ms
        // with no offset steps to 301.
        if (a != null && !a.hasEnded()) {
            Transformation t = new Transformation();
            a.getTransformation(0, t);
            // Reaching the end lets the animation finish and notify its listener, which is where
            // visibility changes hang.
            a.getTransformation(a.getDuration() + a.getStartOffset() + 1, t);
        }
        // Runs whatever the end listener posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickDate(Activity a, int year, int month, int day) {
        // Clicking the date-of-birth field opens the picker; idling lets the dialog show before
        // getLatestDialog reads it.
        a.findViewById(R.id.dob).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based like the Calendar constants the callers pass, so
        // Calendar.NOVEMBER is 10.
        picker.updateDate(year, month, day);
        // Pressing the positive button is what delivers the chosen date to the screen's date-set
        // listener; updateDate alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws a NullPointerException when no user is stored, since getUserDetails returns null
     * after logout.
     */
    static String userOf(Activity a) { return UserActions.getUserDetails(a).getName(); }

    /**
     * A sign-in counts as complete only if the home screen opened, the stored user has the
     * expected name, and remember-me was set.
     */
    static <T extends Activity> T assertHome(Class<T> type, String name) {
        T home = open(type);
        assertEquals(name, userOf(home));
        assertTrue(PrefUtils.getRememberUserStatus(home));
        return home;
    }

    // ---------- sign in with email ----------

    @Test
    public void signInWithEmailThenPassword() {
        TourScreenActivity tour = openTour();
        Dialog d = signInDialog(tour);
        TextView email = d.findViewById(R.id.email);
        email.setText("asha.rao");
        d.findViewById(R.id.next).performClick();
        // A text with no at-sign is refused on the device with a toast; no password step appears.
        toast(tour.getString(R.string.error_invalid_email));

        email.setText("asha.rao@company.example");
        d.findViewById(R.id.next).performClick();
        View passRow = (View) d.findViewById(R.id.pass).getParent();
        // Waits until the email row is hidden, then runs its animation to the end; only then is
        // the password row expected to be visible.
        idleUntil(() -> ((View) email.getParent()).getVisibility() == View.GONE);
        runAnimation((View) email.getParent());
        assertEquals(View.VISIBLE, passRow.getVisibility());
        // The back control's label echoes the email that was entered, so the user can see which
        // account the password is for.
        assertEquals("asha.rao@company.example", ((TextView) d.findViewById(R.id.back)).getText().toString());

        ((TextView) d.findViewById(R.id.pass)).setText("Asha@1234");
        d.findViewById(R.id.log_in).performClick();
        assertHome(HomeActivity.class, "Asha Rao");
    }

    // ---------- username and password ----------

    @Test
    public void signInWithUserNameAndTheServersMessageOnAWrongPassword() {
        TourScreenActivity tour = openTour();
        signInDialog(tour).findViewById(R.id.Username_login_button).performClick();
        LoginViaUserName login = open(LoginViaUserName.class);

        type(login, R.id.user_name_et, "");
        type(login, R.id.passwordEt, "Karan@1234");
        login.findViewById(R.id.login_button).performClick();
        // An empty user name is refused with an error on the field itself, not with a toast.
        assertEquals(login.getString(R.string.enter_username), ((TextView) login.findViewById(R.id.user_name_et)).getError().toString());

        type(login, R.id.user_name_et, "karan");
        type(login, R.id.passwordEt, "Karan@9999");
        login.findViewById(R.id.login_button).performClick();
        // The server's message is shown word for word as a toast.
        toast("Invalid credentials.");
        // A failed attempt must not set remember-me.
        assertFalse(PrefUtils.getRememberUserStatus(login));

        type(login, R.id.passwordEt, "Karan@1234");
        login.findViewById(R.id.login_button).performClick();
        assertHome(HomeActivity.class, "Karan Shah");
    }

    // ---------- access code ----------

    @Test
    public void signInWithAccessCode() {
        TourScreenActivity tour = openTour();
        signInDialog(tour).findViewById(R.id.login_with_accesscode).performClick();
        LoginWithAccessCodeActivity login = open(LoginWithAccessCodeActivity.class);
        type(login, R.id.user_id_et, "E1002");
        login.findViewById(R.id.verify_button).performClick();
        // With the employee id filled but no access code, the prompt appears as text on the
        // screen.
        shows(login, login.getString(R.string.Please_Enter_Access_Code));

        type(login, R.id.access_code_et, "ACC-9999");
        login.findViewById(R.id.verify_button).performClick();
        // A wrong code shows the server's message as a toast.
        toast("Invalid access code or employee id.");

        type(login, R.id.access_code_et, "ACC-2002");
        login.findViewById(R.id.verify_button).performClick();
        assertHome(HomeActivity.class, "Ravi Kumar");
        // After the home screen opens, one more idle lets any follow-up screen start before the
        // queue is checked for emptiness.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a user with credentials is not asked to create them", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void accessCodeUserWithoutCredentialsCreatesThem() {
        Db.User asha = StubServer.state().users.get(1L);
        // Clearing the user name and both password hashes makes Asha a user without credentials,
        // which is what sends her to the creation screen.
        asha.userName = null; asha.sha1 = null; asha.sha512 = null;
        // Built directly, without the start screen, because only the access-code screen matters
        // here.
        LoginWithAccessCodeActivity login = Robolectric.buildActivity(LoginWithAccessCodeActivity.class).setup().get();
        type(login, R.id.user_id_et, "E1001");
        type(login, R.id.access_code_et, "ACC-1001");
        login.findViewById(R.id.verify_button).performClick();
        // Home is started first; the creation screen is expected next, so started() skips nothing
        // that matters.
        open(HomeActivity.class);
        GeneratePasswordActivity create = open(GeneratePasswordActivity.class);

        type(create, R.id.user_name_et, "asha.r");
        type(create, R.id.password_et, "Asha@5678");
        type(create, R.id.comfirm_password_et, "Asha@5679");
        create.findViewById(R.id.create_user_button).performClick();
        // Two passwords that differ by one character are refused with the confirmation message on
        // the screen.
        shows(create, create.getString(R.string.confim_password_validation_message));

        type(create, R.id.comfirm_password_et, "Asha@5678");
        create.findViewById(R.id.create_user_button).performClick();
        toast("Saved.");
        assertTrue(create.isFinishing());
        // Once credentials exist, the stored access-code id is cleared to the empty string.
        assertEquals("", PrefUtils.getAccessCodeId(create));
        // The new user name and password are checked by a real sign-in, not by reading the stub's
        // fields.
        assertEquals("Asha Rao", userOf(signIn("asha.r", "Asha@5678")));
    }

    // ---------- mobile number and OTP ----------

    @Test
    public void signInWithMobileAndOtp() {
        TourScreenActivity tour = openTour();
        signInDialog(tour).findViewById(R.id.Mobile_login_button).performClick();
        MobileVerificationActivity mobile = open(MobileVerificationActivity.class);
        type(mobile, R.id.mobile_number, "9800000003");
        mobile.findViewById(R.id.submit).performClick();
        // A typed number without a code picked from the drop-down is refused with a toast.
        toast(mobile.getString(R.string.Please_select_mobile_code_from_dropdown));

        pickMobileCode(mobile);
        mobile.findViewById(R.id.submit).performClick();
        OTPActivity otp = open(OTPActivity.class);
        // Picks a wrong code that cannot equal the real one: when the server's last code is
        // "000000" it types "111111", otherwise "000000".
        type(otp, R.id.otp_et, "000000".equals(StubServer.lastOtp("9800000003")) ? "111111" : "000000");
        otp.findViewById(R.id.verify_button).performClick();
        // A wrong one-time code is answered with the same message the access-code check returns.
        toast("Invalid access code or employee id.");
        // lastOtp reads the code the stub server issued for this number, so the test enters
        // exactly what was sent.
        type(otp, R.id.otp_et, StubServer.lastOtp("9800000003"));
        otp.findViewById(R.id.verify_button).performClick();
        assertHome(HomeActivity.class, "Meera Iyer");
    }

    @Test
    public void sharedMobileNumberIsConfirmedWithTheEmployeeIdOrTheDateOfBirth() {
        StubServer.state().users.get(4L).mobileNumber = "9800000003"; // Karan shares Meera's number
        TourScreenActivity tour = openTour();
        signInDialog(tour).findViewById(R.id.Mobile_login_button).performClick();
        MobileVerificationActivity mobile = open(MobileVerificationActivity.class);
        pickMobileCode(mobile);
        type(mobile, R.id.mobile_number, "9800000003");
        mobile.findViewById(R.id.submit).performClick();
        EmpIdVerificationActivity empId = open(EmpIdVerificationActivity.class);
        // E1009 matches neither user on the shared number, so the screen shows a mismatch dialog.
        type(empId, R.id.user_employee_id, "E1009");
        empId.findViewById(R.id.submit).performClick();
        dialogShows("The details do not match our records.");

        // The employee id is emptied so that the date of birth, not the id, is what gets checked.
        type(empId, R.id.user_employee_id, ""); // the date of birth instead, from the date picker
        // A date that belongs to neither user is refused with its own message.
        pickDate(empId, 1985, Calendar.NOVEMBER, 15);
        empId.findViewById(R.id.submit).performClick();
        dialogShows("The date of birth does not match our records.");
        pickDate(empId, 1985, Calendar.NOVEMBER, 5); // Karan's
        empId.findViewById(R.id.submit).performClick();
        OTPActivity otp = open(OTPActivity.class);
        type(otp, R.id.otp_et, StubServer.lastOtp("9800000003"));
        otp.findViewById(R.id.verify_button).performClick();
        assertHome(HomeActivity.class, "Karan Shah");
    }

    // ---------- ADFS / SSO ----------

    @Test
    public void signInThroughSso() {
        TourScreenActivity tour = openTour();
        Dialog d = signInDialog(tour);
        ((TextView) d.findViewById(R.id.email)).setText("neha.singh@company.example");
        d.findViewById(R.id.next).performClick();
        // An email the server ties to single sign-on opens the ADFS screen instead of the password
        // step.
        Intent toSso = started(AdfsLoginActivity.class);
        // The email travels in the extra named "employeeId", whatever that key's name suggests.
        assertEquals("neha.singh@company.example", toSso.getStringExtra("employeeId"));
        AdfsLoginActivity sso = launch(toSso);

        // the host's part: the company's sign-in page redirects to the app's watched URL
        WebView page = sso.findViewById(R.id.adfs_webview);
        // The stub server produces the redirect URL that the company's sign-in page would load
        // after a correct password.
        String redirect = StubServer.signInSso("neha.singh@company.example", "Neha@1234");
        // The WebView's client is called directly, as the WebView does on navigation; catching the
        // watched URL makes the screen finish with a result.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        assertTrue(sso.isFinishing());
        Intent result = shadowOf(sso).getResultIntent();
        assertNotNull(result.getStringExtra("session_id"));

        // Delivers the ADFS result to the start screen as if that screen had started it for a
        // result.
        shadowOf(tour).receiveResult(toSso, Activity.RESULT_OK, result);
        assertHome(HomeActivity.class, "Neha Singh");

        // the same redirect a second time: the session is spent, the server says so
        clearPrefs();
        TourScreenActivity again = openTour();
        shadowOf(again).receiveResult(toSso, Activity.RESULT_OK, result);
        toast("Sign-in session is not valid.");
    }

    // ---------- forgot password ----------

    @Test
    public void forgotPasswordByEmail() {
        TourScreenActivity tour = openTour();
        tour.findViewById(R.id.tour_forgot_pass).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        type(reset, R.id.email, "meera.iyer");
        reset.findViewById(R.id.submit).performClick();
        // The reset screen applies the same email format check as the sign-in dialog.
        toast(reset.getString(R.string.error_invalid_email));

        type(reset, R.id.email, "nobody@company.example");
        reset.findViewById(R.id.submit).performClick();
        // An address no user has gets the server's message, and the screen stays open.
        toast("This email is not registered.");

        type(reset, R.id.email, "meera.iyer@company.example");
        reset.findViewById(R.id.submit).performClick();
        toast("A password reset code has been sent to meera.iyer@company.example.");
        assertTrue(reset.isFinishing());
        // The stub server keeps the reset code under the email address, so a non-null value shows
        // one was sent.
        assertNotNull(StubServer.lastOtp("meera.iyer@company.example"));
    }

    @Test
    public void forgotPasswordByMobileSetsANewPasswordThatSignsIn() {
        // Karan is given Meera's number, so the reset has to ask which person is meant before
        // sending a code.
        StubServer.state().users.get(4L).mobileNumber = "9800000003";
        TourScreenActivity tour = openTour();
        tour.findViewById(R.id.tour_forgot_pass).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        pickMobileCode(reset);
        type(reset, R.id.mobile_number, "9800000003");
        reset.findViewById(R.id.submit).performClick();
        EmpIdVerification_ResetPasswordActivity empId = open(EmpIdVerification_ResetPasswordActivity.class);
        // E1004 is Karan's employee id, which settles the shared number in his favour.
        type(empId, R.id.user_employee_id, "E1004");
        empId.findViewById(R.id.submit).performClick();
        OtpActivityForResetPassword otp = open(OtpActivityForResetPassword.class);
        type(otp, R.id.otp_et, StubServer.lastOtp("9800000003"));
        otp.findViewById(R.id.verify_button).performClick();
        SetPasswordThroughForgotPassword set = open(SetPasswordThroughForgotPassword.class);
        // The set-password screen shows the email of the account being reset, taken from the
        // verified user.
        assertEquals("karan.shah@company.example", ((TextView) set.findViewById(R.id.user_email)).getText().toString());
        // The form is shown only after the screen's own loading, so typing waits until it is
        // visible.
        idleUntil(() -> set.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);

        // "karan5678" has no capital letter or symbol and is refused with the format message on
        // the screen; "Karan@5678" is accepted.
        type(set, R.id.new_password, "karan5678");
        type(set, R.id.comfirm_password_et, "karan5678");
        set.findViewById(R.id.save).performClick();
        shows(set, set.getString(R.string.invalid_pass_format));

        type(set, R.id.new_password, "Karan@5678");
        type(set, R.id.comfirm_password_et, "Karan@5678");
        set.findViewById(R.id.save).performClick();
        toast("Your password has been changed.");
        // After a change the app returns to the start screen; started() fails if it never does.
        started(TourScreenActivity.class);
        // The old password's hash no longer matches on the server, so the change replaced it.
        assertFalse(StubServer.state().passwordMatches(StubServer.state().users.get(4L), Db.sha1b64("Karan@1234")));
        assertEquals("Karan Shah", userOf(signIn("karan", "Karan@5678")));
    }

    // ---------- store-only company ----------

    static void storeOnlyCompany() { StubServer.state().seed.getAsJsonObject("company").addProperty("defaultHomeType", "STORE"); }

    static void loginAs(String user, String password) {
        // Built directly, skipping the start screen and the sign-in dialog, so each store test
        // begins at the user-name screen.
        LoginViaUserName login = Robolectric.buildActivity(LoginViaUserName.class).setup().get();
        type(login, R.id.user_name_et, user);
        type(login, R.id.passwordEt, password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void storeOnlyCompanyOpensTheStoreWithAStoreToken() {
        storeOnlyCompany();
        loginAs("meera", "Meera@1234");
        open(StoreConfigActivity.class);
        // The store's home screen lives in another package; the token it is handed must map to
        // user 3, the signed-in Meera, in the stub server's store tokens.
        Intent store = started(com.seltemex.android.store.activites.HomeActivity.class);
        assertEquals(3L, (long) StubServer.state().storeTokens.get(store.getStringExtra("Token")));

        // a remembered user of that company goes the same way from the start screen
        launch(new Intent(app(), TourScreenActivity.class));
        store = started(com.seltemex.android.store.activites.HomeActivity.class);
        assertEquals(3L, (long) StubServer.state().storeTokens.get(store.getStringExtra("Token")));
        // The application records which class asked for the store, here the start screen by its
        // full name.
        assertEquals("com.lanrivel.android.rnr.ui.TourScreenActivity", ((MyperksApplication) app()).getmRequestedStoreClientAppPackagename());
    }

    @Test
    public void storeOnlyCompanyWithoutAStoreMenuSaysRedemptionIsNotAvailable() {
        storeOnlyCompany();
        JsonArray menus = StubServer.state().seed.getAsJsonArray("menus");
        // Walks the array backwards so that removing an entry does not shift the ones still to be
        // checked.
        for (int i = menus.size() - 1; i >= 0; i--)
            if (menus.get(i).getAsJsonObject().get("menuId").getAsInt() == 99) menus.remove(i);
        loginAs("karan", "Karan@1234");
        StoreConfigActivity config = open(StoreConfigActivity.class);
        shows(config, "Currently Redemption is not available for your company");
        // The message screen offers logout so the user is not stuck on it.
        assertEquals(View.VISIBLE, config.findViewById(R.id.logout).getVisibility());
        config.findViewById(R.id.logout).performClick();
        open(TourScreenActivity.class);
        // Logging out from there clears remember-me.
        assertFalse(PrefUtils.getRememberUserStatus(app()));
    }

    // ---------- logout ----------

    @Test
    public void logoutFromTheHomeMenu() {
        Activity home = signIn("ravi", "Ravi@1234");
        String token = PrefUtils.getToken(home);
        // The stored token names a live server session before logout.
        assertTrue(StubServer.state().sessions.containsKey(token));
        View bar = home.findViewById(R.id.bottom_menu);
        // The bottom bar fills in after its data arrives, so the test waits for More before
        // tapping it.
        idleUntil(() -> visibleTexts(bar).contains("More"));
        tap(bar, "More");
        Dialog menu = ShadowDialog.getLatestDialog();
        // The label comes from the app's label presenter, not a literal, so the test taps whatever
        // text the app shows for logout.
        String logout = HomeScreenLabelPresenter.getInstance(home).getLogOutMenuLabel();
        androidx.recyclerview.widget.RecyclerView list = recycler(menu.getWindow().getDecorView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls to the end of the list
        try { idleUntil(() -> find(menu.getWindow().getDecorView(), logout) != null); }
        catch (AssertionError e) { throw new AssertionError(logout + " not in " + visibleTexts(menu.getWindow().getDecorView())); }
        tap(menu.getWindow().getDecorView(), logout);

        TourScreenActivity tour = open(TourScreenActivity.class);
        // Logout must end the session on the server, clear remember-me and remove the stored user.
        assertFalse(StubServer.state().sessions.containsKey(token));
        assertFalse(PrefUtils.getRememberUserStatus(tour));
        assertNull(UserActions.getUserDetails(tour));
        idleUntil(() -> tour.findViewById(R.id.tour_signin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRejectedSessionLogsOutOnlyARememberedUser() {
        Activity home = signIn("meera", "Meera@1234");
        StubServer.state().sessions.clear(); // the server ends the session
        // With remember-me off, the rejected request below should leave the user signed in.
        PrefUtils.storeRememberUserStatus(home, false);
        // The notification-count request carries the token whose session is gone, so the server
        // rejects it.
        com.lanrivel.android.rnr.util.api.Notifications.updateNotificationCount(home);
        idleUntil(() -> StubServer.state().sessions.isEmpty());
        // Two more seconds of main-looper time let any logout reaction run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull("not remembered: nothing to log out", UserActions.getUserDetails(app()));

        PrefUtils.storeRememberUserStatus(home, true);
        // The same rejected request, now for a remembered user, must log out and reopen the start
        // screen.
        com.lanrivel.android.rnr.util.api.Notifications.updateNotificationCount(home);
        open(TourScreenActivity.class);
        assertFalse(PrefUtils.getRememberUserStatus(app()));
        assertNull(UserActions.getUserDetails(app()));
    }

    // ---------- rules the sign-in and store paths rest on ----------

    @Test
    public void storeNeedsAStoreMenuAndAnOpenRedemptionWindow() {
        // The dates are written in this pattern, with milliseconds and a zone offset, so the
        // stored user config can be read back in the same form.
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // One day is 24 × 60 × 60 × 1000 = 86,400,000 ms.
        long day = 86400000L, now = System.currentTimeMillis();
        PrefUtils.storeMenu(app(), "[{\"menuId\":55},{\"menuId\":99}]");
        // With the store menu present and no dates in the user config, the store counts as open.
        assertTrue("no window set", TourScreenActivity.isStoreAvaliable(app()));
        // The window ended a day ago, so the store is closed even though it had begun.
        PrefUtils.storeUserConfig(app(), "{\"eppStartDate\":\"" + iso.format(new Date(now - 2 * day)) + "\",\"eppEndDate\":\"" + iso.format(new Date(now - day)) + "\"}");
        assertFalse("window over", TourScreenActivity.isStoreAvaliable(app()));
        // A start a day ahead with no end date is still closed.
        PrefUtils.storeUserConfig(app(), "{\"eppStartDate\":\"" + iso.format(new Date(now + day)) + "\"}");
        assertFalse("window not begun", TourScreenActivity.isStoreAvaliable(app()));
        // The window began a day ago and ends a day ahead, so the store is open.
        PrefUtils.storeUserConfig(app(), "{\"eppStartDate\":\"" + iso.format(new Date(now - day)) + "\",\"eppEndDate\":\"" + iso.format(new Date(now + day)) + "\"}");
        assertTrue("window open", TourScreenActivity.isStoreAvaliable(app()));
        // Removing menu 99 closes the store even inside an open window.
        PrefUtils.storeMenu(app(), "[{\"menuId\":55}]");
        assertFalse("no store menu", TourScreenActivity.isStoreAvaliable(app()));
    }

    @Test
    public void emailConfigurationPicksHowThePasswordIsSent() {
        final List<String> got = new ArrayList<>();
        // The anonymous listener records which callback each call reached, so the final list shows
        // the choice made for each input in call order.
        com.lanrivel.android.rnr.single_user_module.EmailAuthenticationPresenter.EmailConfigurationResposne r =
                new com.lanrivel.android.rnr.single_user_module.EmailAuthenticationPresenter.EmailConfigurationResposne() {
            public void adfsConfigured(String url, com.lanrivel.android.rnr.model.bean.EmailConfiguration c) { got.add("adfs"); }
            public void singleUserModuleActive(String salt, String token) { got.add("salted " + salt + "|" + token); }
            public void singleUserModuleNotActive() { got.add("plain"); }
            public void singleUserModuleActiveWithThanks() { got.add("sha512"); }
            public void failed(int code, String message) { got.add("failed"); }
        };
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Class<com.lanrivel.android.rnr.model.bean.EmailConfiguration> type = com.lanrivel.android.rnr.model.bean.EmailConfiguration.class;
        // Null configuration takes the plain-password path.
        LoginViaUserName.getLoginTypeStatus(null, r);
        // A module status of 0 also takes the plain path.
        LoginViaUserName.getLoginTypeStatus(gson.fromJson("{\"userDetails\":{\"userAccountConfig\":{\"singleUserModuleStatus\":0}}}", type), r);
        // Status 106 with thanksInd set on the company takes the SHA-512 path.
        LoginViaUserName.getLoginTypeStatus(gson.fromJson("{\"userDetails\":{\"company\":{\"thanksInd\":true},\"userAccountConfig\":{\"singleUserModuleStatus\":106}}}", type), r);
        // Status 106 with an authKey takes the salted path; the expected output shows the key
        // split after its first 15 characters, "$2a$10$saltsalt", with the remaining "0123456789"
        // passed as the token.
        LoginViaUserName.getLoginTypeStatus(gson.fromJson("{\"authKey\":\"$2a$10$saltsalt0123456789\",\"userDetails\":{\"userAccountConfig\":{\"singleUserModuleStatus\":106}}}", type), r);
        assertEquals(java.util.Arrays.asList("plain", "plain", "sha512", "salted $2a$10$saltsalt|0123456789"), got);
    }

    static void tap(View root, String text) {
        // Exact text match, hidden views included.
        TextView tv = find(root, text);
        assertNotNull("no '" + text + "' in " + visibleTexts(root), tv);
        // Climbs from the label towards the root; at each level it taps the view if it has a click
        // listener, otherwise the first child of its parent that has one.
        for (View v = tv; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) { v.performClick(); return; }
            // Rows often put the listener on a sibling of the label, so the scan covers every
            // child of the parent, the current view among them.
            if (v.getParent() instanceof ViewGroup) { // the row's click target may be a sibling
                ViewGroup p = (ViewGroup) v.getParent();
                for (int i = 0; i < p.getChildCount(); i++)
                    if (p.getChildAt(i).hasOnClickListeners()) { p.getChildAt(i).performClick(); return; }
            }
        }
        // Reached only when no view on the way up, or beside it, takes clicks.
        fail("nothing to tap at " + text);
    }

    static androidx.recyclerview.widget.RecyclerView recycler(View v) {
        // Depth-first search in child order; the first RecyclerView found is returned, and null if
        // the tree has none.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static TextView find(View v, String text) {
        // contentEquals compares the CharSequence as it stands, so styled text matches its plain
        // characters; the text must match in full.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    // ---------- background sync ----------

    /** Runs every started service of the type (the system's part) and returns the ids they carried. */
    static Set<Integer> runStarted(Class<? extends android.app.IntentService> type) {
        // A HashSet keeps each id once, however many starts carried it.
        Set<Integer> ids = new HashSet<>();
        List<Intent> todo = new ArrayList<>();
        Intent i;
        // Draining the queue removes services of every type; those of another type are dropped and
        // will not be run later.
        while ((i = shadowOf(app()).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(type.getName())) todo.add(i);
        for (Intent s : todo) {
            // Records the "id" extra, or -1 when an intent lacks it.
            ids.add(s.getIntExtra("id", -1));
            // The service runs on the test thread: create, then handleIntent delivers the intent
            // to its handler, so its writes are done when the call returns.
            Robolectric.buildIntentService(type, s).create().handleIntent();
        }
        return ids;
    }

    @Test
    public void backgroundSyncStoresWhatTheMenuReads() {
        signIn("meera", "Meera@1234");
        // Renames menu 55 on the server only; the app sees the new name only after the sync stores
        // it.
        for (JsonElement m : StubServer.state().seed.getAsJsonArray("menus"))
            if (m.getAsJsonObject().get("menuId").getAsInt() == 55) m.getAsJsonObject().addProperty("menuName", "Say thanks");
        // half an hour on, the remembered user starts the app again
        PrefUtils.storeLastRefreshTimeForSoftCacheUpdate(app(), new Date(System.currentTimeMillis() - 31 * 60 * 1000));
        // Empties the queue of services started by the sign-in, so only the relaunch's services
        // are run below.
        while (shadowOf(app()).getNextStartedService() != null) { }
        launch(new Intent(app(), TourScreenActivity.class));
        final Set<Integer> ids = new HashSet<>();
        // Ids are gathered across polls until at least 20 distinct ones have been run, because the
        // services start in several waves.
        idleUntil(() -> { ids.addAll(runStarted(UserConfigProcess.class)); return ids.size() >= 20; });
        assertTrue(ids.toString(), ids.containsAll(java.util.Arrays.asList(4113, 4117, 4132, 4201, 4375)));
        // The store config service is run until the stored menu carries the new name.
        idleUntil(() -> { runStarted(StoreConfigProcess.class); return PrefUtils.getMenu(app()).contains("Say thanks"); });

        HomeActivity home = open(HomeActivity.class);
        View bar = home.findViewById(R.id.bottom_menu);
        // The home bar reads the stored menu, so the new label appears without another fetch.
        idleUntil(() -> visibleTexts(bar).contains("Say thanks"));
    }

    @Test
    public void softCacheUpdateRunsOnlyForARememberedUserAndAtMostEveryHalfHour() {
        // With no remembered user, the soft cache update starts no config services.
        MyperksApplication.softCacheUpdate(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runStarted(UserConfigProcess.class).isEmpty());

        PrefUtils.storeRememberUserStatus(app(), true);
        // Twenty-nine minutes is inside the half-hour limit, so even a remembered user gets no
        // refresh; backgroundSyncStoresWhatTheMenuReads uses 31 minutes for the case that does
        // run.
        PrefUtils.storeLastRefreshTimeForSoftCacheUpdate(app(), new Date(System.currentTimeMillis() - 29 * 60 * 1000));
        MyperksApplication.softCacheUpdate(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runStarted(UserConfigProcess.class).isEmpty());
    }
}
