// Stand-in for Play services' OnCompleteListener.
package com.google.android.gms.tasks;

/** Hears that a {@link Task} has finished, successfully or not. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
