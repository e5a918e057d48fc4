/*
 * Orders the media cleaner's MediaItem list by title without regard to case, by last-modified time
 * and by byte size. Each reversed comparator is built with Collections.reverseOrder from its
 * ascending one, so the two always agree.
 */
package sort;

import java.util.Collections;
import java.util.Comparator;

import model.MediaItem;

/**
 * The orders of the chat-media cleaner's file list: by name (ignoring case), date and size, each
 * ascending and reversed.
 */
public final class MediaComparators {
    public static final Comparator<MediaItem> BY_NAME = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem a, MediaItem b) {
            // "b.jpg" and "B.JPG" compare equal here, so a stable sort such as Collections.sort
            // keeps them in their list order.
            return a.title.compareToIgnoreCase(b.title);
        }
    };
    public static final Comparator<MediaItem> BY_NAME_REVERSED = Collections.reverseOrder(BY_NAME);
    public static final Comparator<MediaItem> BY_DATE = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem a, MediaItem b) {
            // date is File.lastModified, which is 0 for a file that is gone or unreadable, so such
            // items sort first ascending.
            return Long.compare(a.date, b.date);
        }
    };
    public static final Comparator<MediaItem> BY_DATE_REVERSED = Collections.reverseOrder(BY_DATE);
    public static final Comparator<MediaItem> BY_SIZE = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem a, MediaItem b) {
            return Long.compare(a.size, b.size);
        }
    };
    public static final Comparator<MediaItem> BY_SIZE_REVERSED = Collections.reverseOrder(BY_SIZE);

    private MediaComparators() {
    }
}
