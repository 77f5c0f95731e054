/*
 * Scheduler contract for enqueueing a lesson download group with a listener, cancelling it and
 * tagging it.
 */
package com.baidu.media;

public interface TaskScheduler3 {

	void cancel();

	void enqueue(LessonDownloadGroup task, DownloadListener6 downloadListener);

	LessonDownloadGroup getSpec();

	boolean isRunning();

	void setTag(String id);

}
