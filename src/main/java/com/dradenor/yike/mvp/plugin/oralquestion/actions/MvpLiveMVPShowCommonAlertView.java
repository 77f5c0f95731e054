/*
 * Shows a two-button alert that a web page asks for, then tells the page which button was pressed.
 * onAction reads the title, subtitle and a comma-separated button list from the request. It then
 * picks one of two dialogs depending on whether the activity is an IActivity. Both dialogs'
 * listeners end in onConfirm or onCancel, which send {"buttonIndex":1} or {"buttonIndex":0}
 * through the ReturnCallback. The close button and a dialog that is never shown send nothing, so
 * the page may get no answer.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.DialogActions;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.oralquestion.service.IOralComponentService;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.MvpOralExitDialogHelper;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveMVPShowCommonAlertView")
public class MvpLiveMVPShowCommonAlertView extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When PatchProxy reports the call as supported, the rest of the body is skipped; every
        // method and listener here opens with the same guard.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 72935, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e("oral_action", new StringBuilder().append("liveMVPShowCommonAlertView params [ ").append(jsonObject).append(" ] ").toString());
        // optString returns "" for a missing key, so title and subtitle are never null.
        String title = jsonObject.optString("alertTitle");
        String describe = jsonObject.optString("alertSubTitle");
        String leftBtnText = "";
        String rightBtnText = "";
        String buttons = jsonObject.optString("buttons");
        // "buttons" holds the two button texts separated by a comma
        if (buttons.contains(",")) {
            String[] btns = buttons.split(",");
            if (btns.length == 2) {
                leftBtnText = btns[0];
                rightBtnText = btns[1];
            }
        }
        // Other activities get the local helper dialog, which is given the title but not the
        // subtitle.
        if (!(activity instanceof IActivity)) {
            showCommonDialog(activity, title, leftBtnText, rightBtnText, new OnDialogBtnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirmClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72944,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    onConfirm(returnCallback);
                }

                @Override
                public void onCancelClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72943,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    onCancel(returnCallback);
                }
            });
        } else {
            // An IActivity goes through the oral component service, which also receives the
            // subtitle. If the service is not registered, no dialog appears and the page is never
            // answered.
            IOralComponentService mvpInvokeService = ControllerProvider.getInstance().getManager(IOralComponentService.class);
            if (mvpInvokeService != null) {
                mvpInvokeService.showMvpDialog(title, describe, leftBtnText, rightBtnText, new com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirmClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72942, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onConfirm(returnCallback);
                    }

                    @Override
                    public void onCloseBtnClick() {
                        // Closing the dialog is handed to DialogActions and does not call
                        // returnCallback.
                        DialogActions.onCloseBtnClick(this);
                    }

                    @Override
                    public void onCancelClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72941, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onCancel(returnCallback);
                    }
                });
            }
        }
    }

    private void showCommonDialog(Activity activity, String title, String leftBtnText, String rightBtnText, OnDialogBtnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, title, leftBtnText, rightBtnText, listener}, this, changeQuickRedirect, false, 72938, new Class[]{Activity.class, String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning here shows nothing, so neither listener method runs and the page gets no
        // reply.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A new helper is built for each request and must be set up in this order: init with the
        // activity, set the texts and listener, then show.
        MvpOralExitDialogHelper helper = new MvpOralExitDialogHelper();
        helper.init(activity);
        helper.updateAttrs(title, "" + leftBtnText, "" + rightBtnText);
        helper.setListener(listener);
        helper.show();
    }

    private void onConfirm(HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 72936, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The confirm button is reported as index 1, which matches the right-hand text in the
        // service dialog's argument order.
        JSONObject params = new JSONObject();
        try {
            params.put("buttonIndex", 1);
            returnCallback.call(params.toString());
            RecordPlayHelper.L.e("oral_action",
                    "liveMVPShowCommonAlertView onConfirmClick" + " params [ " + params.toString() + " ] ");
        } catch (JSONException exception) {
            exception.printStackTrace();
            RecordPlayHelper.L.e("oral_action",
                    "liveMVPShowCommonAlertView onConfirmClick" + " error [ " + exception.getMessage() + " ] ");
        }
    }

    private void onCancel(HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 72937, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The cancel button is reported as index 0, the counterpart of onConfirm's 1.
            params.put("buttonIndex", 0);
            returnCallback.call(params.toString());
            RecordPlayHelper.L.e("oral_action",
                    "liveMVPShowCommonAlertView onCancelClick" + " params [ " + params.toString() + " ] ");
        } catch (JSONException exception) {
            exception.printStackTrace();
            RecordPlayHelper.L.e("oral_action",
                    "liveMVPShowCommonAlertView onCancelClick" + " error [ " + exception.getMessage() + " ] ");
        }
    }
}
