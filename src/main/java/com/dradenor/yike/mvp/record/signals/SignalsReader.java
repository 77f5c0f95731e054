/*
 * Turns a recorded signal file into a time-ordered map of MediaMessage objects for playback. The
 * path-based runInner opens the file and passes the stream to the stream-based runInner. That
 * method parses each line with one LineGetter, keys the converted messages by their time in a
 * TreeMap, and then sends the map through a fixed chain of removers and filters. runSync does all
 * of this on the calling thread. run queues it on a single worker thread and delivers the map on
 * the main thread. release shuts that worker down and discards reads still queued.
 */
package com.dradenor.yike.mvp.record.signals;

import android.text.TextUtils;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveLog2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix.RepeatSignalsFilter;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.dradenor.yike.mvp.record.signals.Interceptor.SignalsFacade;
import com.dradenor.yike.mvp.record.signals.utils.RecordPlaybackWhiteListSignal;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalNonsupportInteract;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalRemover;
import com.dradenor.yike.mvp.record.signals.versions.LineGetter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SignalsReader {
    private static final String TAG = "SignalsReader";
    /**
     * One core thread with an unbounded queue means asynchronous reads run one at a time, in the
     * order run was called, and never in parallel.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Thread newThread(Runnable r) {
            // PatchProxy check, repeated at the top of every method here: when it reports
            // isSupported, its result is returned instead of running the body below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 76602, new Class[]{Runnable.class}, Thread.class);
            if (proxyResult.isSupported) {
                return (Thread) proxyResult.result;
            }
            Thread thread = new Thread(r, "record-thread-read-signal");
            thread.setDaemon(false);
            return thread;
        }
    });
    public static ChangeQuickRedirect changeQuickRedirect;

    // 检测信令文件中是否有信令
    public static boolean checkHasSignalsInRecordSignalFile(String recordSignalAbsolutePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recordSignalAbsolutePath}, null, changeQuickRedirect, true, 76599, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returns false only when the file exists, is non-empty, and ReadFileUtil.readFile with
        // argument 3 yields empty text. A null or empty path, a missing file and a zero-length
        // file all return true.
        if (recordSignalAbsolutePath == null || TextUtils.isEmpty(recordSignalAbsolutePath)) {
            return true;
        }
        File file = new File(recordSignalAbsolutePath);
        if (file.exists() && file.length() > 0) {
            String context = ReadFileUtil.readFile(new File(recordSignalAbsolutePath), 3);
            return !TextUtils.isEmpty(context);
        }
        return true;
    }

    /**
     * A null or empty path, a missing file, or any exception while opening gives an empty TreeMap
     * rather than null.
     */
    private Map<Long, MediaMessage> runInner(String targetFile, long courseId, long lessonId, InteractReader interactReader) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetFile, new Long(courseId), new Long(lessonId), interactReader}, this, changeQuickRedirect, false, 76597, new Class[]{String.class, Long.TYPE, Long.TYPE, InteractReader.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (targetFile == null || TextUtils.isEmpty(targetFile)) {
            return new TreeMap();
        }
        try {
            File file = new File(targetFile);
            if (!file.exists()) {
                LiveLog2.addParams(TAG, "信令文件不存在 ");
                return new TreeMap();
            }
            return runInner(new FileInputStream(file), courseId, lessonId, interactReader);
        } catch (Exception e) {
            e.printStackTrace();
            return new TreeMap();
        }
    }

    /**
     * Interrupts the worker and drops reads still queued, so their callbacks never run. Later
     * calls to run hand tasks to a shut-down executor, which under the default policy throws
     * RejectedExecutionException. Exceptions from shutdownNow itself are ignored.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.executor.shutdownNow();
        } catch (Exception e) {
        }
    }

    public void run(DownPlayBackData downPlayBackData) {
        if (PatchProxy.proxy(new Object[]{downPlayBackData}, this, changeQuickRedirect, false, 76594, new Class[]{DownPlayBackData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The media path is built from the lesson id, the course id and the playback file id.
        String mediaFilePath = DownPathConfig.getPlayBackMediaFilePath(downPlayBackData.lessonId, downPlayBackData.courseId, downPlayBackData.playback.fileId);
        LiveLog2.addParams(TAG, ">>>>>>  " + mediaFilePath);
        File file = new File(mediaFilePath);
        // Keeps the media file's directory and its name up to the first dot, e.g. /d/clip.v2.mp4
        // gives /d/clip.
        String recordSignalPath = file.getParent() + File.separator + file.getName().split("\\.")[0];
    }

    /**
     * Reads on the caller's thread and invokes callback there before returning; with a null
     * callback the read still happens.
     */
    public void runSync(String targetFile, long courseId, long lessonId, InteractReader interactReader, ResultCallback16<Map<Long, MediaMessage>> callback) {
        if (PatchProxy.proxy(new Object[]{targetFile, new Long(courseId), new Long(lessonId), interactReader, callback}, this, changeQuickRedirect, false, 76595, new Class[]{String.class, Long.TYPE, Long.TYPE, InteractReader.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<Long, MediaMessage> map = runInner(targetFile, courseId, lessonId, interactReader);
        if (callback != null) {
            callback.callback(map);
        }
    }

    public void run(final String targetFile, final long courseId, final long lessonId, final InteractReader interactReader, final ResultCallback16<Map<Long, MediaMessage>> callback) {
        if (PatchProxy.proxy(new Object[]{targetFile, new Long(courseId), new Long(lessonId), interactReader, callback}, this, changeQuickRedirect, false, 76596, new Class[]{String.class, Long.TYPE, Long.TYPE, InteractReader.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parsing and filtering run on the single worker thread; only the callback is posted to
        // the main thread, once the whole map is ready.
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76603, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final Map runInner = SignalsReader.this.runInner(targetFile, courseId, lessonId, interactReader);
                TaskUtils.postOnMain(new Worker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void work() {
                        // The null check on callback happens here on the main thread, after the
                        // read has already been done.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76604, new Class[0], Void.TYPE).isSupported || callback == null) {
                            return;
                        }
                        callback.callback(runInner);
                    }
                });
            }
        });
    }

    /**
     * Keys are the times parsed from each line, so the TreeMap iterates in ascending time order;
     * lines for which LineGetter leaves isOk false are skipped.
     */
    private Map<Long, MediaMessage> runInner(InputStream inputStream, final long courseId, final long lessonId, InteractReader interactReader) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream, new Long(courseId), new Long(lessonId), interactReader}, this, changeQuickRedirect, false, 76598, new Class[]{InputStream.class, Long.TYPE, Long.TYPE, InteractReader.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        final TreeMap treeMap = new TreeMap();
        // One LineGetter is reused for every line, so its time and data fields describe only the
        // latest parsed line and are read right after parseLine.
        final LineGetter lineGetter = new LineGetter();
        long currentTimeMillis = System.currentTimeMillis();
        try {
            ReadFileUtil.readFile(inputStream, new ReadFileUtil.LineHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleLine(String line) {
                    if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 76605, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    lineGetter.parseLine(line);
                    if (lineGetter.isOk) {
                        long j = lineGetter.time;
                        MediaMessage transfer2MediaMessage = SignalUtil.transfer2MediaMessage(0L, lineGetter.data);
                        SignalUtil.markMessage2SpecifyChannel(transfer2MediaMessage, -1);
                        // signalChannel is assigned 0 after markMessage2SpecifyChannel, so any
                        // value that call wrote to this field is replaced.
                        transfer2MediaMessage.signalChannel = 0;
                        // Duplicate times are logged only when isQaOrDebug2 is true, and put keeps
                        // the later line; e.g. two lines at time 5000 leave only the second
                        // message.
                        if (LiveCommonHelper.isQaOrDebug2() && treeMap.containsKey(Long.valueOf(j))) {
                            LiveLog2.addParams(SignalsReader.TAG, "信令文件执行时间有重复, time= " + j);
                        }
                        treeMap.put(Long.valueOf(j), transfer2MediaMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure the partial results are cleared and a new empty map is
            // returned, so callers never get a half-read file. Logging is wrapped so that its own
            // exception cannot escape.
            treeMap.clear();
            try {
                LiveLog2.addParams(TAG, "信令文件内容异常 " + e.getMessage());
            } catch (Exception e2) {
            }
            return new TreeMap();
        }
        // Order of the passes: unsupported interactions and then repeats are removed first.
        // interactReader then receives the map and the ids. Only afterwards do the playback
        // nonsupport pass, white-list marking and SignalsFacade run on the same map.
        RecordSignalRemover.removeNotSupportInteractX(treeMap, courseId, lessonId);
        RepeatSignalsFilter.filterRepeatSignalsForRecord(treeMap);
        if (interactReader != null) {
            interactReader.handleInteract(treeMap);
            interactReader.filterAnchorSignal(courseId, lessonId);
        }
        RecordSignalNonsupportInteract.filterPlaybackNonsupportInteract(treeMap, courseId, lessonId);
        // This pass only tags white-listed messages through their ext map and removes no entry.
        RecordPlaybackWhiteListSignal.filterPlayBackWhiteList(treeMap, courseId, lessonId);
        new SignalsFacade().filterSignals(treeMap);
        // Logs the entry count left after all passes.
        LiveLog2.addParams(TAG, "共找到信令数据 1 -》 " + treeMap.size());
        return treeMap;
    }
}
