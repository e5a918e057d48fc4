package com.fentavio.greenshark.cachecleaner.controllers;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cache cleaner's main screen: empty until the issue that brings it in.
 */
public class MainActivity extends AppCompatActivity {
    // Members MainActionRunnable uses; empty until the cache cleaner joins.
    public LinearLayout logLayout;
    public TextView pathText;
    public ProgressBar progressBar;
    public ScrollView logScroll;
    public static SharedPreferences prefs;

    public void scan(boolean delete) {
    }

    public void refresh() {
    }
}
