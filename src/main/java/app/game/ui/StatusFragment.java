/*
 * Shows a device status screen with RAM, network latency, battery, temperature and storage
 * readings, and builds a performance score from them. createView binds the views, plays the
 * entrance animation, fills in the RAM reading, starts a ping, registers a battery receiver, and
 * runs the storage and package checks; each of these adds to or subtracts from the shared score
 * field. Mini menu clicks open detail dialogs. The performance button swaps the status and
 * performance panels with circular reveals, gated by purchase and first-open preferences. The
 * score is drawn only when the performance panel finishes revealing, so readings that arrive
 * before then still count.
 */
package app.game.ui;

import animation.AnimationConfig;
import app.main.AdThresholds;
import app.main.CloseMenuListener;
import ping.Callbacks;
import prefs.PrefsHelper;
import app.sequence.AnimationSequence;
import app.settings.SwitcherFragment;
import toast.ToastUtil;

import android.animation.Animator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavio.greenshark.MysticMainActivity;
import com.fentavio.greenshark.R;
import com.bumptech.glide.Glide;
import com.john.waveview.WaveView;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.CircleSegmentBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public class StatusFragment extends SwitcherFragment implements View.OnClickListener {

    /**
     * Used as the "no reading" value: a RAM percentage of 0 skips the display update, and storage
     * progress is set to it when storage stats can't be read.
     */
    public static final int ZERO_VALUE = 0;
    public RelativeLayout statusLayout;
    public RelativeLayout statusContent;
    public RelativeLayout performanceStatus;
    public RelativeLayout performanceContent;
    public RelativeLayout mainLayout;

    public TextView temperatureText;
    public TextView performanceText;
    public TextView ramText;
    public TextView networkText;
    public TextView batteryText;
    public TextView storageText;
    public ImageView warningButton;
    public ImageView performanceLayer1;
    public ImageView performanceLayer2;
    public ImageView performanceLayer3;
    public ImageView errorIcon;
    public CircleSegmentBar performanceBar;
    public WaveView waveView;
    public WaveView storageWaveView;
    public int batteryLevel;
    public int batteryScale;

    /**
     * The two panel flags are read and flipped only by toggleStatus and togglePerformance. They
     * must match what is on screen, because each toggle chooses between reveal and hide from them
     * alone.
     */
    public boolean statusVisible = true;
    public boolean performanceVisible = false;
    /**
     * Running performance score. It starts at 10, gets temperature, storage and package
     * adjustments, and is pushed to performanceBar at the end of the performance reveal.
     */
    public int score = 10;
    /**
     * Set after the first green or yellow temperature band has added its bonus, so later battery
     * broadcasts don't add it again.
     */
    public boolean tempBonusApplied = false;
    /**
     * Lets the two layer slide-in animations run only on the first performance reveal.
     */
    public boolean firstPerformanceReveal = true;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold every id looked up below, since each view is used without a null
        // check.
        View view = inflater.inflate(R.layout.theme_greenshark_hexagon_fargment_status, container, false);

        mainLayout = view.findViewById(R.id.rl_layout_main);
        statusContent = view.findViewById(R.id.status_layout_content);
        statusLayout = view.findViewById(R.id.layout_status);
        performanceContent = view.findViewById(R.id.performance_layout_content);
        performanceStatus = view.findViewById(R.id.performance_status);
        TextView playerNameText = view.findViewById(R.id.player_name_tv);
        ramText = view.findViewById(R.id.ram_tv);
        networkText = view.findViewById(R.id.network_tv);
        temperatureText = view.findViewById(R.id.temperature_tv);
        RelativeLayout miniMenuRam = view.findViewById(R.id.mini_menu_ram);
        RelativeLayout miniMenuNet = view.findViewById(R.id.mini_menu_net);
        RelativeLayout miniMenuTemp = view.findViewById(R.id.mini_menu_temp);
        warningButton = view.findViewById(R.id.button_warning);
        ImageView imageBg = view.findViewById(R.id.image_bg);
        Glide.with(getActivity()).load(R.drawable.xexagon_bg).into(imageBg);
        RelativeLayout performanceBtn = view.findViewById(R.id.performance_btn);
        performanceText = view.findViewById(R.id.performance_btn_tv);
        performanceLayer1 = view.findViewById(R.id.performance_image_layer1);
        performanceLayer2 = view.findViewById(R.id.performance_image_layer2);
        performanceLayer3 = view.findViewById(R.id.performance_image_layer3);
        performanceBar = view.findViewById(R.id.performance_bar);
        // Switches the segment bar to gradient fill before any progress is set on it.
        performanceBar.setLinearGradientProgress(true);
        waveView = view.findViewById(R.id.wave_view);
        storageWaveView = view.findViewById(R.id.storage_wave_view);
        storageText = view.findViewById(R.id.storage_tv);
        batteryText = view.findViewById(R.id.batt_tv);
        errorIcon = view.findViewById(R.id.error_iv);
        miniMenuRam.setOnClickListener(this);
        miniMenuNet.setOnClickListener(this);
        miniMenuTemp.setOnClickListener(this);
        warningButton.setOnClickListener(this);
        performanceBtn.setOnClickListener(this);

        // The main layout animates first, and then() makes the player name animation wait for it
        // to finish.
        AnimationConfig.Builder mainLayoutAnimBuilder = AnimationConfig.forView(mainLayout);
        mainLayoutAnimBuilder.distance = 50f;
        mainLayoutAnimBuilder.duration = 300;
        mainLayoutAnimBuilder.alpha = 0f;
        AnimationConfig mainLayoutAnim = mainLayoutAnimBuilder.build();

        AnimationConfig.Builder playerNameTvAnimBuilder = AnimationConfig.forView(playerNameText);
        playerNameTvAnimBuilder.distance = 200f;
        playerNameTvAnimBuilder.duration = 300;
        playerNameTvAnimBuilder.alpha = 0.5f;
        AnimationConfig playerNameTvAnim = playerNameTvAnimBuilder.build();

        AnimationSequence sequence = new AnimationSequence();
        sequence.add(mainLayoutAnim);
        sequence.then();
        sequence.add(playerNameTvAnim);
        sequence.start();

        // Falls back to the player_name string resource when no GAMER_NAME_PREF has been stored.
        playerNameText.setText(PrefsHelper.getString("GAMER_NAME_PREF", null) == null ? getString(R.string.player_name) :
                PrefsHelper.getString("GAMER_NAME_PREF", null));

        long initTotalRAM = readTotalMemory();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getActivity().
                getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableRAM = mi.availMem;
        // Truncating percentage of free RAM. For example, 1.5 GB free of 4 GB gives 37.5, stored
        // as 37.
        int percentAvail = (int)((float)availableRAM / (float)initTotalRAM * 100f);

        // A zero result, which includes free RAM under 1% of the total, leaves the RAM display as
        // it is.
        if (percentAvail != ZERO_VALUE)
            getActivity().runOnUiThread(new UiUpdateRunnable(this, percentAvail, 0));

        try {
            // Pings a fixed host ten times with a one-second timeout and hands the results to
            // ProgressCallback. Any exception while setting this up is only logged, so the rest of
            // the screen still loads.
            Callbacks pPinger = Callbacks.forHost("8.8.8.8");
            pPinger.setTimeoutMillis(1000);
            pPinger.setCount(10);
            ProgressCallback progressCallback = new ProgressCallback(this);
            pPinger.start(progressCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering for the sticky battery broadcast gets the current state delivered at once
        // and again on every change. This registration is paired with the unregister in
        // onDestroyView.
        getActivity().registerReceiver(batteryReceiver, ifilter);

        // If the storage check throws, the device gets a flat 15 points and
        // SUPPORT_MEMORY_OPTIMIZATION_PREF is stored as false.
        try {
            updateStorageStatus();
        } catch (Exception e){
            e.printStackTrace();
            score += 15;
            PrefsHelper.putBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", false);
        }

        // Each of these four packages that isPackageInstalled reports as installed takes 5 points
        // off the score, so up to 20 in all.
        if(isPackageInstalled("com.facebook.katana")){
            score = score - 5;
        }
        if(isPackageInstalled("com.lenovo.anyshare.gps")){
            score = score - 5;
        }
        if(isPackageInstalled("com.ss.android.ugc.trill")){
            score = score - 5;
        }
        if(isPackageInstalled("com.kwai.bulldog")){
            score = score - 5;
        }

        // Layers 2 and 3 are loaded up front so they are ready before the first performance reveal
        // slides them in. Layer 1 is loaded on each toggle.
        Glide.with(this)
                .load(R.drawable.performance_image_layer2)
                .into(performanceLayer2);

        Glide.with(this)
                .load(R.drawable.performance_image_layer3)
                .into(performanceLayer3);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with the registerReceiver in createView. Without it the receiver would outlive
        // this view and keep writing to its old widgets.
        getActivity().unregisterReceiver(batteryReceiver);
    }

    /**
     * Turns each battery broadcast into the battery wave and the temperature readout, and adds a
     * one-time temperature bonus to the score.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level and scale fields are written before the present check, so they always hold
            // the last broadcast values even when no battery is reported.
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            Log.i("BatteryLevel", intent.getExtras().toString());

            if (present) {
                // The level is scaled to a percentage of EXTRA_SCALE. For example, level 45 with
                // scale 100 gives 45, and level 90 with scale 200 also gives 45.
                int batteryLevelPercentage = (int) ((float) (batteryLevel * 100) / batteryScale);
                waveView.setProgress(batteryLevelPercentage);
                batteryText.setText(String.valueOf(batteryLevelPercentage));
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops
                // the fraction: 367 becomes 36.
                int temperatureCelcius = temperature / 10;
                temperatureText.setText(String.valueOf(temperatureCelcius));

                // Exactly 60 lands in this yellow band because it is tested first. From 40 to 60
                // the bonus is +10, below 40 it is +20, and above 60 there is no bonus. The early
                // returns skip the flag update once the bonus is already applied.
                if (temperatureCelcius >= 40 && temperatureCelcius <= 60) {
                    temperatureText.setTextColor(Color.YELLOW);
                    if (!tempBonusApplied){
                        score += 10;
                    } else return;
                } else if (temperatureCelcius >= 60) {
                    temperatureText.setTextColor(Color.RED);
                    // A hot reading returns before tempBonusApplied is set, so a later cooler
                    // reading can still add its bonus once.
                    return;
                } else {
                    temperatureText.setTextColor(Color.GREEN);
                    if (!tempBonusApplied){
                        score += 20;
                    } else return;
                }

                tempBonusApplied = true;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Shared locals for the switch branches. toast is assigned only on the paths that reach
        // toast.show().
        Dialog dialog;
        AlertDialog.Builder builder;
        Toast toast;
        switch (view.getId()) {
            // Shows a fresh RAM dialog on each tap, recomputed from /proc/meminfo and
            // ActivityManager, with total, used and free sizes and the free percentage.
            case R.id.mini_menu_ram:
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.greenshark_dialog_ram);
                ImageView imageBG = dialog.findViewById(R.id.dialog_image_bg);
                CircleProgressBar circleProgressBar = dialog.findViewById(R.id.ram_progressbar);
                TextView textProgressBar = dialog.findViewById(R.id.ram_percent_tv);
                TextView totalRamTv = dialog.findViewById(R.id.total_ram);
                TextView usedRamTv = dialog.findViewById(R.id.used_ram);
                TextView availableRamTv = dialog.findViewById(R.id.available_ram);
                Button closeBtn = dialog.findViewById(R.id.close_btn);
                Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(imageBG);

                long initTotalRAM = readTotalMemory();
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getActivity().
                        getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                long availableRAM = mi.availMem;
                // Used RAM is the total minus what ActivityManager reports as available, not a
                // value the system reports directly.
                long usedRAM = initTotalRAM - availableRAM;
                int percentAvail = (int)((float)availableRAM / (float)initTotalRAM * 100f);

                // When the free percentage truncates to zero, the dialog opens with its layout
                // defaults instead of numbers.
                if (percentAvail != ZERO_VALUE) {
                    totalRamTv.setText(formatBytes(initTotalRAM, 0));
                    usedRamTv.setText(formatBytes(usedRAM, 0));
                    availableRamTv.setText(formatBytes(availableRAM, 0));
                    circleProgressBar.setProgress(percentAvail);
                    textProgressBar.setText(percentAvail + "%");
                }

                dialog.show();
                // The dialog can't be dismissed by back or an outside touch, so the close button
                // with CloseMenuListener is the only way out.
                dialog.setCancelable(false);
                closeBtn.setOnClickListener(new CloseMenuListener(this, dialog, 4));
                break;

            case R.id.mini_menu_net:
                // Shows whatever networkText currently holds, plus a unit, so it reflects the
                // latest ping result written to that view.
                showNetworkDialog(networkText.getText().toString() + " ms");
                break;

            case R.id.mini_menu_temp:
                showTemperatureDialog(temperatureText.getText().toString() + " c");
                break;

            case R.id.button_warning:
                // On API 26 and up, a successful showStorageDialog breaks out before the toast. An
                // exception there, or an older API, falls through to the "went wrong" toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        showStorageDialog();
                        break;
                    } catch (Exception e){
                        toast = ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong),
                                Toast.LENGTH_LONG, true);
                    }
                } else {
                    toast = ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong),
                            Toast.LENGTH_LONG, true);
                }
                toast.show();
                break;

            case R.id.performance_btn:
                // Purchased users toggle freely. Unpurchased users see the try/cancel/upgrade
                // dialog while IS_FIRST_OPEN_PERFORMANCE_PREF is still true, with
                // DialogClickListener codes 0, 1 and 2 for its buttons.
                if (PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    togglePerformance();
                }
                else if (PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true)) {
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(R.drawable.greenshark_icon);
                    builder.setTitle(getString(R.string.upgrade_to_pro));
                    builder.setMessage(getString(R.string.try_hint));
                    builder.setPositiveButton(getString(R.string.try_btn), new DialogClickListener(this, 0));
                    builder.setNegativeButton(getString(R.string.cancel), new DialogClickListener(this, 1));
                    builder.setNeutralButton(getString(R.string.upgrade_to_pro), new DialogClickListener(this, 2));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Button colors can be set only after show(), because getButton returns the
                    // buttons only once the dialog is built.
                    alertDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.yellow));
                    alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.yellow));
                    alertDialog.getButton(Dialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.greenshark_colorAccent));
                } else {
                    // After the first open, unpurchased users can only close an open performance
                    // panel; otherwise they are sent to the upgrade screen.
                    if (!PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true)) {
                        if (performanceVisible) togglePerformance();
                        else ((MysticMainActivity) getActivity()).showUpgradeScreen();
                    }
                    else ((MysticMainActivity) getActivity()).showUpgradeScreen();
                }
                break;
        }
    }

    /**
     * Picks the largest binary unit that keeps the value at or above 1 and formats it with
     * String.format in the default locale. For example, 512 gives "512 B", 5242880 with 0 digits
     * gives "5 MB", and 3221225472 gives "3.00 GB".
     */
    public static String formatBytes(long bytes, int fractionalDigits) {

        // Below 1024 the byte count is printed as an integer, and fractionalDigits has no effect.
        if ((1024L) > bytes) {

            return String.valueOf(bytes) + " B";

        } else if ((1048576L) > bytes) {

            return String.valueOf(String.format("%." + fractionalDigits + "f", bytes / 1024f)) + " KB";

        } else if ((1024L * 1024L * 1024L) > bytes) {

            return String.valueOf(String.format("%." + fractionalDigits + "f", bytes / (1024f * 1024f))) + " MB";

        } else {

            // The GB branch always prints two decimals, whatever fractionalDigits is.
            return String.valueOf(String.format("%.2f",
                    bytes / (1024 * 1024 * 1024f))) + " GB";

        }
    }

    /**
     * On API 26 and up, reads free and total bytes for each storage volume, shows the free
     * percentage, toggles the warning icon, and adds to the score. On older APIs it shows an error
     * icon instead.
     */
    public final void updateStorageStatus(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageManager = (StorageStatsManager) getActivity().getSystemService(
                    Context.STORAGE_STATS_SERVICE);
            StorageManager mStorageManager = (StorageManager) getActivity().getSystemService(
                    Context.STORAGE_SERVICE);
            if (mStorageManager != null && storageManager != null) {
                // Every volume overwrites the same wave view and text, so the last volume that
                // reads without error is the one shown. Each of these volumes also adds its own
                // score points.
                for (StorageVolume volume : mStorageManager.getStorageVolumes()) {

                    UUID uuid;
                    String strUuid = volume.getUuid();
                    // A null UUID string stands for the primary shared storage, which
                    // StorageStatsManager queries through UUID_DEFAULT.
                    if (null == strUuid) {
                        uuid = StorageManager.UUID_DEFAULT;
                    } else {
                        try {
                            uuid = UUID.fromString(strUuid);
                        } catch (IllegalArgumentException e) {
                            // A short non-UUID id, such as a FAT card serial, skips only this volume.
                            continue;
                        }
                    }
                    try {
                        long availableForAppsInBytes = storageManager.getFreeBytes(uuid);
                        long totalStorageSizeInBytes = storageManager.getTotalBytes(uuid);

                        // Truncating free percentage. For example, 12 GB free of 64 GB gives
                        // 18.75, stored as 18.
                        int freePercentage = (int)(((float)availableForAppsInBytes / (float)totalStorageSizeInBytes) * 100f);
                        storageWaveView.setProgress(freePercentage);
                        storageText.setText(String.valueOf(freePercentage));
                        Integer tier1 = AdThresholds.tier1Points;
                        // The warning shows when free space is at or below
                        // AdThresholds.tier1Points and MEMORY_PREF is on, which is its default.
                        if (freePercentage <= tier1 && PrefsHelper.getBoolean("MEMORY_PREF", true))
                            warningButton.setVisibility(View.VISIBLE);
                        else warningButton.setVisibility(View.GONE);
                        // The ranges meet at their ends, so 20% free adds 5 + 10 = 15 and 30% adds
                        // 10 + 20 = 30. Otherwise the bands give 5, 10 or 20.
                        if (freePercentage <= 20) score += 5;
                        if (freePercentage >= 20 && freePercentage <= 30) score += 10;
                        if (freePercentage >= 30) score += 20;

                    } catch (Exception ignored)
                    {}
                }
            }
        }
        else {
            storageWaveView.setProgress(ZERO_VALUE);
            errorIcon.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.drawable.mystic_bg)
                    .centerCrop()
                    .into(errorIcon);
        }
    }

    /**
     * Reads the total system RAM from /proc/meminfo, in bytes.
     */
    public long readTotalMemory() {
        // Stays 0 if reading fails, so the method then returns 0.
        long initTotalRAM = 0;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            // Prefixing "tag" keeps the indexes fixed after the whitespace split. For "MemTotal:
            // 3891204 kB" and "MemFree: ..." the array is tag, MemTotal:, 3891204, kB, MemFree:,
            // value, kB, so index 2 is the total and index 5 is the free amount, both in kB.
            String tag = "tag";
            for (int i = 0; i < 2; i++) {
                tag += (" " + in.readLine());
            }
            String[] mem = tag.split("\\s+");
            for (String m : mem) {
                Log.i(tag, m + "\t");
            }
            initTotalRAM = Integer.valueOf(mem[2]);
            int memFree = Integer.valueOf(mem[5]);
            Log.d("MEM", "FREE " + (memFree / 1024) + " MB");
            Log.d("MEM", "INIT " + (initTotalRAM * 1024) + " MB");
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The kB value is turned into bytes. For example, 3891204 kB returns 3984592896.
        return initTotalRAM * 1024;
    }

    public final void togglePerformance() {
        // The status panel is hidden first, so the performance panel never reveals over it.
        if (statusVisible) {
            toggleStatus();
        }

        Glide.with(this)
                .load(R.drawable.performance_image_layer1)
                .into(performanceLayer1);

        if (!performanceVisible) {
            // The reveal grows from the content's bottom-left corner. The radius is the main
            // layout's diagonal, so the circle covers the whole screen. For example, 1080 by 1920
            // gives 2202.
            int posX = (performanceContent.getLeft());
            int posY = (performanceContent.getBottom());
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(performanceStatus, posX, posY, 0, finalRadius);

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel is made visible at animation start, because a reveal on a GONE
                    // view would draw nothing.
                    performanceStatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (firstPerformanceReveal) {
                        AnimationConfig.Builder layer2Builder = AnimationConfig.forView(performanceLayer2);
                        layer2Builder.distance = -100f;
                        layer2Builder.duration = 300;
                        layer2Builder.alpha = 0.5f;
                        AnimationConfig animationPerformanceLayer2 = layer2Builder.build();

                        AnimationConfig.Builder layer3Builder = AnimationConfig.forView(performanceLayer3);
                        layer3Builder.distance = 100f;
                        layer3Builder.duration = 300;
                        layer3Builder.alpha = 0.5f;
                        AnimationConfig animationPerformanceLayer3 = layer3Builder.build();

                        AnimationSequence sequence = new AnimationSequence();
                        sequence.add(animationPerformanceLayer2);
                        sequence.add(animationPerformanceLayer3);
                        sequence.start();

                        firstPerformanceReveal = false;
                    }

                    // The score is read here, at the end of the reveal, so it includes all
                    // adjustments made up to this point.
                    performanceBar.setVisibility(View.VISIBLE);
                    performanceBar.setProgress(score);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
            // The flag and label change as soon as the animation starts, not when it ends, so a
            // quick second tap already takes the hide path.
            performanceVisible = true;
            performanceText.setText(getString(R.string.status));
        } else {
            // Hiding performance brings the status panel back. Since statusVisible is false here,
            // toggleStatus takes its reveal path.
            toggleStatus();
            int posX = performanceStatus.getLeft();
            int posY = performanceStatus.getBottom();
            // The shrink starts from the larger side of the content instead of the diagonal and
            // collapses to radius 0.
            int finalRadius = Math.max(performanceContent.getWidth(), performanceContent.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(performanceStatus, posX, posY,
                    finalRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE is set only after the shrink finishes, so the panel stays drawn while
                    // the circle closes.
                    performanceStatus.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();

            performanceText.setText(getString(R.string.performance));
            performanceVisible = false;
        }

    }

    /**
     * Reveals or hides the status panel with the same corner-anchored circular animation used for
     * the performance panel. It is driven only by statusVisible, which flips as the animation
     * starts.
     */
    public final void toggleStatus() {
        if (!statusVisible) {
            int posX = (statusContent.getLeft());
            int posY = (statusContent.getBottom());
            // The full-screen diagonal radius makes the growing circle cover the whole main
            // layout, matching the performance reveal.
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(statusLayout, posX, posY, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    statusLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
            statusVisible = true;
        } else {
            int posX = (statusLayout.getLeft());
            int posY = (statusLayout.getBottom());
            int finalRadius = Math.max(statusContent.getWidth(), statusContent.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(statusLayout, posX, posY,
                    finalRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel is hidden at the end of the shrink, so the collapsing circle stays
                    // visible until it closes.
                    statusLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
            statusVisible = false;
        }
    }
}
