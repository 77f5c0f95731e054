/*
 * A disposable job that exposes its parent and cancellation with an optional cause.
 */
package com.baidu.media

public interface Job2 : Disposable {
    /**
     * Returns parent job.
     */
    public val parent: ParentJob?

    public open fun cancel(cause: Throwable?): Boolean
}
