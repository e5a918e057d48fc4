// Stand-in for Play services' Tasks: makes finished Tasks.
package com.google.android.gms.tasks;

/** Factory for finished {@link Task}s. */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
