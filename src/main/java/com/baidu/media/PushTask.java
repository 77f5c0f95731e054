/*
 * Declares a startable task with a readiness check, plus a callback that receives the finished
 * task with its id.
 */
package com.baidu.media;

public interface PushTask {

    /**
     * 判断任务是否已准备好。
     */
    boolean isReady();

    /**
     * 开始任务。
     */
    void start();

    interface TaskCallback {
        void onTaskFinished(String taskId, PushTask task);
    }
}
