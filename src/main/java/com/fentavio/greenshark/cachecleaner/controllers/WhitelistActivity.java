package com.fentavio.greenshark.cachecleaner.controllers;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.fentavio.greenshark.R;

import app.cleaner.ui.NameSaveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * The cache cleaner's whitelist screen: one button per whitelisted path in listLayout; a button
 * asks whether to remove its path. A path typed in the field is added by the Add button.
 */
public class WhitelistActivity extends AppCompatActivity {
    /** The whitelisted paths, stored under the "whitelist" pref of MainActivity.prefs. */
    public static ArrayList<String> whitelist = new ArrayList<>();

    /** Holds one button per whitelisted path. */
    public LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cachecleaner_activity_whitelist);
        setTitle(R.string.cleaner_whitelist);
        // The static prefs is set in MainActivity.onCreate, so it can still be null when this
        // screen is started without it.
        if (MainActivity.prefs == null) {
            MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        listLayout = findViewById(R.id.listLayout);
        // Copied because the stored set must not be changed. It is sorted for display, and later
        // adds are appended at the end.
        whitelist = new ArrayList<>(MainActivity.prefs.getStringSet("whitelist", new HashSet<>()));
        Collections.sort(whitelist);
        for (String entry : whitelist) {
            addButton(entry);
        }
        EditText input = findViewById(R.id.whitelistInput);
        findViewById(R.id.addBtn).setOnClickListener(v -> {
            String entry = input.getText().toString().trim();
            // Empty input and exact duplicates, compared after trimming, are ignored. "Download"
            // and its absolute form both count as new.
            if (entry.isEmpty() || whitelist.contains(entry)) {
                return;
            }
            whitelist.add(entry);
            // A fresh HashSet is stored each time. apply writes in the background.
            MainActivity.prefs.edit().putStringSet("whitelist", new HashSet<>(whitelist)).apply();
            addButton(entry);
            input.setText("");
        });
    }

    private void addButton(String entry) {
        Button button = new Button(this);
        button.setText(entry);
        button.setAllCaps(false);
        button.setOnClickListener(new NameSaveListener(this, entry, button, 0));
        listLayout.addView(button);
    }
}
