/*
 * On an error from source, asks errorMapper for a fallback Completable, subscribes to it and
 * forwards the fallback's outcome; completion of source passes straight through. Source and
 * fallback both hand their disposables to one arbiter that downstream received up front, so
 * downstream keeps the same handle across the switch. Errors from the fallback are not mapped
 * again.
 */
package app.rx.completable;

import util.FileSizeFormatter;

public final class CompletableResumeNext extends i6.a_2 {

    public final i6.c_2 source;

    public final n6.c_2<? super Throwable, ? extends i6.c_2> errorMapper;

    public CompletableResumeNext(i6.c_2 source, n6.c_2<? super Throwable, ? extends i6.c_2> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void g(i6.b_2 observer) {
        o6.d_2 arbiter = new o6.d_2();
        // Given to downstream before source is subscribed, so it exists before any disposable
        // arrives.
        observer.b(arbiter);

        source.b(new ResumeNextObserver(observer, arbiter));
    }

    public final class ResumeNextObserver implements i6.b_2 {

        public final i6.b_2 downstream;
        public final o6.d_2 arbiter;

        public ResumeNextObserver(i6.b_2 observer, o6.d_2 arbiter) {
            this.downstream = observer;
            this.arbiter = arbiter;
        }

        @Override
        public void b(k6.b_2 d) {
            arbiter.b(d);
        }

        @Override
        public void a(Throwable e) {
            i6.c_2 c;

            try {
                c = errorMapper.apply(e);
            } catch (Throwable ex) {
                FileSizeFormatter.throwIfFatal(ex);
                // Here the mapper's error comes first and the original second.
                downstream.a(new l6.a_2(ex, e));
                return;
            }

            // A null fallback fails with a NullPointerException whose cause is the original error.
            if (c == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                downstream.a(npe);
                return;
            }

            c.b(new ResumeInnerObserver());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public final class ResumeInnerObserver implements i6.b_2 {

            @Override
            public void b(k6.b_2 d) {
                arbiter.b(d);
            }

            @Override
            public void a(Throwable e) {
                downstream.a(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
