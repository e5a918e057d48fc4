/*
 * Removes the main activity's fade view from the layout once an animation finishes, ignoring
 * start, cancel and repeat.
 */
package app.cleaner.ui;

import android.animation.Animator;
import android.view.View;

import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;

public class HideOnAnimationEndListener implements Animator.AnimatorListener {

    public final MainActivity activity;

    public HideOnAnimationEndListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also frees the view's layout space; a cancelled animation reaches this too, as
        // Animator calls onAnimationEnd after onAnimationCancel.
        activity.fadeView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
