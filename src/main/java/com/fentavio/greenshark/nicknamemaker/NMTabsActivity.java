/*
 * Applies a theme chosen from a stored preference, then shows a drag-sortable list whose rows come
 * from TabsAdapter. The theme is set before super.onCreate and setContentView so that the window
 * and the list pick it up. The controller's background color is read from that theme afterwards.
 */
package com.fentavio.greenshark.nicknamemaker;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.preference.PreferenceManager;

import com.fentavio.greenshark.R;

import f5.DragSortController;
import f5.DragSortListView;

import app.filechooser.TabsAdapter;

import kotlin.text.StringsKt;

public final class NMTabsActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        String themeValue = PreferenceManager.getDefaultSharedPreferences(this).getString("theme", null);
        // Used when the preference is absent or not an integer, which gives index 0 below.
        int themeStyle = 2131492983;
        if (themeValue != null) {
            Integer parsedValue = StringsKt.toIntOrNull(themeValue);
            if (parsedValue != null) {
                themeStyle = parsedValue;
            }
        }

        // The stored value counts from 2131492983 into themeStyles
        int index = themeStyle - 2131492983;
        // The stored value must lie between the default and the default plus 2: the default
        // selects themeStyles[0], and the default plus 2 selects the last entry.
        themeStyle = themeStyles[index];
        this.setTheme(themeStyle);
        super.onCreate(bundle);
        DragSortListView lv = new DragSortListView(this, null);
        DragSortController controller = new DragSortController(lv, R.id.HANDLE_ID, 1, 1, 0, 0);
        controller.sortEnabled = true;
        TypedValue typedValue = new TypedValue();
        // The resolved windowBackground data becomes the controller's background color, so it
        // follows the theme just applied.
        getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        controller.backgroundColor = typedValue.data;

        // The same controller both manages the list's floating view and receives the list's
        // touches.
        lv.setFloatViewManager(controller);
        lv.setOnTouchListener(controller);
        lv.setAdapter(new TabsAdapter(this, lv));
        this.setContentView(lv);
    }

    public static final int[] themeStyles = {R.style.Theme, R.style.Theme_Light, R.style.Theme_Light_DarkActionBar};
}
