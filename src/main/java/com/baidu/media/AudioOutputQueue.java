/*
 * Runs queued audio output work items one at a time on a daemon writer thread that the constructor
 * starts. One lock and its condition guard the task deque, the closed flag and the pending byte
 * count. The writer blocks until work arrives or the queue closes, takes the head task under the
 * lock, runs it with the lock released, then subtracts its bytes and wakes any waiters. A failing
 * task closes the queue, discards whatever is still queued and reports the packet and the
 * exception type. However the loop ends, the host's output state is marked closed.
 */
package com.baidu.media;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.ArrayDeque;

/**
 * AudioOutputQueue — 音频输出队列，在独立线程 "gvh-audio-output" 中按顺序执行排队的输出任务。
 *
 * 任务执行失败时关闭队列、丢弃剩余任务并通知 onFailure；写线程退出时通知 onClosed。
 */
public final class AudioOutputQueue {
    public final int maxPendingBytes;
    public final ErrorCallback onFailure;
    public final ClosedCallback onClosed;

    /**
     * Guards pendingTasks, closed and pendingBytes; stateChanged is signalled when tasks are
     * discarded or a task finishes, so waiters must recheck their condition.
     */
    public final ReentrantLock lock;
    public final Condition stateChanged;
    public final ArrayDeque<Work> pendingTasks;
    public boolean closed;
    /**
     * Reduced by a task's bytes when the task is discarded or after it has run, so a task that is
     * running still counts until it finishes.
     */
    public int pendingBytes;
    public final Thread thread;

    public AudioOutputQueue(
            int maxPendingBytes,
            ErrorCallback onFailure,
            ClosedCallback onClosed
    ) {
        this.maxPendingBytes = maxPendingBytes;
        this.onFailure = onFailure;
        this.onClosed = onClosed;
        this.lock = new ReentrantLock();
        this.stateChanged = lock.newCondition();
        this.pendingTasks = new ArrayDeque<>();
        Thread thread = new Thread(() ->
                {
                    runWriter(this);
                }, "gvh-audio-output");
        // As a daemon, the writer thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
        this.thread = thread;
    }

    public static void runWriter(AudioOutputQueue queue) {
        try {
            queue.writeLoop();
        } finally {
            // Runs in finally, so the host is told of closure whether the loop broke on close or
            // ended with an exception.
            queue.onClosed.host.outputState.markClosed();
        }
    }

    public final void closeAndDrain() {
        lock.lock();
        try {
            closed = true;
            // Discarded tasks are never run, so their bytes are subtracted here; a task the writer
            // has already removed is not in the deque and is subtracted by the writer.
            while (!pendingTasks.isEmpty()) {
                final Work work = pendingTasks.removeFirst();
                pendingBytes -= work.bytes;
            }

            stateChanged.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public final void writeLoop() {
        try {
            while (true) {
                lock.lock();
                Work work = null;
                try {
                    while (!closed && pendingTasks.isEmpty()) {
                        stateChanged.await();
                    }

                    // Closure takes priority over queued work: once closed, the writer exits
                    // without running anything still in the deque.
                    if (closed) {
                        break;
                    }
                    work = pendingTasks.removeFirst();
                } finally {
                    lock.unlock();
                }

                // The task runs with the lock released, so other threads can use the queue while
                // it runs.
                try {
                    work.run.invoke();
                } catch (Throwable error) {
                    // Closing first makes the next pass see closed and exit. This task was already
                    // removed, so the drain skips its bytes and the finally block below subtracts
                    // them exactly once.
                    closeAndDrain();
                    onFailure.owner.reportFailure("audio output task failed packet="
                            + work.packet
                            + " type="
                            + error.getClass().getSimpleName());
                } finally {
                    lock.lock();
                    try {
                        pendingBytes -= work.bytes;
                        stateChanged.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        } catch (InterruptedException interrupted) {
            // 等待被中断时原样抛出，不包装成其他异常
            throw AudioOutputQueue.<RuntimeException>sneakyThrow(interrupted);
        }
    }

    /**
     * The cast to T is unchecked and erased at run time, so the InterruptedException is rethrown
     * unchanged; the caller picks RuntimeException for T and needs no throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
