package com.fentavio.greenshark;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The theme store: empty until the issue that brings it in; holds only what app.main.SpinAdTimer
 * and app.main.StoreActionRunnable use.
 */
public class GreensharkStoreActivity extends AppCompatActivity {
    public View spinButton;
    public TextView spinText;

    public void setupWindow() {
    }
}
