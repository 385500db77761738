package com.lanrivel.android.rnr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrivel.android.rnr.ui.SplashActivtity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches the app from its launcher screen with the real MyperksApplication,
 * against the stand-in backend, follows the screens it opens, and prints what comes to the front.
 * Not part of the test run (the name doesn't match surefire's test patterns).
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Activity front = Robolectric.buildActivity(SplashActivtity.class).setup().get();
        while (true) {
            Activity current = front;
            Intent next;
            try {
                final Intent[] started = new Intent[1];
                idleUntil(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null, 5000);
                next = started[0];
            } catch (AssertionError settled) {
                break;
            }
            System.out.println("opened: " + next.getComponent().getClassName());
            front = launch(next);
        }
        System.out.println("front: " + front.getClass().getName());
        System.out.println("shows: " + visibleTexts(front.getWindow().getDecorView()));
    }
}
