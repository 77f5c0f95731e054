/*
 * Handles the web page's request to show a two-button alert: it reads the title, subtitle and a
 * comma-separated button list from the JSON parameters, then picks a dialog by the hosting
 * activity. A LiveDataView activity gets its dialog from the IOralComponentService held by
 * ControllerProvider. Any other activity gets a MvpOralExitDialogHelper dialog built by
 * showCommonDialog. On both paths the cancel and confirm clicks go to onCancel or onConfirm, which
 * answer the page through the same return callback with a buttonIndex of 0 or 1.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.DialogActions;
import com.baidu.media.LiveDataView;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.oralquestion.service.IOralComponentService;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.MvpOralExitDialogHelper;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口语对话框
 */
@FeAction(name = "liveMVPShowCommonAlertView")
public class MvpLiveMVPShowCommonAlertView extends WebAction {
    /**
     * Robust hot-patch hook; when a loaded patch supports a guarded method, PatchProxy runs the
     * patch instead and that method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60393, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e("oral_action", "liveMVPShowCommonAlertView params [ " + jsonObject + " ] ");
        // optString gives an empty string for absent keys, so a missing title, subtitle or button
        // list never becomes null here.
        String dialogTitle = jsonObject.optString("alertTitle");
        String dialogSubtitle = jsonObject.optString("alertSubTitle");
        String buttonTitles = jsonObject.optString("buttons");
        String leftBtnName = "";
        String rightBtnName = "";
        // Both names stay empty unless the list splits into exactly two parts. For example,
        // "Retry,Quit" gives left "Retry" and right "Quit". "a,b,c" has three parts, so both stay
        // empty. "Quit," leaves one part because split drops the trailing empty part, so both stay
        // empty. A list without a comma also leaves both empty.
        if (buttonTitles.contains(",")) {
            String[] buttonNames = buttonTitles.split(",");
            if (buttonNames.length == 2) {
                leftBtnName = buttonNames[0];
                rightBtnName = buttonNames[1];
            }
        }
        if (activity instanceof LiveDataView) {
            // If no service is registered, nothing is shown and the page gets no reply.
            IOralComponentService oralComponentService = ControllerProvider.getInstance().getManager(IOralComponentService.class);
            if (oralComponentService != null) {
                // Only this path passes the subtitle; the fallback dialog shows just the title.
                oralComponentService.showMvpDialog(dialogTitle, dialogSubtitle, leftBtnName, rightBtnName, new com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancelClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60399, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onCancel(returnCallback);
                    }

                    @Override
                    public void onConfirmClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60400, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onConfirm(returnCallback);
                    }

                    @Override
                    public void onCloseBtnClick() {
                        // Closing the dialog this way does not call the return callback, so the
                        // page receives no buttonIndex.
                        DialogActions.dismissDialog(this);
                    }
                });
            }
        } else {
            // The left name becomes the cancel label and the right name the confirm label.
            showCommonDialog(activity, dialogTitle, leftBtnName, rightBtnName, new OnDialogBtnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirmClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60402, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    onConfirm(returnCallback);
                }

                @Override
                public void onCancelClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60401, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    onCancel(returnCallback);
                }
            });
        }
    }

    /**
     * Reports confirm as {"buttonIndex":1}, passed to the callback as a string; a JSONException is
     * only logged, leaving the page without a reply.
     */
    private void onConfirm(HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 60394, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buttonIndex", 1);
            returnCallback.call(jsonObject.toString());
            RecordPlayHelper.L.e("oral_action", "liveMVPShowCommonAlertView onConfirmClick params [ " + jsonObject.toString() + " ] ");
        } catch (JSONException e) {
            e.printStackTrace();
            RecordPlayHelper.L.e("oral_action", "liveMVPShowCommonAlertView onConfirmClick error [ " + e.getMessage() + " ] ");
        }
    }

    /**
     * Mirrors onConfirm but reports buttonIndex 0 for the cancel button.
     */
    private void onCancel(HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 60395, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buttonIndex", 0);
            returnCallback.call(jsonObject.toString());
            RecordPlayHelper.L.e("oral_action", "liveMVPShowCommonAlertView onCancelClick params [ " + jsonObject.toString() + " ] ");
        } catch (JSONException e) {
            e.printStackTrace();
            RecordPlayHelper.L.e("oral_action", "liveMVPShowCommonAlertView onCancelClick error [ " + e.getMessage() + " ] ");
        }
    }

    private void showCommonDialog(Activity activity, String title, String cancelStr, String confirmStr, OnDialogBtnClickListener listener) {
        // A null or finishing activity gets no dialog, so neither button callback can fire and the
        // page gets no answer.
        if (PatchProxy.proxy(new Object[]{activity, title, cancelStr, confirmStr, listener}, this, changeQuickRedirect, false, 60396, new Class[]{Activity.class, String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        MvpOralExitDialogHelper dialogHelper = new MvpOralExitDialogHelper();
        dialogHelper.init(activity);
        dialogHelper.updateAttrs(title, "" + cancelStr, "" + confirmStr);
        dialogHelper.setListener(listener);
        // show comes last, after the title, labels and listener are set, so clicks are already
        // routed when the dialog appears.
        dialogHelper.show();
    }
}
