/*
 * Declares operations on LessonDownloadGroup tasks: registering a listener, adding groups, looking
 * tasks up and listing them, starting one with a callback, and pausing, stopping or removing
 * tasks.
 */
package com.baidu.media;

import java.util.List;

public interface TaskManager {
    void addListener(DownloadListener3 listener);

    void addGroup(LessonDownloadGroup task);

    boolean hasTask(String taskline);

    List<LessonDownloadGroup> getTasks();

    void clearTasks();

    boolean isRunning2(String taskId);

    void startTask(String taskId, int i, DownloadCallback2 callback);

    void pause(String taskId);

    void stopAll();

    void removeTask(String taskId);
}
