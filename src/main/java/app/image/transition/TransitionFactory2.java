/*
 * Builds a Transition for a load from its DataSource and whether it is the first resource.
 */
package app.image.transition;

public interface TransitionFactory2<R> {

    Transition<R> build(com.bumptech.glide.load.DataSource dataSource,
                        boolean isFirstResource);

}
