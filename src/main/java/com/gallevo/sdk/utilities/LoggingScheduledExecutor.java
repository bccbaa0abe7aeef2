/*
 * Single-thread scheduled executor that logs, at debug level, the failure of each task it runs.
 */
package com.gallevo.sdk.utilities;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class LoggingScheduledExecutor extends ScheduledThreadPoolExecutor {
  /**
   * Creates a new single-thread {@code ScheduledThreadPoolExecutor} with the
   * given thread factory.
   *
   * @throws NullPointerException     if {@code threadFactory} is null
   */
  public LoggingScheduledExecutor(ThreadFactory threadFactory) {
    super(1, threadFactory);
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    // Tasks run through submit or schedule are wrapped in Futures that keep their exception, so t
    // arrives null. Calling get on the finished Future unwraps the cause, while a cancellation is
    // ignored.
    if (t == null && r instanceof Future<?> && ((Future<?>) r).isDone()) {
      try {
        ((Future<?>) r).get();
      } catch (CancellationException ce) {
      } catch (ExecutionException ee) {
        t = ee.getCause();
      } catch (InterruptedException ie) {
        // Restores the interrupt flag, which catching the exception cleared.
        Thread.currentThread().interrupt(); // ignore/reset
      }
    }
    if (t != null) {
      Logger.logDebug("GallevoScheduledExecutor", "afterExecute", t.getMessage());
    }
  }
}
