/*
 * Robolectric tests for the store screen: one drives the main activity's menu dialog to check that
 * it launches the store, and the others build the store activity and check its fullscreen window
 * and the spin button's cool-down. The idle helper advances the paused main looper's clock, so
 * each assertion sees exactly the posted tasks that fall due within the chosen delay.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class GreensharkStoreActivityTest {

    /**
     * Runs every main-looper task due within the given milliseconds of fake time; timed callbacks
     * only fire through calls like this.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private GreensharkStoreActivity store() {
        return Robolectric.buildActivity(GreensharkStoreActivity.class).setup().get();
    }

    @Test
    public void opensFromTheMenu() {
        SharkMainActivity a = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        // Written after setup, so nothing the activity stores during startup can override it
        // before the click below builds the menu.
        PrefsHelper.putBoolean("BUTTON_TO_STORE", true);
        a.findViewById(R.id.ll_menu_button).performClick();
        idle(10);
        Dialog menu = a.menuDialog;
        assertEquals(View.VISIBLE, menu.findViewById(R.id.get_theme).getVisibility());
        menu.findViewById(R.id.get_theme).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GreensharkStoreActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void spinWithoutAnAdToastsAndStartsTheCoolDown() {
        GreensharkStoreActivity s = store();
        // The hidden bar and the fullscreen flag are checked only after tasks posted during setup
        // have run.
        idle(200);
        assertFalse(s.getSupportActionBar() != null && s.getSupportActionBar().isShowing());
        assertTrue((s.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        s.spinButton.performClick();
        // A zero delay runs only the tasks that are already due, which is enough for the toast
        // shown on the click.
        idle(0);
        assertEquals(s.getString(R.string.store_no_ad), ShadowToast.getTextOfLatestToast());
        assertFalse(s.spinButton.isEnabled());
    }

    @Test
    public void coolDownTicksThenEnablesTheButton() {
        GreensharkStoreActivity s = store();
        s.spinButton.performClick();
        // Worked timing: one second after the click the label reads the wait text with 9 and stays
        // yellow; after 9 more seconds, 10 in all, the button is enabled again with the accent
        // color.
        idle(1000);
        assertEquals(s.getString(R.string.wait_ad) + " 9", s.spinText.getText().toString());
        assertEquals(s.getColor(R.color.yellow), s.spinText.getCurrentTextColor());
        assertFalse(s.spinButton.isEnabled());
        idle(9000);
        assertTrue(s.spinButton.isEnabled());
        assertEquals(s.getString(R.string.watch_ad_spin), s.spinText.getText().toString());
        assertEquals(s.getColor(R.color.greenshark_colorAccent), s.spinText.getCurrentTextColor());
    }
}
