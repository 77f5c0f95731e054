/*
 * Shows a dialog built from the page's parameters and tells the page how it was closed, as {"res":
 * code}. If neutralText is given, the dialog gets only that button, which reports "3". Otherwise
 * it gets a negative button and a positive button, which report "1" and "2". Cancelling reports
 * "4" in either layout. Every listener writes into the same JSON object, so the "res" value is
 * overwritten on each call rather than added to.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.DialogButtonType;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.MDialog;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "showDialog")
public class CommonShowDialogAction extends WebAction {
    /**
     * onAction reads "title" as a literal string, not through this constant, so renaming the key
     * means changing both places.
     */
    private static final String INPUT_TITLE = "title";
    private static final String INPUT_DESCRIPTION = "description";
    private static final String INPUT_NEGATIVE = "negativeText";
    private static final String INPUT_POSITIVE = "positiveText";
    private static final String INPUT_NEUTRAL = "neutralText";
    private static final String INPUT_CANCEL_OUTSIDE = "cancelOutside";
    /**
     * The listeners write "res" as a literal string. These codes are the only values they put
     * under it.
     */
    private static final String RES = "res";
    private static final String RES_NEGA = "1";
    private static final String RES_POSI = "2";
    private static final String RES_NEU = "3";
    private static final String RES_CANCEL = "4";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 4498, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = params.optString("title");
        // icon holds the description value and becomes the dialog's content text. Likewise, uriOk
        // holds the negative label and text holds the positive label.
        String icon = params.optString(INPUT_DESCRIPTION);
        String uriOk = params.optString(INPUT_NEGATIVE);
        String text = params.optString(INPUT_POSITIVE);
        String neutral = params.optString(INPUT_NEUTRAL);
        // Defaults to 1 when the key is absent. Only exactly 1 lets a touch outside the dialog
        // cancel it; 0, 2 or any other number disables that.
        int isCancel = params.optInt(INPUT_CANCEL_OUTSIDE, 1);
        // One object is shared by every listener in this dialog and is created before any of them
        // can fire.
        final JSONObject json = new JSONObject();
        MDialog.Builder builder = new MDialog.Builder(activity);
        // An empty title or description is not set at all, rather than set as blank text.
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(icon)) {
            builder.content(icon);
        }
        // A neutral button replaces the negative/positive pair
        if (!TextUtils.isEmpty(neutral)) {
            // Reports "3" to the page when the neutral button is pressed.
            builder.neutralText(neutral).onNeutral(new MDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType dialogButton) {
                    if (PatchProxy.proxy(new Object[]{dialog, dialogButton}, this, changeQuickRedirect, false, 4499, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        json.put("res", CommonShowDialogAction.RES_NEU);
                        returnCallback.call(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Both labels are passed even when empty, because the branch only checks neutralText.
            // Negative reports "1" and positive reports "2".
            builder.negativeText(uriOk).positiveText(text).onNegative(new MDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType dialogButton) {
                    if (PatchProxy.proxy(new Object[]{dialog, dialogButton}, this, changeQuickRedirect, false, 4501, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        json.put("res", CommonShowDialogAction.RES_NEGA);
                        returnCallback.call(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).onPositive(new MDialog.OnButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType dialogButton) {
                    if (PatchProxy.proxy(new Object[]{dialog, dialogButton}, this, changeQuickRedirect, false, 4500, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        json.put("res", CommonShowDialogAction.RES_POSI);
                        returnCallback.call(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        builder.canceledOnTouchOutside(isCancel == 1);
        // Registered in both layouts. A cancel, such as an outside touch when cancelOutside is
        // allowed, reports "4".
        builder.cancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4502, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    json.put("res", CommonShowDialogAction.RES_CANCEL);
                    returnCallback.call(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns right after showing the dialog. The page hears nothing until the user presses a
        // button or cancels.
        builder.show();
    }
}
