/*
 * Chooses a transition for each load. Memory-cache hits get NoTransition and show at once; every
 * other source gets one CrossFadeTransition that is reused across loads.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;

public class TransitionFactory implements TransitionFactory2<Drawable> {

    public final int fadeDuration;
    public final boolean crossFade;

    public CrossFadeTransition transition;

    public TransitionFactory(int fadeDuration, boolean crossFade) {
        this.fadeDuration = fadeDuration;
        this.crossFade = crossFade;
    }

    @Override
    public Transition<Drawable> build(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        if (dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) {
            return (Transition<Drawable>) NoTransition.noTransition;
        }
        // Created on the first call that is not a memory-cache hit, then kept in this field.
        if (transition == null) {
            transition = new CrossFadeTransition(fadeDuration, crossFade);
        }
        return transition;
    }
}
