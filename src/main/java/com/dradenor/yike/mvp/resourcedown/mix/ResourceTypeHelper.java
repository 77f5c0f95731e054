/*
 * Collects per-category download sizes for one lesson and reports them as lesson statistics.
 * recordTask sorts each TaskInfo by file type into UI skin, lecture, cocos, program or other. It
 * adds getGroupId to that category's size counter and getFileSize to its real counter.
 * recordDownloadSizeInfo runs recordTask over a task list, then zeroes the real counters and
 * rebuilds them from DownloadStatistic download sizes through recordRealDownloadSize. statInfo
 * reports all ten counters under the lessonId of the MixDownData given to the constructor, and
 * reset zeroes them; each public method first lets PatchProxy take over the call when a Robust
 * patch is active.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import com.baidu.media.LessonReporter;
import com.baidu.media.StatKey;
import com.baidu.media.TaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.guarddownloader.DownloadStatistic;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;

import java.util.Iterator;
import java.util.List;

/**
 * @description 资源下载类型标记帮助类
 */
public class ResourceTypeHelper {
    private static final String TAG = "ResourceTypeHelper";
    /**
     * Robust patch redirect checked by every PatchProxy.proxy call here; when a patch reports
     * isSupported, the method returns at once (or returns the patched result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Size counters, one per category, hold sums of TaskInfo.getGroupId; only recordTask adds to
     * them and only reset clears them, so they keep growing across calls until reset.
     */
    private long sizeUISkin = 0L;
    private long sizeOther = 0L;
    private long sizeLecture = 0L;
    private long sizeProgram = 0L;
    private long sizeCocos = 0L;
    /**
     * Real counters first receive TaskInfo.getFileSize in recordTask, but recordDownloadSizeInfo
     * zeroes them and refills them from DownloadStatistic.getDownloadSize.
     */
    private long sizeRealUISkin = 0L;
    private long sizeRealOther = 0L;
    private long sizeRealLecture = 0L;
    private long sizeRealProgram = 0L;
    private long sizeRealCocos = 0L;
    /**
     * Supplies lessonId to statInfo, which dereferences it, so it must be non-null before statInfo
     * runs.
     */
    private MixDownData data;

    public ResourceTypeHelper(MixDownData data) {
        this.data = data;
    }

    /**
     * Five type codes count as UI skin; 11, 12, 14 and 15 are also among the types
     * TaskAiDecryptAndSkin waits for.
     */
    private boolean isUIType(int type) {
        return type == 9
                || type == 11
                || type == 12
                || type == 14
                || type == 15;
    }

    private boolean isLectureType(int type) {
        return type == 2;
    }

    private boolean isProgramType(int type) {
        return type == 110 || type == 111;
    }

    /**
     * A patched result comes back boxed and is unboxed; otherwise a type is cocos when
     * ResourcesType marks it as either an lbp bundle or an lbp CPK resource.
     */
    private boolean isCocosType(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 77251, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return ResourcesType.isLbpBundleResource(type) || ResourcesType.isLbpCPKResource(type);
    }

    /**
     * 累计单个任务的执行完成统计数据
     */
    public void recordTask(TaskInfo taskInfo) {
        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 77246, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The branches are tried in order and the first match wins, so a type that is both UI and
        // lbp counts as UI. For example, type 2 goes to lecture, and type 110 goes to program
        // unless ResourcesType marks it as lbp.
        int type = taskInfo.getFileType();
        if (isUIType(type)) {
            sizeUISkin += taskInfo.getGroupId();
            sizeRealUISkin += taskInfo.getFileSize();
            MixDownloadPresenterV2.L.d(TAG, "ui类型，type = " + type + ", size = " + taskInfo.getGroupId() + ", realSize = " + taskInfo.getFileSize());
        } else if (isLectureType(type)) {
            sizeLecture += taskInfo.getGroupId();
            sizeRealLecture += taskInfo.getFileSize();
            MixDownloadPresenterV2.L.d(TAG, "lecture类型，type = " + type + ", size = " + taskInfo.getGroupId() + ", realSize = " + taskInfo.getFileSize());
        } else if (isCocosType(type)) {
            sizeCocos += taskInfo.getGroupId();
            sizeRealCocos += taskInfo.getFileSize();
            MixDownloadPresenterV2.L.d(TAG, "cocos类型，type = " + type + ", size = " + taskInfo.getGroupId() + ", realSize = " + taskInfo.getFileSize());
        } else if (isProgramType(type)) {
            sizeProgram += taskInfo.getGroupId();
            sizeRealProgram += taskInfo.getFileSize();
            MixDownloadPresenterV2.L.d(TAG, "program类型，type = " + type + ", size = " + taskInfo.getGroupId() + ", realSize = " + taskInfo.getFileSize());
        } else {
            sizeOther += taskInfo.getGroupId();
            sizeRealOther += taskInfo.getFileSize();
            MixDownloadPresenterV2.L.d(TAG, "other类型，type = " + type + ", size = " + taskInfo.getGroupId() + ", realSize = " + taskInfo.getFileSize());
        }
    }

