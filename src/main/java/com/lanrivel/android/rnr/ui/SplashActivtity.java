package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivtity extends AppCompatActivity {

    private static String tag = SplashActivtity.class.getSimpleName();

    private Thread timerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
		 * Showing splash screen with a timer.
		 */
        setContentView(R.layout.adnoc_progress_page);

        TextView tv = (TextView) findViewById(R.id.app_name);
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tv);
        Utils.setPoppinsMedium(textViewList);
        // Waits 1000 ms off the main thread, then opens TourScreenActivity and finishes, so back
        // does not return here. An interrupted sleep is logged and navigation is skipped.
        timerThread = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                }catch(InterruptedException e){
                    Logger.d(tag, e.getMessage());
                    return;
                }
                // start next page
                navigateToLoginScreen();
                finish();
            }
        };
        timerThread.start();
    }

    @Override
    protected void onDestroy() {
        timerThread.interrupt();
        super.onDestroy();
    }

    void navigateToLoginScreen(){
        Intent intent = new Intent(this , TourScreenActivity.class);
        startActivity(intent);
    }

}
