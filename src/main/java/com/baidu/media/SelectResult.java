package com.baidu.media;

/**
 * Base of the nodes that coroutine channels and jobs keep in their waiting lists: senders and receivers waiting on a
 * channel ({@link SendElement}), cancellation handlers of a job ({@link CancelHandler}). A node that left a list is
 * marked by a {@link RemovedItem} that refers back to it.
 */
public class SelectResult {

    /**
     * An operation prepared on a node of the list while a select clause decides which branch wins; a waiting element
     * gets it when it may resume only as part of that select.
     */
    public abstract static class SelectOp {
    }
}
