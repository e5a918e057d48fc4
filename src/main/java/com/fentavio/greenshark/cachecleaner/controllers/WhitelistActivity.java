package com.fentavio.greenshark.cachecleaner.controllers;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The cache cleaner's whitelist screen: one button per whitelisted path in listLayout. Only the
 * members its listeners use, until the issue that brings the cache cleaner in.
 */
public class WhitelistActivity extends AppCompatActivity {
    /** The whitelisted paths, stored under the "whitelist" pref of MainActivity.prefs. */
    public static ArrayList<String> whitelist = new ArrayList<>();

    /** Holds one button per whitelisted path. */
    public LinearLayout listLayout;
}
