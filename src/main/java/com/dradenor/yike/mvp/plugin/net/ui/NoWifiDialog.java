/*
 * Configures a non-cancellable disconnect dialog with "exit classroom" and "reconnect" buttons.
 * Reconnect requires connectivity and refreshes the room; exit finishes the activity. Calls within
 * 5 s of the last successful reconnect, or while the dialog is showing, are ignored.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import android.app.Activity;

import com.baidu.media.DialogActions;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/**
 * 弹框
 */
public class NoWifiDialog extends MvpExitDialogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DELAYED_TIME = 5 * 1000;
    private long lastShowTime = 0;
    private static TaggedLogger Log = new TaggedLogger("noWifiDia", true);

    public void showDialog(final Activity activity, final NetRequest request) {
        // lastShowTime starts at 0, so the throttle only applies after a successful reconnect.
        if (isShowing() || (System.currentTimeMillis() - lastShowTime < DELAYED_TIME)) {
            Log.e("show", "showDialog but isShowing or time is short return ");
            return;
        }
        Log.e("show", "disconnect show dialog");
        init(activity);
        updateAttrs("网络已断开，请检查网络", null, "退出教室", "重新连接");
        setOutsideTouchCancel(false);
        setCancelable(false);
        isAutoDismiss(false); //不自动关闭
        setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCloseBtnClick() {
                DialogActions.onCloseBtnClick(this);
            }

            @Override
            public void onConfirmClick() {
                // Offline taps show a toast and leave the dialog open, since auto-dismiss is off.
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortToast("连接失败");
                    return;
                }
                if (request != null) {
                    request.refreshRoom();
                }
                Log.e("show", "onConfirmClick");
                lastShowTime = System.currentTimeMillis();
                dismiss();
            }

            @Override
            public void onCancelClick() {
                Log.e("show", "onCancelClick");
                activity.finish();
                dismiss();
            }
        });
    }
}
