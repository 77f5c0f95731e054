/*
 * Runs handle() for queued items one at a time on one background thread. enqueue drops items while
 * ActionManager is disabled, otherwise adds them to a blocking queue and starts a Drainer if none
 * is running. A Drainer loops until handle() throws, then hands over to a new Drainer if items
 * remain.
 */
package com.baidu.media;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class SerialDispatcher<T> {
    private DispatchQueue queue = new DispatchQueue();

    protected abstract void handle(T t);

    public void enqueue(T t) {
        // While disabled, items are dropped, not kept for later.
        if (ActionManager.getInstance().isEnabled()) {
            queue.enqueue(t);
        }
    }

    public class DispatchQueue {
        private BlockingQueue<T> items = new LinkedBlockingQueue<>();
        /**
         * A single-thread executor means a replacement Drainer submitted while the old one is
         * finishing waits behind it, so handle() never runs on two threads at once.
         */
        private ExecutorService executor = Executors.newSingleThreadExecutor();
        private Drainer current = null;

        private DispatchQueue() {
        }

        public void enqueue(T t) {
            // The item is queued before the lock is taken, so a Drainer that is already running
            // can take it even if no new one starts.
            items.add(t);
            // The lock is the DispatchQueue class object, so it is shared by every dispatcher
            // instance, not just this one.
            synchronized (DispatchQueue.class) {
                if (current == null || !current.isRunning()) {
                    Log.e("debug_plugin_thread", "run end new runnable");
                    current = new Drainer();
                    executor.submit(current);
                }
            }
        }

        public class Drainer implements Runnable {
            private volatile boolean running;

            private Drainer() {
                this.running = true;
            }

            private synchronized boolean isRunning() {
                return running;
            }

            @Override
            public void run() {
                try {
                    // take() blocks until an item arrives; an interrupt is printed and the loop
                    // goes on, so only an exception from handle() leaves the loop.
                    while (true) {
                        try {
                            T item = items.take();
                            if (item != null) {
                                handle(item);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from handle() ends this drainer; a new one is started here if
                    // items remain, otherwise by the next enqueue.
                    synchronized (DispatchQueue.class) {
                        // Cleared under the same lock enqueue uses, so a later enqueue sees either
                        // this Drainer stopped or the replacement set below.
                        running = false;
                        if (!items.isEmpty()) {
                            current = new Drainer();
                            executor.submit(current);
                        }
                    }
                    Log.e("debug_plugin_thread", "run end e " + Log.getStackTraceString(e));
                } finally {
                    Log.e("debug_plugin_thread", "run end ");
                    running = false;
                }
            }
        }

    }
}
