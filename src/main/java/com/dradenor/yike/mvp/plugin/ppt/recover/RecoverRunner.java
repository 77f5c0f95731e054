/*
 * Runs recovery tasks one at a time. runTask puts a FrontRecoverTask on a blocking queue, and a
 * background thread takes each task in order and posts its executeRecover to the main thread.
 * stopRun interrupts the thread, empties the queue and marks the runner released, after which it
 * can neither start again nor accept tasks.
 */
package com.dradenor.yike.mvp.plugin.ppt.recover;

import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;

import java.util.concurrent.LinkedBlockingQueue;

public class RecoverRunner {
    private final static String TAG = "PageRecover_Run";
    private LinkedBlockingQueue<FrontRecoverTask> linkedBlockPageDataQueue = new LinkedBlockingQueue<FrontRecoverTask>();
    private PageRecoverThread recoverThread;
    private boolean isRelease = false;

    public class PageRecoverThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Blocks until a task arrives; an interrupt from stopRun makes take throw
                    // InterruptedException, which ends the loop.
                    final FrontRecoverTask item = linkedBlockPageDataQueue.take();
                    if (item != null) {
                        // executeRecover runs on the main thread, so tasks run there in the order
                        // they were queued.
                        TaskUtils.postOnMain(new Worker() {
                            @Override
                            public void work() {
                                item.executeRecover();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // stopRun 中断线程后退出
                    return;
                } catch (Exception e) {
                }

            }

        }
    }

    public void runTask(FrontRecoverTask task) {
        if (isRelease) return;
        try {
            // The queue is created without a capacity bound, so put does not wait for space.
            linkedBlockPageDataQueue.put(task);
        } catch (InterruptedException e) {
            LivingRoomLogger.error(TAG, "添加队列失败:" + task + " ， " + e.getMessage());
        }
    }

    /**
     * 启动任务
     */
    public void startRun() {
        if (isRelease) return;
        LivingRoomLogger.error(TAG, "启动页面数据读取线程");
        // The null check keeps a single thread; a second call while it runs does nothing.
        if (recoverThread == null) {
            recoverThread = new PageRecoverThread();
            recoverThread.start();
        }
    }

    /**
     * 停止任务
     */
    public void stopRun() {
        if (recoverThread != null) {
            recoverThread.interrupt();
            recoverThread = null;
        }
        if (linkedBlockPageDataQueue != null) linkedBlockPageDataQueue.clear();
        isRelease = true;
    }
}
