// Stands in for androidx.core.app.NotificationCompat.Builder (obfuscated as c0); hands on to the served class.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class Builder {
    public final Context mContext;
    public final Notification mNotification = new Notification();
    public int mPriority;
    public String mCategory;
    public PendingIntent mContentIntent;
    public PendingIntent mFullScreenIntent;
    public Bitmap mLargeIcon;
    private final NotificationCompat.Builder builder;
    private boolean highPriority;

    public Builder(Context context, String channelId) {
        mContext = context;
        builder = new NotificationCompat.Builder(context, channelId);
    }

    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        return cs != null && cs.length() > 5120 ? cs.subSequence(0, 5120) : cs;
    }

    public void setFlag(int mask, boolean value) {
        if (mask == Notification.FLAG_ONGOING_EVENT) builder.setOngoing(value);
        else if (mask == Notification.FLAG_HIGH_PRIORITY) highPriority = value;
        else if (mask == Notification.FLAG_AUTO_CANCEL) builder.setAutoCancel(value);
    }

    public Builder setContentText(CharSequence text) {
        builder.setContentText(limitCharSequenceLength(text));
        return this;
    }

    public Builder setStyle(BigTextStyle style) {
        builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(style.mBigContentTitle).bigText(style.mBigText));
        return this;
    }

    public Notification build() {
        builder.setSmallIcon(mNotification.icon).setPriority(mPriority).setCategory(mCategory)
                .setContentIntent(mContentIntent).setLargeIcon(mLargeIcon);
        if (mNotification.when != 0) builder.setWhen(mNotification.when);
        if (mFullScreenIntent != null) builder.setFullScreenIntent(mFullScreenIntent, highPriority);
        return builder.build();
    }
}
