package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The download service behind DownloadManager4 (implemented by TaskDownloadService): starts,
 * pauses, resumes and stops the task pool, takes task lists and priority requests, and hands
 * task events to one registered listener.
 */
public interface DownloadService2 {

    /** Starts the service and hands queued tasks to idle threads. */
    void start();

    /** Stops the running tasks; the service keeps accepting tasks. */
    void pause();

    /** Starts the pool again after pause and resubmits queued tasks. */
    void resume();

    /** Stops everything and releases the pool, the manager and the listeners. */
    void stopService();

    /** Whether the service was started and not stopped. */
    boolean isLive();

    List<DownloadTaskInfo> getTasks();

    void addTasks(@NonNull List<DownloadTaskInfo> list);

    /** Moves the task of that id to the front; false when the service is stopped or the task unknown. */
    boolean addPriorityTask(String taskId);

    /** Sets the server's total resource size the progress is measured against. */
    void cancelTask(long totalSize);

    DownloadManager2 getDownloadManager();

    void registerListener(DownloadCallback5 listener);
}
