/*
 * Polls a server for the status of a stage interaction after it starts, and closes the stage when
 * the server reports it finished. interactStart records the interaction id and schedules a first
 * check on a main-looper Handler. Each check sends a StageInteractStatus request. Every response
 * other than the finished status, and every failure, queues the next check, so polling goes on
 * until that status, interactEnd or release. All scheduling depends on the stage switch config
 * having status 1, and delays come from the config in seconds plus random jitter.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.media.ConfigKeys;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.StageInteractStatus;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.google.gson.reflect.TypeToken;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;

import java.util.Random;

public class StageStatusChecker {

    //1：接口检查
    public static final int TYPE_CHECK = 1;


    private static final String TAG = "StageStatusChecker";
    private long courseId;
    private long lessonId;
    /**
     * Loaded once in init for this course and lesson; status 1 enables the checks, and value
     * supplies leaveTime and interval in seconds.
     */
    private ConfigWrapper<StageConfig> config;
    private VideoSignalHandler videoStuStagePlugin;
    /**
     * Zero means no interaction is active, and requestStageStatus does nothing while it is zero.
     */
    private long interactId;
    private Handler mCheckHandler;
    public static TaggedLogger L = new TaggedLogger("StatusCheck", true);
    private Activity activity;

    public StageStatusChecker(VideoSignalHandler videoStuStagePlugin, Activity activity, long courseId, long lessonId) {
        this.videoStuStagePlugin = videoStuStagePlugin;
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init();
    }


    private void init() {
        this.config = SwitchConfigs.getSwitchConfig(courseId, lessonId, ConfigKeys.STAGE, new TypeToken<StageConfig>() {
        }.getType());

        // Bound to the main looper, so each check starts on the main thread; only TYPE_CHECK
        // messages trigger a request.
        mCheckHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TYPE_CHECK) {
                    L.e(TAG, "interact check，触发请求");
                    requestStageStatus();
                }
            }
        };

        L.e(TAG, "init config = " + config);
    }

    private void requestStageStatus() {
        // This also stops a check that was queued earlier, or queued by a response still in
        // flight, after interactEnd reset the id to zero.
        if (interactId == 0 || config.status != 1) {
            L.e(TAG, "异常，interactId = 0 or status = 0");
            return;
        }

        long bid = RoomData.getLiveRoomId(courseId, lessonId);
        String pathInfo = RoomData.getPathInfo(courseId, lessonId);
        String policy = RoomData.getPolicyString(courseId, lessonId);
        String commonData = RoomData.getCommonData(courseId, lessonId);

        L.e(TAG, "loop 开始请求");

        NetRequestSender.sendRequest(activity, StageInteractStatus.Input.buildInput(lessonId, bid, pathInfo, "", policy,
                        commonData, interactId),
                new Net.SuccessListener<StageInteractStatus>() {
                    @Override
                    public void onResponse(StageInteractStatus response) {
                        // Status 2 ends polling: the stage is closed with an off state (0), and no
                        // further check is queued.
                        if (response.interactStatus == 2) {

                            L.e(TAG, "loop 请求成功，关闭小讲师");

                            HxStageONOFF onOff = new HxStageONOFF();
                            onOff.setState(0);
                            if (videoStuStagePlugin != null) {
                                videoStuStagePlugin.openOrCloseStage(onOff, null);
                            }

                            ToastUtils.showShortToast("互动结束啦，好好听讲吧");

                        } else {

                            long time = getDelayTime(config.value.interval);
                            L.e(TAG, "loop 请求成功，互动未结束，继续轮询，interval = " + time);

                            if (mCheckHandler != null) {
                                mCheckHandler.sendMessageDelayed(getMessage(), time);
                            }

                        }
                    }
                }
                , new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {


                        L.e(TAG, "loop 请求失败，继续轮询");

                        // A failed request is retried after the same interval rather than ending
                        // the polling.
                        if (mCheckHandler != null) {
                            mCheckHandler.sendMessageDelayed(getMessage(), getDelayTime(config.value.interval));
                        }
                    }
                });

    }

    public void interactStart(long interactId) {
        if (config.status != 1) {
            return;
        }

        this.interactId = interactId;

        // The first check waits leaveTime rather than interval; for example, leaveTime 30 gives a
        // delay of 30 to 39 seconds.
        long nextCheckTime = getDelayTime(config.value.leaveTime);

        L.e(TAG, "interact start, next time = " + nextCheckTime);

        mCheckHandler.sendMessageDelayed(getMessage(), nextCheckTime);
    }

    //互动结束，清空检查消息
    public void interactEnd() {
        if (config.status != 1) {
            return;
        }

        L.e(TAG, "interact end, clear message");
        interactId = 0;
        if (mCheckHandler != null) {
            // A null token removes every pending check message from this handler.
            mCheckHandler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        videoStuStagePlugin = null;
        activity = null;
        L.e(TAG, "release stage checker");
        if (mCheckHandler != null) {
            mCheckHandler.removeCallbacksAndMessages(null);
            mCheckHandler = null;
        }
    }

    private long getDelayTime(long seconds) {

        // nextInt(10) returns 0 to 9, so seconds = 5 yields a delay of 5000 to 14000 ms.
        return new Random().nextInt(10) * 1000 + seconds * 1000;
    }

    private Message getMessage() {
        Message msg = Message.obtain();
        msg.what = TYPE_CHECK;
        return msg;
    }
}
