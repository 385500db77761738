/*
 * Settings screen whose action-bar tabs and a ViewPager stay in step: selecting a tab moves the
 * pager, and swiping the pager selects the matching tab. SettingsPagerAdapter supplies one page,
 * an AppSettingsFragment titled "Application", so a single tab is created. Back and any options
 * item both open HomeActivity with a slide animation and finish this screen.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lanrivel.android.rnr.R;

public class SettingsActivity extends AppCompatActivity implements ActionBar.TabListener {

    SettingsPagerAdapter pagerAdapter;
    ActionBar actionBar;
    ViewPager settingsPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Built before the tab loop, which asks it for the page count and titles.
        pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());

        actionBar = getSupportActionBar();
        // The same solid color fills the action bar and the stacked tab bar, and a transparent
        // color resource stands in for the icon.
        actionBar.setBackgroundDrawable(new ColorDrawable(0xFF004B8B));
        actionBar.setIcon(R.color.transparent);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // Tab navigation mode must be set before tabs are added; each tab reports back to this
        // activity as its listener.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(0xFF004B8B));

        settingsPager = (ViewPager) findViewById(R.id.settings_pager);
        settingsPager.setAdapter(pagerAdapter);
        settingsPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step with a swipe; onTabSelected then sets the pager to the
                // page it is already on.
                actionBar.setSelectedNavigationItem(position);
            }
        });

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu itself has no items.
        return true;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        settingsPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the home button, leaves for HomeActivity.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opens HomeActivity explicitly before finishing, so back lands there with the same slide
        // animation as the home button.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the primary
     * sections of the app.
     */
    public static class SettingsPagerAdapter extends FragmentPagerAdapter {

        public SettingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns a new AppSettingsFragment for every position; with a count of 1 only
            // position 0 is asked for.
            return new AppSettingsFragment();
        }

        @Override
        public int getCount() {
            // Show 1 total page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Application";
        }
    }
}
