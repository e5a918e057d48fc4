package o3;

import android.os.Environment;

import java.io.File;

/**
 * The chat app's media folders, received (first) and sent (second, its "Sent" subfolder) for each
 * category. The folders live under external storage, read again by {@link #init()} each time the
 * cleaner opens.
 */
public final class PathConstants {
    /**
     * Public and mutable; a read sees whatever the last init() wrote.
     */
    public static String statusTabPath, statusTabSecondaryPath, statusPath, statusSecondaryPath,
            gifPath, gifSecondaryPath, audioPath, audioSecondaryPath, imagePath, imageSecondaryPath,
            videoPath, videoSecondaryPath, documentPath, documentSecondaryPath, wallpaperPath,
            wallpaperSecondaryPath, voicePath;

    static {
        // Runs on first use of the class, so the fields are set before any read.
        init();
    }

    private PathConstants() {
    }

    /** The media root: the Android 11+ location when it exists, else the older one. */
    public static File mediaRoot() {
        File storage = Environment.getExternalStorageDirectory();
        File scoped = new File(storage, "Android/media/com.whatsapp/WhatsApp/Media");
        // When the newer folder is missing or is not a directory, the older location is used.
        return scoped.isDirectory() ? scoped : new File(storage, "WhatsApp/Media");
    }

    public static void init() {
        // The trailing slash lets folder names be appended directly, e.g. media + "WhatsApp
        // Images".
        String media = mediaRoot().getAbsolutePath() + "/";
        // Both spellings of the status category read the statuses folder.
        statusTabPath = statusPath = media + ".Statuses";
        // Sent folders sit inside the received ones, so a file listing of the received folder
        // leaves them out.
        statusTabSecondaryPath = statusSecondaryPath = media + ".Statuses/Sent";
        gifPath = media + "WhatsApp Animated Gifs";
        audioPath = media + "WhatsApp Audio";
        imagePath = media + "WhatsApp Images";
        videoPath = media + "WhatsApp Video";
        documentPath = media + "WhatsApp Documents";
        wallpaperPath = media + "WallPaper";
        // Voice notes get no Sent path.
        voicePath = media + "WhatsApp Voice Notes";
        gifSecondaryPath = gifPath + "/Sent";
        audioSecondaryPath = audioPath + "/Sent";
        imageSecondaryPath = imagePath + "/Sent";
        videoSecondaryPath = videoPath + "/Sent";
        documentSecondaryPath = documentPath + "/Sent";
        wallpaperSecondaryPath = wallpaperPath + "/Sent";
    }
}
