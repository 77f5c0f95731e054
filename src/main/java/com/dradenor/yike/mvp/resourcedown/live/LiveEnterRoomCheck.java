/*
 * Runs the enter-classroom check for one live lesson. startEntryLiveRoom tells the listener a
 * request has started, clears the shared LCS config model, then asks DataAdaptUtil to initialize
 * the room for the stored course and lesson. On a result, the room data is converted into an Init
 * and handed to the listener, and the cached reconnect signal fills its talk and stream flags. A
 * copy is stored for page recovery, and the dispatcher moves on to loading the resource package.
 * Each failure path ends in commonError, and onDestroy drops the activity and data so a later
 * start only logs and returns.
 */
package com.dradenor.yike.mvp.resourcedown.live;

import android.text.TextUtils;

import com.baidu.media.EnterRoomCallback;
import com.baidu.media.GsonHolder;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;

/**
 * 直播进教室校验步骤
 */
public class LiveEnterRoomCheck {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("entry_room", true);

    private static final String TAG = "LiveEnterRoomCheck ";

    private LiveBaseActivity activity;

    //课程信息
    private DownData downData;

    //进教室接口回调.
    private Init init;

    /**
     * Optional; every use below checks it for null first.
     */
    private INetRequestListener requestListener;

    /**
     * The activity is read from data here, so data must be non-null at construction; the listener
     * may be null.
     */
    public LiveEnterRoomCheck(DownData data, INetRequestListener listener) {
        this.activity = data.activity;
        this.downData = data;
        this.requestListener = listener;
    }

    /**
     * The trial-ended message is treated as a normal end, not a failure: the listener is not told
     * of a failure and the activity is finished instead of showing a toast. Any other message
     * fails the request through the listener and shows a debug toast. Both cases are logged.
     */
    private void commonError(String error) {
        // When the Robust redirect for this method reports isSupported, that implementation has
        // already run and the body here is skipped; the same guard opens the other guarded methods
        // in this class.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 77106, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestListener != null && ! TextUtils.equals(error, "试听已结束")) {
            requestListener.netRequestFail();
        }
        if (! TextUtils.equals(error, "试听已结束")) {
            DebugUtil.debugToast(error);
        } else {
            activity.finish();
        }
        L.e(TAG, "LessonEnter 失败:" + error);
    }

    public void onDestroy() {
        // The listener is kept; only the activity and lesson data are released.
        activity = null;
        downData = null;
    }

    public void startEntryLiveRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77105, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.downData == null) {
            L.e(TAG, " startEntryLiveRoom data is null");
            return;
        }
        L.e(TAG, " startEntryLiveRoom lessonId [ " + this.downData.lessonId + " ] courseId [ " + this.downData.courseId + " ]");

        if (requestListener != null) {
            requestListener.netStartRequest();
        }

        // Clears any config model held by the shared helper before the new room request is made.
        LcsConfigHelper.getInstance().setConfigModel(null);

        //进教室接口
        DataAdaptUtil.requestInitRoom(activity, downData.courseId, downData.lessonId, new EnterRoomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 77108, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reset before converting so a failed conversion leaves null rather than an Init
                // from an earlier result.
                init = null;
                try {
                    // Any exception from the conversion is printed and leaves init null, which is
                    // routed to onError below.
                    init = DataAdaptUtil.transFormHxRoomData(downData.courseId, downData.lessonId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataAdaptUtil.L.e("room", "教室信息转换：", GsonHolder.getGson().toJson(init));
                if (init == null) {
                    onError("请求失败，请退出重试", null);
                } else {
                    if (requestListener != null) {
                        // The listener receives init before cantalk and streamType are filled from
                        // the signal cache below.
                        requestListener.netRequestSuccess(init);
                    }

                    //重连接口返回的信息进行缓存.
                    Signalrestore value = SignalCache.getInstance().getValue(downData.courseId, downData.lessonId);
                    // With no cached reconnect signal for this course and lesson, the step stops
                    // through commonError and the dispatcher is not called.
                    if (value == null) {
                        commonError("请求失败，请退出重试");
                    } else {
                        init.cantalk = value.featureStatus.canTalk;
                        init.streamType = value.featureStatus.streamSwitch;
                        // Serializing the signal and parsing it back as PageRecovery converts
                        // between the two model types by matching JSON field names; Gson ignores
                        // fields that PageRecovery does not declare.
                        String jsonStr = GsonHolder.getGson().toJson(value);
                        PageRecoveryStorage.storePageData(GsonHolder.getGson().fromJson(jsonStr, PageRecovery.class));
                        //处理下一步,加载资源包.
                        MvpPageDispatcher.getInstance().downLoadPageNextGo(activity, downData, init);
                    }
                }
            }

            @Override
            public void onError(String msg, NetError netError) {
                if (PatchProxy.proxy(new Object[]{msg, netError}, this, changeQuickRedirect, false, 77109, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "LessonEnter 失败  error [ " + msg + "]");
                commonError(msg);
            }
        });
    }
}
