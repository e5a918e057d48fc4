/*
 * Passes subscription and completion through unchanged, and turns an error into completion when
 * predicate returns true for it; otherwise the error is forwarded.
 */
package app.rx.completable;

import util.FileSizeFormatter;

public final class CompletableOnErrorComplete extends i6.a_2 {

    public final i6.c_2 source;

    public final n6.d_2<? super Throwable> predicate;

    public CompletableOnErrorComplete(i6.c_2 source, n6.d_2<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void g(i6.b_2 observer) {
        source.b(new OnErrorCompleteObserver(observer));
    }

    public final class OnErrorCompleteObserver implements i6.b_2 {

        public final i6.b_2 downstream;

        public OnErrorCompleteObserver(i6.b_2 observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void a(Throwable e) {
            boolean b;
            try {
                b = predicate.test(e);
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                downstream.a(new l6.a_2(e, ex));
                return;
            }
            // Example: a predicate that always returns true makes the result always complete,
            // unless the predicate itself throws.
            if (b) {
                downstream.onComplete();
            } else {
                downstream.a(e);
            }
        }

        @Override
        public void b(k6.b_2 d) {
            downstream.b(d);
        }
    }
}
