/*
 * Loads the Initroom data for a course and lesson, reports how the request went, and then opens a
 * playback page for the current room's source video. doStep needs init data already in InitCache
 * and a live activity. It sends an InitroomRequest preloaded with that init data, and the success
 * callback stores the response in the initroom field before calling doNextStep. doNextStep looks
 * up the current room item by the step info's live room id and stores a ForeignData built from
 * initroom, that item and init in ForeignCache. If the item has a source video, it asks
 * IMvpService to enter the playback page. The step finishes through successEndStep or an
 * errorEndStep variant.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.DebugLog2;
import com.baidu.media.InitroomRequest;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.EnterRoomCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpService;

import java.lang.ref.WeakReference;

/**
 * 请求Initroom
 */
public class StepRequestHxForeignRoomInfo extends BaseStep {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StepRequestHxForeignRoomInfo(long courseId, long lessonId, WeakReference<Activity> activity) {
        super(courseId, lessonId, activity);
    }

    /**
     * Set only by a successful Initroom callback; while it is null, doNextStep ends the step as a
     * success without caching or opening anything.
     */
    private TeachingInitroom initroom;
    /**
     * Cached init data read at the start of doStep; it is later passed to the request's preload
     * and into ForeignData.
     */
    private TeachingInit init;

    @Override
    public void doStep() {
         // When PatchProxy reports the call as handled, the rest of the method is skipped; the
         // same guard opens the other methods.
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doStep();

        // Without cached init data or a live activity, the step fails here before any network call
        // is made.
        init = InitCache.getInstance().getValue(courseId, lessonId);
        if(weakActivity == null || weakActivity.get() == null || init == null) {
            L.e(TAG, "上下文数据异常");
            errorEndStep();
            return;
        }

        // The ids are narrowed to int for this request, so only their low 32 bits are sent.
        new InitroomRequest(weakActivity.get(), (int) courseId, (int) lessonId, new EnterRoomCallback() {
                // Captured when the callback is created, right before the request starts, so the
                // reported durations cover the whole request.
                final long start = System.currentTimeMillis();

                @Override
                public void onError(String msg, NetError error) {
                    if (PatchProxy.proxy(new Object[]{msg, error}, this, changeQuickRedirect, false, 13212, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "Initroom请求失败");
                     // The failure is reported with value 0 and the elapsed time since start, and
                     // the error message is passed on to errorEndStep.
                     LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api, LiveLogReporter.LiveLogKey.NODE_live_api__api, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/initroom").put("roomType", RoomData.getRoomType(courseId, lessonId)).duration(System.currentTimeMillis() - start).value(0).reason("Initroom请求失败").getParams());
                    errorEndStep(msg);
                }

                @Override
                public void onStart() {
                     NetErrorReporter2.logRequest(this);
                }

                @Override
                public void onResult(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13213, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The untyped result is cast to TeachingInitroom, so a result of any other
                    // type throws ClassCastException here.
                    onResult((TeachingInitroom) obj);
                }

                public void onResult(TeachingInitroom data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13211, new Class[]{TeachingInitroom.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "Initroom请求成功");
                    LiveLogReporter.LiveLogKey liveLogKey = LiveLogReporter.LiveLogKey.EVENT_live_api;
                    LiveLogReporter.LiveLogKey liveLogKey2 = LiveLogReporter.LiveLogKey.NODE_live_api__api;
                    LiveLogReporter.report(liveLogKey, liveLogKey2, LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/initroom").put("roomType", RoomData.getRoomType(StepRequestHxForeignRoomInfo.this.courseId, StepRequestHxForeignRoomInfo.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(1).reason("Initroom请求成功").getParams());
                    // Stored before doNextStep, which builds ForeignData from it.
                    initroom = data;
                    // Checked again because the activity is only weakly held and may have been
                    // collected while the request was running.
                    if (weakActivity != null && weakActivity.get() != null) {
                        doNextStep();
                    } else {
                        errorEndStep();
                    }
                }
            }
        ).preload(init);
    }

    private void doForeignData(TeachingInitroom.RoomInfoItem roomInfoItem) {
        if (PatchProxy.proxy(new Object[]{roomInfoItem}, this, changeQuickRedirect, false, 13210, new Class[]{TeachingInitroom.RoomInfoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // In debug builds with a positive retryCount, the source video's lessonId is overwritten
        // with that count before it is cached.
        if (DebugLog2.debugEnabled && DebugLog2.retryCount > 0) {
            roomInfoItem.sourceVideoItem.lessonId = DebugLog2.retryCount;
        }
        ForeignData foreignData = new ForeignData(initroom, roomInfoItem, init);
        // Stored under the same course and lesson key that InitCache uses.
        ForeignCache.getInstance().storeValue(courseId, lessonId, foreignData);
    }

    @Override
    public void doNextStep() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        L.e(TAG, "跳转小英直播间");

        // A missing activity or initroom still ends the step as a success here, not as an error.
        if(weakActivity == null || weakActivity.get() == null || initroom == null) {
            successEndStep();
            return;
        }

        StepInfo stepInfo = getStepInfo();
        // Resolves the room item that matches the live room id carried in the step info.
        TeachingInitroom.RoomInfoItem currentRoominfo = RoomData.getCurrentRoominfo(courseId, lessonId, stepInfo.getLiveRoomId());

        if (currentRoominfo != null) {
            TeachingInitroom.RoomInfoItem.SourceVideoItem sourceVideoItem = currentRoominfo.sourceVideoItem;
            // Cached whenever a room item exists, even if it has no source video.
            doForeignData(currentRoominfo);
            // 只要有返回字段，就做
            if (sourceVideoItem != null) {
                IMvpService mvpService = ServiceLocator2.getInstance().getService(IMvpService.class);
                // The current lessonId comes before courseId, followed by the source video's own
                // course and lesson ids.
                mvpService.enterPlayBackPage(weakActivity.get(), lessonId, courseId, sourceVideoItem.courseId, sourceVideoItem.lessonId, "room");
            }
        }
        // Reached whether or not a room item or a source video was found.
        successEndStep();
    }
}
