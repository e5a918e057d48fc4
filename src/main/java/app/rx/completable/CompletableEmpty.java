package app.rx.completable;

/**
 * A Completable that completes when subscribed.
 */
public final class CompletableEmpty extends i6.a_2 {
    public static final i6.a_2 EMPTY = new CompletableEmpty();

    @Override
    public void g(i6.b_2 observer) {
        // Calls b with the shared o6.c_2.INSTANCE first, then completes at once.
        observer.b(o6.c_2.INSTANCE);
        observer.onComplete();
    }
}
