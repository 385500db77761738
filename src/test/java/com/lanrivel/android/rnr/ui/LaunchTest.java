/*
 * Drives the app's start in Robolectric: the splash screen hands over to the tour screen, which
 * compares the server's app version with the app's own before it offers sign-in. Each test sets
 * the stub server's state first. It then launches each screen from the intent the previous one
 * started, and idles the looper until the expected view state appears.
 */
package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.UserActions;

import stubserver.StubServer;

public class LaunchTest extends AppTest {

    @Test
    public void splashOpensTourScreenWithSignIn() {
        // setup() takes the splash through creation and resume, so it has run far enough to start
        // the next screen.
        SplashActivtity splash = Robolectric.buildActivity(SplashActivtity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(TourScreenActivity.class.getName(), next.getComponent().getClassName());
        TourScreenActivity tour = launch(next);
        idleUntil(() -> tour.findViewById(R.id.tour_signin).getVisibility() == View.VISIBLE);
        System.out.println(visibleTexts(tour.getWindow().getDecorView()));
        assertTrue(tour.findViewById(R.id.tour_forgot_pass).getVisibility() == View.VISIBLE);
        assertNull("no update dialog when the server's version is the app's", ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDialogOnlyWhenTheServersVersionIsNewer() {
        // A server version above the app's makes the tour screen show the update dialog and keep
        // sign-in hidden.
        StubServer.state().androidVersion = "1.1";
        TourScreenActivity tour = launch(new Intent(RuntimeEnvironment.getApplication(), TourScreenActivity.class));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(update.getWindow().getDecorView()).contains("This version of app is no longer supported. Update app?"));
        assertEquals(View.GONE, tour.findViewById(R.id.tour_signin).getVisibility());
        update.findViewById(R.id.chooseAppreciateImage_btn).performClick();
        // The first dialog button starts a view intent for the app's store page; the second
        // finishes the tour screen.
        assertEquals("market://details?id=com.lanrivel.android.rnr", shadowOf(tour).getNextStartedActivity().getDataString());
        update.findViewById(R.id.chooseAppreciateCamera_btn).performClick();
        assertTrue(tour.isFinishing());

        // an older server version (0.9 < 1.0) lets the user sign in
        StubServer.state().androidVersion = "0.9";
        // Clearing the version stored by the first launch makes the second launch store the
        // server's 0.9, which the assertion below reads back.
        PrefUtils.storeAppMarketVersion(tour, "");
        TourScreenActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), TourScreenActivity.class));
        idleUntil(() -> again.findViewById(R.id.tour_signin).getVisibility() == View.VISIBLE);
        assertEquals("0.9", PrefUtils.getAppMarketVersion(again));
        // The latest dialog is still the first run's, so the older server version showed none.
        assertSame("no new dialog", update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rememberedUserOfARewardCompanyGoesStraightHome() {
        // Signing in before the splash runs leaves a remembered user, so the tour screen moves on
        // to home and its sign-in button stays gone.
        signIn("asha", "Asha@1234");
        SplashActivtity splash = Robolectric.buildActivity(SplashActivtity.class).setup().get();
        TourScreenActivity tour = launch(nextStarted(splash));
        HomeActivity home = AccountJobsTest.open(HomeActivity.class);
        assertEquals(View.GONE, tour.findViewById(R.id.tour_signin).getVisibility());
        assertEquals("Asha Rao", UserActions.getUserDetails(home).getName());
    }
}
