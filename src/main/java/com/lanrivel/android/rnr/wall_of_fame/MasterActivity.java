package com.lanrivel.android.rnr.wall_of_fame;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the wall of fame, filter, group search and reward user screens, and the host type their
 * adapters take. The screens set up their own toolbars and colours.
 */
public class MasterActivity extends AppCompatActivity {
}
