package com.fentavio.greenshark.cachecleaner.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.fentavio.greenshark.R;

import app.cleaner.ui.DismissClickListener;

/**
 * Shown by the cache cleaner when it may not read all files: its button opens the settings, where
 * the access is granted, and ends the app so that it starts again with the access.
 */
public class PromptActivity extends AppCompatActivity {
    public SettingsLauncher settingsLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cachecleaner_activity_prompt);
        settingsLauncher = new SettingsLauncher(this);
        findViewById(R.id.settingsBtn).setOnClickListener(new DismissClickListener(this, 0));
    }

    /** Starts a screen from the prompt (the served activity library has no result launcher). */
    public static class SettingsLauncher {
        private final Activity activity;

        public SettingsLauncher(Activity activity) {
            this.activity = activity;
        }

        public void launch(Intent intent, ActivityOptionsCompat options) {
            // With null options there is no options bundle. startActivity returns no result to the
            // prompt.
            activity.startActivity(intent, options == null ? null : options.toBundle());
        }
    }
}
