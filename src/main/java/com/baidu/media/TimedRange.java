/*
 * Abstract base holding a public start time and end time as longs.
 */
package com.baidu.media;

public abstract class TimedRange {
   public long startTime;
   public long endTime;
}
