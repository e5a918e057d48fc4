// Stands in for androidx.core.app.NotificationCompat.BigTextStyle (obfuscated as c0); read by c0.Builder.setStyle.
package c0;

public class BigTextStyle {
    public CharSequence mBigContentTitle;
    public CharSequence mBigText;
}
