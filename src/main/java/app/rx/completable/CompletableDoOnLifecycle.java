/*
 * Wraps a source Completable and runs callbacks around its lifecycle. onSubscribe runs on
 * subscription, and onError or onComplete followed by onTerminate run before the signal goes
 * downstream. onAfterTerminate runs after it, and onDispose runs when downstream disposes. The
 * inner observer hands itself to downstream as the disposable, so disposal passes through f. Each
 * caught callback failure goes through FileSizeFormatter.throwIfFatal first.
 */
package app.rx.completable;

import util.FileSizeFormatter;

public final class CompletableDoOnLifecycle extends i6.a_2 {

    public final i6.c_2 source;
    public final n6.b_2<? super k6.b_2> onSubscribe;
    public final n6.b_2<? super Throwable> onError;
    public final n6.a_2 onComplete;
    public final n6.a_2 onTerminate;
    public final n6.a_2 onAfterTerminate;
    public final n6.a_2 onDispose;

    public CompletableDoOnLifecycle(i6.c_2 source, n6.b_2<? super k6.b_2> onSubscribe, n6.b_2<? super Throwable> onError, n6.a_2 onComplete, n6.a_2 onTerminate, n6.a_2 onAfterTerminate, n6.a_2 onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void g(i6.b_2 observer) {
        source.b(new DoOnLifecycleObserver(observer));
    }

    public final class DoOnLifecycleObserver implements i6.b_2, k6.b_2 {
        public final i6.b_2 downstream;

        public k6.b_2 upstream;

        public DoOnLifecycleObserver(i6.b_2 observer) {
            this.downstream = observer;
        }

        @Override
        public void b(k6.b_2 d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                d.f();
                upstream = o6.b_2.DISPOSED;
                downstream.b(o6.c_2.INSTANCE);
                downstream.a(ex);
                return;
            }
            if (o6.b_2.e(upstream, d)) {
                upstream = d;

                downstream.b(this);
            }
        }

        @Override
        public void a(Throwable e) {
            // DISPOSED is set only after a failed onSubscribe, when downstream already has its
            // terminal signal, so this error goes to c7.a_2.c.
            if (upstream == o6.b_2.DISPOSED) {
                c7.a_2.c(e);
                return;
            }
            try {
                onError.accept(e);
                onTerminate.run();
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                e = new l6.a_2(e, ex);
            }

            downstream.a(e);

            // Runs after the terminal signal, so a failure here cannot reach downstream and goes
            // to c7.a_2.c.
            try {
                onAfterTerminate.run();
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                c7.a_2.c(ex);
            }
        }

        @Override
        public void onComplete() {
            if (upstream == o6.b_2.DISPOSED) {
                return;
            }
            try {
                onComplete.run();
                onTerminate.run();
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                downstream.a(ex);
                return;
            }

            downstream.onComplete();

            try {
                onAfterTerminate.run();
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                c7.a_2.c(ex);
            }
        }

        @Override
        public void f() {
            try {
                // onDispose failures are caught so that upstream is still disposed.
                onDispose.run();
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                c7.a_2.c(ex);
            }
            upstream.f();
        }
    }
}
