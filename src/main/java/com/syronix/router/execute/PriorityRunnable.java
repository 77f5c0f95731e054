package com.syronix.router.execute;

/**
 * A task queued by the router's execute delegates. Higher priority runs first in
 * PriorityExecuteDelegate; equal tasks (by equals) are kept once per queue.
 *
 * @param <N>      the concrete task type
 * @param <Result> the callback type the task reports to
 */
public abstract class PriorityRunnable<N extends PriorityRunnable<N, Result>, Result>
        implements Runnable, Comparable<N> {

    private final int mPriority;
    protected final Result mCallback;

    public PriorityRunnable(int priority, Result callback) {
        mPriority = priority;
        mCallback = callback;
    }

    public int getPriority() {
        return mPriority;
    }

    public Result getCallback() {
        return mCallback;
    }

    /** Orders higher priorities first. */
    @Override
    public int compareTo(N other) {
        return Integer.compare(other.getPriority(), mPriority);
    }
}
