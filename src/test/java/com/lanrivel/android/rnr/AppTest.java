package com.lanrivel.android.rnr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the real MyperksApplication under Robolectric, talking to the stand-in backend
 * (stubs/server) through the app's own URLs. Plays only the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startHost() {
        SoLoader.setInTestMode(); // Fresco on the JVM: no native libraries to load
        StubServer.start();
        StubServer.reset();
        // both PrefUtils keep their SharedPreferences in a static field, which outlives the test's application
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.lanrivel.android.rnr.util.PrefUtils.getSharedPreferences(app).edit().clear().commit();
        com.seltemex.android.store.utils.PrefUtils.getSharedPreferences(app).edit().clear().commit();
    }

    /** Lets the replies to the test's last requests arrive and run before the next test's application starts. */
    @After
    public void letLastRepliesArrive() {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (repliesPending() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the stand-in server is answering a request, or answered one a moment ago (its reply may still be on its way). */
    public static boolean repliesPending() {
        return StubServer.busy.get() > 0 || System.currentTimeMillis() - StubServer.lastActive < 300;
    }

    /** Plays the system's part for the services the app started (IntentServices): runs them until none is left and the fetches they made are answered. */
    public static void runServices() {
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 1500 || repliesPending(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i == null) { try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); } continue; }
            try {
                Class<?> type = Class.forName(i.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) Robolectric.buildIntentService(type.asSubclass(IntentService.class), i).create().handleIntent();
            } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
            quiet = System.currentTimeMillis();
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public static void idleUntil(BooleanSupplier condition) { idleUntil(condition, 15000); }

    /** Waits for the activity to start the next screen and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    /**
     * Signs in the way a user does on the username screen (LoginViaUserName) and returns the screen
     * the app opens next (ui.HomeActivity for the seed's REWARD company).
     */
    public static Activity signIn(String userName, String password) {
        com.lanrivel.android.rnr.ui.LoginViaUserName login =
                Robolectric.buildActivity(com.lanrivel.android.rnr.ui.LoginViaUserName.class).setup().get();
        ((MyperksApplication) login.getApplication()).setActivity(login); // as the tour screen, which leads here, does
        ((TextView) login.findViewById(R.id.user_name_et)).setText(userName);
        ((TextView) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return launch(nextStarted(login));
    }

    /** The texts the user can see on a screen. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
