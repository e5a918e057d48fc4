/*
 * Subscribes to sources one at a time, moving to the next only after the current one completes,
 * and completes downstream after the last. An error from any source goes straight downstream and
 * ends the chain.
 */
package app.rx.completable;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableConcatArray extends i6.a_2 {

    public final i6.c_2[] sources;

    public CompletableConcatArray(i6.c_2[] sources) {
        this.sources = sources;
    }

    @Override
    public void g(i6.b_2 observer) {
        ConcatSubscriber parent = new ConcatSubscriber(observer, sources);
        observer.b(parent.sd);
        parent.drain();
    }

    public static final class ConcatSubscriber extends AtomicInteger implements i6.b_2 {

        public final i6.b_2 downstream;
        public final i6.c_2[] sources;

        public final o6.d_2 sd;

        public int index;

        public ConcatSubscriber(i6.b_2 downstream, i6.c_2[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.sd = new o6.d_2();
        }

        @Override
        public void b(k6.b_2 d) {
            o6.b_2.c(sd, d);
        }

        @Override
        public void a(Throwable e) {
            downstream.a(e);
        }

        @Override
        public void onComplete() {
            drain();
        }

        public void drain() {
            if (sd.a()) {
                return;
            }

            // Counter guard: a source that completes synchronously re-enters drain through
            // onComplete, which only increments the counter. The loop below then repeats once per
            // such call, so long chains do not nest calls.
            if (getAndIncrement() != 0) {
                return;
            }

            final i6.c_2[] sources = this.sources;

            do {
                if (sd.a()) {
                    return;
                }

                int idx = index;
                index = idx + 1;
                // index is bumped before this check, so with an empty array the first pass
                // completes downstream at once.
                if (idx == sources.length) {
                    downstream.onComplete();
                    return;
                }

                sources[idx].b(this);
            } while (decrementAndGet() != 0);
        }
    }
}
