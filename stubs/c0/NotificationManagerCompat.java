// Stands in for androidx.core.app.NotificationManagerCompat (obfuscated as c0); hands on to the served class.
package c0;

import android.app.Notification;
import android.content.Context;

public class NotificationManagerCompat {
    private final androidx.core.app.NotificationManagerCompat manager;

    public NotificationManagerCompat(Context context) {
        manager = androidx.core.app.NotificationManagerCompat.from(context);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
