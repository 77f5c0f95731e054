/*
 * Public mutable flags, last-seen time and count; only timestampMs is final, fixed by the
 * constructor.
 */
package com.baidu.media;

public final class TimedFlags {
  public boolean closed;
  public boolean active;
  public long lastSeenMs;
  public int count;

  public final long timestampMs;

  public TimedFlags(long timestampMs) {
        this.timestampMs = timestampMs;
  }
}
