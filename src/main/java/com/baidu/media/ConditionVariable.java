/*
 * Provides a one-flag gate that threads block on until another thread opens it, all under the
 * object's own monitor. open sets the flag and wakes every waiter, and consume clears the flag and
 * reports its previous value. Both block methods wait in a loop until the flag is set.
 */
package com.baidu.media;

public class ConditionVariable
{
    private final Clock clock;
    private boolean opened;

    public ConditionVariable() {
        this(Clock.SYSTEM);
    }

    public ConditionVariable(Clock clock) {
        this.clock = clock;
    }

    public synchronized boolean open() {
        if (opened) {
            return false;
        }
        opened = true;
        notifyAll();
        return true;
    }

    public synchronized void block() throws InterruptedException {
        // The loop rechecks the flag after each wakeup, so a spurious wakeup does not release the
        // thread.
        while (!opened) {
            wait();
        }
    }

    public synchronized boolean consume()
    {
        boolean wasOpen = opened;
        opened = false;
        return wasOpen;
    }

    public synchronized void blockUninterruptibly() {
        boolean wasInterrupted = false;
        while (!opened) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            // Restore the interrupted status.
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean isOpen()
    {
        return opened;
    }
}
