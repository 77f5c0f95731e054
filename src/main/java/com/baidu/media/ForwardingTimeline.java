/*
 * Wraps another Timeline and forwards each overridden query to it unchanged, including the
 * shuffle-mode flags and reused Period and Window objects. A subclass overrides only the methods
 * whose answers it changes and inherits plain forwarding for the rest.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Timeline;

public abstract class ForwardingTimeline extends Timeline {
   /**
    * Set once in the constructor with no null check; a null timeline fails only on the first
    * forwarded call.
    */
   protected final Timeline delegate;

   public ForwardingTimeline(Timeline timeline) {
      this.delegate = timeline;
   }

   @Override
   public int p__a() {
      return this.delegate.p__a();
   }

   @Override
   public int Wkb(int index, int i, boolean shuffleModeEnabled) {
      return this.delegate.Wkb(index, i, shuffleModeEnabled);
   }

   @Override
   public int ezzf0(int index, int i, boolean shuffleModeEnabled) {
      return this.delegate.ezzf0(index, i, shuffleModeEnabled);
   }

   @Override
   public int jzkjipz() {
      return this.delegate.jzkjipz();
   }

   @Override
   public Period getPeriod(int periodIndex, Period period, boolean setIds) {
      return this.delegate.getPeriod(periodIndex, period, setIds);
   }

   @Override
   public Window getWindow(int windowIndex, Window window, long defaultPositionUs) {
      // Fills and returns whatever Window object the delegate returns.
      return this.delegate.getWindow(windowIndex, window, defaultPositionUs);
   }

   @Override
   public int getIndexOfPeriod(Object uid) {
      return this.delegate.getIndexOfPeriod(uid);
   }

   @Override
   public Object getUidOfPeriod(int periodIndex) {
      return this.delegate.getUidOfPeriod(periodIndex);
   }

   @Override
   public int gtk(boolean shuffleModeEnabled) {
      return this.delegate.gtk(shuffleModeEnabled);
   }

   @Override
   public int ddddd(boolean shuffleModeEnabled) {
      return this.delegate.ddddd(shuffleModeEnabled);
   }
}
