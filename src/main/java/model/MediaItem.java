package model;

import java.io.File;

/**
 * A chat-media file listed by the media cleaner: the row's texts and icon, its selection, and the
 * keys the list sorts by.
 */
public class MediaItem {
    public String path;
    public String title;
    /** Shown under the title of a document row: the file's size as text. */
    public Object data;
    public String extension;
    public int colorRes;
    public int iconRes;
    public long size;
    public long date;
    /** Newest first when sorted descending (ItemComparator). */
    public Long sortKey;
    public boolean selected;

    /**
     * sizeText is only displayed; size keeps the exact byte count for sorting.
     */
    public MediaItem(File file, String sizeText, int colorRes, int iconRes) {
        path = file.getAbsolutePath();
        title = file.getName();
        data = sizeText;
        // Text after the last dot, upper-cased: "a.b.jpg" gives "JPG"; no dot or a trailing dot
        // gives "".
        int dot = title.lastIndexOf('.');
        extension = dot < 0 ? "" : title.substring(dot + 1).toUpperCase();
        this.colorRes = colorRes;
        this.iconRes = iconRes;
        // length() and lastModified() both give 0 for a file that no longer exists.
        size = file.length();
        date = file.lastModified();
        // sortKey starts equal to the modification time.
        sortKey = date;
    }
}
