// Stand-in for the view-animation library (android-player's PropertyAction) used as AnimationConfig.
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** One view animation: the view slides in from {@code distance} px on Y and fades in from {@code alpha}. */
public final class AnimationConfig {
    public final View view;
    public final float distance;
    public final int duration;
    public final float alpha;

    AnimationConfig(Builder builder) {
        this.view = builder.view;
        this.distance = builder.distance;
        this.duration = builder.duration;
        this.alpha = builder.alpha;
    }

    public static Builder forView(View view) {
        return new Builder(view);
    }

    /** Builds the animator that brings the view from the start values to where it stands now. */
    public Animator createAnimator() {
        float endY = view.getTranslationY();
        float endAlpha = view.getAlpha();
        view.setTranslationY(endY + distance);
        view.setAlpha(alpha);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endY + distance, endY),
                ObjectAnimator.ofFloat(view, View.ALPHA, alpha, endAlpha));
        set.setDuration(duration);
        return set;
    }

    public static final class Builder {
        final View view;
        public float distance;
        public int duration = 300;
        public float alpha = 1f;

        Builder(View view) {
            this.view = view;
        }

        public AnimationConfig build() {
            return new AnimationConfig(this);
        }
    }
}
