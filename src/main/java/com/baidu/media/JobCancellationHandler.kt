/*
 * Interrupts the thread that created the handler once a job starts cancelling, and clears that
 * interrupt on dispose. An int state changed by compare-and-set coordinates the two sides: 0 idle,
 * 1 disposed first, 2 interrupt in progress, 3 interrupt sent. attach registers the handler with
 * the job.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

@PublishedApi
internal class JobCancellationHandler(private val job: ParentJob) : (Throwable?) -> Unit {
    @Volatile
    private var _state: Int = 0
    private val thread: Thread = Thread.currentThread()
    private var handle: kotlinx.coroutines.DisposableHandle? = null

    fun dispose() {
        while (true) {
            val state = _state
            when (state) {
                0 -> if (stateUpdater.compareAndSet(this, 0, 1)) {
                    handle?.dispose()
                    return
                }

                // Another thread is between the interrupt and setting state 3, so this loops until
                // the state settles.
                2 -> continue
                3 -> {
                    // Clears the interrupt flag this handler set, so the thread does not carry it
                    // past dispose.
                    Thread.interrupted()
                    return
                }

                else -> error("Illegal state $state")
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        while (true) {
            val state = _state
            when (state) {
                0 -> if (stateUpdater.compareAndSet(this, 0, 2)) {
                    thread.interrupt()
                    _state = 3
                    return
                }

                1, 2, 3 -> return
                else -> error("Illegal state $state")
            }
        }
    }

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun attach() {
        // With invokeImmediately, invoke runs during this call if the job is already cancelling.
        this.handle = job.invokeOnCompletion(
            onCancelling = true,
            invokeImmediately = true,
            handler = this
        )
        while (true) {
            val state = _state
            when (state) {
                0 -> if (stateUpdater.compareAndSet(this, 0, 0)) return
                2, 3 -> return
                else -> error("Illegal state $state")
            }
        }
    }

    private companion object {
        private val stateUpdater: AtomicIntegerFieldUpdater<JobCancellationHandler> =
            AtomicIntegerFieldUpdater.newUpdater(JobCancellationHandler::class.java, "_state")
    }
}
