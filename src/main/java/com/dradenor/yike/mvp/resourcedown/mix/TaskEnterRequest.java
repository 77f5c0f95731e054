/*
 * Sends the enter-classroom request for the lesson and keeps its EnterRoomEnter response. The task
 * becomes executable on the first OnDownComplete download event. executeTask reads the StepInfo
 * for the course and lesson from StepInfoCache, stamps a new request key and calls
 * EnterClassFlow.enterRoom with an EnterDataCallback that holds that key. The callback acts only
 * while its key still equals requestKey, so replies to an earlier call are dropped. A matching
 * reply stores the result and calls taskSuccess; a matching error calls taskError.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.os.SystemClock;

import com.baidu.media.TaskInfo;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.DownloadEvent;
import com.baidu.media.EnterClassFlow;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * @description 进教室请求
 */
public class TaskEnterRequest extends EntryTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MixDownData data;
    /**
     * Compared in EnterDataCallback.isSameRequest; each executeTask call replaces it, which turns
     * callbacks from earlier calls into no-ops.
     */
    private String requestKey; // 用于唯一标识当前请求
    /**
     * Stays null until a matching onResult arrives; read through getResult.
     */
    private EnterRoomEnter result;

    public TaskEnterRequest(MixDownData data) {
        super(false);
        this.data = data;
    }

    @Override
    public void cleanTask() {
        // Keys made by executeTask are never empty strings, so after this no pending callback
        // matches and its late reply is ignored.
        this.requestKey = "";
        this.data = null;
    }

    @Override
    public void executeTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        taskStart();
        StepInfoCache cache = StepInfoCache.getInstance();
        // Both ids come from data, so executeTask must not run after cleanTask has set it to null.
        StepInfo stepInfo = cache.getValue_2(this.data.courseId, this.data.lessonId); // 进教室stepInfo封装类

        // The key is the elapsed-realtime milliseconds as a string, so two calls within the same
        // millisecond would share a key.
        this.requestKey = "" + SystemClock.elapsedRealtime();
        // The activity is passed weakly, so the enter-room flow does not keep it alive.
        EnterClassFlow.enterRoom(stepInfo, new WeakReference<>(this.data.activity), new EnterDataCallback(requestKey));
    }

    /** Whether the request can still be made: cleanTask drops the lesson's data. */
    public boolean checkEnable() {
        return data != null;
    }

    public EnterRoomEnter getResult() {
        return result;
    }

    @Override
    public void notifyDownloadStatus(DownloadEvent event, TaskInfo taskInfo) {
        // Any OnDownComplete event makes the request executable; repeated events only set the same
        // flag again.
        if (PatchProxy.proxy(new Object[]{event, taskInfo}, this, changeQuickRedirect, false, 77262, new Class[]{DownloadEvent.class, TaskInfo.class}, Void.TYPE).isSupported || event != DownloadEvent.OnDownComplete) {
            return;
        }
        setExecutable(true);
    }

    /**
     * Inner (non-static) class, so it reads the outer requestKey live rather than a copy taken at
     * construction.
     */
    public class EnterDataCallback implements EnterRoomCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String localRequestKey;

        public EnterDataCallback(String localRequestKey) {
            this.localRequestKey = localRequestKey;
        }

        private boolean isSameRequest() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77263, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // localRequestKey is fixed when the callback is built, while requestKey moves on with
            // each executeTask or cleanTask; only the newest request passes.
            return this.localRequestKey.equals(requestKey);
        }

        @Override
        public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77264, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Apart from the patch and key checks, onStart has no effect.
            if (!isSameRequest()) {
                return;
            }
        }

        @Override
        public void onResult(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77267, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The untyped result is cast to EnterRoomEnter; an object of another type throws
            // ClassCastException here, while null passes through to the typed overload.
            onResult((EnterRoomEnter) obj);
        }

        public void onResult(EnterRoomEnter enterRoomEnter) {
            if (PatchProxy.proxy(new Object[]{enterRoomEnter}, this, changeQuickRedirect, false, 77265, new Class[]{EnterRoomEnter.class}, Void.TYPE).isSupported || !isSameRequest()) {
                return;
            }
            // The result is stored before taskSuccess, so code reacting to success can already
            // read it through getResult.
            result = enterRoomEnter;
            taskSuccess();
        }

        @Override
        public void onError(String errorMsg, NetError error) {
            if (PatchProxy.proxy(new Object[]{errorMsg, error}, this, changeQuickRedirect, false, 77266, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!isSameRequest()) {
                return;
            }
            // A stale request's error is dropped by the check above; a current one fails the task
            // with the flow's error message.
            taskError(errorMsg);
        }
    }
}
