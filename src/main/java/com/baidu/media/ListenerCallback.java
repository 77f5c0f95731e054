package com.baidu.media;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;

/**
 * Listener of offline download tasks (lesson resources, zip packages). Every event has an empty
 * default, so listeners override only what they need. The dispatcher's event names forward to the
 * names listeners implement: onTaskStart to onTaskStarted, onTaskPause to onTaskPaused,
 * onTaskResume to onTaskResumed, onTaskProgress to onProgress and onTaskFailure to onTaskFailed.
 */
public interface ListenerCallback {

    default void onTaskCreated(OffLineTaskInfo info) {
    }

    default void onTaskQueued(OffLineTaskInfo info) {
    }

    default void onTaskWaiting(OffLineTaskInfo info) {
    }

    default void onTaskStart(OffLineTaskInfo info) {
        onTaskStarted(info);
    }

    default void onTaskStarted(OffLineTaskInfo info) {
    }

    default void onTaskProgress(OffLineTaskInfo info, int progress) {
        onProgress(info, progress);
    }

    default void onProgress(OffLineTaskInfo info, int progress) {
    }

    default void onDownSpeed(long speed, String cdnDomain) {
    }

    default void onCdnSwitch(String oldCdn, String newCdn) {
    }

    default void onTaskPause(OffLineTaskInfo info) {
        onTaskPaused(info);
    }

    default void onTaskPaused(OffLineTaskInfo info) {
    }

    default void onTaskResume(OffLineTaskInfo info) {
        onTaskResumed();
    }

    default void onTaskResumed() {
    }

    default void onTaskStop() {
    }

    default void onTaskSuccess(OffLineTaskInfo info) {
    }

    /** A recoverable error of the task (it may retry or switch CDN). */
    default void onTaskError(OffLineTaskInfo info, Exception e) {
    }

    default void onTaskFailure(OffLineTaskInfo info, Exception e) {
        onTaskFailed(info, e);
    }

    /** The task has failed for good. */
    default void onTaskFailed(OffLineTaskInfo info, Exception e) {
    }

    default void onAllTasksFinished() {
    }
}
