/*
 * Delivers events to a set of listeners in order and collects the event flags each listener saw
 * into a later onFlush call. Each event is queued as a Runnable bound to a snapshot of the current
 * listeners. flushEvents runs the queued events first in, first out, including events raised from
 * inside a listener. Each delivery records its flag on the listener's holder, and a handler
 * message with what 0 later reports the collected flags through iterationEvent. Messages with what
 * 1 let sendEventMessage dispatch an event on the looper's thread.
 */
package com.baidu.media;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet2<T> {
   private final Clock clock;
   private final HandlerWrapper handler;
   private final ArrayDeque<Runnable> pendingEvents;
   /**
    * Holders compare by their listener, so adding the same listener twice keeps one entry.
    * copyWith shares this set with the copy.
    */
   private final CopyOnWriteArraySet<ListenerHolder<T>> listeners;
   private final ArrayDeque<Runnable> queuedEvents;
   private final ListenerSet2.FlagEvent<T> iterationEvent;
   /**
    * Set by release; after that, add ignores new listeners.
    */
   private boolean flushing;

   public ListenerSet2(Looper looper, Clock clock, ListenerSet2.FlagEvent<T> iterationEvent) {
      this(new CopyOnWriteArraySet(), looper, clock, iterationEvent);
   }

   private ListenerSet2(CopyOnWriteArraySet<ListenerSet2.ListenerHolder<T>> listeners, Looper looper, Clock clock, ListenerSet2.FlagEvent<T> iterationEvent) {
      this.clock = clock;
      this.listeners = listeners;
      this.iterationEvent = iterationEvent;
      this.pendingEvents = new ArrayDeque();
      this.queuedEvents = new ArrayDeque();
      this.handler = clock.createHandler(looper, message -> this.handleMessage(message));
   }

   private boolean handleMessage(Message message) {
      int what = message.what;
      Iterator iterator;
      if (what != 0) {
         if (what == 1) {
            this.dispatchEvent(message.arg1, (ListenerSet2.Invoker)message.obj);
         }
      } else {
         iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((ListenerSet2.ListenerHolder)iterator.next()).flushIfNeeded(this.iterationEvent);
            // A newer flush message is queued and will visit every listener, so this pass stops
            // early.
            if (this.handler.hasMessages(0)) {
               break;
            }
         }
      }

      return true;
   }

   public void flushEvents() {
      if (!this.queuedEvents.isEmpty()) {
         if (!this.handler.hasMessages(0)) {
            this.handler.obtainMessage(0).sendToTarget();
         }

         boolean wasEmpty = this.pendingEvents.isEmpty();
         this.pendingEvents.addAll(this.queuedEvents);
         this.queuedEvents.clear();
         // A non-empty pendingEvents means an outer call is already draining it, because this call
         // came from inside a listener. The new events are only appended and run after the current
         // one.
         if (wasEmpty) {
            while(!this.pendingEvents.isEmpty()) {
               // The event is removed only after it runs, so the deque stays non-empty and nested
               // calls take the append-only path.
               this.pendingEvents.peekFirst().run();
               this.pendingEvents.removeFirst();
            }
         }

      }
   }

   public void dispatchEvent(int eventFlag, ListenerSet2.Invoker<T> invoker) {
      this.enqueueEvent(eventFlag, invoker);
      this.flushEvents();
   }

   public void add(T listener) {
      if (!this.flushing) {
         Assertions.checkNotNull(listener);
         this.listeners.add(new ListenerSet2.ListenerHolder(listener));
      }

   }

   public void sendEventMessage(int eventFlag, ListenerSet2.Invoker<T> invoker) {
      this.handler.obtainMessage(1, eventFlag, 0, invoker).sendToTarget();
   }

   public void release() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((ListenerSet2.ListenerHolder)iterator.next()).release(this.iterationEvent);
      }

      this.listeners.clear();
      this.flushing = true;
   }

   @CheckResult
   public ListenerSet2<T> copyWith(Looper looper, ListenerSet2.FlagEvent<T> iterationEvent) {
      // The copy shares the listener set but gets its own queues and handler, so a listener added
      // to either set is seen by both.
      return new ListenerSet2(this.listeners, looper, this.clock, iterationEvent);
   }

   public void remove(T listener) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ListenerSet2.ListenerHolder holder = (ListenerSet2.ListenerHolder)iterator.next();
         // CopyOnWriteArraySet iterators walk a snapshot, so removing during the loop is allowed.
         // release first reports any flags the listener still has pending.
         if (holder.listener.equals(listener)) {
            holder.release(this.iterationEvent);
            this.listeners.remove(holder);
         }
      }

   }

   public void enqueueEvent(int eventFlag, ListenerSet2.Invoker<T> invoker) {
      // Copied now so listeners added later miss this event. Listeners removed later are released,
      // and their holders skip it.
      final CopyOnWriteArraySet listenersSnapshot = new CopyOnWriteArraySet(this.listeners);
      this.queuedEvents.add(new Runnable() {
         public void run() {
            Iterator iterator = listenersSnapshot.iterator();

            while(iterator.hasNext()) {
               ((ListenerSet2.ListenerHolder)iterator.next()).invokeEvent(eventFlag, invoker);
            }

         }
      });
   }

   public interface FlagEvent<T> {
      void onFlush(T listener, FlagSet flags);
   }

   public interface Invoker<T> {
      void invoke(T listener);
   }

   public static final class ListenerHolder<T> {
      public final T listener;
      private FlagSet.Builder flagsBuilder;
      private boolean needsFlush;
      private boolean released;

      public ListenerHolder(T listener) {
         this.listener = listener;
         this.flagsBuilder = new FlagSet.Builder();
      }

      public void invokeEvent(int eventFlag, ListenerSet2.Invoker<T> invoker) {
         if (!this.released) {
            // -1 delivers the event without recording a flag.
            if (eventFlag != -1) {
               this.flagsBuilder.add(eventFlag);
            }

            this.needsFlush = true;
            invoker.invoke(this.listener);
         }

      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (other != null && ListenerSet2.ListenerHolder.class == other.getClass()) {
            ListenerSet2.ListenerHolder holder = (ListenerSet2.ListenerHolder)other;
            return this.listener.equals(holder.listener);
         } else {
            return false;
         }
      }

      /**
       * Reports the pending flags without resetting the builder, and marks the holder so it
       * ignores further events and flushes.
       */
      public void release(ListenerSet2.FlagEvent<T> event) {
         this.released = true;
         if (this.needsFlush) {
            event.onFlush(this.listener, this.flagsBuilder.build());
         }

      }

      @Override
      public int hashCode() {
         return this.listener.hashCode();
      }

      public void flushIfNeeded(ListenerSet2.FlagEvent<T> event) {
         if (!this.released && this.needsFlush) {
            FlagSet flags = this.flagsBuilder.build();
            // A new builder is started before calling out, so flags from events raised inside
            // onFlush are kept for the next flush.
            this.flagsBuilder = new FlagSet.Builder();
            this.needsFlush = false;
            event.onFlush(this.listener, flags);
         }

      }
   }
}
