/*
 * Runs as a started Android service driven by intent actions: a start action promotes it to a
 * foreground service with an ongoing notification and shows a toast, and a stop action removes the
 * notification, stops the service and shows a toast. On Android 8.0 and later the notification
 * goes through a dedicated channel and, when tapped, opens the main activity with its parent
 * stack. On older versions it is built without a channel, with expanded text and a large icon
 * shrunk to the compat size limits. Both paths use notification id 1, so the foreground
 * notification and any separately posted one share the same slot.
 */
package com.fentavio.greenshark.gamespace.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;

/**
 * No state is kept between calls; each start command is handled from its intent alone.
 */
public class FpsService extends Service{

    /**
     * Dispatches on the intent's action string; a null intent, a missing action or an unrecognised
     * action does nothing here, and only the superclass return value is passed back.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        if (intent != null && intent.getAction() != null){

            switch (intent.getAction()){

                case "ACTION_START_FOREGROUND_SERVICE":
                    Log.d("FOREGROUND_SERVICE", "Start foreground service.");

                    // Notification channels exist only from API 26, so the channel-based builder
                    // is used there and the channel-less path below otherwise.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent notificationIntent = new Intent(this, SharkMainActivity.class);

                        // Adds the activity together with any parents declared for it in the
                        // manifest, so Back from the opened activity walks that stack instead of
                        // leaving the app.
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                        stackBuilder.addNextIntentWithParentStack(notificationIntent);
                        // FLAG_UPDATE_CURRENT with request code 0 means repeated starts reuse one
                        // PendingIntent and refresh its extras; Android 12+ requires FLAG_IMMUTABLE.
                        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        String NOTIFICATION_CHANNEL_ID = "greenshark_service";
                        String channelName = "Greenshark Background Service";
                        // Creating a channel whose id already exists with the same values does
                        // nothing, so repeating this on every start command does not create a
                        // duplicate.
                        NotificationChannel notificationChannel = new NotificationChannel(
                                NOTIFICATION_CHANNEL_ID,
                                channelName,
                                NotificationManager.IMPORTANCE_DEFAULT
                        );

                        notificationChannel.setLightColor(Color.GREEN);
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.createNotificationChannel(notificationChannel);
                        NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

                        notificationbuilder.setOngoing(true);
                        notificationbuilder.setSmallIcon(R.drawable.greenshark_icon);
                        notificationbuilder.setContentText(getResources().getString(R.string.notification_fps));
                        notificationbuilder.setPriority(Notification.PRIORITY_HIGH);
                        notificationbuilder.setCategory(Notification.CATEGORY_SERVICE);
                        notificationbuilder.setContentIntent(pendingIntent);
                        Notification notification = notificationbuilder.build();

                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                        // Posting under id 1 and then calling startForeground with the same id
                        // makes the foreground notification take over that entry instead of adding
                        // a second one.
                        notificationManager.notify(1,
                                notificationbuilder.build());

                        startForeground(1, notification);

                    } else {

                        // A flags value of 0 is accepted here because this branch only runs below
                        // API 26, long before the mutability flag became mandatory.
                        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
                        // A null channel id is accepted by NotificationCompat, and systems below
                        // API 26 ignore channels anyway.
                        NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(this, null);

                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(getString(R.string.notification_fps_big_title));
                        bigTextStyle.bigText(getString(R.string.notification_fps_big_message));
                        notificationbuilder.setStyle(bigTextStyle);

                        notificationbuilder.setWhen(System.currentTimeMillis());
                        // Set the Icon for Notification
                        notificationbuilder.setSmallIcon(R.mipmap.ic_launcher);

                        // Set the Large Icon for Notification, scaled down to the compat size limits
                        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                                R.drawable.greenshark_icon);
                        // decodeResource returns null when the resource cannot be decoded as a
                        // bitmap; in that case the null large icon is passed on unchanged.
                        if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                            Resources resources = notificationbuilder.mContext.getResources();
                            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                            if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                                // Scales only when the bitmap exceeds a limit, keeping the aspect
                                // ratio: a 256x128 icon with 64x64 limits gives scale min(0.25,
                                // 0.5) = 0.25 and a 64x32 result. Math.max(1, ...) keeps a zero
                                // dimension from dividing by zero, and Math.ceil rounds fractional
                                // sizes up.
                                double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                                        (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                                        (int) Math.ceil(largeIcon.getHeight() * scale), true);
                            }
                        }
                        notificationbuilder.setLargeIcon(largeIcon);
                        notificationbuilder.setPriority(Notification.PRIORITY_DEFAULT);
                        // Set Pending Intents into the Notification
                        notificationbuilder.setFullScreenIntent(contentIntent, true);

                        startForeground(1, notificationbuilder.build());
                    }

                    // Shown after either branch has put the service in the foreground.
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.fps_started),
                            Toast.LENGTH_LONG).show();
                    break;

                case "ACTION_PLAY":
                    break;

                case "ACTION_PAUSE":
                    break;

                case "ACTION_STOP_FOREGROUND_SERVICE":
                    Log.d("FOREGROUND_SERVICE", "Stop foreground service.");

                    // Passing true removes the notification as well as leaving foreground state;
                    // stopSelf then ends the service however many start commands arrived.
                    stopForeground(true);
                    stopSelf();

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.fps_stopped),
                            Toast.LENGTH_LONG).show();
                    break;
            }

        }
        // The superclass returns START_STICKY (or its compatibility variant), so the system may
        // restart the service with a null intent, which the null check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent){
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Runs once per service instance, before its first onStartCommand; it only logs.
     */
    @Override
    public void onCreate(){
        super.onCreate();

        Log.d("FOREGROUND_SERVICE", "My foreground service onCreate().");
    }

}
