/*
 * Runs a singleton check, before a lesson starts, that asks the server whether the live room is
 * healthy, and tells registered listeners whether to keep playing or reload the page. init reads
 * the switch config and schedules a first check on a main-looper Handler; each check is a
 * MESSAGE_REFRESH that sends one status request. A normal or failed response reports resNormal
 * and, while isNeedLoop holds, schedules the next check. An abnormal response clears the queue,
 * reports resReEntry and, at most once per two minutes, dispatches a recovery signal. Callers must
 * call init before registerCall, onStatusChange or onPlayAllError, since those return early while
 * isRelease is true; release undoes init.
 */
package com.dradenor.yike.screen.plugin.check;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.StatusCheck;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.NetRequestSender;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TimeUtils4;
import com.baidu.media.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

import java.util.ArrayList;
import java.util.Random;

/**
 * 状态检查
 */
public class StatusCheckPlugin {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * log
     */
    public static TaggedLogger L = new TaggedLogger("StatusCheck", true);

    /**
     * 播放失败 && 触发轮询检查
     * 初始化 && 触发轮询检查
     */
    private static final int MESSAGE_REFRESH = 2;

    /**
     * 清理轮询
     */
    private static final int MESSAGE_CLEAR = 1;

    /**
     * 两次触发恢复的最小间隔 2min
     */
    public static final int SHOW_INTERVAL = 120 * 1000;

    /**
     * Passed as msg.arg1 and on to both callbacks when a check was started by onPlayAllError.
     */
    public static final int TYPE_PLAY_ERROR = 2;

    /**
     * Passed as arg1 for the first check after init and, as the literal 1, for every looped check.
     */
    public static final int TYPE_ENTER_CHECK = 1;

    /**
     * 30 minutes in ms (1800000); a lesson starting sooner than this has the first check pushed
     * back to its start time.
     */
    private static final int MAX_DIFF_TIME = 30 * 60 * 1000;

    /**
     * Starts true, so every public entry point except release is ignored until init succeeds.
     */
    private static final String TAG = "StatusCheckPlugin";

    /**
     * 上次重新加载页面的时间
     */
    private static final String LAST_RE_ENTRY_KEY = "LAST_RE_ENTRY_KEY";

    /**
     * 回调
     */
    public interface StatusCheckerCallback {

        /**
         * 检查结果正常
         * 可继续播放
         */
        void resNormal(int type);

        /**
         * 检查结果异常
         * 销毁播放器，重新加载页面
         */
        void resReEntry(int type);
    }

    /**
     * 是否需要继续循环检测
     */
    private boolean isNeedLoop = false;
    /**
     * 去请求后端
     */
    private Handler mCheckHandler;

    private int lessonStatus;

    private long courseId;

    private long lessonId;

    private LiveBaseActivity mActivity;

    private ConfigWrapper<StatusConfig> config;

    private static StatusCheckPlugin INSTANCE = new StatusCheckPlugin();

    /**
     * 是否已释放
     */
    private boolean isRelease = true;

    private ArrayList<StatusCheckerCallback> callbackList = null;

