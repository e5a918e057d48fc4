/*
 * kind picks how task is treated. 0 runs it as an n6.a_2, 1 calls it as a Callable and drops the
 * result, and any other value subscribes the observer to it as an i6.c_2. For 0 and 1, the
 * observer gets a disposable before the task runs. It hears nothing further if that disposable
 * then reports a() true.
 */
package app.rx.completable;

import java.util.concurrent.Callable;

import util.FileSizeFormatter;

/**
 * A Completable that runs an action or a callable and terminates, or subscribes to a wrapped source.
 */
public final class CompletableFromAction extends i6.a_2 {
    public final Object task;
    /**
     * Must match the runtime type of task, or the cast in g throws ClassCastException.
     */
    public final int kind;

    public CompletableFromAction(Object task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void g(i6.b_2 observer) {
        switch (kind) {
            case 0:
            {
                k6.b_2 d = FileSizeFormatter.emptyDisposable();
                observer.b(d);
                try {
                    ((n6.a_2)task).run();
                } catch (Throwable e) {
                    FileSizeFormatter.throwIfFatal(e);
                    if (!((k6.c_2) d).a()) {
                        observer.a(e);
                    }
                    // Returning here keeps onComplete from following the error.
                    return;
                }
                if (!((k6.c_2) d).a()) {
                    observer.onComplete();
                }
                break;
            }
            case 1:
            {
                k6.b_2 d = FileSizeFormatter.emptyDisposable();
                observer.b(d);
                try {
                    ((Callable)task).call();
                } catch (Throwable e) {
                    FileSizeFormatter.throwIfFatal(e);
                    if (!((k6.c_2) d).a()) {
                        observer.a(e);
                    }
                    return;
                }
                if (!((k6.c_2) d).a()) {
                    observer.onComplete();
                }
                break;
            }
            default:
                ((i6.c_2)task).b(observer);
        }
    }

}
