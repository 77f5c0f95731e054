package com.baidu.homework.livecommon.util.playback;

import android.text.TextUtils;

import com.baidu.media.KeyedItem;

public class TaskInfo{

    public String taskId;
    public String videoName;
    public int state = 0;
    public long fileSize = 0;
    public long downloadSize = 0;
    public int playProgress = 0; // 播放进度 0 - 100
    public long expDate;

    /**
     * Copies only the download fields; playProgress stays 0 and expDate unset. A download task
     * (M3u8Task) keeps its id in key, name in title, status in count, total size in startTime and
     * downloaded size in endTime.
     */
    public static TaskInfo convert(KeyedItem task) {
        if (task == null) {
            return null;
        }
        TaskInfo videoInfo = new TaskInfo();
        videoInfo.taskId = task.key;
        videoInfo.videoName = task.title;
        videoInfo.state = task.count;
        videoInfo.fileSize = task.startTime;
        videoInfo.downloadSize = task.endTime;
        return videoInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        TaskInfo taskInfo = (TaskInfo)other;
        // Equality rests on taskId alone, so a null or empty taskId equals only the same instance.
        if (!TextUtils.isEmpty(taskId) && taskId.equals(taskInfo.taskId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal objects share a taskId, hence a hash.
        return taskId != null ? taskId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "taskId='" + taskId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", state=" + state +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", playProgress=" + playProgress +
                ", expDate=" + expDate +
                '}';
    }
}
