package com.lanrivel.android.rnr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanrivel.android.rnr.AppTest;
import com.lanrivel.android.rnr.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void splashOpensTourScreenWithSignIn() {
        SplashActivtity splash = Robolectric.buildActivity(SplashActivtity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(TourScreenActivity.class.getName(), next.getComponent().getClassName());
        TourScreenActivity tour = launch(next);
        idleUntil(() -> tour.findViewById(R.id.tour_signin).getVisibility() == View.VISIBLE);
        System.out.println(visibleTexts(tour.getWindow().getDecorView()));
        assertTrue(tour.findViewById(R.id.tour_forgot_pass).getVisibility() == View.VISIBLE);
    }
}
