/*
 * Sends the dual-cloud scheduling request for a course lesson and, on success, continues the
 * enter-room flow with StepClassInit. On failure it ends the flow with the server message. Both
 * outcomes are logged with the request duration and reported as stats, and the connectivity
 * sampled at send time decides which failure stat is sent. The request URL is kept in url so the
 * callbacks can report its host.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import android.app.Activity;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.CloudRequest;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.HostUtil;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.NetRequest2;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 双云调度
 */
public class StepCloud extends BaseStep {
    /**
     * Checked by each PatchProxy.proxy call below; a patch set here replaces the matching method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public StepCloud(long courseId, long lessonId, WeakReference<Activity> weakActivity) {
        super(courseId, lessonId, weakActivity);
    }

    /**
     * Success always continues with the init request for the same course and lesson and the same
     * Activity reference.
     */
    @Override
    public void doNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doNextStep();
        new StepClassInit(this.courseId, this.lessonId, this.weakActivity).doStep();
    }

    @Override
    public void doStep() {
        // The whole body runs only when no patch handles this method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0], Void.TYPE).isSupported) {
            super.doStep();
            // A missing or collected Activity ends the flow before any request is built.
            if (this.weakActivity == null || this.weakActivity.get() == null) {
                BaseStep.L.e(TAG, "上下文数据异常");
                errorEndStep();
                return;
            }
            // Captured before send so onError knows whether the device had a network when the
            // request started.
            final boolean isNetworkConnected = NetUtils.isNetworkConnected();
            // CloudRequest takes int ids, so the long course and lesson ids are cast and lose
            // their high bits if they exceed the int range.
            NetRequest2 request = new CloudRequest(this.weakActivity.get(), (int) this.courseId, (int) this.lessonId, new EnterRoomCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Start time for the duration reported in both the success and the failure log.
                final long start = System.currentTimeMillis();

                @Override
                public void onStart() {
                    NetErrorReporter2.logRequest(this);
                }

                @Override
                public void onResult(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13200, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BaseStep.L.e(StepCloud.this.TAG, "双云请求成功");
                    LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api, LiveLogReporter.LiveLogKey.NODE_live_api__api, LiveLogReporter.LogParams.create().put("apiName", "/jxconf/cloud/reqctrl").put("roomType", RoomData.getRoomType(StepCloud.this.courseId, StepCloud.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(1).reason("双云成功").getParams());
                    // The next step is started before the dualCloudRequestDone success stat is
                    // sent, so that stat follows the StepClassInit request.
                    StepCloud.this.doNextStep();
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.dualCloudRequestDone, StepCloud.this.courseId, StepCloud.this.lessonId, "isSuccess", "1", "host", HostUtil.getHost(StepCloud.this.url));
                }

                @Override
                public void onError(String str, NetError netError) {
                    if (PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 13201, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null NetError skips the stats; the failure is still logged and ends the
                    // flow.
                    if (netError != null) {
                        // Online at send time gives a dualCloudRequestDone failure with the error
                        // number and text; offline gives only the generic notNormal event.
                        if (isNetworkConnected) {
                            ClassroomStatPoints.reportEvent(ClassroomStatPoints.dualCloudRequestDone, StepCloud.this.courseId, StepCloud.this.lessonId, "isSuccess", "0", "host", HostUtil.getHost(StepCloud.this.url), "errorNo", netError.getErrorCode().getErrorNo() + "", "error", netError.getErrorCode().getErrorInfo());
                        } else {
                            LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent, StepCloud.this.courseId, StepCloud.this.lessonId, "notNormal", "1");
                        }
                    }
                    BaseStep.L.e(StepCloud.this.TAG, "双云请求失败");
                    LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_api, LiveLogReporter.LiveLogKey.NODE_live_api__api, LiveLogReporter.LogParams.create().put("apiName", "/jxconf/cloud/reqctrl").put("roomType", RoomData.getRoomType(StepCloud.this.courseId, StepCloud.this.lessonId)).duration(System.currentTimeMillis() - this.start).value(0).reason("双云失败").getParams());
                    // The server message is forwarded to the flow's error end.
                    StepCloud.this.errorEndStep(str);
                }
            }).send();
            // The request URL is stored after send; the callbacks read it through HostUtil to
            // report the host.
            if (request != null) {
                this.url = request.getUrl();
            }
        }
    }
}
