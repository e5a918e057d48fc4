package tasks;

/**
 * Whether a cache-cleaner scan is running (read by MainActionRunnable to enable its buttons);
 * unfinished until the cache cleaner joins.
 */
public class TaskState {
    public static boolean running;
}
