/*
 * Holds one lesson's offline download: its ids, display fields and the list of OffLineTaskInfo
 * entries that make it up. Callers look up entries by file path, take the first valid entry to
 * download next, and read progress figures built from that list. Each method first asks the Robust
 * PatchProxy, and when the result is supported it returns that result instead of running its own
 * body. Equality and hashing use only lessonId and courseId, so two tasks with the same ids but
 * different entry lists count as equal.
 */
package com.baidu.homework.download.zip.offline;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LessonTask implements INoProguard, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached progress. It is transient, so it comes back as 0 after deserialization, and
     * getRealPercent treats 0 as "not computed yet".
     */
    private transient int percent = 0;
    public long lessonId;// 课程id
    public long courseId;// 系列课id
    public long liveRoomId;
    // 下载的m3u8地址
    public String m3u8Url;
    /**
     * The three-argument constructor replaces this list with whatever it is given, possibly null,
     * which is why isEmpty checks for null.
     */
    public List<OffLineTaskInfo> taskInfos = new ArrayList<>();
    public long videoSize;// 视频大小
    public String lessonName;// 课程名称
    public String lessonTag = "课中回放";

    /**
     * Raw state value, written by setStatus and read by getState with no range check.
     */
    int status = 0;

    public LessonTask() {
    }

    /**
     * Compares the file's absolute path with each non-null entry's getDownPath and returns the
     * first match, or null when none matches.
     */
    public OffLineTaskInfo getTaskInfoFromFile(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 10991, new Class[]{File.class}, OffLineTaskInfo.class);
        if (patchProxyResult.isSupported) {
            return (OffLineTaskInfo) patchProxyResult.result;
        }
        for (int i = 0; i < taskInfos.size(); i++) {
            OffLineTaskInfo temp = taskInfos.get(i);
            if (temp != null && file.getAbsolutePath().equals(temp.getDownPath())) {
                return temp;
            }
        }
        return null;
    }

    public LessonTask(long lessonId, long courseId, List<OffLineTaskInfo> taskInfos) {
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.taskInfos = taskInfos;
    }

    /**
     * Any value above 0 set here is returned by getRealPercent as is, without counting files.
     */
    public void setProgress(int progress) {
        this.percent = progress;

    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10987, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this == o) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // LessonTask.
        if (o == null || getClass() != o.getClass()) return false;
        LessonTask that = (LessonTask) o;
        return lessonId == that.lessonId &&
                courseId == that.courseId;
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10988, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return Objects.hash(lessonId, courseId);
    }

    public boolean isEmpty() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10989, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return taskInfos == null || taskInfos.isEmpty();
    }

    /**
     * Nothing is removed from the list, so repeated calls return the same entry until its
     * isValidTask result changes.
     */
    public OffLineTaskInfo offerNextUndown() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10990, new Class[0], OffLineTaskInfo.class);
        if (patchProxyResult.isSupported) {
            return (OffLineTaskInfo) patchProxyResult.result;
        }
        if (isEmpty()) {
            return null;
        }
        for (int i = 0; i < taskInfos.size(); i++) {
            OffLineTaskInfo temp = taskInfos.get(i);
            //返回第一个有效的offlineTask
            if (temp != null && temp.isValidTask()) {
                return temp;
            }
        }
        return null;
    }

    public int getRealPercent() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10993, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (isEmpty()) {
            return 0;
        }
        // Once a non-zero value is cached, later file changes are ignored.
        if (percent > 0) {
            return percent;
        }
        int total = taskInfos.size();
        int count = 0;
        for (OffLineTaskInfo task : taskInfos) {
            if (task != null && new File(task.getDownPath()).exists()) {
                count++;
            }
        }
        // Integer division floors the result: 3 of 4 files gives 75, and 1 of 3 gives 33. A count
        // of 0 stores 0, so the next call scans the files again.
        percent = (count * 100) / total;
        return percent;
    }

    /**
     * Weight based only on the entry count, not on progress: 2 per entry, capped at 50 (10 entries
     * give 20, 40 give 50).
     */
    public int getTaskPercent() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10992, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (isEmpty()) {
            return 0;
        }
        int total = taskInfos.size();
        if (total > 25) {
            // 每个任务计2，最多50
            return 2 * 25;
        } else if (total > 0) {
            return 2 * total;
        }
        return 0;
    }

}
