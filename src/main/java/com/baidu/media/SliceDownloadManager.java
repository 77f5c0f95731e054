/*
 * Singleton that drives course-package downloads through DownloadManager4. Each load call first
 * releases the manager's old queue, then builds download tasks and configures the manager through
 * startPreload. It then queues tasks and hands the full task list to SliceScheduler. loadTotalData
 * queues every task at once. loadSliceData queues non-slice tasks and only the first slice task
 * (flag 2), keeping later slices in sliceQueue until loadRemainingSlices. stopPreload resets state
 * and drops both lists. Every method first offers the call to PatchProxy and returns early when a
 * patch handles it.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

import java.util.ArrayList;
import java.util.List;

public class SliceDownloadManager {
    /**
     * Patch hook checked at the start of every method; when PatchProxy reports the call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TaggedLogger logger = new TaggedLogger("slice_live", true);
    /**
     * Static, so it is shared through the class; it is written only when the remaining slices are
     * queued.
     */
    private static long lastLoadTime = -1;
    private List<DownloadTaskInfo> allSlices = null;
    private List<DownloadTaskInfo> sliceQueue = null;
    /**
     * Set to true by startPreload and back to false by stopPreload.
     */
    private volatile boolean running = false;
    private CacheHybridWebView webView;
    private String liveKey;

    public static SliceDownloadManager getInstance() {
        return SliceManagerHolder.instance;
    }

    public void loadTotalData(long lessonId, long courseId, @NonNull List<DownloadInfo2> totalPack,
                              boolean isLive) {
        // Boolean arguments are passed to the proxy boxed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{lessonId, courseId, totalPack, new Byte(isLive ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 21965, new Class[]{Long.TYPE, Long.TYPE,
                        List.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        //  停止旧队列,全部切片的队列
        DownloadManager4.getInstance().release();
        // Replaces any earlier task list; sliceQueue is not touched here.
        allSlices = SliceTaskBuilder.buildTotal(lessonId, courseId, totalPack, isLive);
        logger.e("down_slice ", "loadTotalDownData 开始下载");
        // Auto start, ignore cache and verification are on, and silent follows isLive; the manager
        // is configured before any task is queued.
        startPreload(true, true, true, isLive);
        DownloadManager4.getInstance().addTasks(allSlices);
        SliceScheduler.getInstance().schedule(allSlices);
    }

    public void loadSliceData(long childId, long courseId, @NonNull List<DownloadInfo2> sliceList, @NonNull List<DownloadInfo2> totalPack,
                              boolean isChild) {
        if (PatchProxy.proxy(new Object[]{childId, courseId, sliceList, totalPack, new Byte(isChild ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 21966, new Class[]{Long.TYPE, Long.TYPE, List.class, List.class, Boolean.TYPE}, Void.TYPE)
                .isSupported)
            return;
        //  停止旧队列,全部切片的队列
        DownloadManager4.getInstance().release();
        //全部课件
        allSlices = new ArrayList<>();
        //切片 List
        sliceQueue = new ArrayList<>();
        //全部切片与课件
        allSlices = SliceTaskBuilder.buildSlices(childId, courseId, sliceList, totalPack, isChild);
        // Tasks queued right away; with tasks [A flag 1, B flag 2, C flag 2, D flag 0], packList
        // becomes [A, B, D] and sliceQueue becomes [C].
        List<DownloadTaskInfo> packList = new ArrayList<>();
        boolean first = true;
        for (DownloadTaskInfo taskInfo : allSlices) {
            // 只有第一个切片包立即下载，其余留给 loadRemainingSlices
            if (taskInfo.getTaskFlag() == 2) {
                // Only the first flag-2 task passes; every later one goes to sliceQueue and is
                // skipped by the continue.
                if (first) {
                    first = false;
                    logger.e("down_slice ", "loadSliceDownData 添加第0个课件包 name [ " + taskInfo.getFileName() + " ]");
                } else {
                    sliceQueue.add(taskInfo);
                    continue;
                }
            } else {
                logger.e("down_slice ", "loadSliceDownData 添加非课件包 name [ " + taskInfo.getFileName()
                        + " ]");
            }
            //加入队列
            packList.add(taskInfo);
        }
        logger.e("down_slice ", "loadSliceDownData 开始下载");
        // Unlike loadTotalData, verification is off for this first batch; silent follows isChild.
        startPreload(true, true, false, isChild);
        DownloadManager4.getInstance().addTasks(packList);
        // The scheduler receives allSlices, including the slices deferred to sliceQueue.
        SliceScheduler.getInstance().schedule(allSlices);
    }

    private void startPreload(boolean isAuto, boolean ignoreCache, boolean needVerify, boolean silent) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAuto ? (byte) 1 : (byte) 0), new Byte(ignoreCache ? (byte) 1 : (byte) 0), new Byte(needVerify ? (byte) 1 : (byte) 0), new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21962, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        running = true;
        // Three slices and three retries per task, thread count and queue size equal to the
        // available processors, and expiry of 60*60*24*1000 = 86,400,000 ms (one day).
        DownloadManager4.getInstance()
                .getDownloadConfig()
                .setSliceCount(3)
                .setRetryCount(3)
                .setThreadCount(Runtime.getRuntime().availableProcessors())
                .setQueueSize(Runtime.getRuntime().availableProcessors())
                .setExpireMillis(60L * 60 * 24 * 1000)
                .setAutoStart(isAuto)
                .setIgnoreCache(ignoreCache)
                .setNeedVerify(needVerify)
                .setSilent(silent)
                .apply()
                .setServiceRunning(false);
        logger.e("down_slice ", "预加载，服务启动...");
        // Submits a host check through the statistics ping queue after the download config is
        // applied.
        StatisticsLogger.PingQueue.submit(HostSwitcher.INSTANCE.resolveHost("course-cdn.example"), 2, null, "下载课件网络检测");
    }

    public void loadRemainingSlices() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21967, new Class[]{}, Void.TYPE).isSupported)
            return;
        logger.e("down_slice ", "loadSliceLastData 下载剩余切片");
        // Nothing is deferred, either because loadSliceData was never called or because it
        // produced at most one slice task, so the whole preload shuts down.
        if (sliceQueue == null || sliceQueue.isEmpty()) {
            logger.e("down_slice ", "切片包 list为空, 关闭服务");
            stopPreload();
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        // For the deferred slices, auto start is off, the cache may be used and verification is on
        // before they are queued.
        DownloadManager4.getInstance().getDownloadConfig().setAutoStart(false);
        DownloadManager4.getInstance().getDownloadConfig().setIgnoreCache(false);
        DownloadManager4.getInstance().getDownloadConfig().setNeedVerify(true);
        DownloadManager4.getInstance().addTasks(sliceQueue);
    }

    public void removeDownload(DownloadCallback5 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 21964, new Class[]{DownloadCallback3.class}, Void.TYPE).isSupported)
            return;
        DownloadManager4.getInstance().addListener(callback);
    }

    /**
     * Clears the running flag and references, releases the download manager, then empties and
     * nulls both task lists. After this, loadRemainingSlices finds no queue and only calls this
     * method again.
     */
    public void stopPreload() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21970, new Class[]{}, Void.TYPE).isSupported)
            return;
        running = false;
        liveKey = null;
        webView = null;
        logger.e("down_slice ", "预加载，服务关闭...");
        DownloadManager4.getInstance().release();
        if (allSlices != null) {
            allSlices.clear();
            allSlices = null;
        }
        if (sliceQueue != null) {
            sliceQueue.clear();
            sliceQueue = null;
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, the first time the holder class is used.
     */
    public static class SliceManagerHolder {
        static SliceDownloadManager instance = new SliceDownloadManager();
    }

}
