/*
 * Fetches the classroom init data for a course lesson, or reuses cached data when the switch
 * target is the same live room, and then advances the enter-room flow. doStep either calls
 * doNextStep at once on a cache hit or sends a ClassInitRequest. The request's callback logs
 * timing and stats, then calls doNextStep on success or errorEndStep with the server message on
 * failure. doNextStep reads the init data back from InitCache rather than from the callback
 * argument, stores the live room id in the shared StepInfo and starts StepForceUpdate. The request
 * URL is kept in url so the callbacks can report its host.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.ClassInitRequest;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.HostUtil;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.Logger7;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.NetRequest2;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Init请求
 */
public class StepClassInit extends BaseStep {
    /**
     * Read by every PatchProxy.proxy call in this class; when a Robust patch has set it, the
     * matching method returns early and the patch runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public StepClassInit(long courseId, long lessonId, WeakReference<Activity> weakActivity) {
        super(courseId, lessonId, weakActivity);
    }

    /**
     * Runs once init data is in InitCache. It copies the room id into the shared StepInfo and
     * hands off to StepForceUpdate. A missing StepInfo, cache entry or room info ends the flow with
     * an error.
     */
    @Override
    public void doNextStep() {
        // If a loaded patch handles this method, none of the steps below run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        BaseStep.L.e(TAG, "开始判断强升逻辑");
        StepInfo info = getStepInfo();
        TeachingInit cachedInit = InitCache.getInstance().getValue_2(this.courseId, this.lessonId);
        if (info == null || cachedInit == null || cachedInit.roomInfo == null) {
            BaseStep.L.e(TAG, "缓存数据异常");
            errorEndStep();
            return;
        }
        BaseStep.L.e(TAG, "保存liveRoomId数据");
        info.setLiveRoomId(cachedInit.roomInfo.liveRoomId);
        new StepForceUpdate(this.courseId, this.lessonId, this.weakActivity).doStep();
    }

    /**
     * Starts the step: tries cache reuse first, then falls back to a network request.
     */
    @Override
    public void doStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();
        // Cache reuse needs three things: the flow allows it, a cached entry and a room info item
        // exist for the target room, and the cached room id equals the switch target. For example,
        // cached room 42 and target 42 skip the network, while target 43 sends a new request.
        if (isUseCache()) {
            long toLiveRoomId = getStepInfo().getSwitchBean().toLiveRoomId;
            BaseStep.L.e(TAG, "复用之前的init数据，修改toLiveRoomId = " + toLiveRoomId);
            // The log reporter is re-keyed to the target room before the cache check, so it stays
            // keyed to that room even when the cache misses.
            LiveLogReporter.setTimes(this.courseId, this.lessonId, toLiveRoomId);
            TeachingInit cachedInit = InitCache.getInstance().getValue_2(this.courseId, this.lessonId);
            TeachingInitroom.RoomInfoItem currentRoominfo = RoomData.getCurrentRoominfo(this.courseId, this.lessonId, toLiveRoomId);
            if (cachedInit != null && currentRoominfo != null && cachedInit.roomInfo.liveRoomId == toLiveRoomId) {
                doNextStep();
                return;
            }
        }
        // The request needs a live Activity, so a missing or already collected reference ends the
        // flow before anything is sent.
        if (this.weakActivity == null || this.weakActivity.get() == null) {
            BaseStep.L.e(TAG, "上下文数据异常");
            errorEndStep();
            return;
        }
        // Connectivity is sampled once, before sending, and is captured in the callback so onError
        // can tell a device with no network from a server error.
        final boolean isNetworkConnected = NetUtils.isNetworkConnected();
        // Guest mode and the pangting sign come from the shared StepInfo, so earlier steps must
        // have filled it.
        NetRequest2 request = new ClassInitRequest(this.weakActivity.get(), this.courseId, this.lessonId, getStepInfo().getGuestMode(), getStepInfo().getPangtingSign(), new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set when the callback is built, just before send, so a request that answers after
            // 350 ms reports a duration of 350.
            final long start = System.currentTimeMillis();

            @Override
            public void onStart() {
                // Registers this callback with the network error reporter when the request starts.
                NetErrorReporter2.logRequest(this);
            }

            public void onResult(TeachingInit teachingInit) {
                if (PatchProxy.proxy(new Object[]{teachingInit}, this, changeQuickRedirect, false, 13195, new Class[]{TeachingInit.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Falls back to 0 when the response has no room info, so the reporter and the log
                // still receive a value.
                long liveRoomId = teachingInit.roomInfo != null ? teachingInit.roomInfo.liveRoomId : 0L;
                Logger7.error("=================liveRoomId=" + liveRoomId);
                LiveLogReporter.setTimes(StepClassInit.this.courseId, StepClassInit.this.lessonId, liveRoomId);
                BaseStep.L.e(StepClassInit.this.TAG, "Init请求成功");
                // Success is logged with value 1 and the elapsed time, tagged with the init API
                // path and the current room type.
                LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api, LiveLogReporter.LiveLogKey.NODE_live_api__api, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/init").put("roomType", RoomData.getRoomType(StepClassInit.this.courseId, StepClassInit.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(1).reason("Init请求成功").getParams());
                LiveStatEvents2.reportEvent(LiveStatEvents2.initEvent, StepClassInit.this.courseId, StepClassInit.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(StepClassInit.this.url));
                // The next step does not receive teachingInit; it reads the init data from
                // InitCache instead.
                StepClassInit.this.doNextStep();
            }

            @Override
            public void onError(String str, NetError netError) {
                if (PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 13196, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no NetError, no stat event is sent; the failure is only logged and the flow
                // ends.
                if (netError != null) {
                    // The connectivity sampled before sending decides the event. If the device was
                    // online, a failed initEvent goes out with the error number and text. If it
                    // was offline, only the generic notNormal click event goes out.
                    if (isNetworkConnected) {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.initEvent, StepClassInit.this.courseId, StepClassInit.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(StepClassInit.this.url), "errorNo", netError.getErrorCode().getErrorNo() + "", "error", netError.getErrorCode().getErrorInfo());
                    } else {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent, StepClassInit.this.courseId, StepClassInit.this.lessonId, "notNormal", "1");
                    }
                }
                BaseStep.L.e(StepClassInit.this.TAG, "Init请求失败");
                LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api, LiveLogReporter.LiveLogKey.NODE_live_api__api, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/init").put("roomType", RoomData.getRoomType(StepClassInit.this.courseId, StepClassInit.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(0).reason("Init请求失败").getParams());
                // The server message is passed on, so the flow's error end can report it.
                StepClassInit.this.errorEndStep(str);
            }

            @Override
            public void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13197, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Untyped entry point that casts to TeachingInit and delegates; any other result
                // type throws ClassCastException.
                onResult((TeachingInit) obj);
            }
        }).send();
        // The url is stored after send so that the callbacks' host reports use this request's URL.
        if (request != null) {
            this.url = request.getUrl();
        }
    }
}
