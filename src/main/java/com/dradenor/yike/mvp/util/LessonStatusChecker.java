/*
 * Polls lesson and user status for a live room and pushes the results into the room's
 * UserStatusManager. A checker instance stores the activity and live type and stays subscribed to
 * the event bus until release. requestStatus is static and reads the live type from a static
 * field, so a checker must be constructed first. Each request picks the new or old status endpoint
 * by live type. It then also asks a shared branch-status checker and, when the cached signal
 * enables teacher-only chat, a shared teacher-only checker. Failed requests are only logged.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Statusloop;
import com.baidu.homework.common.net.model.v1.StatusloopNew;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.media.EventBusHelper;
import com.baidu.media.EventSubscribe;
import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mix.service.chat2.func.OnlySeeTeacherCtlChecker;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusChecker;

import java.lang.ref.WeakReference;

public class LessonStatusChecker {

    private static final int HANDLER_MSG = 100100;
    private static final String TAG = "LessonStatusChecker";
    private static int mLooperTime = 60 * 1000;

    /**
     * Created lazily by requestStatus and reused by every later call, across instances.
     */
    private static BranchStatusChecker branchStatusChecker;//分校状态检查
    private static OnlySeeTeacherCtlChecker onlySeeTeacherCtlChecker;//只看老师控制条轮训

    private boolean isStart = false;
    private Activity mActivity;
    /**
     * Static, so it holds the live type of the most recently constructed checker, or 0 before any
     * checker is constructed.
     */
    private static int mLiveType;
    public LessonStatusChecker(Activity mActivity, int mLiveType) {
        this.mActivity = mActivity;
        this.mLiveType = mLiveType;
        // Only release undoes this registration; the subscribed handler below only logs.
        EventBusHelper.register(this);
    }

    public void release() {
        L.e(TAG, "定时器release....");
        isStart = false;
        mActivity = null;
        EventBusHelper.unregister(this);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void updateFromEventbus(LessonBookReadStatusItem lessonBookReadStatusItem) {
        L.e(TAG, "课程状态检查类收到回调");
    }

    /**
     * 请求Statusloop.
     */
    public static void requestStatus(final WeakReference activityWeakReference) {
        // The referent must be an IActivity; a cleared reference or missing data ends this round
        // without any request.
        final IActivity act = (IActivity) activityWeakReference.get();
        final MvpData data = act != null ? act.getData() : null;
        if (data == null) {
            L.e(TAG, "无上下文，停止轮询");
            return;
        }
        if (RoomData.isSaasType(mLiveType)) {
            StatusloopNew.Input input;
            // For rooms where isNm holds, the policy is sent as an empty string; otherwise
            // data.policy is serialized to JSON with Gson and sent.
            if (RoomData.isNm(data.courseId, data.lessonId)) {
                input = StatusloopNew.Input.buildInput(data.courseId, data.lessonId, data.groupId, data.liveRoomId, data.roomMode, "");

            } else {
                String localPolicy = GsonHolder.getGson().toJson(data.policy);
                input = StatusloopNew.Input.buildInput(data.courseId, data.lessonId, data.groupId, data.liveRoomId, data.roomMode, localPolicy);
            }
            NetRequestSender.sendRequest(act.getContext(), input, new Net.SuccessListener<StatusloopNew>() {
                @Override
                public void onResponse(StatusloopNew response) {
                    L.e(TAG, "请求成功");
                    // The same weak reference is passed on, so the update is skipped if the
                    // activity is gone when the response arrives.
                    updateInfo(response, activityWeakReference);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    L.e(TAG, "请求出错，e = " + error.toString());
                }
            });
        } else {
            // The old endpoint takes only the lesson and group ids, sent as strings.
            Statusloop.Input input = Statusloop.Input.buildInput("" + data.lessonId, "" + data.groupId);
            NetRequestSender.sendRequest(act.getContext(), input, new Net.SuccessListener<Statusloop>() {
                @Override
                public void onResponse(Statusloop response) {
                    L.e(TAG, "请求成功");
                    updateInfo(response, activityWeakReference);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    L.e(TAG, "请求出错，e = " + error.toString());
                }
            });
        }

        if(branchStatusChecker == null){
            branchStatusChecker = new BranchStatusChecker();
        }
        // Casting act to Context requires the IActivity to also be a Context; any exception here
        // is logged and does not stop the teacher-only check.
        try {
            if (branchStatusChecker != null) {
                branchStatusChecker.requestBranchStatus((Context) act, data.courseId, data.lessonId, data.liveRoomId);
            }
        } catch (Exception e) {
            L.e(TAG, "requestStatus exception");
        }
        try {

            // A missing cache entry or featureStatus throws here and the catch swallows it, so the
            // teacher-only check is skipped.
            Signalrestore signalRestore = SignalCache.getInstance().getValue(data.courseId, data.lessonId);
            Signalrestore.FeatureStatus.ChatOnlySeeTeacher chatOnlySeeTeacher =
                    signalRestore.featureStatus.chatOnlySeeTeacher;
            if (chatOnlySeeTeacher != null && chatOnlySeeTeacher.switchVal == 1) {

                if (onlySeeTeacherCtlChecker == null) {
                    onlySeeTeacherCtlChecker = new OnlySeeTeacherCtlChecker();
                }
                onlySeeTeacherCtlChecker.requestStatus((Context) act, data.courseId, data.lessonId, data.liveRoomId);
            }
        } catch(Exception e) {
            // 信令缓存不可用时忽略
        }
    }

    /**
     * Applies an old-endpoint response: each user's online and stream status, then the lesson
     * status.
     */
    private static void updateInfo(Statusloop event, WeakReference<IActivity> actWeakReference) {
        IActivity act = actWeakReference.get();
        if (act == null || act.getData() == null || act.getData().mUserStatusManager == null) {
            L.e(TAG, "无上下文，停止更新");
            return;
        }
        UserStatusManager userStatusManager = act.getData().mUserStatusManager;
        if (userStatusManager != null) {
            for (Statusloop.UserListItem item: event.userList) {
                userStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus);
            }
            userStatusManager.updateLessonStatus(event.status);
        }
    }

    /**
     * Works like the old-endpoint update, but each user also gets audio and video status.
     */
    private static void updateInfo(StatusloopNew event, WeakReference<IActivity> actWeakReference) {
        IActivity act = actWeakReference.get();
        if (act == null || act.getData() == null || act.getData().mUserStatusManager == null) {
            L.e(TAG, "无上下文，停止更新");
            return;
        }
        UserStatusManager userStatusManager = act.getData().mUserStatusManager;
        if (userStatusManager != null) {
            for (StatusloopNew.UserListItem item: event.userList) {
                userStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus, item.audioStatus, item.videoStatus);
            }
            userStatusManager.updateLessonStatus(event.status);
        }
    }

}
