/*
 * Contract for the lesson video download manager that GuardVideoInfoDispatcher hands out as either
 * GuardVideoInfoManager or VideoInfoManager. Tasks are addressed by String id and described by
 * VideoInfo, events go to the DownloadListener passed to setDownloadListener, and stored task
 * fields can be updated by key.
 */
package com.baidu.homework.livecommon.util.playback;

import android.app.Activity;

import com.baidu.media.DownloadCallback2;
import com.baidu.media.LessonDownloadGroup;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.download.zip.offline.LessonTask;

import java.util.ArrayList;
import java.util.List;

public interface GuardVideoInfoInterface {
    void clearMemoryList();

    /**
     * Unlike the other task methods, takes a numeric id rather than a String id.
     */
    void errorInNetport(long id, String message, Throwable error);

    VideoInfo getTask(String id);

    List<VideoInfo> getVideoInfoList();

    LessonDownloadGroup getVideoTaskFromTaskInfos(VideoInfo videoInfo);

    void pause(String id);

    void pauseAllDownload();

    void removeTask(String id);

    void removeTasks(Activity activity, List<String> ids);

    void restartTask(LessonDownloadGroup lessonDownloadGroup);

    void setDownloadListener(DownloadListener downloadListener);

    /**
     * Takes the full task description plus a DownloadCallback2 in one call, separate from the
     * DownloadListener set through setDownloadListener.
     */
    void startTask(String id, long lessonId, String name, long startTime, long endTime, int type, String courseName, String title, String subTitle, String url, String path, String extra, int index, int status, TeacherInfo teacherInfo, DownloadCallback2 downloadCallback2);

    void updateExtraPack(LessonTask lessonTask);

    void updateTableInfo(String id, String key, String value);

    void updateTableListInfo(String id, ArrayList<String> list, String value);
}
