package com.baidu.media;

import java.util.logging.Level;

/**
 * This event queue dispatches events asynchronously: events are appended to a queue and a single task
 * on the dispatcher's executor takes them from the queue and dispatches them.
 * Only one task runs at a time, so all events are dispatched sequentially.
 */
public final class AsyncEventQueue implements Runnable, ResultCallback10
{
    /**
     * Written by onResult and by the empty-queue exit under the same lock, so at most one task
     * runs.
     */
    private volatile boolean running;

    private final CacheEntry4 dispatcher;

    private final BlockingLinkedQueue queue;

    AsyncEventQueue(CacheEntry4 dispatcher)
    {
        this.dispatcher = dispatcher;
        queue = new BlockingLinkedQueue();
    }

    @Override
    public void onResult(final CacheKey topic, final Object event)
    {
        PooledEvent pooledEvent = PooledEvent.obtain(topic, event);
        // Enqueueing and testing running share one lock with the task's final empty check. An
        // event added while the task exits is either taken by it or starts a new task.
        synchronized (this)
        {
            // enqueue the event, then check whether the task is running for the queue, start it if necessary.
            queue.enqueue(pooledEvent);
            if (!running)
            {
                running = true;
                dispatcher.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run()
    {
        // The idle exit clears running under the lock; the finally block clears it on every other
        // exit, including an exception from dispatch, and events still queued then wait for the
        // next onResult to start a task.
        boolean exitedIdle = false;
        try
        {
            while (true)
            {
                // guarantee the task can exit if the queue stays empty for a while.
                PooledEvent event = queue.poll(1000);
                if (event == null)
                {
                    synchronized (this)
                    {
                        // Re-checked under the lock so no event can slip in between this check and
                        // clearing running.
                        event = queue.dequeue();
                        if (event == null)
                        {
                            running = false;
                            exitedIdle = true;
                            return;
                        }
                    }
                }
                // Dispatch runs outside the lock, so a slow handler does not block onResult
                // callers.
                dispatcher.dispatch(event);
            }
        }
        catch (InterruptedException e)
        {
            dispatcher.getLogger()
                    .log(Level.WARNING, Thread.currentThread()
                            .getName() + " was interruppted", e);
            return;
        }
        finally
        {
            // reset the running state if the task was stopped on exception.
            if (!exitedIdle)
            {
                running = false;
            }
        }
    }
}
