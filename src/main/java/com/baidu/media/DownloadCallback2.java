package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.download.zip.offline.LessonTask;

/**
 * Handed to the offline download service with a lesson that takes its task list from the caller
 * (isRhLesson 1): the service calls getRhLessonInfo, and the caller fetches the lesson's pre/enter
 * data for courseId and lessonId with its session (appRouter) and answers the LessonInfoCallback.
 */
public abstract class DownloadCallback2 {
    protected final long courseId;
    protected final long lessonId;
    /** The session the lesson data is requested with. */
    protected final String appRouter;

    public DownloadCallback2(long courseId, long lessonId, String session) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.appRouter = session;
    }

    /** Fetches the lesson's task list and answers through the callback. */
    public abstract void getRhLessonInfo(LessonInfoCallback callback);

    /** Answer of getRhLessonInfo. */
    public interface LessonInfoCallback {
        /** The built task, with the pre and enter responses as JSON (cached for offline play). */
        void onSuccess(@NonNull LessonTask task, String openUrls, String packUrl);

        /** The request at url failed for this lesson. */
        void onError(long lessonId, String url, Throwable error);
    }
}
