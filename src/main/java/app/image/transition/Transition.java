/*
 * Contract for showing a loaded resource on a target; TransitionTarget declares no methods.
 */
package app.image.transition;

public interface Transition<R> {

    boolean transition(R model, TransitionTarget target);

    interface TransitionTarget {

    }

}
