/*
 * Collects progress points from a weakly held provider list into a pending queue and uploads them
 * in batches of at most 50 on a two-minute Handler timer. start stores the ids, builds the handler
 * and schedules the first tick. Each tick, onFlush or onReleased pulls new points and calls
 * triggerSubmit, which allows one request in flight through readyToSubmit. A success with a
 * non-empty qid drops the batch, then either sends again at once or re-arms the timer. On error
 * the timer is re-armed. release sends every remaining point through ReleaseSubmitIntentService
 * before it zeroes the ids and drops the handler.
 */
package com.syronix.airclass.live.progresstrack.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.LectureItemList;
import com.baidu.media.LifecycleCallback;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ProgressInfo;
import com.baidu.media.ProgressLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syronix.airclass.live.progresstrack.service.ReleaseSubmitIntentService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProgressSubmitter implements LifecycleCallback {

    /**
     * Milliseconds between timed uploads, two minutes; start adds one extra second to the first
     * delay.
     */
    static final long submitInterval = 120000;
    /**
     * Largest batch per request, and also the backlog size that makes a success send again at once
     * instead of waiting for the timer.
     */
    static final int maxPerCount = 50;

    private Handler handler;
    private WeakReference<LectureItemList> pointsProvider;
    /**
     * Points collected but not yet confirmed by the server, kept free of duplicates by equals
     * checks in pullPoints.
     */
    private List<ProgressInfo> pendingPoints;
    private long lessonId;
    private long courseId;
    private long liveRoomId;
    private String traceId;
    private int submitCount = 0;
    /**
     * Set only by release and cleared by start; triggerSubmit and both response listeners check
     * it, so no new upload is sent or scheduled after release.
     */
    private boolean released;

    private static final int MESSAGE_TIME_OUT_WHAT = 2;

    // 上次上报请求是否已结束，为false时不发起新的上报
    private boolean readyToSubmit = true;


    public ProgressSubmitter() {
        pendingPoints = new ArrayList<ProgressInfo>();
    }

    // 启动时传入对应参数、关联回调数据列表
    public void start(long courseId, long lessonId, long liveRoomId, LectureItemList pointsProvider) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.submitCount = 0;
        released = false;
        this.pointsProvider = new WeakReference<>(pointsProvider);

        // Stays fixed for the session, e.g. room 88 gives "88_" followed by the start time in
        // milliseconds; each request also carries a sequence number taken from submitCount.
        this.traceId = liveRoomId + "_" + System.currentTimeMillis();

        // The no-argument Handler binds to the Looper of the calling thread, so start must run on
        // a thread that has one, and every tick runs there too.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MESSAGE_TIME_OUT_WHAT) {
                    pullPoints();
                    triggerSubmit();
                }
            }
        };

        //启动完成后开始计时
        scheduleSubmit(submitInterval + 1000);
    }

    private void scheduleSubmit(long delayTime) {
        if (handler == null) {
            return;
        }
        // Removing any pending tick first keeps at most one timer message queued.
        cancelScheduledSubmit();
        handler.sendEmptyMessageDelayed(MESSAGE_TIME_OUT_WHAT, delayTime);
    }

    /**
     * 取消定时上传机制
     */
    private void cancelScheduledSubmit() {
        if (handler != null && handler.hasMessages(MESSAGE_TIME_OUT_WHAT)) {
            handler.removeMessages(MESSAGE_TIME_OUT_WHAT);
        }
    }

    // 停止上传：提交剩余点位并释放所有状态
    public void release() {
        released = true;
        flushAllPoints();
        ProgressLogger.logDebug("ProgressSubmit", "release - submit");
        courseId = 0;
        lessonId = 0;
        liveRoomId = 0;
        traceId = null;
        submitCount = 0;
        if (handler != null) {
            handler.removeMessages(MESSAGE_TIME_OUT_WHAT);
            // Removing with a null token also clears any other callbacks posted to this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        pendingPoints.clear();
        pointsProvider = null;
    }

    // 启动下次上报定时
    @Override
    public void onReady() {
        // Also called after an empty batch, a success with a small backlog, and an error, so the
        // timer keeps running until release.
        scheduleSubmit(submitInterval);
    }

    // 取消定时，拉取点位并立即上报
    @Override
    public void onReleased() {
        // Unlike release, this leaves the ids and the handler in place and only forces an
        // immediate upload.
        cancelScheduledSubmit();
        pullPoints();
        triggerSubmit();
    }

    // 取消定时，拉取当前积累的所有点位并立即上报
    public void onFlush() {
        cancelScheduledSubmit();
        pullPoints();
        triggerSubmit();
    }

    private void pullPoints() {
        if (pointsProvider == null || pointsProvider.get() == null) {
            return;
        }
        // Works on a copy of the provider's items; each one is added only if no equal point is
        // already pending.
        List<ProgressInfo> points = new ArrayList<>(pointsProvider.get().getItems());
        for (ProgressInfo point : points) {
            if (pendingPoints.contains(point)) {
                continue;
            }
            pendingPoints.add(point);
        }
    }

    private void triggerSubmit() {
        if (!readyToSubmit) {
            ProgressLogger.logDebug("ProgressSubmit", "triggerSubmit 上次请求未结束");
            return;
        }
        if (released) {
            ProgressLogger.logDebug("ProgressSubmit", "triggerSubmit 已经release");
            return;
        }
        // Ids are zero before start and after release, so no request is built without a session.
        if (0 == courseId || 0 == lessonId || 0 == liveRoomId) {
            ProgressLogger.logDebug("ProgressSubmit", "triggerSubmit 参数有问题, courseId= " + courseId + " , lessonId= " + lessonId + " , liveRoomId= " + liveRoomId);
            return;
        }
        final int totalCount = pendingPoints.size();
        int size = Math.min(totalCount, maxPerCount);
        // Copying the subList matters: removeAll on pendingPoints later would invalidate a live
        // subList view.
        final List<ProgressInfo> points = new ArrayList<>(pendingPoints.subList(0, size));
        if (points.isEmpty()) {
            ProgressLogger.logDebug("ProgressSubmit", "triggerSubmit 没有检测到点位");
            onReady();
            return;
        }
        submitCount++;
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        final String data = gson.toJson(points);
        final String traceId = this.traceId;
        // Sequence number as text; e.g. the third request in a session sends "3".
        final String sn = submitCount + "";
        // Set before sending and reset by both listeners, so a timer tick that fires during a
        // request logs and returns.
        readyToSubmit = false;
        RoomAddNotice.NoticeRequest request = RoomAddNotice.NoticeRequest.create(
                AppContext2.getInstance().getUid(),
                courseId, lessonId, liveRoomId, data, traceId, sn);
        ProgressLogger.logDebug("ProgressSubmit", "triggerSubmit 开始上传 " + this.hashCode());
        NetRequestSender.send(AppContext2.getApplication(),request,
                new Net.SuccessListener<RoomAddNotice>() {
                    @Override
                    public void onResponse(RoomAddNotice response) {
                        readyToSubmit = true;
                        String qid = response.qid;

                        // 上报接口正常，本次的数据已经触达
                        if (!TextUtils.isEmpty(qid)) {
                            removeUploadedPoints(points);
                        }

                        if (released) {
                            ProgressLogger.logDebug("ProgressSubmit", "上报接口正常，已经release， qid= " + qid);
                        } else {
                            // 本次提交成功，并且还有积压的数据
                            if (pendingPoints.size() >= maxPerCount) {
                                ProgressLogger.logDebug("ProgressSubmit", "上报接口正常，本次还有数据待上报，立即下次上报， qid= " + qid + " , data= " + data);
                                triggerSubmit();
                            } else {
                                ProgressLogger.logDebug("ProgressSubmit", "上报接口正常，启动下次上报定时， qid= " + qid + " , data= " + data);
                                onReady();
                            }
                        }
                    }
                },

                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(final NetError error) {
                        readyToSubmit = true;
                        if (released) {
                            ProgressLogger.logDebug("ProgressSubmit", "上报接口异常，已经release");
                        } else {
                            ProgressLogger.logDebug("ProgressSubmit", "上报接口异常，启动下次上报定时, " + error.getMessage());
                            onReady();
                        }
                    }
                });

    }

    // 移除服务端已经收取到的点位数据
    private void removeUploadedPoints(List<ProgressInfo> points) {
        try {
            if (points == null || points.isEmpty()) {
                return;
            }
            pendingPoints.removeAll(points);
            if (pointsProvider != null && pointsProvider.get() != null) {
                // After removal the provider's items are set to the uploaded batch itself.
                pointsProvider.get().setItems(points);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    // 获取所有积累的点位：pendingPoints和cacheList，并提交到release接口
    private void flushAllPoints() {
        List<ProgressInfo> cacheList = null;
        if (pointsProvider != null && pointsProvider.get() != null) {
            // Copied so the dedupe below does not change the provider's own list.
            cacheList = new ArrayList<>(pointsProvider.get().getItems());
        }

        List<ProgressInfo> pendingListGather = new ArrayList<>(pendingPoints);
        // 拼接cacheList，先去重再拼接
        try {
            if (cacheList != null && !cacheList.isEmpty()) {
                // Pending points come first, followed by cache-only ones, e.g. pending [a, b] and
                // cache [b, c] give [a, b, c].
                cacheList.removeAll(pendingListGather);
                pendingListGather.addAll(cacheList);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        if (pendingListGather.isEmpty()) {
            ProgressLogger.logDebug("ProgressSubmit", "release上报，无数据不上报");
            return;
        }

        // Does not check readyToSubmit, so this upload can go out while a timed request is still
        // in flight; it uses the next sequence number.
        submitCount++;
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        final String data = gson.toJson(pendingListGather);
        final String traceId = this.traceId;
        final String sn = submitCount + "";
        // Runs inside release before the ids and traceId are cleared, so the service receives the
        // session's real values.
        ReleaseSubmitIntentService.startReleaseSubmit(AppContext2.getInstance().getUid(),
                courseId, lessonId, liveRoomId, data, traceId, sn);
    }

}
