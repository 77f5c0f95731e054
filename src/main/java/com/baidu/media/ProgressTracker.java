/*
 * Records which spans of a lesson's playback were actually watched and hands them to a
 * ProgressSubmitter. Player callbacks drive one open span, currentNode: beginNode opens it at a
 * position, and addNodeAt closes it and appends it to nodes if it passes the length and duplicate
 * checks. Jumps and drags close the span at the old position and open a new one at the target;
 * reportFailure also stores a separate type 1 seek span, which is flushed at once. reportTiming
 * must run first to create the Handler timer, the submitter and the lifecycle monitor;
 * reportContext records a final span, releases all three and clears the list.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 节点上报类
 */
public class ProgressTracker implements StatsReporter3, TaskCallback2, LectureItemList {
    /**
     * Passed to the PatchProxy.proxy guard that opens most methods; when the guard reports the
     * call as handled, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 2 * 60 * 1000 = 120000 ms: the fallback interval after which an open span is closed and a
     * new one started, even if no player event arrives.
     */
    private static int DEFAULT_DELAY_MS = 2 * 60 * 1000;
    /**
     * Registered on the application in reportTiming; unregistered and cleared in reportContext.
     */
    private PlaybackVisibilityMonitor activityLifecycleCallbacks;
    /**
     * Recorded spans in the order they were accepted. getItems hands out this same list, and
     * setItems removes entries from it.
     */
    private List<ProgressInfo> nodes;
    /**
     * Created in reportTiming and set back to null in reportContext. scheduleTimeout and
     * cancelTimeout do nothing while it is null, so no fallback timer runs outside that window.
     */
    private Handler handler;
    /**
     * The span being played now. Its start comes from beginNode or the first setRange, and its end
     * from addNodeAt.
     */
    private ProgressInfo currentNode;
    /**
     * Set through setLevel. The timer and reportContext treat 0 as not yet known, and jumpTo sends
     * targets at or past it back to 0.
     */
    private int duration;
    /**
     * Latest known playback position, updated by setRange, jumpTo and setMode; used as the default
     * point for opening or closing spans.
     */
    private int currentPosition;
    private int dragStartPosition;

    /**
     * Set by flush and never cleared here; once true, jumpTo restarts the span at currentPosition
     * instead of moving to the jump target.
     */
    private boolean isFinished = false;

    /**
     * 是否已设置起始点
     */
    private boolean isBackfillPending = false;

    /**
     * Created and started in reportTiming, flushed right after each seek span is stored, then
     * released and nulled in reportContext.
     */
    private com.syronix.airclass.live.progresstrack.request.ProgressSubmitter progressRequest;

    /**
     * Both fields are ready before reportTiming, so early calls such as setRange or getItems don't
     * meet null.
     */
    public ProgressTracker() {
        currentNode = new ProgressInfo();
        nodes = new ArrayList<>();
    }

