package com.fentavio.greenshark;

import android.graphics.drawable.AnimationDrawable;

import app.base.util.AppUtils;
import app.game.ui.GameListFragment;
import app.game.ui.StatusFragment;

/**
 * The Hexagon theme's main screen: the mystic main screen (whose type the app.game.ui pages cast
 * their host to) with its own layout, RGB gradients and the app.game.ui pages.
 */
public class HexagonMainActivity extends MysticMainActivity {

    /**
     * MysticMainActivity.onCreate looks up its views by id right after it inflates this layout, so
     * the layout must hold the same ids, such as rl_rgb_top_bg and rgb_gradient_top.
     */
    @Override
    public int mainLayout() { return R.layout.theme_greenshark_hexagon_activity_main; }

    @Override
    public Class statusPage() { return StatusFragment.class; }

    @Override
    public Class gamePage() { return GameListFragment.class; }

    /** Called by app.settings.SettingsToggleListener when the RGB setting changes. */
    @Override
    public void applyGradientBackground() {
        // Both themes read the same RGB_PREF key, so one switch changes either screen.
        if (AppUtils.getBoolean("RGB_PREF", false)) {
            topRgbBackground.setBackgroundResource(R.drawable.hexagon_light_gradient_3);
            bottomRgbBackground.setBackgroundResource(R.drawable.hexagon_light_gradient_3);
            topGradientLayout.setBackgroundResource(R.drawable.hexagon_light_gradient_list);
            bottomGradientLayout.setBackgroundResource(R.drawable.hexagon_light_gradient_list);
        } else {
            topRgbBackground.setBackgroundResource(R.drawable.gradient2);
            bottomRgbBackground.setBackgroundResource(R.drawable.gradient2);
            topGradientLayout.setBackgroundResource(R.drawable.gradient_list);
            bottomGradientLayout.setBackgroundResource(R.drawable.gradient_list);
        }
        // Each frame fades in over 2000 ms and out over 4000 ms, as on the mystic screen.
        for (android.widget.RelativeLayout layout : new android.widget.RelativeLayout[]{topGradientLayout, bottomGradientLayout}) {
            // Both gradient list drawables must be animation lists, or this cast throws.
            AnimationDrawable anim = (AnimationDrawable) layout.getBackground();
            anim.setEnterFadeDuration(2000);
            anim.setExitFadeDuration(4000);
            anim.start();
        }
    }
}