    /**
     * Clears both sets of counters; without it, a second round of recordTask or statInfo would add
     * to or report the previous totals.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MixDownloadPresenterV2.L.e(TAG, "重置文件大小");
        sizeUISkin = 0L;
        sizeOther = 0L;
        sizeLecture = 0L;
        sizeProgram = 0L;
        sizeCocos = 0L;
        sizeRealUISkin = 0L;
        sizeRealOther = 0L;
        sizeRealLecture = 0L;
        sizeRealProgram = 0L;
        sizeRealCocos = 0L;
    }

    /**
     * 统计任务结果,将结果输出到下载统计中
     */
    public void statInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each long is sent as its decimal string in this fixed order; a value of 0 means nothing
        // was recorded for that category since the last reset.
        LessonReporter.reportValue(this.data.lessonId, StatKey.UI_SKIN_SIZE, "" + sizeUISkin);
        LessonReporter.reportValue(this.data.lessonId, StatKey.UI_SKIN_REAL_SIZE, "" + sizeRealUISkin);
        LessonReporter.reportValue(this.data.lessonId, StatKey.OTHER_SIZE, "" + sizeOther);
        LessonReporter.reportValue(this.data.lessonId, StatKey.OTHER_REAL_SIZE, "" + sizeRealOther);
        LessonReporter.reportValue(this.data.lessonId, StatKey.LECTURE_SIZE, "" + sizeLecture);
        LessonReporter.reportValue(this.data.lessonId, StatKey.LECTURE_REAL_SIZE, "" + sizeRealLecture);
        LessonReporter.reportValue(this.data.lessonId, StatKey.COCOS_SIZE, "" + sizeCocos);
        LessonReporter.reportValue(this.data.lessonId, StatKey.COCOS_REAL_SIZE, "" + sizeRealCocos);
        LessonReporter.reportValue(this.data.lessonId, StatKey.PROGRAM_SIZE, "" + sizeProgram);
        LessonReporter.reportValue(this.data.lessonId, StatKey.PROGRAM_REAL_SIZE, "" + sizeRealProgram);
    }

    /**
     * 按照实际的资源大小统计下载完成大小
     */
    public void recordDownloadSizeInfo(List<TaskInfo> taskInfoList, List<DownloadStatistic> downloadStatisticList)   {
        if (PatchProxy.proxy(new Object[]{taskInfoList, downloadStatisticList}, this, changeQuickRedirect, false, 77248, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty task list adds nothing to the size counters, but the real counters are
        // still zeroed below.
        if (taskInfoList != null && !taskInfoList.isEmpty()) {
            Iterator<TaskInfo> it = taskInfoList.iterator();
            while (it.hasNext()) {
                recordTask(it.next());
            }
        }
        // Throws away the file sizes recordTask just added, so the real counters reflect only the
        // statistics list. For example, a UI task of file size 500 plus a UI statistic of 300
        // leaves sizeRealUISkin at 300; with a null statistics list it is left at 0.
        sizeRealUISkin = 0;
        sizeRealLecture = 0;
        sizeRealCocos = 0;
        sizeRealProgram = 0;
        sizeRealOther = 0;
        if (downloadStatisticList != null && !downloadStatisticList.isEmpty()) {
            Iterator<DownloadStatistic> it2 = downloadStatisticList.iterator();
            while (it2.hasNext()) {
                recordRealDownloadSize(it2.next());
            }
        }
    }

    /**
     * Uses the same classification order as recordTask but touches only the real counters, adding
     * the bytes actually downloaded for each source type.
     */
    public void recordRealDownloadSize(DownloadStatistic downloadStatistic) {
        if (PatchProxy.proxy(new Object[]{downloadStatistic}, this, changeQuickRedirect, false, 77247, new Class[]{DownloadStatistic.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = downloadStatistic.getSourceType();
        if (isUIType(type)) {
            sizeRealUISkin += downloadStatistic.getDownloadSize();
            MixDownloadPresenterV2.L.d(TAG, "guard_ui类型，type = " + type + ", realSize = " + downloadStatistic.getDownloadSize());
        } else if (isLectureType(type)) {
            sizeRealLecture += downloadStatistic.getDownloadSize();
            MixDownloadPresenterV2.L.d(TAG, "guard_lecture类型，type = " + type + ", realSize = " + downloadStatistic.getDownloadSize());
        } else if (isCocosType(type)) {
            sizeRealCocos += downloadStatistic.getDownloadSize();
            MixDownloadPresenterV2.L.d(TAG, "guard_cocos类型，type = " + type + ", realSize = " + downloadStatistic.getDownloadSize());
        } else if (isProgramType(type)) {
            sizeRealProgram += downloadStatistic.getDownloadSize();
            MixDownloadPresenterV2.L.d(TAG, "guard_program类型，type = " + type + ", realSize = " + downloadStatistic.getDownloadSize());
        } else {
            sizeRealOther += downloadStatistic.getDownloadSize();
            MixDownloadPresenterV2.L.d(TAG, "guard_other类型，type = " + type + ", realSize = " + downloadStatistic.getDownloadSize());
        }
    }
}
