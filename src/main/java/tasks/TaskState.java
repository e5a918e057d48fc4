package tasks;

/**
 * Whether a cache-cleaner scan is running (set by MainActivity.scan, read by MainActionRunnable
 * to disable the Clean and Analyze buttons meanwhile).
 */
public class TaskState {
    /**
     * Static: one flag for the whole process, false until first set.
     */
    public static boolean running;
}
