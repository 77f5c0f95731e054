/*
 * Starts audio recording when a web page asks for it and reports the outcome back through the page
 * callback. A listener is registered on the shared RecordPlayHelper before startRecord is called,
 * so the start event cannot fire before anyone is listening. When recording starts, the video
 * presenter's audio is muted. Each listener method unmutes or reports, then removes the listener,
 * so the first of start, stop or error ends its use. The public overload passes no oral component
 * service, so that path never shows the permission dialog or logs its stat events.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.HybridLogger;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.oralquestion.service.IOralComponentService;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.util.record.record.RecordAdapter;
import com.dradenor.yike.mvp.util.record.record.RecordError;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveBeginRecord")
public class MvpOralLiveBeginRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 72946, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("MvpOralLiveBeginRecord params [ " + jsonObject + " ] ");
        // Requests from activities that are not IActivity are ignored, and the callback is never
        // called.
        if (activity instanceof IActivity) {
            invokeOnActionFun(activity, jsonObject, callback, ((IActivity) activity).getPresenter().getVideoPresenter(),
                    ControllerProvider.getInstance().getManager(IOralComponentService.class));
        }
    }

    /**
     * Entry point for other callers. It delegates with a null service, so a denied permission is
     * reported to the page but no dialog or statistics follow.
     */
    public static void invokeOnActionFun(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback, MvpVideoPlayerPresenter videoPresenter) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback, videoPresenter}, null, changeQuickRedirect, true, 72948, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, MvpVideoPlayerPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        invokeOnActionFun(activity, jsonObject, callback, videoPresenter, null);
    }

    private static void invokeOnActionFun(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback, MvpVideoPlayerPresenter videoPresenter, IOralComponentService mvpInvokeService) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback, videoPresenter, mvpInvokeService}, null, changeQuickRedirect, true, 72947, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, MvpVideoPlayerPresenter.class, IOralComponentService.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener must be set before startRecord, otherwise an immediate start or error event
        // could be missed.
        addListener(jsonObject, videoPresenter, mvpInvokeService, callback);
        RecordPlayHelper.getInstance().startRecord(activity);
    }

    private static void addListener(final JSONObject jsonObject, final MvpVideoPlayerPresenter videoPresenter, final IOralComponentService mvpInvokeService, final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{jsonObject, videoPresenter, mvpInvokeService, callback}, null, changeQuickRedirect, true, 72949, new Class[]{JSONObject.class, MvpVideoPlayerPresenter.class, IOralComponentService.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optLong returns 0 for missing keys, so the stat events below report "0" for any id the
        // page left out. groupId is read from "groupID" and interactId from "interact_id", exactly
        // as the page sends them.
        final long courseId = jsonObject.optLong("courseId");
        final long lessonId = jsonObject.optLong("lessonId");
        final long groupId = jsonObject.optLong("groupID");
        final long interactId = jsonObject.optLong("interact_id");
        RecordPlayHelper.getInstance().setRecordCallback(new RecordAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecordStart(long uniqueId, String savePath) {
                if (PatchProxy.proxy(new Object[]{new Long(uniqueId), savePath}, this, changeQuickRedirect, false, 72950, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // start record
                videoPresenter.muteAllAudio(true, true);
                JSONObject params = new JSONObject();
                try {
                    // The page gets status 1 with the record id as a string, for example uniqueId
                    // 42 becomes "localRecordId":"42".
                    params.put("status", 1);
                    params.put("errDes", "");
                    params.put("localRecordId", uniqueId + "");
                    RecordPlayHelper.L.e("oral_action",
                            "liveBeginRecord" + " onRecordStart params [ " + params.toString() + " ] ");
                    callback.call(params.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    RecordPlayHelper.L.e("oral_action",
                            "liveBeginRecord" + " onRecordStart error :" + exception.toString());
                }
                RecordPlayHelper.getInstance().removeRecordCallback(this);
            }

            @Override
            public void onRecordStop(long uniqueId, String savePath) {
                if (PatchProxy.proxy(new Object[]{new Long(uniqueId), savePath}, this, changeQuickRedirect, false, 72952, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordPlayHelper.L.e("oral_action", "liveBeginRecord" + " onRecordStop ");
                // Reached only if stop arrives before start, since onRecordStart unregisters this
                // listener.
                videoPresenter.muteAllAudio(false, true);
                RecordPlayHelper.getInstance().removeRecordCallback(this);
            }

            @Override
            public void onRecordError(RecordError err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 72951, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordPlayHelper.L.e("oral_action", "liveBeginRecord" + " onRecordError " + err.getErrorStr());
                // Audio is unmuted for every error before the error type is examined.
                videoPresenter.muteAllAudio(false, true);
                if (err == RecordError.PERMISSION_DENY) {
                    RecordPlayHelper.L.e("oral_action", "liveBeginRecord" + " onRecordError : 权限被拒绝");
                    // no permission
                    if (mvpInvokeService != null) {
                        // On a denied microphone permission, the service's dialog is shown and the
                        // event YK_N294_50_1 is logged at that moment. YK_N294_51_2 is logged
                        // later, only when the dialog invokes its callback.
                        mvpInvokeService.showPermissionDialog("", "开启麦克风参与口述，让老师听听你的想法哦~", new ResultCallback16() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void callback(Object parameter) {
                                if (PatchProxy.proxy(new Object[]{parameter}, this, changeQuickRedirect, false, 72953, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                StatEventGroup.onEvent(MvpStat.YK_N294_51_2,
                                        "courseID", courseId + "",
                                        "lessonID", lessonId + "",
                                        "groupID", groupId + "",
                                        "interact_id", interactId + "");
                            }
                        });
                        StatEventGroup.onEvent(MvpStat.YK_N294_50_1,
                                "courseID", courseId + "",
                                "lessonID", lessonId + "",
                                "groupID", groupId + "",
                                "interact_id", interactId + "");
                    }

                }
                JSONObject params = new JSONObject();
                try {
                    // Every error except STOP_RECORD_ERROR is reported as code 0. That case is
                    // left to the end-record action, which reports only STOP_RECORD_ERROR. A
                    // denied permission therefore shows the dialog and also sends the page a
                    // failure.
                    if (err != RecordError.STOP_RECORD_ERROR) {
                        params.put("code", 0);
                        params.put("errDes", "录音失败");
                        RecordPlayHelper.L.e("oral_action",
                                "liveBeginRecord" + " onRecordError params [ " + params.toString() + " ] ");
                        callback.call(params.toString());
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    RecordPlayHelper.L.e("oral_action",
                            "liveBeginRecord" + " onRecordError error :" + exception.toString());
                }
                // Removal happens whether or not the page was notified, so a second error does not
                // reach this listener.
                RecordPlayHelper.getInstance().removeRecordCallback(this);
            }
        });
    }
}