    /**
     * Writes to the error log only when LiveCommonHelper.isQaOrDebug2() returns true.
     */
    public static void debugLog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 79447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!LiveCommonHelper.isQaOrDebug2()) {
            return;
        }
        L.e(TAG, msg);
    }

    public static StatusCheckPlugin getINSTANCE() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(LiveBaseActivity activity, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 79435, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A second init without release first tears down the old handler, callbacks and config, so
        // pending checks from the earlier room are dropped.
        if (!isRelease) {
            L.e(TAG, "init异常，先release");
            release();
        }

        isRelease = false;
        this.mActivity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.config = SwitchConfigs.getSwitchConfig(courseId, lessonId, ConfigKeys.STATUS_CHECK, new TypeToken<StatusConfig>() {
        }.getType());
        L.e(TAG, "状态检查，init，config = " + config);

        // Config 关闭，或者无效，直接release，结束
        if (config.status == 0 || config.value == null) {
            L.e(TAG, "init，开关关闭，直接release，config = " + config);
            release();
            return;
        }

        // 控制轮询是否结束
        mCheckHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 79452, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_CLEAR:
                        L.e(TAG, "状态检查，check clear，清理消息");
                        // Removes every pending refresh, so the loop stops until something sends a
                        // new MESSAGE_REFRESH.
                        mCheckHandler.removeCallbacksAndMessages(null);
                        break;

                    case MESSAGE_REFRESH:
                        L.e(TAG, "状态检查，check refresh，触发请求");
                        requestServerStatus(msg.arg1);
                        break;

                    default:
                }
            }
        };

        // Any callbacks registered before this point were already dropped by release, so listeners
        // must register after each init.
        callbackList = new ArrayList<>();

        // 初始检查
        judgeInitStatus();
    }

    /**
     * 进教室时的初始检查
     */
    private void judgeInitStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isRelease) {
            L.e(TAG, "isRelease true，异常");
            return;
        }
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        // Stored so onStatusChange can update it and requestServerStatus can send it; 1 is treated
        // as the lesson being in progress.
        lessonStatus = roomInitInfo.roomInfo.lessonStatus;

        long currentTimeMillis = System.currentTimeMillis();
        long diffTimeMillis = roomInitInfo.courseInfo.lessonStartTime * 1000L - currentTimeMillis;
        L.e(TAG, "进教室检查，lessonStatus = " + lessonStatus + "，startTime = " + TimeUtils4.formatDateTime(roomInitInfo.courseInfo.lessonStartTime * 1000L) + ", diff = " + diffTimeMillis);

        // While the lesson is in progress no check is scheduled at all, and isNeedLoop stays
        // false.
        if (lessonStatus == 1) {
            L.e(TAG, "上课状态，不检查");
            isNeedLoop = false;
            return;
        }

        // Random delay of 1 to delayRangeMax seconds; Random.nextInt throws unless delayRangeMax
        // is positive.
        long delayTime = new Random().nextInt(config.value.delayRangeMax) + 1;
        delayTime *= 1000;
        // 计算开始上课时间和现在的时间差，并判断是否小于半个小时
        if (diffTimeMillis >= 0 && diffTimeMillis < MAX_DIFF_TIME) {
            delayTime += diffTimeMillis;
        }

        mCheckHandler.sendMessageDelayed(obtainRefreshMessage(TYPE_ENTER_CHECK), delayTime);
        L.e(TAG, "启动轮询检查，diff = " + diffTimeMillis + ", next time = " + TimeUtils4.formatDateTime(currentTimeMillis + delayTime));

        isNeedLoop = true;
    }

    /**
     * 生成 clearMessage
     *
     * @return MESSAGE_CLEAR
     */
    private Message obtainClearMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79442, new Class[0], Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message message = Message.obtain();
        message.what = MESSAGE_CLEAR;
        return message;
    }

    /**
     * 生成 refreshMessage
     *
     * @return MESSAGE_REFRESH
     */
    private Message obtainRefreshMessage(int errorType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 79441, new Class[]{Integer.TYPE}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message message = Message.obtain();
        message.what = MESSAGE_REFRESH;
        message.arg1 = errorType;
        return message;
    }

    /**
     * 请求结果
     */
    private void requestResult(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 79444, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 返回继续播放，需要轮询时继续检查
        resNormal(errorType);

        if (isNeedLoop) {
            // retryInterval is in seconds, e.g. 60 gives 60000 ms; the looped check is always
            // tagged type 1, even after a play-error check.
            mCheckHandler.sendMessageDelayed(obtainRefreshMessage(1), config.value.retryInterval * 1000);
            L.e(TAG, "继续轮询检查，下次间隔: " + config.value.retryInterval);
        }
    }

    /**
     * 请求服务端检查状态
     *
     * @param errorType 错误类型
     */
    private void requestServerStatus(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 79443, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isRelease) {
            L.e(TAG, "isRelease true，异常");
            return;
        }
        // 重尝试次数结束，结束，返回
        if (config.value.retryTimes <= 0) {
            L.e(TAG, "重试次数用完，直接返回");
            resNormal(errorType);
            return;
        }

        // Room info is rebuilt on each check so the request carries the current liveStage and
        // addresses.
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);

        String lessonIdStr = "" + courseId;
        String netbarIdStr = "" + lessonId;
        String liveRoomIdStr = "" + roomInitInfo.roomInfo.liveRoomId;
        String liveStage = "" + roomInitInfo.roomInfo.liveStage;
        String lessonStatusStr = "" + lessonStatus;
        String streamRoomId = roomInitInfo.roomInfo.streamRoomId;
        // The push address comes from the static field on ScreenVideoPlayerPlugin, so it reflects
        // whatever that plugin last stored.
        String pushAddress = ScreenVideoPlayerPlugin.mStreamUrl;
        String pullAddress = roomInitInfo.roomInfo.pullAddress;
        StatusCheck.Input request = StatusCheck.Input.buildInput(lessonIdStr, netbarIdStr, liveRoomIdStr, liveStage, lessonStatusStr, streamRoomId, pushAddress, pullAddress);
        NetRequestSender.sendStatusCheck(mActivity, request, new Net.SuccessListener<StatusCheck>() {
            @Override
            public void onResponse(StatusCheck statusCheck) {
                if (PatchProxy.proxy(new Object[]{statusCheck}, this, changeQuickRedirect, false, 79453, new Class[]{StatusCheck.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "请求成功，isNormal = " + statusCheck.isNormal);
                // Only isNormal == 1 counts as healthy; any other value triggers the reload path.
                if (statusCheck.isNormal == 1) {
                    // 状态正常
                    requestResult(errorType);

                } else {
                    // The response can arrive after release has nulled the handler, hence the
                    // check; the clear message is queued, so it removes whatever is pending when
                    // it is handled.
                    if (mCheckHandler != null) {
                        mCheckHandler.sendMessage(obtainClearMessage());
                    }

                    // 重新加载页面
                    resReEntry(errorType);

                    // 记录触发恢复的信息
                    long preTime = LiveKvUtils.getLongForUser(LAST_RE_ENTRY_KEY);
                    long currentTime = System.currentTimeMillis();

                    // 两分钟之内不能再重新进入
                    if (currentTime - preTime > SHOW_INTERVAL) {
                        // Posted 2000 ms later as a room signal through RoomMessageDispatcher, so
                        // room-message handlers run the recovery.
                        TaskScheduler2.postDelayed(new Task() {
                            @Override
                            public void work() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79455, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                SignalModel signalModel = new SignalModel();
                                signalModel.sigNo = 31097;
                                ToastUtils.showToast("页面加载失败，尝试修复中…");
                                final String json = "{\"randomDelay\": 1,\"toastTips\": \"数据加载中……\"}";
                                signalModel.data = json;
                                RoomMessageDispatcher.getInstance().doDispatchMessage(signalModel, 1);
                            }
                        }, 2000);
                        // Recorded when the task is scheduled, not when it runs.
                        LiveKvUtils.putLongForUser(LAST_RE_ENTRY_KEY, currentTime);
                        L.e(TAG, "请求成功，触发恢复");

                    } else {
                        L.e(TAG, "请求成功，时间间隔不足，不恢复");
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 79456, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "请求失败");
                requestResult(errorType);
            }
        });

        // Decremented once the request has been sent, before any response, so a check still in
        // flight already counts. Example: 3 allows three requests, and the fourth trigger reports
        // normal.
        config.value.retryTimes--;
        L.e(TAG, "请求一次，剩余次数 = " + config.value.retryTimes);
    }

    /**
     * 停止轮询的事件
     */
    public void onStatusChange(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 79438, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isRelease) {
            L.e(TAG, "isRelease true，异常");
            return;
        }

        lessonStatus = status;
        L.e(TAG, "状态变化，判断清理消息，status = " + lessonStatus);
        if (lessonStatus == 1) {
            // 上课开始，就不再检测了
            isNeedLoop = false;
            // Queued rather than run at once, so a refresh already due ahead of it in the queue
            // can still fire one request.
            mCheckHandler.sendMessage(obtainClearMessage());
        }
    }

    /**
     * 监听活动存活的时候，播放失败事件
     */
    public void onPlayAllError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isRelease) {
            L.e(TAG, "isRelease true，异常");
            return;
        }

        // 清理暂时不需要进行的检查
        mCheckHandler.removeCallbacksAndMessages(null);
        L.e(TAG, "状态变化，播放失败");
        mCheckHandler.sendMessage(obtainRefreshMessage(TYPE_PLAY_ERROR));
    }

    /**
     * 注册结果回调
     */
    public void registerCall(StatusCheckerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 79436, new Class[]{StatusCheckerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "状态检查，注册回调");
        if (isRelease) {
            L.e(TAG, "isRelease true，异常");
            return;
        }
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }
        callbackList.add(callback);
    }

    /**
     * 回调，正常回调
     */
    private void resNormal(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 79445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackList == null) {
            return;
        }
        for (StatusCheckerCallback call : callbackList) {
            call.resNormal(errorType);
        }
    }

    /**
     * 回调，重新加载页面
     */
    private void resReEntry(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 79446, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackList == null) {
            return;
        }
        for (StatusCheckerCallback callback : callbackList) {
            callback.resReEntry(errorType);
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "状态检查，release");
        mActivity = null;
        courseId = 0L;
        lessonId = 0L;

        if (mCheckHandler != null) {
            mCheckHandler.removeCallbacksAndMessages(null);
            mCheckHandler = null;
        }

        if (callbackList != null) {
            callbackList.clear();
            callbackList = null;
        }

        config = null;
        lessonStatus = 0;
        isNeedLoop = false;
        isRelease = true;
    }
}