    /**
     * 记录seek点
     *
     * @param start 起始点
     * @param end   结束点
     * @param tag   调用方
     */
    private void recordSeekRange(int start, int end, String tag) {

        if (PatchProxy.proxy(new Object[]{start, end, tag},
                this,
                changeQuickRedirect,
                false,
                21652,
                new Class[]{int.class, int.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A seek span needs a non-negative start and an end strictly after it. For example, [50,
        // 50] or [-1, 30] is only logged and dropped, and no flush happens.
        if (start < 0 || end <= start) {
            ProgressLogger.logDebug("_ProgressMonitor", "seek时间段异常，丢弃, [" + start + " , " + end + "] , tag= " + tag);
        } else {
            ProgressInfo nodeInfo = new ProgressInfo();
            // Type 1 marks a seek span. addNode compares type too, so a seek span and a played
            // span with equal bounds are both kept.
            nodeInfo.type = 1;
            nodeInfo.setStart(start);
            nodeInfo.setEnd(end);
            addNode(nodeInfo);
            // Null before reportTiming and after reportContext; the span is then still stored but
            // not flushed.
            if (null != progressRequest) {
                // seek后立即上报
                progressRequest.onFlush();
            }
        }
    }

    private void addNodeAt(int end) {
        if (PatchProxy.proxy(new Object[]{end},
                this,
                changeQuickRedirect,
                false,
                21651,
                new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The end is written into currentNode before the checks, so a rejected span keeps this end
        // too.
        currentNode.setEnd(end);
        // A span is rejected when it runs backwards or is longer than 600. For example, start 30
        // and end 700 gives 670, which is logged and dropped, while 30 to 630 (exactly 600) is
        // kept.
        if (currentNode.end - currentNode.start < 0 || (currentNode.end - currentNode.start) > 600) {
            ProgressLogger.logDebug("_ProgressMonitor", "该点时间段异常，丢弃, [" + currentNode.start + " , " + currentNode.end + "]");
        } else {
            try {
                if (!nodes.isEmpty()) {
                    ProgressInfo nodeInfo = nodes.get(nodes.size() - 1);
                    // Unlike addNode, only start and end are compared here, and only against the
                    // last entry, so an equal span further back is still added.
                    if (nodeInfo.start == currentNode.start && nodeInfo.end == currentNode.end) {
                        ProgressLogger.logDebug("_ProgressMonitor", "连续重复性时间段，丢弃, [" + currentNode.start + " , " + currentNode.end + "]");
                    } else {
                        // The currentNode object itself goes into the list; beginNode later
                        // replaces the field with a fresh object.
                        nodes.add(currentNode);
                        ProgressLogger.logDebug("_ProgressMonitor", "添加节点 [" + currentNode.start + " , " + currentNode.end + "]");
                    }
                } else {
                    nodes.add(currentNode);
                    ProgressLogger.logDebug("_ProgressMonitor", "添加节点 [" + currentNode.start + " , " + currentNode.end + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closing a span stops the fallback timer; the next beginNode starts a new one.
        cancelTimeout();
        logNodes();
    }

    /**
     * 列表中添加一条数据
     *
     * @param nodeInfo
     */
    private void addNode(ProgressInfo nodeInfo) {
        if (PatchProxy.proxy(new Object[]{nodeInfo},
                this,
                changeQuickRedirect,
                false,
                21653,
                new Class[]{ProgressInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!nodes.isEmpty()) {
                ProgressInfo tailInfo = nodes.get(nodes.size() - 1);
                // Only the tail is checked, so duplicates are dropped only when they are
                // consecutive.
                if (tailInfo.start == nodeInfo.start
                        && tailInfo.end == nodeInfo.end
                        && Objects.equals(tailInfo.type, nodeInfo.type)) {
                    ProgressLogger.logDebug("_ProgressMonitor", "连续重复性时间段，丢弃, " + nodeInfo);
                    return;
                }
            }
            nodes.add(nodeInfo);
            ProgressLogger.logDebug("_ProgressMonitor", "添加节点 " + nodeInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleTimeout(long delayMillis) {
        if (PatchProxy.proxy(new Object[]{delayMillis},
                this,
                changeQuickRedirect,
                false,
                21639,
                new Class[]{long.class},
                Void.TYPE).isSupported) {
            return;
        }
        if(handler == null){
            return;
        }
        // Removing any pending message first keeps at most one what=1 message queued, so repeated
        // calls push the deadline back instead of stacking timers.
        cancelTimeout();
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    /**
     * 打印已记录的节点
     */
    private void logNodes() {
        if (PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                21656,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        String text = "";
        try {
            // Entries whose isComplete() is false are left out. The text looks like "a , b , "
            // with a trailing separator, and an empty list logs an empty string.
            for (ProgressInfo nodeInfo : nodes) {
                if (!nodeInfo.isComplete()) {
                    continue;
                }
                text = text + nodeInfo.toString();
                text = text + " , ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressLogger.logDebug("range", text);
    }

    @Override
    public void reportContext(Context context, String tag) {
        if (PatchProxy.proxy(new Object[]{context, tag},
                this,
                changeQuickRedirect,
                false,
                21655,
                new Class[]{Context.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 释放前补记当前位置的节点
        if (isBackfillPending && duration != 0) {
            // Runs only when setRange has run and a duration is known. The open span is closed at
            // currentPosition, then a zero-length span is opened and closed there; with position
            // 95 and a span opened at 40, this stores [40, 95] and then [95, 95].
            addNodeAt(currentPosition);
            beginNode(currentPosition);
            addNodeAt(currentPosition);
            ProgressLogger.logDebug("range", "跳转打点, from= " + currentPosition + " , to= " + currentPosition + " , tag= release补点位");
        }
        // Cleared so the next setRange once more sets the start of the open span.
        isBackfillPending = false;
        if (progressRequest != null) {
            progressRequest.release();
            progressRequest = null;
        }
        // When the backfill is skipped, a timer queued by the last beginNode may still be pending,
        // so it is cancelled here.
        cancelTimeout();
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every pending message and posted callback of
            // this Handler, not only the timer message.
            handler.removeCallbacksAndMessages(null);
        }

        // From here on the timer helpers return early until reportTiming creates a new Handler.
        handler = null;
        if (activityLifecycleCallbacks != null) {
            AppContext2.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            activityLifecycleCallbacks = null;
        }
        try {
            // The list is emptied last, after the backfill spans were appended and the submitter
            // was released.
            nodes.clear();
        } catch (Exception e) {
        }
    }

    @Override
    public void reportError(int from, int to, String tag) {
        if (PatchProxy.proxy(new Object[]{from, to, tag},
                this,
                changeQuickRedirect,
                false,
                21645,
                new Class[]{int.class, int.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A jump that is recorded without a seek span.
        jumpTo(from, to, tag, false);
    }

    @Override
    public void reportFailure(int from, int to, String tag) {
        if (PatchProxy.proxy(new Object[]{from, to, tag},
                this,
                changeQuickRedirect,
                false,
                21646,
                new Class[]{int.class, int.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Same jump path, but the skipped range is also stored as a type 1 seek span and flushed.
        jumpTo(from, to, tag, true);
    }

    /**
     * 跳转打点
     *
     * @param from         跳转打点起始点
     * @param to           跳转打点终点
     * @param tag          调用方标识
     * @param isCollection 是否属于seek
     */
    private void jumpTo(int from, int to, String tag, boolean isCollection) {
        if (PatchProxy.proxy(new Object[]{from, to, tag, isCollection},
                this,
                changeQuickRedirect,
                false,
                21647,
                new Class[]{int.class, int.class, String.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A negative origin falls back to the last known position.
        if (from < 0) {
            from = currentPosition;
        }
        ProgressLogger.logDebug("range", "跳转打点, from= " + from + " , to= " + to + " , tag= " + tag);
        // The played span is closed at the jump origin before anything else, so it ends exactly
        // where the jump starts.
        addNodeAt(from);
        if (isCollection) {
            recordSeekRange(from, to, tag);
        }
        // After flush, the target is ignored and a new span opens at the unchanged
        // currentPosition.
        if (isFinished) {
            ProgressLogger.logDebug("range", "数字人课堂播放完成");
            beginNode(currentPosition);
        } else {
            // A target before the duration becomes the new position, and anything else wraps to 0.
            // With duration 300, a target of 120 gives 120, while 300 or 310 gives 0. While
            // duration is still 0, every target gives 0.
            currentPosition = to < duration ? to : 0;
            beginNode(currentPosition);
        }
    }

    @Override
    public void flush() {
        // Only sets the flag read by jumpTo; no spans are written or sent here.
        isFinished = true;
    }

    @Override
    public void onStarted() {
        if (PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                21648,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Playback start opens a span at the last known position.
        beginNode(currentPosition);
    }

    @Override
    public void onFinished() {
        if (PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                21649,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Playback end closes the open span at the last known position and opens no new one.
        addNodeAt(currentPosition);
    }

    @Override
    public void setSampleRate(float sampleRate) {
    }

    @Override
    public void setItems(List<ProgressInfo> items) {
        if (PatchProxy.proxy(new Object[]{items},
                this,
                changeQuickRedirect,
                false,
                21654,
                new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 从节点列表中移除传入的节点
        try {
            // Each given item removes at most one equal entry, because the copy in children loses
            // an item once it has matched. With nodes [A, A, B] and items [A], the result is [A,
            // B]. A null or empty list on either side leaves nodes unchanged.
            if (nodes != null && !nodes.isEmpty()) {
                if (items != null && !items.isEmpty()) {
                    List<ProgressInfo> children = new ArrayList<>(items);
                    Iterator<ProgressInfo> iterator = nodes.iterator();
                    while (iterator.hasNext()) {
                        ProgressInfo nodeInfo = iterator.next();
                        if (children.contains(nodeInfo)) {
                            iterator.remove();
                            children.remove(nodeInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportTiming(Context context, String tag, final long courseId, long planId, long livingRoomId) {
        if (PatchProxy.proxy(new Object[]{context, tag, courseId, planId, livingRoomId},
                this,
                changeQuickRedirect,
                false,
                21638,
                new Class[]{Context.class, String.class, long.class, long.class, long.class},
                Void.TYPE).isSupported) {
            return;
        }
        ProgressLogger.logDebug("_ProgressMonitor", "courseId= " + courseId + " , lessonId= " + planId + " , liveRoomId= " + livingRoomId);
        // 兜底延时打点任务
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg},
                        this,
                        changeQuickRedirect,
                        false,
                        21660,
                        new Class[]{Message.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // Timer messages that arrive after the Activity behind context has finished are
                // ignored and not rescheduled.
                if (ActivityUtils2.isContextFinished(context)) {
                    ProgressLogger.logDebug("_ProgressMonitor", "activity destroy");
                    return;
                }
                if (msg.what == 1) {
                    ProgressLogger.logDebug("_ProgressMonitor", "woo haa .. " + livingRoomId);
                    // With a known duration, the open span is cut at the current position and a
                    // new one starts there, which also queues the next timer. Long stretches
                    // without events are therefore split into 120000 ms spans. Without a duration,
                    // only the timer is requeued.
                    if (duration != 0) {
                        int resumeTime = currentPosition;
                        addNodeAt(resumeTime);
                        beginNode(resumeTime);
                    } else {
                        scheduleTimeout(ProgressTracker.DEFAULT_DELAY_MS);
                    }
                }
            }
        };

        // The handler was assigned above, so beginNode's scheduleTimeout queues the first timer
        // here; if the order were reversed, that first timer would be skipped.
        beginNode(0);
        progressRequest = new com.syronix.airclass.live.progresstrack.request.ProgressSubmitter();
        progressRequest.start(courseId, planId, livingRoomId, this);
        // The monitor gets the context, this tracker and the submitter. It is registered on the
        // application, so it sees lifecycle callbacks from every Activity.
        activityLifecycleCallbacks = new PlaybackVisibilityMonitor(context, this, progressRequest);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode},
                this,
                changeQuickRedirect,
                false,
                21643,
                new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        ProgressLogger.logDebug("range", "拖动结束 " + mode + " > " + (mode / 60.0) + " , duration: " + duration + " , " + (duration / 60.0));
        // Drag end: the released position becomes current and a new span opens there. The span
        // before the drag was already closed by reset.
        currentPosition = mode;
        beginNode(currentPosition);
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                21642,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // Drag start: the open span is closed at the current position, and no new span opens until
        // setMode.
        dragStartPosition = currentPosition;
        ProgressLogger.logDebug("range", "拖动开始 " + dragStartPosition);
        addNodeAt(dragStartPosition);
    }

    /**
     * @return 获取已上报点集合
     */
    @Override
    public List<ProgressInfo> getItems() {
        // The live list rather than a copy, so callers see later additions and removals.
        return nodes;
    }

    /**
     * 开始一个节点的记录
     *
     * @param start 起始点
     */
    private void beginNode(int start) {
        if (PatchProxy.proxy(new Object[]{start},
                this,
                changeQuickRedirect,
                false,
                21650,
                new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Replaces the open span without storing it; a span that addNodeAt did not close first is
        // lost.
        currentNode = new ProgressInfo();
        currentNode.setStart(start);
        // Each new span restarts the 120000 ms fallback timer.
        scheduleTimeout(ProgressTracker.DEFAULT_DELAY_MS);
    }

    /**
     * 取消兜底打点定时器
     */
    private void cancelTimeout() {
        if (PatchProxy.proxy(new Object[]{},
                this,
                changeQuickRedirect,
                false,
                21640,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if(handler == null){
            return;
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void setLevel(int level) {
        // Stored without any check, so 0 or negative values are kept as given.
        duration = level;
    }

    @Override
    public void setRange(int start, int duration) {
        if (PatchProxy.proxy(new Object[]{start, duration},
                this,
                changeQuickRedirect,
                false,
                21641,
                new Class[]{int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        currentPosition = start;
        setLevel(duration);
        // Only the first call after construction or reportContext sets the span start. With
        // currentNode.start 0 (as after beginNode(0) in reportTiming) and start 1, the start stays
        // 0; with start 45 it becomes 45. Later calls only update position and duration.
        if (!isBackfillPending) {
            // 起始点为0且当前位置为1时，从0开始记录
            currentNode.setStart((currentNode.start == 0 && start == 1) ? 0 : start);
            // 首次启动打点数据
            isBackfillPending = true;
        }
    }
}
