/*
 * Synchronizes on worker.b and, depending on worker.c, either calls worker.c() or passes the
 * stored future to worker.d.l.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerCallback implements Runnable {
   public final ConstraintTrackingWorker worker;
   public final ListenableFuture future;

   public ConstraintWorkerCallback(ConstraintTrackingWorker worker, ListenableFuture future) {
      this.worker = worker;
      this.future = future;
   }

   @Override
   public void run() {
      Object lock = this.worker.b;
      // Holding this monitor keeps the flag check and the chosen call together against other code
      // that locks the same object.
      synchronized(lock) {
         if (this.worker.c) {
            this.worker.c();
         } else {
            this.worker.d.l(this.future);
         }

      }
   }
}
