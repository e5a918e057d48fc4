/*
 * Fills a pager with the "Status" category and its main and secondary status folders, then ties
 * the tab strip to it, so the tab titles come from the adapter.
 */
package com.fentavio.greenshark.whatappCleaner.tabs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fentavio.greenshark.R;
import com.google.android.material.tabs.TabLayout;

import app.cleaner.ui2.StatusPagerAdapter;
import o3.PathConstants;

/**
 * The statuses screen built on StatusPagerAdapter: two WhatsAppTabFragment tabs over the status
 * folders.
 */
public class TabLayoutActivity_test extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wc_tab);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // PathConstants is not initialised here; the paths hold whatever its last init() set, for
        // example in WCMainActivity.onResume.
        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager(), "Status",
                PathConstants.statusTabPath, PathConstants.statusTabSecondaryPath));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
