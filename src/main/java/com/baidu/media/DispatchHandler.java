package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A {@link android.os.Handler} with dispatch
 */
public class DispatchHandler extends Handler implements ResultCallback10 {
  private final CacheEntry4 dispatcher;
  private final BlockingLinkedQueue queue;
  private final int timeSliceMs;
  
  private boolean scheduled;

  protected DispatchHandler(CacheEntry4 dispatcher, Looper looper, int timeSliceMs) {
    super(looper);
    this.dispatcher = dispatcher;
    this.timeSliceMs = timeSliceMs;
    this.queue = new BlockingLinkedQueue();
  }

  /**
   * Enqueueing and the scheduled check share one lock, so only one handler message is pending at a
   * time.
   */
  @Override public void onResult(CacheKey key, Object data) {
    PooledEvent e = PooledEvent.obtain(key, data);
    synchronized (this) {
      queue.enqueue(e);

      if (!scheduled) {
        scheduled = true;
        if (!sendMessage(obtainMessage())) {
          throw new WrappedException4("Could not send handler message");
        }
      }
    }
  }

  @Override public void handleMessage(Message msg) {
    boolean rescheduled = false;
    boolean drained = false;
    try {
      long started = SystemClock.uptimeMillis();
      while (true) {
        PooledEvent next = queue.dequeue();
        // An empty queue is rechecked under the same lock as onResult before the loop ends.
        if (next == null) {
          synchronized (this) {
            next = queue.dequeue();
            if (next == null) {
              scheduled = false;
              drained = true;
              return; // Break the loop.
            }
          }
        }
        dispatcher.process(next);
        // This yields after each event once the slice is spent. For example, with timeSliceMs 10
        // and 4 ms events, it reposts after the third event (12 ms).
        if ((SystemClock.uptimeMillis() - started) >= timeSliceMs) {
          if (!sendMessage(obtainMessage())) {
            throw new WrappedException4("Could not send handler message");
          }
          // Time slice used up; stay scheduled for the next message.
          rescheduled = true;
          return;
        }
      }
    } finally {
      // scheduled stays true only when a follow-up message was posted. It is cleared under the lock
      // on an empty queue, or here on an exception.
      if (!drained) scheduled = rescheduled;
    }
  }
}
