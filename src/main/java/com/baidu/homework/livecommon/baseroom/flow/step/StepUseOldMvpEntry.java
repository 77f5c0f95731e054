/*
 * Runs the room-entry step that hands the lesson over to the MVP service. doStep either reuses
 * cached initroom data or requests initroom and then preloading; each success leads on to
 * doNextStep, and each failure ends the step with an error. doNextStep enters the live page at
 * once when the step info carries a switch bean. Otherwise it runs a device check with a
 * StepMvpCallback on this step, and checkDeviceResult turns a check result into entering the page
 * or an error end. The activity is held weakly and checked again before each use, since the
 * requests complete asynchronously.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.EnterRoomCallback;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.GsonUtil2;
import com.baidu.media.InitroomRequest;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.PreloadingRequest;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StepMvpCallback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.syronix.airclass.services.in.mvp.IMvpService;

import java.lang.ref.WeakReference;

/**
 * 用于使用旧的Mvp服务处理流程,调用initroom接口然会切到MVP服务处理旧逻辑.
 */
public class StepUseOldMvpEntry extends BaseStep{
    public StepUseOldMvpEntry(long courseId, long lessonId, WeakReference<Activity> weakReference) {
        super(courseId, lessonId, weakReference);
    }

    @Override
    public void doStep() {
        super.doStep();
        //请求initroom 上下文中获取initRoom.do结果数据
        TeachingInit teachingInit = InitCache.getInstance().getValue(courseId, lessonId);
        // The step needs both a live activity and cached init data; without either it ends as an
        // error at once and sends no request.
        if(weakActivity != null && weakActivity.get() != null && teachingInit != null){
            // Reuse skips both the initroom and the preloading request and goes straight to
            // doNextStep, so it happens only when cache use is on and initroom data for this
            // course and lesson is already cached.
            if(isUseCache() && InitRoomCache.getInstance().getValue(courseId, lessonId) != null){
                L.e(TAG,"复用之前的initroom数据");
                doNextStep();
            }else{
                // The ids are narrowed to int here, so they must fit in int range to reach the
                // server unchanged; preload sends the request along with the init data.
                new InitroomRequest(this.weakActivity.get(), (int)courseId, (int)lessonId,
                        new EnterRoomCallback<TeachingInitroom>() {
                            // Taken when the callback is created, just before the request is sent,
                            // so the duration logged in either branch spans the wait for the
                            // reply.
                            final long start = System.currentTimeMillis();
                            @Override
                            public void onStart() {
                                NetErrorReporter2.logRequest(this);
                            }
                            @Override
                            public void onResult(TeachingInitroom bean) {
                                L.e(TAG,"Initroom请求成功");
                                LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api,
                                        LiveLogReporter.LiveLogKey.NODE_live_api__api,
                                        LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/initroom").put("roomType",
                                                RoomData.getRoomType(courseId, lessonId))
                                                .duration(System.currentTimeMillis() - start).value(1).reason("Initroom请求成功").getParams());

                                // Preloading is asked for only after initroom succeeds, so a
                                // failed initroom never sends it.
                                requestPreloading(teachingInit);
                            }
                            @Override
                            public void onError(String msg, NetError error) {
                                L.e(TAG,"Initroom请求失败");
                                LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api,
                                        LiveLogReporter.LiveLogKey.NODE_live_api__api,
                                        LiveLogReporter.LogParams.create().put("apiName", "/liveui/student/classroom/initroom").put("roomType",
                                                RoomData.getRoomType(courseId, lessonId))
                                                .duration(System.currentTimeMillis() - start).value(0).reason("Initroom请求失败").getParams());
                                // The message from the request becomes the error of the step.
                                errorEndStep(msg);
                            }
                        }).preload(teachingInit);
            }
        }else{
            L.e(TAG,"上下文数据异常");
            errorEndStep();
        }
    }

    /**
     * The MVP service enters the room with the lesson's preloading (its courseware), which the Saas
     * step requests on its own path: this path asks for it after initroom, as that step does.
     */
    private void requestPreloading(TeachingInit teachingInit) {
        // Checked again because the activity may have gone while initroom was in flight.
        if (weakActivity == null || weakActivity.get() == null) {
            errorEndStep();
            return;
        }
        new PreloadingRequest(weakActivity.get(), courseId, lessonId, new EnterRoomCallback<TeachingPreloading>() {
            @Override
            public void onStart() {
                NetErrorReporter2.logRequest(this);
            }

            @Override
            public void onResult(TeachingPreloading data) {
                L.e(TAG, "Preloading请求成功");
                doNextStep();
            }

            @Override
            public void onError(String msg, NetError error) {
                L.e(TAG, "Preloading请求失败");
                errorEndStep(msg);
            }
        }).preload(teachingInit.isNm() ? "" : GsonUtil2.getInstance().toJson2(teachingInit.policy), teachingInit.roomInfo.liveRoomId);
    }

    @Override
    public void doNextStep() {
        super.doNextStep();
        StepInfo stepInfo = getStepInfo();
        if(weakActivity != null && weakActivity.get() != null && stepInfo != null){
            // A switch bean skips the device check and enters the MVP page directly.
            if(stepInfo.getSwitchBean() != null){
                goon();
            }else{
                DeviceCheckImpl.runCheckDeviceStep(weakActivity.get(), courseId, lessonId, new StepMvpCallback(this));
            }
        }else{
            errorEndStep();
        }
    }

    /**
     * The ids are narrowed to int for the MVP service, and the step ends as a success as soon as
     * the page is requested, without waiting for it to open.
     */
    private void goon(){
        ServiceLocator2.getInstance().getService(IMvpService.class).enterLivePage(weakActivity.get(),
                (int) lessonId, (int) courseId, "room", null);
        successEndStep();
    }

    // 设备检测结果回调：通过则进入直播页，否则按低端设备结束
    public static void checkDeviceResult(StepUseOldMvpEntry entry, Boolean result) {
        // result is unboxed, so a null value throws instead of counting as false.
        if(result){
            entry.goon();
        }else{
            // The device is reported as low-end with code 4 before errorInfo is emptied and the
            // step ends with an error.
            EnterRoomRateReporter.reportEnterRoomSuccess(entry.courseId, entry.lessonId, 4, "低端设备");
            entry.errorInfo = "";
            entry.errorEndStep();
        }
    }
}
