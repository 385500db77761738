/*
 * Shows the store access screen by inflating its layout when the activity is created, and holds no
 * other logic.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrivel.android.rnr.R;

public class StoreAccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_access);
    }

}
