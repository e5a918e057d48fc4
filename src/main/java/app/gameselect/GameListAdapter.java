/*
 * Shows the saved game list as themed rows and opens a game dialog when a row is tapped. The theme
 * pref picks the row layout when a holder is created and the frame and background images when one
 * is bound; five fixed package names override the background with bundled artwork. The adapter is
 * also the shared state for the dialog flow: GameClickListener writes selectedPosition,
 * selectedPackage and dialog, and DeleteDialogClickListener, OpenGameClickListener and
 * DispatchRunnable read them back. Both the row list and the context are given at construction and
 * read by all of these classes.
 */
package app.gameselect;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;
import com.bumptech.glide.Glide;

import java.util.List;

import l3.AppInfo;

import prefs.PrefsHelper;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameViewHolder> {
    /**
     * The dialog from the most recent row tap; null until a row is first tapped.
     */
    public Dialog dialog;

    public final Context context;
    /**
     * Filled by DispatchRunnable's launch action with the count of non-system packages; nothing in
     * this class reads it.
     */
    public int installedCount = 0;
    /**
     * The reference is final but the list is changed in place: the delete button removes the
     * selected entry and then calls notifyDataSetChanged.
     */
    public final List<AppInfo> apps;

    /**
     * Only the holder created last, overwritten by every onCreateViewHolder; binding uses the
     * holder passed in, not this field.
     */
    public GameViewHolder holder;
    public int selectedPosition;
    /**
     * Null until a row is tapped; OpenGameClickListener and the launch action read it as the
     * package to open.
     */
    public String selectedPackage;

    public GameListAdapter(Context mContext, List<AppInfo> apps) {
        context = mContext;
        this.apps = apps;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // Prefs are initialised with this context before the theme is read.
        PrefsHelper.init(context);
        Integer defaultTheme = PrefsHelper.defaultTheme;

        if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.mysticTheme) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.theme_greeenshark_mystic_game_row, parent, false);
            holder = new GameViewHolder(itemView);

        } else if(PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.neonTheme) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.theme_greeenshark_neon_game_row, parent, false);
            holder = new GameViewHolder(itemView);

        } else if(PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.defaultTheme) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.theme_greeenshark_shark_game_row, parent, false);
            holder = new GameViewHolder(itemView);

        } else {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.theme_greeenshark_shark_game_row, parent, false);
            holder = new GameViewHolder(itemView);

        }


        return holder;


    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, final int position) {
        // init is called again before binding, and once more below, before the theme lookup.
        PrefsHelper.init(context);

        final AppInfo appInfo = apps.get(position);
        holder.nameView.setText(appInfo.name);
        PrefsHelper.init(context);
        Integer defaultTheme = PrefsHelper.defaultTheme;

        if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.mysticTheme) {

            Glide.with(context).load(R.drawable.mystic_bg).into((holder.backgroundView));

        } else if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == PrefsHelper.neonTheme) {

            Glide.with(context).load(R.drawable.neon_game_row).into((holder.frameView));
            // The neon background is center-cropped, unlike the other themes' backgrounds.
            Glide.with(context).load(R.drawable.neon_bg_row).centerCrop().into((holder.backgroundView));

        } else {

            Glide.with(context).load(R.drawable.greenshark_frame).into((holder.frameView));
            Glide.with(context).load(R.drawable.greenshark_main_background).into((holder.backgroundView));

        }
        try {
            // Glide cancels an earlier load aimed at the same view, so for the five listed
            // packages the bundled artwork replaces the theme background set above.
            if (appInfo.packageName.equals("com.tencent.ig")) {
                Glide.with(context).load(R.drawable.pubg_image).centerCrop().into(holder.backgroundView);
                Glide.with(context).load(R.drawable.empty_app_icon).into(holder.appIcon);
            } else if (appInfo.packageName.equals("com.miHoYo.GenshinImpact")) {
                Glide.with(context).load(R.drawable.genshin_impact_image).centerCrop().into(holder.backgroundView);
                Glide.with(context).load(R.drawable.empty_app_icon).into(holder.appIcon);
            } else if (appInfo.packageName.equals("com.dts.freefireth")) {
                Glide.with(context).load(R.drawable.ff_image).centerCrop().into(holder.backgroundView);
                Glide.with(context).load(R.drawable.empty_app_icon).into(holder.appIcon);
            } else if (appInfo.packageName.equals("com.mobile.legends")) {
                Glide.with(context).load(R.drawable.ml_image).centerCrop().into(holder.backgroundView);
                Glide.with(context).load(R.drawable.empty_app_icon).into(holder.appIcon);
            } else if (appInfo.packageName.equals("com.activision.callofduty.shooter")) {
                Glide.with(context).load(R.drawable.cod_image).centerCrop().into(holder.backgroundView);
                Glide.with(context).load(R.drawable.empty_app_icon).into(holder.appIcon);
            } else {
                Glide.with(context).load(
                        context.getPackageManager()
                                .getApplicationIcon(appInfo.packageName)
                ).into((holder.appIcon));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An uninstalled package shows the placeholder icon instead of leaving the previous
            // row's icon in a recycled view.
            Glide.with(context).load(R.drawable.empty_app_icon).into(holder.appIcon);
        }
        // The listener keeps the bind-time position; after a delete, notifyDataSetChanged rebinds
        // every row, so positions are refreshed.
        holder.clickLayout.setOnClickListener(
                new GameClickListener(this,
                        position, appInfo));

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * findViewById returns null for a missing ID, so each of the three row layouts must contain
     * all five of these IDs.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {

        public final ImageView appIcon;
        public final TextView nameView;
        public final RelativeLayout clickLayout;
        public final ImageView backgroundView;
        public final ImageView frameView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.imgIconAppMain);
            nameView = itemView.findViewById(R.id.txtNameGameMain);
            clickLayout = itemView.findViewById(R.id.rl_game_clicked);
            backgroundView = itemView.findViewById(R.id.image_backgroud);
            frameView = itemView.findViewById(R.id.frame_backgroud);

        }
    }

}
