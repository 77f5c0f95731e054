/*
 * Loads a recorded signal file into a map from time to MediaMessage lists. Each non-blank line
 * goes through a LineGetter created for that read. Every line the LineGetter marks ok is converted
 * with SignalCookUtilKt, as an array when signalType is 1 and as a single object otherwise, and
 * stored under its time. run does this on one private worker thread and posts the map to the main
 * thread, runSync does it on the caller's thread, and release shuts the worker down. Missing
 * paths, missing files and read failures produce an empty map instead of an error.
 */
package com.dradenor.course_ai.signal.file;

import android.text.TextUtils;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveLog2;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.signal.util.SignalCookUtilKt;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SignalsFileReader {
    private static final String TAG = "AIReader";
    public static ChangeQuickRedirect changeQuickRedirect;

    private TaggedLogger log = new TaggedLogger(SignalsFileReader.class.getSimpleName(), true);

    /**
     * One core thread with an unbounded queue, so run calls execute one at a time in submission
     * order; with no core timeout, the thread stays until release.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1
            , 0, TimeUnit.MILLISECONDS
            , new LinkedBlockingQueue<Runnable>()
            , new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 47396, new Class[]{Runnable.class}, Thread.class);
            if (proxyResult.isSupported) {
                return (Thread) proxyResult.result;
            }
            Thread t = new Thread(r, "record-thread-read-signal");
            t.setDaemon(false);
            return t;
        }
    }
    );

    /**
     * Path entry point: returns an empty map for a null or empty path, a missing file, or an
     * exception while opening it.
     */
    private Map<Long, List<MediaMessage>> runInner(String fileFullPath
            , long courseId, long lessonId, long liveRoomId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileFullPath, new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, this, changeQuickRedirect, false, 47391, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<Long, List<MediaMessage>>) proxyResult.result;
        }
        if (fileFullPath == null || TextUtils.isEmpty(fileFullPath)) {
            return new TreeMap<>();
        }
        try {
            File file = new File(fileFullPath);
            if (!file.exists()) {
                LiveLog2.d(TAG, "信令文件不存在 ");
                return new TreeMap<>();
            } else {
                // The stream is closed by ReadFileUtils once reading finishes.
                return runInner(new FileInputStream(file), courseId, lessonId, liveRoomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new TreeMap<>();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // shutdownNow drops queued reads, whose callbacks then never fire, and the executor
            // rejects any later run with a RejectedExecutionException.
            executor.shutdownNow();
        } catch (Exception e) {

        }
    }

    public void run(String fileFullPath, long courseId, long lessonId, long liveRoomId
            , ResultCallback16<Map<Long, List<MediaMessage>>> callback) {
        if (PatchProxy.proxy(new Object[]{fileFullPath, new Long(courseId), new Long(lessonId), new Long(liveRoomId), callback}, this, changeQuickRedirect, false, 47390, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file is read on the worker thread and only the callback moves to the main thread; a
        // null callback discards the result.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47397, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 子线程计算
                Map<Long, List<MediaMessage>> messages = runInner(fileFullPath, courseId, lessonId, liveRoomId);
                // 回到主线程，回调结果
                TaskUtils.postOnMain(new Worker() {
                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47398, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.callback(messages);
                        }
                    }
                });
            }
        });

    }

    /**
     * 在当前线程读取信令文件，按执行时间整理后回调（executeTime -> MediaMessage 列表）。
     *
     * @param fileFullPath 文件全路径名
     */
    public void runSync(String fileFullPath, long courseId, long lessonId, long liveRoomId, ResultCallback16<Map<Long, List<MediaMessage>>> callback) {
        if (PatchProxy.proxy(new Object[]{fileFullPath, new Long(courseId), new Long(lessonId), new Long(liveRoomId), callback}, this, changeQuickRedirect, false, 47389, new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the caller's thread, so the callback fires before this method returns.
        Map<Long, List<MediaMessage>> messages = runInner(fileFullPath, courseId, lessonId, liveRoomId);
        if (callback != null) {
            callback.callback(messages);
        }
    }

    private Map<Long, List<MediaMessage>> runInner(InputStream inputStream
            , long courseId, long lessonId, long liveRoomId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream, new Long(courseId), new Long(lessonId), new Long(liveRoomId)}, this, changeQuickRedirect, false, 47392, new Class[]{InputStream.class, Long.TYPE, Long.TYPE, Long.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<Long, List<MediaMessage>>) proxyResult.result;
        }
        // TreeMap keeps times in ascending order, so callers iterate signals from earliest to
        // latest.
        final Map<Long, List<MediaMessage>> messages = new TreeMap<>();
        // A new LineGetter per read restarts parser selection, so each file's first line decides
        // that file's format.
        LineGetter lineGetter = new LineGetter();
        System.currentTimeMillis();
        try {
            ReadFileUtils.readFile(inputStream, new ReadFileUtils.LineHandler() {
                @Override
                public void handleLine(String line) {
                    if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 47399, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    lineGetter.parseLine(line);
                    if (lineGetter.isOk) {
                        final String data = lineGetter.data;
                        final long time = lineGetter.time;
                        log.d("runInner", "信令文件数据time=" + time + "，data=" + data);
                        List<MediaMessage> list = null;
                        try {
                            // signalType 1 carries a JSON array of signals; VDefaultParser never
                            // sets signalType, so its lines always take the single-object path.
                            if (lineGetter.signalType == 1) {
                                list = SignalCookUtilKt.jsonArray2MediaMessage(lessonId, courseId, liveRoomId, data);
                            } else {
                                list = SignalCookUtilKt.json2MediaMessage(lessonId, courseId, liveRoomId, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (list != null) {
                            if (LiveCommonHelper.isQaOrDebug2() && messages.containsKey(time)) {
                                log.d("runInner", "信令文件执行时间有重复, time=" + time);
                            }
                            // Lines sharing a time overwrite each other: two lines at time 1000
                            // leave only the second line's list, and the duplicate is logged only
                            // in QA or debug builds.
                            messages.put(time, list);
                        } else {
                            log.d("runInner", "信令文件解析list为null");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception escaping readFile discards everything read so far.
            e.printStackTrace();
            messages.clear();
            // Logging is wrapped so that a failure while building the message cannot escape this
            // handler.
            try {
                LiveLog2.d(TAG, "信令文件内容异常 " + e.getMessage());
            } catch (Exception ee) {

            }
            return new TreeMap<>();
        }

        // The count is of distinct times, not of messages.
        LiveLog2.d(TAG, "共找到信令数据 1 -》 " + messages.size());
        return messages;
    }

    /**
     * Returns false only when the file exists with nonzero length yet yields no non-blank line; a
     * null or empty path, a missing file and a zero-length file all return true.
     */
    public static boolean checkHasSignalsInRecordSignalFile(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 47393, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                // Reads at most three non-blank lines, which is enough to tell whether any exists;
                // an IO error also yields an empty string and so returns false.
                String content = ReadFileUtils.readFile(new File(filePath), 3);
                boolean isEmpty = TextUtils.isEmpty(content);
                if (isEmpty) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
