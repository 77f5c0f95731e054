/*
 * Counts references to a shared resource, starting at one for its creator, and runs an optional
 * callback when the count drops to zero.
 */
package com.quavito;

import androidx.annotation.Nullable;
import org.webrtc.RefCounted;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCounter implements RefCounted {
   private final AtomicInteger refCount = new AtomicInteger(1);
   @Nullable
   private final Runnable onZero;

   public RefCounter(@Nullable Runnable onZero) {
      this.onZero = onZero;
   }

   /**
    * The compare-and-set loop never revives a counter already at zero; a failed or spurious weak
    * compare-and-set just rereads the count and retries.
    */
   boolean tryRetain() {
      int currentRefCount;
      do {
         currentRefCount = this.refCount.get();
         if (currentRefCount == 0) {
            return false;
         }
      } while(!this.refCount.weakCompareAndSet(currentRefCount, currentRefCount + 1));

      return true;
   }

   @Override
   public void release() {
      int updated_count = this.refCount.decrementAndGet();
      // Releasing more times than retained throws rather than running onZero again.
      if (updated_count < 0) {
         throw new IllegalStateException("release() called on an object with refcount < 1");
      } else {
         if (updated_count == 0) {
            Runnable onZero = this.onZero;
            if (onZero != null) {
               onZero.run();
            }
         }

      }
   }

   @Override
   public void retain() {
      int updated_count = this.refCount.incrementAndGet();
      // A result below 2 means the count was zero or less before; it throws after incrementing.
      if (updated_count < 2) {
         throw new IllegalStateException("retain() called on an object with refcount < 1");
      }
   }
}
