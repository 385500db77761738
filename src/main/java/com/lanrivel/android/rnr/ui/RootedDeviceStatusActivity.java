/*
 * Shows a fixed notice screen with Poppins fonts applied. Its only exits, the submit button and
 * the back button, both run killApp, which closes every activity of the task and then ends the
 * process.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RootedDeviceStatusActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        killApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_status_layout);
        setLayoutRef();
    }

    private void setLayoutRef(){
        TextView content_tv = findViewById(R.id.content_tv);
        TextView title = findViewById(R.id.title);
        TextView submit = findViewById(R.id.submit);
        // The Utils font helpers take lists, so each font gets a new one-element list.
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(content_tv);
        Utils.setPoppinsRegular(textViewList);
        textViewList = new ArrayList<>();
        textViewList.add(title);
        Utils.setPoppinsSemiBold(textViewList);
        textViewList = new ArrayList<>();
        textViewList.add(submit);
        Utils.setPoppinsMedium(textViewList);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                killApp();
            }
        });
    }

    /**
     * finishAffinity closes this activity and those below it in the task, then System.exit(0) ends
     * the process.
     */
    private void killApp(){
        finishAffinity();
        System.exit(0);
    }
}
