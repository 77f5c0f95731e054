/*
 * Static helpers for user feedback: a waiting dialog with a fixed message, a short toast that also
 * logs a horizontal offset from the top activity, and a toast that uses the system Toast on MIUI.
 * Each method first offers the call to the Robust PatchProxy and skips its body when the patch
 * handles it.
 */
package com.dradenor.yike.mvp.plugin.group.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.RomUtils;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.WaitingDialog;

public class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ToastUtil() {
    }

    public static void showLoading(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, (Object) null, changeQuickRedirect, true, 71827, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WaitingDialog.createDialog(activity, "正在提交...", true);
    }

    public static void showToast(String content) {
        if (!PatchProxy.proxy(new Object[]{content}, (Object) null, changeQuickRedirect, true, 71826, new Class[]{String.class}, Void.TYPE).isSupported) {
            // TextUtils.isEmpty covers both null and empty content, so neither shows a toast.
            if (!TextUtils.isEmpty(content)) {
                int offsetX = 0;
                Activity activity = AppContext2.getTopActivity();
                if (activity != null) {
                    View rootView = activity.findViewById(android.R.id.content);
                    int rootWidth = rootView.getWidth();
                    ChatLog2.log("showToast content [ " + content + " ] width [ " + rootWidth + " ]");
                    // A content view that has not been laid out yet reports width 0, and then
                    // offsetX stays 0.
                    if (rootWidth > 0) {
                        // This is half the content width minus half the screen width. For content
                        // 1080 wide on a 1920 screen it is 540 - 960 = -420.
                        offsetX = rootWidth / 2 - ScreenDensityUtil.getScreenWidth() / 2;
                    }
                }

                // A negative offset is logged as 0, and the toast below is shown through
                // ToastUtils with the content alone.
                ChatLog2.log("showToast content [ " + content + " ] offsetX [ " + (offsetX >= 0 ? offsetX : 0) + " ]");
                ToastUtils.showShortToast(content);
            }
        }
    }

    public static void showToastWithMIUI(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, (Object) null, changeQuickRedirect, true, 71828, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            // On MIUI the system Toast is shown with the given context for LENGTH_LONG. Elsewhere
            // the context is not used and a short toast goes through ToastUtils.
            if (RomUtils.getRomType() == RomUtils.RomType.MIUI) {
                Toast.makeText(context, content, Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.showShortToast(content);
            }

        }
    }
}
