package com.gallevo.sdk.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory giving the SDK's executor threads a recognisable name prefix (ThreadChecks looks
 * for it).
 */
public final class NamedThreadFactory implements ThreadFactory {
  private final String namePrefix;
  private final AtomicInteger count = new AtomicInteger();

  public NamedThreadFactory(String namePrefix) {
    this.namePrefix = namePrefix;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = new Thread(runnable, namePrefix + "-" + count.incrementAndGet());
    thread.setDaemon(true);
    return thread;
  }
}
