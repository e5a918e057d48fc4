/*
 * Builds a status screen showing RAM, network latency, battery temperature, storage space and GPU,
 * and keeps a running performance estimate in performanceScore. createView wires the views and
 * click handlers and starts the entry animation. It then passes free RAM and ping latency to
 * ScoreUpdater, and adjusts the score from a battery receiver, a storage scan and
 * installed-package checks. After 1350 ms it shows the total to purchasers. The battery receiver
 * registered in createView is unregistered in onDestroyView, so the two must stay paired. Clicks
 * on the mini menus open RAM, network and temperature dialogs, and the warning icon opens a
 * storage dialog.
 */
package app.games;

import animation.AnimationConfig;
import app.main.AdThresholds;
import app.main.CloseMenuListener;
import ping.Callbacks;
import prefs.PrefsHelper;
import app.sequence.AnimationSequence;
import app.settings.SwitcherFragment;
import toast.ToastUtil;

import android.app.ActivityManager;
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
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavio.greenshark.R;
import com.bumptech.glide.Glide;
import com.natasa.progressviews.CircleProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class StatusFragment extends SwitcherFragment implements View.OnClickListener {

    public TextView networkText, temperatureText, ramText, performanceText;
    /**
     * Starting value of the estimate; adjustments in this class add to it in place and nothing
     * here clamps it, so storage over 30% (+20), a cool battery (+20) and one listed package (-5)
     * give 45 before any other change.
     */
    public int performanceScore = 10;
    public boolean
            temperatureAdjusted = false, networkAdjusted = false;
    public ImageView warningIcon;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_greenshark_neon_fargment_status, container, false);
        RelativeLayout rlMain = view.findViewById(R.id.rl_layout_main);
        TextView playerName = view.findViewById(R.id.player_name_tv);
        performanceText = view.findViewById(R.id.performance_tv);
        ramText = view.findViewById(R.id.ram_tv);
        networkText = view.findViewById(R.id.network_tv);
        temperatureText = view.findViewById(R.id.temperature_tv);
        ImageView ramMenu = view.findViewById(R.id.mini_menu_ram);
        ImageView netMenu = view.findViewById(R.id.mini_menu_net);
        ImageView temperatureMenu = view.findViewById(R.id.mini_menu_temp);
        warningIcon = view.findViewById(R.id.button_warning);

        ramMenu.setOnClickListener(this);
        netMenu.setOnClickListener(this);
        temperatureMenu.setOnClickListener(this);
        warningIcon.setOnClickListener(this);

        AnimationConfig.Builder rlAnimBuilder = AnimationConfig.forView(rlMain);
        rlAnimBuilder.distance = 50.0F;
        rlAnimBuilder.duration = 300;
        rlAnimBuilder.alpha = 0.0F;
        AnimationConfig rlAnimConf = rlAnimBuilder.build();
        AnimationConfig.Builder tvAnimBuilder = AnimationConfig.forView(playerName);
        tvAnimBuilder.distance = 200.0F;
        tvAnimBuilder.duration = 300;
        tvAnimBuilder.alpha = 0.5F;
        AnimationConfig tvAnimConf = tvAnimBuilder.build();
        AnimationSequence animationSequence = new AnimationSequence();
        animationSequence.add(rlAnimConf);
        animationSequence.then();
        animationSequence.add(tvAnimConf);
        animationSequence.start();
        // The name pref is read twice; when it is unset the string resource is shown instead.
        playerName.setText((PrefsHelper.getString("GAMER_NAME_PREF", null) == null ? getString(R.string.player_name) : PrefsHelper.getString("GAMER_NAME_PREF", null)));
        TextView gpuName = view.findViewById(R.id.gpu_tv);
        // Joins the device model with the GPU renderer and vendor held in prefs, using localized
        // connecting words.
        String info = Build.MODEL
                + " " + getString(R.string.with) + " " + PrefsHelper.getString("GPU_RENDERER", null)
                + " " + getString(R.string.from) + " " + PrefsHelper.getString("GPU_VENDOR", null);
        gpuName.setText(info);
        // Get Total Memory
        long totalMemory = getTotalMemory();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Free RAM as a percentage of total: with 1.2e9 free of 4.0e9 total this is 30. A failed
        // memory read (total 0) gives 0.
        final int freeRamPercent = totalMemory == 0 ? 0 : (int) ((float) mi.availMem / totalMemory * 100);
        // Only a nonzero percentage is passed on; the last argument here is 0, where the ping
        // listener passes 1.
        if (freeRamPercent != 0) {
            getActivity().runOnUiThread(new ScoreUpdater(this, freeRamPercent, 0));
        }

        try {
            // Ten probes, each given up to 1000 ms; progress events reach PingResultListener. If
            // setup throws, the trace is printed and the network value never updates from this
            // path.
            Callbacks cb = Callbacks.forHost("8.8.8.8");
            cb.setTimeoutMillis(1000);
            cb.setCount(10);
            cb.start(new PingResultListener(StatusFragment.this));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Register for broadcasts on BatteryManager
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED); // Register for BatteryManager
        // The battery-changed broadcast is sticky, so the receiver gets the current state right
        // after registering; onDestroyView holds the matching unregister.
        getActivity().registerReceiver(batteryReceiver, intentfilter);

        // Failures inside the per-volume loop are swallowed there, so this catch sees only errors
        // outside it; it then grants a flat 15 points and records that memory optimization is
        // unsupported.
        try {
            updateStorageScore();
        } catch (Exception e) {
            e.printStackTrace();
            performanceScore += 15;
            PrefsHelper.putBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", false);
        }

        // Each of these four packages found installed takes 5 points off, up to 20 in total.
        if (isPackageInstalled("com.facebook.katana")) {
            performanceScore -= 5;
        }
        if (isPackageInstalled("com.lenovo.anyshare.gps")) {
            performanceScore -= 5;
        }
        if (isPackageInstalled("com.ss.android.ugc.trill")) {
            performanceScore -= 5;
        }
        if (isPackageInstalled("com.kwai.bulldog")) {
            performanceScore -= 5;
        }
        // A no-argument Handler posts to the calling thread's looper, here the UI thread, so the
        // runnable may touch views.
        Handler handler = new Handler();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached within the 1350 ms, so views and resources are used
                // only while it is still added.
                if (getActivity() == null || !isAdded())
                    return;
                // The score is shown only when the purchased flag is set, using whatever
                // performanceScore holds when the runnable runs.
                if(!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    performanceText.setVisibility(View.GONE);
                } else {
                    performanceText.setVisibility(View.VISIBLE);
                    performanceText.setText(getString(R.string.estimated_performance) + " " + performanceScore + " " +
                            getString(R.string.persen));
                }
            }
        }, 1350);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registerReceiver call in createView; the receiver writes to
        // temperatureText, which belongs to the view being destroyed.
        getActivity().unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mini_menu_ram:
                final Dialog dialogRam = new Dialog(getActivity());
                dialogRam.setContentView(R.layout.greenshark_dialog_ram);
                ImageView imgDialog = dialogRam.findViewById(R.id.dialog_image_bg);
                TextView totalRam = dialogRam.findViewById(R.id.total_ram);
                TextView usedRam = dialogRam.findViewById(R.id.used_ram);
                TextView availableRam = dialogRam.findViewById(R.id.available_ram);
                CircleProgressBar ramProgressbar = dialogRam.findViewById(R.id.ram_progressbar);
                TextView ramPercentTv = dialogRam.findViewById(R.id.ram_percent_tv);
                Button closeRam = dialogRam.findViewById(R.id.close_btn);

                Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(imgDialog);
                long totalMemory = getTotalMemory();
                ActivityManager.MemoryInfo mi1 = new ActivityManager.MemoryInfo();
                ActivityManager activityManager1 = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                activityManager1.getMemoryInfo(mi1);
                long availableBytes = mi1.availMem;
                // Same percentage as in createView but read at click time; when it is 0 the labels
                // keep their layout defaults and the dialog still opens.
                final int freeRamPercent = totalMemory == 0 ? 0 : (int) ((float)availableBytes / totalMemory * 100);
                if (freeRamPercent != 0) {
                    totalRam.setText(formatBytes(totalMemory,0));
                    // Used memory is total minus available: 4294967296 total and 1073741824
                    // available shows 3.00 GB used.
                    usedRam.setText(formatBytes(totalMemory - availableBytes, 0));
                    availableRam.setText(formatBytes(availableBytes, 0));

                    ramProgressbar.setProgress(freeRamPercent);
                    ramPercentTv.setText(freeRamPercent + "%");
                }
                dialogRam.show();
                // With cancel turned off, the dialog closes only through the close button listener
                // below.
                dialogRam.setCancelable(false);
                closeRam.setOnClickListener(new CloseMenuListener(this, dialogRam, 6));
                break;
            case R.id.mini_menu_net:
                // The on-screen value plus a unit is passed on, so the dialog shows whatever was
                // last rendered, which may still be the initial layout text.
                String networkPing = networkText.getText().toString();
                networkPing+=" ms";
                showNetworkDialog(networkPing);
                break;
            case R.id.mini_menu_temp:
                String tempWithIcon = temperatureText.getText().toString();
                tempWithIcon += " c";
                showTemperatureDialog(tempWithIcon);
                break;
            case R.id.button_warning:
                // The storage dialog relies on API 26 services; older versions and any exception
                // both end in the same error toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        showStorageDialog();
                    } catch (Exception e) {
                        ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong), Toast.LENGTH_LONG, true).show();
                    }
                } else {
                    ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong), Toast.LENGTH_LONG, true).show();
                }
                break;
        }
    }

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 325 becomes 32 by integer
            // division.
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            Bundle bData = intent.getExtras();
            // Throws NullPointerException if the intent has no extras, before any view is touched.
            Objects.requireNonNull(bData);
            Log.i("BatteryLevel", bData.toString());

            if (present) { // present tells if there is a battery or not
                int temp = temperature / 10;
                temperatureText.setText(String.valueOf(temp));
                // Bands: 40 to 60 is yellow with a one-time +10, with 60 itself matching this
                // first test; above 60 is red with no bonus; below 40 is green with a one-time
                // +20. For example 455 gives 45, yellow, +10 if no bonus was applied yet. A red
                // reading leaves the flag false, so a later cooler reading can still add its
                // bonus.
                if (temp >= 40 && temp <=60) {
                    temperatureText.setTextColor(Color.YELLOW);
                    if (!temperatureAdjusted) {
                        performanceScore += 10;
                        temperatureAdjusted = true;
                    }
                } else if (temp >= 60) {
                    temperatureText.setTextColor(Color.RED);
                } else {
                    temperatureText.setTextColor(Color.GREEN);
                    if (!temperatureAdjusted) {
                        performanceScore += 20;
                        temperatureAdjusted = true;
                    }
                }
            }
        }
    };

    public final void updateStorageScore(){
        // Below API 26 this does nothing and adds no points.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStatsManager storageStatsManager = (StorageStatsManager)getActivity().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            if (storageManager != null && storageStatsManager != null) {
                List<StorageVolume> volumes = storageManager.getStorageVolumes();
                // Runs once per volume, so every readable volume adds its own band bonus and
                // rewrites the warning icon and text; the last readable volume decides the icon's
                // final state.
                for (StorageVolume v : volumes) {
                    final String volumeId = v.getUuid();
                    UUID uuid;
                    // A volume whose id is no UUID (a FAT card) is skipped by the catch below.
                    try {
                    // For primary emulated storage the UUID is null. respect this
                    if (volumeId == null) {
                        uuid = StorageManager.UUID_DEFAULT;
                    } else {
                        uuid = UUID.fromString(volumeId);
                    }
                        long totalBytes = storageStatsManager.getTotalBytes(uuid);
                        long freeBytes = storageStatsManager.getFreeBytes(uuid);
                        // Percent free, truncated: 12e9 free of 64e9 total is 18.75, giving 18 and
                        // +5.
                        int memoryScore = (int) ((float) freeBytes / totalBytes * 100);
                        // The icon shows only when free space is at or below the AdThresholds
                        // value and MEMORY_PREF is true or unset.
                        if (memoryScore <= AdThresholds.tier1Points && PrefsHelper.getBoolean("MEMORY_PREF", true)) {
                            warningIcon.setVisibility(View.VISIBLE);
                        } else {
                            warningIcon.setVisibility(View.GONE);
                        }
                        // Bands: under 20, 20 to 30, over 30.
                        if (memoryScore < 20) performanceScore += 5;
                        if (memoryScore >= 20 && memoryScore <= 30) performanceScore += 10;
                        if (memoryScore > 30) performanceScore += 20;
                        // Set here without a purchase check; the delayed runnable in createView
                        // later hides or overwrites it if the fragment is still added.
                        performanceText.setText(getString(R.string.estimated_performance) + " " + performanceScore + " " +
                                getString(R.string.persen));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Binary thresholds of 1024, 1048576 and 1073741824 bytes pick the unit; decimal sets
     * precision for KB and MB only, while GB always uses two places. For example 5242880 with 0
     * gives 5 MB, and 3221225472 gives 3.00 GB.
     */
    public static String formatBytes(long bytes, int decimal) {
        return (1024L > bytes) ? String.valueOf(bytes) + " B":
        (1048576L > bytes) ? String.valueOf(String.format("%." + decimal + "f",
        ((float)bytes / 1024.0F))) + " KB" :
        (1073741824L > bytes) ? String.valueOf(String.format("%." + decimal + "f",
        ((float)bytes / 1048576.0F))) + " MB" :
        String.valueOf(String.format("%.2f",
        ((float)bytes / 1.073742E9F))) + " GB";
    }

    /**
     * Reads the first two lines of /proc/meminfo, whose values are in kB, and returns MemTotal in
     * bytes; an IOException leaves the result at 0, which createView and the RAM dialog treat as a
     * failed read.
     */
    public long getTotalMemory() {
        long firstMem = 0;
        String str1 = "/proc/meminfo";// Location of the memory information
        String str2;// used to store each row information
        String[] arrayOfString;// information of the rows stored in the array
        long secondMem = 0;// Available
        long initMem = 0;// Overall

        try {
            FileReader localFileReader = new FileReader(str1); // Upconverted to the BufferReader
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // A leading tag puts the MemTotal and MemFree values at indices 2 and 5 after splitting
            str2 = "tag";

            // Joining gives for example tag MemTotal: 3884516 kB MemFree: 204800 kB, which splits
            // into tag, MemTotal:, 3884516, kB, MemFree:, 204800, kB.
            for (int i = 0; i < 2; i++) {
                str2 += " " + localBufferedReader.readLine();
            }

            arrayOfString = str2.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(str2, num + "\t");
            }

            firstMem = Integer.valueOf(arrayOfString[2]).intValue();
            // The token at index 5 (MemFree) is divided by 1024 to give MB; it is only logged and does
            // not affect the returned value.
            secondMem = Integer.valueOf(arrayOfString[5]).intValue() / 1024L;
            Log.d("MEM", "FREE " + secondMem + " MB");
            Log.d("MEM", "INIT " + firstMem * 1024L + " MB");
            // kB times 1024: 3884516 kB becomes 3977744384 bytes.
            initMem = firstMem * 1024L ;

            localBufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return initMem;
    }
}
