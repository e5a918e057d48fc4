/*
 * Fades an ImageView from the drawable it shows now to the newly loaded one. Both are stacked in a
 * TransitionDrawable, which is started for duration milliseconds.
 */
package app.image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class CrossFadeTransition implements Transition<Drawable> {

    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable drawable, TransitionTarget target) {
        // The target must be an ImageViewTarget holding an ImageView, or the casts throw
        // ClassCastException.
        ViewTarget viewTarget = (ImageViewTarget) target;
        Drawable currentDrawable = ((ImageView) viewTarget.getView()).getDrawable();
        // With no current drawable the fade starts from a transparent layer, so the new image
        // fades in from nothing.
        if (currentDrawable == null) {
            currentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable td =
                new TransitionDrawable(new Drawable[]{
                        currentDrawable,
                        drawable});
        // When crossFade is false, the first layer stays opaque underneath while the new one fades
        // in.
        td.setCrossFadeEnabled(crossFade);
        td.startTransition(duration);
        ((ImageView) viewTarget.getView()).setImageDrawable(td);
        return true;
    }
}
