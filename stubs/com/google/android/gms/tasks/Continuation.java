// Stand-in for Play services' Continuation.
package com.google.android.gms.tasks;

/** Work that follows a finished {@link Task} and turns it into a new result. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
