/*
 * Requests classroom preloading data for one room and class and passes the outcome to an optional
 * EnterRoomCallback. preload sends onStart, builds the input from the IDs, the key and id,
 * FileInfo fields and the current room mode, runs network detection, and sends the request. On
 * success the result is cached per room and class, its skinsDownloadType is saved to
 * KeyValueStore, the callback gets onResult and a success event is reported. On error the callback
 * gets a formatted message; a missing network is reported as a separate event from other failures.
 */
package com.baidu.media;

import android.content.Context;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.FileInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreloadingRequest {
    /**
     * Static hook handed to each PatchProxy.proxy call. When the returned result is supported, the
     * patched code has already handled the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long classId;
    private EnterRoomCallback<TeachingPreloading> callback;
    private Context context;
    /**
     * Both listeners read this when they run. The value they see is the URL assigned after send
     * returns, or the initial value if that has not happened or send returned null.
     */
    private String downloadUrl = "";
    public long roomId;

    public PreloadingRequest(Context context, long roomId, long classId, EnterRoomCallback<TeachingPreloading> callback) {
        this.context = context;
        this.roomId = roomId;
        this.classId = classId;
        this.callback = callback;
    }

    public void preload(String preloadKey, long preloadId) {
        // The Long boxing and the Class array must match the parameter list (String, long) so the
        // proxy can match this method.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preloadKey, new Long(preloadId)}, this, changeQuickRedirect, false, 12993, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        EnterRoomCallback<TeachingPreloading> enterRoomCallback = this.callback;
        if (enterRoomCallback != null) {
            // onStart is sent before the request is built, so every preload attempt that passes
            // the proxy check produces a start notification.
            enterRoomCallback.onStart();
        }
        // A fresh FileInfo supplies the app and cocos versions and the MD5 values for h5, lecture
        // zip, app and cocos app that go into the input.
        FileInfo fileInfo = new FileInfo();
        TeachingPreloading.Input input = TeachingPreloading.Input.buildInput(this.classId, this.roomId, preloadKey, preloadId, fileInfo.appVersion, fileInfo.cocosAppVersion, fileInfo.h5Md5, fileInfo.lectureZipMd5, fileInfo.appMd5, fileInfo.cocosAppMd5, RoomData.getCurrentRoomMode(this.roomId, this.classId));
        // Detection runs before the request is sent and is tagged with the same endpoint path that
        // error formatting uses.
        NetworkDetector.instance.detect(AppContext.getApplication(), 2, "/liveui/student/classroom/preloading", "\u63a5\u53e3\u8bf7\u6c42\u524d\u7f51\u7edc\u68c0\u6d4b");
        NetRequest2 request = NetRequestSender.send(this.context, input, new Net.SuccessListener<TeachingPreloading>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(TeachingPreloading teachingPreloading) {
                if (PatchProxy.proxy(new Object[]{teachingPreloading}, this, changeQuickRedirect, false, 12994, new Class[]{TeachingPreloading.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cache is keyed by roomId and classId, so a later preload for the same pair
                // replaces the stored value.
                PreloadingCache.getInstance().storeValue(PreloadingRequest.this.roomId, PreloadingRequest.this.classId, teachingPreloading);
                // Concatenating with "" turns the numeric field into the string that
                // KeyValueStore.putString needs.
                KeyValueStore.putString("SKINS_DOWNLOAD_TYPE", teachingPreloading.skinsDownloadType + "");
                if (PreloadingRequest.this.callback != null) {
                    PreloadingRequest.this.callback.onResult(teachingPreloading);
                }
                LiveStatEvents2.reportEvent(LiveStatEvents2.resultEvent, PreloadingRequest.this.roomId, PreloadingRequest.this.classId, "isSuccess", "1", "host", HostUtil.getHost(PreloadingRequest.this.downloadUrl));
            }

            @Override
            public void onResponse(TeachingPreloading teachingPreloading) {
                if (PatchProxy.proxy(new Object[]{teachingPreloading}, this, changeQuickRedirect, false, 12995, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The generic response entry point forwards to the typed onSuccess, so both go
                // through their own proxy checks.
                onSuccess(teachingPreloading);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 12996, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PreloadingRequest.this.callback != null) {
                    // The message is formatted from the context, the endpoint path and the
                    // NetError; the raw error is passed along as well.
                    PreloadingRequest.this.callback.onError(NetErrorMessages.formatErrorMessage(PreloadingRequest.this.context, "/liveui/student/classroom/preloading", netError), netError);
                }
                // Any error other than no-network reports a failure result with the error number
                // and info. No-network reports only a notNormal event, with no result event.
                if (netError.getErrorCode() != ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.resultEvent, PreloadingRequest.this.roomId, PreloadingRequest.this.classId, "isSuccess", "0", "host", HostUtil.getHost(PreloadingRequest.this.downloadUrl), "errorNo", netError.getErrorCode().getErrorNo() + "", "error", netError.getErrorCode().getErrorInfo());
                    return;
                }
                LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent, PreloadingRequest.this.roomId, PreloadingRequest.this.classId, "notNormal", "1");
            }
        });
        if (request != null) {
            this.downloadUrl = request.getUrl();
        }
    }
}
