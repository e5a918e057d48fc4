// Stand-in for the view-animation library (android-player's Player) used as AnimationSequence.
package app.sequence;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationConfig;

/** Animations added in one step play together; then() opens the next step, played after it. */
public final class AnimationSequence {
    private final List<List<AnimationConfig>> steps = new ArrayList<>();

    public AnimationSequence() {
        steps.add(new ArrayList<AnimationConfig>());
    }

    public AnimationSequence add(AnimationConfig config) {
        steps.get(steps.size() - 1).add(config);
        return this;
    }

    public AnimationSequence then() {
        steps.add(new ArrayList<AnimationConfig>());
        return this;
    }

    public void start() {
        List<Animator> sequence = new ArrayList<>();
        for (List<AnimationConfig> step : steps) {
            if (step.isEmpty()) {
                continue;
            }
            List<Animator> together = new ArrayList<>();
            for (AnimationConfig config : step) {
                together.add(config.createAnimator());
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(together);
            sequence.add(set);
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(sequence);
        all.start();
    }
}
