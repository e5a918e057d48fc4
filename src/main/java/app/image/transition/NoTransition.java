/*
 * A Transition that does nothing and returns false. One shared instance serves every type, and the
 * factory hands out that instance whatever the data source.
 */
package app.image.transition;

public class NoTransition<R> implements Transition<R> {

    public static final NoTransition<?> noTransition = new NoTransition<>();
    public static final TransitionFactory2<?> noTransitionFactory =
            new NoTransitionFactory<>();

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory2<R> {

        @Override
        public Transition<R> build(com.bumptech.glide.load.DataSource dataSource,
                                   boolean isFirstResource) {
            // Unchecked cast; one instance fits any type because transition never reads its
            // arguments.
            return (Transition<R>) NoTransition.noTransition;
        }
    }
}
