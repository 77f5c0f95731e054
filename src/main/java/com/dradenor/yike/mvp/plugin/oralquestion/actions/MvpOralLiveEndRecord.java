/*
 * Stops a running recording when a web page asks for it and reports its length and id back.
 * onAction first dismisses any permission dialog that MvpOralLiveBeginRecord may have shown, then
 * hands off to invokeOnActionFun. That method registers a one-shot listener on the shared
 * RecordPlayHelper before calling stopRecord, so the stop result cannot be missed. The listener
 * unmutes the video presenter's audio, which MvpOralLiveBeginRecord muted when recording started,
 * and then removes itself.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.oralquestion.service.IOralComponentService;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.util.record.record.RecordAdapter;
import com.dradenor.yike.mvp.util.record.record.RecordError;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveEndRecord")
public class MvpOralLiveEndRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 72954, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e("oral_action", "liveEndRecord" + " params [ " + jsonObject + " ] ");
        // Requests from activities that are not IActivity are ignored and never answered.
        if (activity instanceof IActivity) {
            MvpVideoPlayerPresenter videoPresenter = ((IActivity) activity).getPresenter().getVideoPresenter();
            IOralComponentService mvpInvokeService = ControllerProvider.getInstance().getManager(IOralComponentService.class);
            if (mvpInvokeService != null) {
                mvpInvokeService.disMissPermissionDialog();
            }
            invokeOnActionFun(activity, jsonObject, callback, videoPresenter);
        }

    }

    /**
     * Callable without onAction, in which case the permission dialog is not dismissed.
     */
    public static void invokeOnActionFun(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback, MvpVideoPlayerPresenter videoPresenter) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback, videoPresenter}, null, changeQuickRedirect, true, 72955, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, MvpVideoPlayerPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is registered before stopRecord so that a stop or error raised during that
        // call still reaches it.
        addListener(videoPresenter, callback);
        RecordPlayHelper.getInstance().stopRecord(true);
    }

    private static void addListener(final MvpVideoPlayerPresenter videoPresenter, final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{videoPresenter, callback}, null, changeQuickRedirect, true, 72956, new Class[]{MvpVideoPlayerPresenter.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.getInstance().setRecordCallback(new RecordAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecordStop(long uniqueId, String savePath) {
                if (PatchProxy.proxy(new Object[]{new Long(uniqueId), savePath}, this, changeQuickRedirect, false, 72957, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject params = new JSONObject();
                // Unmuting happens before the JSON is built, so audio comes back even if building
                // the reply throws.
                videoPresenter.muteAllAudio(false, true);
                try {
                    params.put("status", 1);
                    params.put("errDes", "");
                    // timeLength is read from the shared record config at stop time, not from this
                    // event's arguments.
                    params.put("timeLength", RecordPlayHelper.getInstance().getRecordConfig().getRecordTime());
                    // The id is sent as a string, as in the begin-record reply, so the page can
                    // match the two by localRecordId.
                    params.put("localRecordId", uniqueId + "");
                    RecordPlayHelper.L.e("oral_action",
                            "liveEndRecord" + " onRecordStop params [ " + params.toString() + " ] ");
                    callback.call(params.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    RecordPlayHelper.L.e("oral_action",
                            "liveEndRecord" + " onRecordStop error :" + exception.toString());
                }
                RecordPlayHelper.getInstance().removeRecordCallback(this);
            }

            @Override
            public void onRecordError(RecordError err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 72958, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject params = new JSONObject();
                videoPresenter.muteAllAudio(false, true);
                try {
                    // Only STOP_RECORD_ERROR is reported here, as code 0. Other errors unmute and
                    // unregister but send the page nothing, because the begin-record listener
                    // reports those.
                    if (err == RecordError.STOP_RECORD_ERROR) {
                        params.put("code", 0);
                        params.put("errDes", "录音失败");
                        RecordPlayHelper.L.e("oral_action",
                                "liveEndRecord" + " onRecordError params [ " + params.toString() + " ] ");
                        callback.call(params.toString());
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    RecordPlayHelper.L.e("oral_action",
                            "liveEndRecord" + " onRecordError error :" + exception.toString());
                }
                // Runs after either branch, so each stop request gets at most one answer from this
                // listener.
                RecordPlayHelper.getInstance().removeRecordCallback(this);
            }
        });
    }
}
