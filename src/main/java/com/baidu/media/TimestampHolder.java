/*
 * Holds one public mutable long, lastTimestamp, initialized to Long.MIN_VALUE.
 */
package com.baidu.media;

public final class TimestampHolder {
   public long lastTimestamp = Long.MIN_VALUE;
}
