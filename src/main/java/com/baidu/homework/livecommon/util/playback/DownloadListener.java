/*
 * Download callbacks: each state change carries a task id string, while onSpeed reports only a
 * speed value without naming a task.
 */
package com.baidu.homework.livecommon.util.playback;

public interface DownloadListener {

    void onPrepare(String id);
    void onStart(String id);
    void onProgress(String id);
    void onStop(String id);
    void onFinish(String id);
    void onError(String id);
    void onDelete(String id);
    void onSpeed(long speed);
}
