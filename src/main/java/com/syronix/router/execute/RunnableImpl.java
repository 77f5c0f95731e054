package com.syronix.router.execute;

/**
 * Queue entry wrapping a PriorityRunnable: ordered by the wrapped task, and equal to another entry
 * when the wrapped tasks are equal, so a fresh wrapper finds a queued one.
 */
public class RunnableImpl<N extends PriorityRunnable> implements Runnable, Comparable<RunnableImpl<N>> {

    final N mRunnable;

    public RunnableImpl(N runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        mRunnable.run();
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(RunnableImpl<N> other) {
        return mRunnable.compareTo(other.mRunnable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RunnableImpl)) {
            return false;
        }
        Object other = ((RunnableImpl<?>) o).mRunnable;
        return mRunnable == null ? other == null : mRunnable.equals(other);
    }

    @Override
    public int hashCode() {
        return mRunnable == null ? 0 : mRunnable.hashCode();
    }
}
