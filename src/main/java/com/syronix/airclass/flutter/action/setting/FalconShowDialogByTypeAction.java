/*
 * Lets Flutter open a native dialog chosen by an integer type, and hands the dialog itself to the
 * IFlutterBizService obtained from ServiceProvider. showDialog reads dialog_type from the params
 * and calls showDialogByType2. That method passes the type on with an IFlutterModifyCallback. Only
 * the success branch acts, telling the FlutterActionPlugin instance for the current Flutter
 * context to notify user info status. The fail and cancel branches only log.
 */
package com.syronix.airclass.flutter.action.setting;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.FlutterActionPlugin;
import com.baidu.media.FlutterContextHolder;
import com.baidu.media.ActionCallback4;
import com.baidu.homework.router.service.IFlutterBizService;
import com.baidu.homework.router.service.IFlutterModifyCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;

import org.json.JSONObject;

public class FalconShowDialogByTypeAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String actionName = "ShowDialogByType";

    public FalconShowDialogByTypeAction() {
    }

    /**
     * Passes the Activity and type to the service unchanged. What appears on screen for each type
     * is decided by the service, not here.
     */
    private void showDialogByType2(final Activity activity, int dialog_type) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(dialog_type)}, this, changeQuickRedirect, false, 18144, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.get(IFlutterBizService.class).showDialogByType(activity, dialog_type, new IFlutterModifyCallback() {
            @Override
            public void onModifySuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18145, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // getInstance may return null, so the notification is sent only when a plugin
                // instance exists, always with the value true.
                Log.d("keyan", "-----onModifySuccess");
                FlutterActionPlugin mFlutterActionPlugin = FlutterActionPlugin.getInstance(FlutterContextHolder.getContext());
                if (mFlutterActionPlugin != null){
                    mFlutterActionPlugin.notifyUserInfoStatus(true);
                }
            }

            @Override
            public void onModifyFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18146, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Failure and cancel write only a debug log, and Flutter receives no notification
                // for them.
                Log.d("keyan", "-----onModifyFail");

            }

            @Override
            public void onModifyCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18147, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.d("keyan", "-----onModifyCancel");

            }
        });
    }

    public void showDialog(final Activity activity, JSONObject params, final ActionCallback4 returnCallback) {
        // Redirected calls and a null params object return before any dialog is requested. An
        // empty object is rejected just below.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 18143, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported || params == null) {
            return;
        }

        try {
            if (params.length() == 0) {
                return;
            }
            // optInt returns 0 when dialog_type is missing or not numeric. A params object without
            // this key therefore still requests type 0.
            int dialog_type = params.optInt("dialog_type");
            showDialogByType2(activity, dialog_type);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
