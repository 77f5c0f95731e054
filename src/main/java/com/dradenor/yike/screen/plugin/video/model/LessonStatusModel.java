/*
 * Polls the lesson status with a short HTTP request and passes it to the video plugin.
 * syncLessonStatus sends the course and lesson ids. On success it adopts the server's polling
 * period, converting seconds to milliseconds, and hands the timestamp and status to updateStatus.
 * updateStatus drops any response whose timestamp is not newer than the last accepted one. It
 * forwards the status only when it changed, or when it is still 1 while the player is not playing.
 * Construction first seeds the plugin with status -1.
 */
package com.dradenor.yike.screen.plugin.video.model;

import android.util.Log;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.syncstatus;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.NetRequestSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

/**
 * 类描述：视频状态model
 */

public class LessonStatusModel {
    /**
     * Robust redirect hook. When a call is reported as supported, the method returns early and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //轮询周期
    private int mLooperTime = 60000;
    //最后一次状态时间
    private long mLastStatusTime = -1;
    private LiveBaseActivity mActivity;
    private ScreenVideoPlayerPlugin videoPresenter;
    private long courseId,lessonId;

    public LessonStatusModel(LiveBaseActivity mActivity, long courseId, long lessonId, ScreenVideoPlayerPlugin videoPresenter) {
        this.mActivity = mActivity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.videoPresenter = videoPresenter;
        // Seeding -1 with a null message means any first server status other than -1 counts as a
        // change and is applied.
        videoPresenter.updateLessonStatus(-1,null);
    }

    /**
     * Polling period in milliseconds. It is 60000 until a sync response replaces it with
     * rotationTime*1000; for example, rotationTime 30 gives 30000.
     */
    public int getmLooperTime() {
        return mLooperTime;
    }

    /**
     * 短连接同步课程状态
     */
    public void syncLessonStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            LiveRoomPresenter.Status_Log.e("LessonStatusModel", "lives 开始短连接同步课程状态... ... ");
            // Approximate server time at send, kept only for logNetError if the request fails.
            final long startTime = DateUtils.getApproximateServerTimeMillis();
            final InputBase input = syncstatus.Input.buildInput(courseId,lessonId);
            // The request is asynchronous, so response failures arrive in the error listener. The
            // catch below only sees exceptions thrown while building or sending the request.
            NetRequestSender.request(mActivity,input,
                    new Net.SuccessListener<syncstatus>() {
                        @Override
                        public void onResponse(syncstatus response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 79636, new Class[]{syncstatus.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 课程状态同步接口成功......"+response.toString());
                            //更新
                            if (mLooperTime != response.rotationTime*1000) {  //更新时间
                                // The value is only rewritten when it differs, for example 60000
                                // to 30000 when rotationTime is 30.
                                LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 设置轮询周期 ... "+ response.rotationTime * 1000);
                                mLooperTime = response.rotationTime * 1000;
                            }
                            // The response carries no message, so an empty string is passed. The
                            // server timestamp decides staleness in updateStatus.
                            updateStatus(response.timeStamp,response.lessonStatus,"");
                            //数据统计
                            StatisticsBase.onNlogStatEvent("LIVE_LIVEROOM_LONG_CONN_FAIL_HTTP_SUCC",
                                    "courseid",  courseId + "",
                                    "lessonid", lessonId + "",
                                    "uid", "" + LiveCommonHelper.getInstance().getUid3());
                        }
                    }, new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 79638, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Logs the request, error and start time for network statistics. The lesson
                    // status and polling period stay unchanged.
                    LiveStatLogger.logNetError(input.toString(), error, startTime);
                    LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 课程状态同步接口失败......"+ error.toString());
                     }
                    });
        } catch (Exception e) {
            // Synchronous exceptions are logged with their stack trace and swallowed, so the
            // caller never sees them.
            LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 课程状态同步接口失败.....e."+ Log.getStackTraceString(e));
        }
    }

    //处理状态
    public void updateStatus(long time, int status, String statusMsg) {
        if (PatchProxy.proxy(new Object[]{new Long(time), new Integer(status), statusMsg}, this, changeQuickRedirect, false, 79635, new Class[]{Long.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 更新课程状态 time: "+ time + " status: " + status);
        // Only strictly newer timestamps pass, and the initial -1 lets any non-negative first
        // timestamp through. For example, if the last accepted time was 1000, time 1000 is dropped
        // and 1001 is processed.
        if (time > mLastStatusTime) { // 时间戳必须比上一次的时间戳要大，否则暂时不做处理
            if (videoPresenter.getLessonStatus() != status) { //状态改变才做处理无需重复处理状态
                LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 状态不相等改变..原来status： "+ videoPresenter.getLessonStatus() + "  改变的status： " + status);
                // The plugin owns the current status, so comparison always reads it back rather
                // than caching it here.
                videoPresenter.updateLessonStatus(status,statusMsg);
            }else if (videoPresenter.getLessonStatus() == 1 && !videoPresenter.isPlaying()) { //状态未变，但是视频未播放，重新拉取
                LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 同步状态....状态相等, 但是播放器断开连接，重新拉取.... ");
                // An unchanged status 1 with a stopped player is pushed again so the plugin
                // handles it once more.
                videoPresenter.updateLessonStatus(status,statusMsg);
            } else {
                LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 状态相等不改变..原来status： "+ videoPresenter.getLessonStatus() + "  收到status: " + status );
            }
            // Stored for every accepted timestamp, even when nothing was forwarded, so an older
            // response that arrives later is ignored.
            mLastStatusTime = time;
        } else {
            LiveRoomPresenter.Status_Log.e("LessonStatusModel", "live 不改变...时间戳小于上一次时间戳【mLastStatusTime： "+ mLastStatusTime + "上一次状态status: "+ videoPresenter.getLessonStatus()  +"】【 收到的time: "+ time + " 收到的状态status: "+ status +" 】");
        }
    }

}
