/*
 * Opens the per-game dialog when a row is tapped. It first writes the row's position and package,
 * then the new dialog, onto the shared adapter, because the open, delete and close listeners
 * attached here read selectedPosition, selectedPackage and dialog from the adapter, not from this
 * listener. The dialog background follows the theme pref; five fixed package names get bundled
 * artwork with a placeholder icon, and any other package loads its installed icon.
 */
package app.gameselect;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentavio.greenshark.R;
import com.bumptech.glide.Glide;

import l3.AppInfo;

import prefs.PrefsHelper;

public final class GameClickListener implements View.OnClickListener {

    public final GameListAdapter adapter;
    public final int position;
    public final AppInfo app;

    public GameClickListener(GameListAdapter adapter, int position, AppInfo appInfo) {
        this.adapter = adapter;
        this.position = position;
        this.app = appInfo;
    }

    @Override
    public final void onClick(View view) {
        GameListAdapter gameAdapter = this.adapter;
        AppInfo appInfo = this.app;

        // These must be set before the buttons are wired, since all three button listeners read
        // them back from the adapter on their own clicks.
        gameAdapter.selectedPosition = this.position;

        gameAdapter.selectedPackage = appInfo.packageName;

        // A new dialog is made on every tap and replaces adapter.dialog; the delete and close
        // buttons dismiss whichever dialog is stored there.
        Dialog dialog = new Dialog(gameAdapter.context);
        gameAdapter.dialog = dialog;

        dialog.setContentView(R.layout.greenshark_dialog_game_clicked);
        ImageView icon = (ImageView) gameAdapter.dialog.findViewById(R.id.game_icon);
        ImageView background = gameAdapter.dialog.findViewById(R.id.game_icon_background);
        ImageView btn_delete = gameAdapter.dialog.findViewById(R.id.delete_icon);
        ImageView btn_close = gameAdapter.dialog.findViewById(R.id.close_icon);
        RelativeLayout btnOpenGame = gameAdapter.dialog.findViewById(R.id.open_game_btn);

        // set background image
        Integer defaultTheme = PrefsHelper.defaultTheme;
        // The pref is read with the default theme as fallback; any value that matches neither
        // mystic nor neon gets the default background.
        if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.mysticTheme) {

            Glide.with(gameAdapter.context).load(R.drawable.mystic_bg)
                    .into((background));

        } else if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.neonTheme) {

            Glide.with(gameAdapter.context).load(R.drawable.neon_bg_row)
                    .into((background));

        } else {

            Glide.with(gameAdapter.context).load(R.drawable.greenshark_main_background)
                    .into((background));

        }

        try {
            // For the five listed package names the bundled artwork replaces the theme background
            // just loaded into the same view, and the icon becomes the empty placeholder.
            if (appInfo.packageName.equals("com.tencent.ig")) {
                Glide.with(gameAdapter.context).load(R.drawable.pubg_image).centerCrop().into(background);
                Glide.with(gameAdapter.context).load(R.drawable.empty_app_icon).into(icon);
            } else if (appInfo.packageName.equals("com.miHoYo.GenshinImpact")) {
                Glide.with(gameAdapter.context).load(R.drawable.genshin_impact_image).centerCrop().into(background);
                Glide.with(gameAdapter.context).load(R.drawable.empty_app_icon).into(icon);
            } else if (appInfo.packageName.equals("com.dts.freefireth")) {
                Glide.with(gameAdapter.context).load(R.drawable.ff_image).centerCrop().into(background);
                Glide.with(gameAdapter.context).load(R.drawable.empty_app_icon).into(icon);
            } else if (appInfo.packageName.equals("com.mobile.legends")) {
                Glide.with(gameAdapter.context).load(R.drawable.ml_image).centerCrop().into(background);
                Glide.with(gameAdapter.context).load(R.drawable.empty_app_icon).into(icon);
            } else if (appInfo.packageName.equals("com.activision.callofduty.shooter")) {
                Glide.with(gameAdapter.context).load(R.drawable.cod_image).centerCrop().into(background);
                Glide.with(gameAdapter.context).load(R.drawable.empty_app_icon).into(icon);
            } else {
                // getApplicationIcon throws NameNotFoundException for a package that is not
                // installed; the catch only prints it, so the icon view gets no image from this
                // code.
                Glide.with(gameAdapter.context).load(
                        gameAdapter.context.getPackageManager()
                                .getApplicationIcon(appInfo.packageName)
                ).into((icon));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        OpenGameClickListener listener = new OpenGameClickListener(gameAdapter, btnOpenGame, btn_close, btn_delete);
        btnOpenGame.setOnClickListener(listener);

        gameAdapter.dialog.show();
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so it
        // closes only through its own buttons or a successful launch path.
        gameAdapter.dialog.setCancelable(false);

        // Mode 0 deletes the selected game; mode 1 only closes.
        btn_delete.setOnClickListener(new DeleteDialogClickListener(gameAdapter, 0));
        btn_close.setOnClickListener(new DeleteDialogClickListener(gameAdapter, 1));
    }
}
