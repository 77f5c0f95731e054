/*
 * Holds one playback lesson's download and display data and converts it to and from the download
 * layer's LessonDownloadGroup and the PlaybackScheduleModel database row. convertInfo builds an
 * instance from a group, summing per-part TaskInfo sizes and averaging progress. updateM3U8List
 * and updateM3U8Info keep the M3u8Task list current. convertVideoTask writes TaskInfo state back
 * onto those tasks to rebuild a group. getPercent merges video bytes with the optional extra pack
 * into one progress figure. Every method first returns any result that PatchProxy reports as
 * supported.
 */
package com.baidu.homework.livecommon.util.playback;

import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.LessonDownloadGroup;
import com.baidu.media.M3u8Task;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.db.model.PlaybackScheduleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频信息
 */

public class VideoInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoInfo() {
    }

    public VideoInfo(String id) {
        resourceId = id;
    }

    /**
     * Sole identity key: equals and hashCode compare only this id, so two instances with different
     * download data are still equal.
     */
    public String resourceId = "";

    public long courseId;
    public String courseName;
    public String courseTag;
    public int lessonIndex;
    public String videoName;

    public String jmpUrlForCourseIndex;

    public String jmpUrlForPlayback;

    public String subTitle;

    public long expDate;
    public long downloadSize = 0;
    public long fileSize;
    public int playProgress = 0;
    /**
     * Holds the key of each M3u8Task that convertInfo read, in the group's order.
     */
    public ArrayList<String> videoPartList = new ArrayList<>();

    public int isRhLesson;
    LessonTask extraPack;

    private Gson gson = new Gson();

    /**
     * Floor for getPercent, so the reported percentage never drops below this value.
     */
    private int currentDLProgress;

    //视频的状态
    public int state;


    /**
     * Per-part download state, matched to m3U8Tasks by task key in convertVideoTask.
     */
    public List<TaskInfo> videoInfoList = new ArrayList<>();
    List<M3u8Task> m3U8Tasks = new ArrayList<>();


    public String teacherName1;
    public String teacherName2;
    public String teacherName3;

    public String teacherAvatar1;
    public String teacherAvatar2;
    public String teacherAvatar3;

    public String courseDateTitle;
    public int courseType;

    public VideoTeacherInfo teacherInfo;

    public String preJson;

    public String enterJson;

    /**
     * Only a task already present, as found by M3u8Task.equals, is replaced; unknown tasks are
     * ignored. The Gson round trip stores a new object in the same slot, so later edits to the
     * caller's instance do not reach this list.
     */
    public void updateM3U8Info(M3u8Task m3u8Task) {
        if (PatchProxy.proxy(new Object[]{m3u8Task}, this, changeQuickRedirect, false, 15087, new Class[]{M3u8Task.class}, Void.TYPE).isSupported) {
            return;
        }
        if (m3u8Task != null) {
            int i = m3U8Tasks.indexOf(m3u8Task);
            if (i >= 0) {
                m3U8Tasks.remove(i);
                m3U8Tasks.add(i, gson.fromJson(gson.toJson(m3u8Task), new TypeToken<M3u8Task>() {
                }.getType()));
            }
        }
    }

    /**
     * A null or empty list keeps the current tasks. The list is stored by reference, not copied.
     * TaskInfo entries are built only when videoInfoList is still empty, so later calls refresh
     * the tasks but not their TaskInfo.
     */
    public void updateM3U8List(List<M3u8Task> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15088, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            m3U8Tasks = list;
            if (videoInfoList == null || videoInfoList.isEmpty()) {
                for (M3u8Task m3u8Task : list) {
                    if (m3u8Task == null) continue;
                    TaskInfo taskInfo = TaskInfo.convert(m3u8Task);
                    videoInfoList.add(taskInfo);
                }
            }
        }
    }

    /**
     * Only tasks that have a matching TaskInfo enter the group; the rest are dropped. Matched
     * tasks are changed in place, so m3U8Tasks also holds the copied values afterwards.
     */
    public LessonDownloadGroup convertVideoTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15089, new Class[0], LessonDownloadGroup.class);
        if (result.isSupported) {
            return (LessonDownloadGroup) result.result;
        }
        LessonDownloadGroup lessonDownloadGroup = new LessonDownloadGroup();
        lessonDownloadGroup.lessonId = resourceId;
        lessonDownloadGroup.setState(state);
        lessonDownloadGroup.type = isRhLesson;
        lessonDownloadGroup.task = extraPack;

        if (m3U8Tasks != null && videoInfoList != null) {
            for (M3u8Task task : m3U8Tasks) {
                if (task == null) continue;
                // The lookup goes through TaskInfo.equals and uses a probe whose only field set is
                // taskId.
                TaskInfo info = new TaskInfo();
                info.taskId = task.key;
                if (videoInfoList.contains(info)) {
                    TaskInfo temp = videoInfoList.get(videoInfoList.indexOf(info));
                    task.count = temp.state;
                    task.endTime = temp.downloadSize;
                    task.ratio = temp.playProgress;
                    lessonDownloadGroup.tasks.add(task);
                }
            }
        }


        return lessonDownloadGroup;
    }

    /**
     * A null or empty group gives a blank instance whose resourceId is the empty string.
     */
    public static VideoInfo convertInfo(LessonDownloadGroup group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group}, null, changeQuickRedirect, true, 15090, new Class[]{LessonDownloadGroup.class}, VideoInfo.class);
        if (result.isSupported) {
            return (VideoInfo) result.result;
        }
        if (group == null || group.isEmpty()) return new VideoInfo();
        VideoInfo videoInfo = new VideoInfo();

        videoInfo.resourceId = group.lessonId;
        long fileSize = 0;
        long downloadSize = 0;
        long playProgress = 0;
        if (videoInfo.videoPartList == null) {
            videoInfo.videoPartList = new ArrayList<>();
        }

        List<M3u8Task> tasks = group.tasks;
        for (M3u8Task task : tasks) {

            if (task == null) continue;

            videoInfo.videoPartList.add(task.key);

            TaskInfo taskInfo = TaskInfo.convert(task);
            fileSize += taskInfo.fileSize;
            downloadSize += taskInfo.downloadSize;
            playProgress += taskInfo.playProgress;

            videoInfo.videoInfoList.add(taskInfo);
        }
        videoInfo.m3U8Tasks = group.tasks;
        videoInfo.state = group.getState();

        videoInfo.fileSize = fileSize;
        videoInfo.downloadSize = downloadSize;
        // Progress is the mean over the group's task count: parts at 40 and 80 give 120 / 2 = 60.
        // An empty list yields 0 rather than dividing by zero.
        videoInfo.playProgress = tasks.isEmpty() ? 0 : (int) (playProgress / tasks.size());

        videoInfo.isRhLesson = group.type;
        videoInfo.extraPack = group.task;

        return videoInfo;
    }

    /**
     * Matches hashCode: a null id equals only another null id and hashes to 0.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 15092, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoInfo baseVideoInfo = (VideoInfo) o;

        return TextUtils.equals(resourceId, baseVideoInfo.resourceId);

    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15093, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return resourceId == null ? 0 : resourceId.hashCode();
    }


    /**
     * When isRhLesson is 1 and the extra pack has content, pluginPercent is the extra pack's share
     * of the whole. Until that pack is fully done, only its own progress counts: share 20 with the
     * pack at 50% gives 10.
     */
    public int getPercent() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15094, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int pluginPercent = 0;
        if (isRhLesson == 1 && extraPack != null && !extraPack.isEmpty()) {
            pluginPercent = extraPack.getTaskPercent();
            int realcentge = extraPack.getRealPercent();
            if (realcentge < 100) {
                int centge = (int) (realcentge * pluginPercent / 100.0);
                return centge < currentDLProgress ? currentDLProgress : centge;
            }
        }

        // Once the pack is done (or absent), video bytes fill the remaining share: 300 of 600
        // bytes with share 20 gives 0.5 × 80 + 20 = 60. A zero fileSize returns just
        // pluginPercent.
        int percent = fileSize > 0 ? (int) (downloadSize * 1.0 / fileSize * (100 - pluginPercent) + pluginPercent) : pluginPercent;

        return percent < currentDLProgress ? currentDLProgress : percent;
    }


    /**
     * Copies the fields into a database row tagged with the current user's uid.
     */
    public PlaybackScheduleModel transferVideoInfoModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15091, new Class[0], PlaybackScheduleModel.class);
        if (result.isSupported) {
            return (PlaybackScheduleModel) result.result;
        }
        PlaybackScheduleModel videoInfoModel = new PlaybackScheduleModel();
        videoInfoModel.videoId = resourceId;
        videoInfoModel.videoName = videoName;
        videoInfoModel.downloadVideoByte = fileSize;
        videoInfoModel.expDate = expDate;
        videoInfoModel.userid = AppContext2.getInstance().getUid();
        // Narrowing to int drops the high bits of ids beyond the int range.
        videoInfoModel.courseId = (int) courseId;
        videoInfoModel.lessonIndex = lessonIndex;
        videoInfoModel.courseName = courseName;
        videoInfoModel.courseTag = courseTag;
        videoInfoModel.jmpUrlForPlayback = jmpUrlForPlayback;
        videoInfoModel.jmpUrlForCourseIndex = jmpUrlForCourseIndex;

        videoInfoModel.subTitle = subTitle;
        videoInfoModel.teacherAvatar1 = teacherAvatar1;
        videoInfoModel.teacherAvatar2 = teacherAvatar2;
        videoInfoModel.teacherAvatar3 = teacherAvatar3;
        videoInfoModel.teacherName1 = teacherName1;
        videoInfoModel.teacherName2 = teacherName2;
        videoInfoModel.teacherName3 = teacherName3;
        videoInfoModel.courseDateTitle = courseDateTitle;
        videoInfoModel.courseType = courseType;
        // The row receives this list by reference, not a copy.
        videoInfoModel.videoPartList = videoPartList;
        videoInfoModel.isRhLesson = isRhLesson;
        videoInfoModel.preJson = preJson;
        videoInfoModel.enterJson = enterJson;
        // Teacher info is stored as a JSON string; when it is null the row's field is left unset.
        if (teacherInfo != null) {
            videoInfoModel.teacherInfo = GsonHolder.getGson().toJson(teacherInfo);
        }
        return videoInfoModel;
    }
}
