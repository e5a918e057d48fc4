package format;

import java.util.Locale;

/** Formats a byte count for display, in 1024-based units. */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    /** For example 512 gives "512 B", 1536 gives "1.50 KB" and 3145728 gives "3.00 MB". */
    public static String format(long bytes) {
        // Negative counts also end here, e.g. -5 gives "-5 B".
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            // Locale.getDefault() picks the decimal separator, so 1536 may show as "1,50 KB".
            return String.format(Locale.getDefault(), "%.2f", bytes / 1024f) + " KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2f", bytes / (1024f * 1024f)) + " MB";
        } else {
            // GB is the largest unit: 2199023255552 bytes gives "2048.00 GB".
            return String.format(Locale.getDefault(), "%.2f", bytes / (1024f * 1024f * 1024f)) + " GB";
        }
    }
}
