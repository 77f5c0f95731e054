/*
 * Base PopupWindow for a keyboard input box that holds the keyboard info and the host requester.
 * On dismiss it also notifies an extra listener. Its resize callback only logs the sizes it is
 * given. While the popup is showing, toasts are placed above the soft keyboard using an offset
 * that setSoftHeight computes.
 */
package com.dradenor.yike.mvp.commoninteract.util;

import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveBaseInputBoxPopupWindow extends PopupWindow implements LiveSoftHideKeyBoardUtil.ResizeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected LiveKeyBoardInfo inputer;
    protected KeyBoardInputRequest request;

    /**
     * Stays 0 until setSoftHeight is called, which would put a toast shown during the popup at the
     * very top of the screen.
     */
    private int upOnToastOffset; // 弹窗显示时 Toast 距离屏幕顶部的偏移

    /**
     * Extra listener called by the overridden dismiss, separate from the one PopupWindow itself
     * keeps.
     */
    private OnDismissListener mDismiss;

    public LiveBaseInputBoxPopupWindow(@NonNull LiveKeyBoardInfo liveKeyBoardInfo, @NonNull KeyBoardInputRequest request) {
        inputer = liveKeyBoardInfo;
        this.request = request;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The window is dismissed before mDismiss is notified, so the listener sees the popup
        // already closed.
        super.dismiss();
        if (mDismiss != null) {
            mDismiss.onDismiss();
        }
    }

    @Override
    public void resize(boolean visable, int sizeSubstract, int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{new Byte(visable ? (byte) 1 : (byte) 0), new Integer(sizeSubstract), new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 63750, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only logs the sizes; the popup's layout is not changed here.
        LiveLog.info(getClass().getSimpleName(), "sizeSubstract: " + sizeSubstract + " keyboardHeight: " + keyboardHeight);

    }

    public void setDismiss(OnDismissListener dismiss) {
        mDismiss = dismiss;
    }

    /**
     * 根据系统软键盘的高度计算 Toast 的位置
     */
    public void setSoftHeight(int softheight) {
        if (PatchProxy.proxy(new Object[]{new Integer(softheight)}, this, changeQuickRedirect, false, 63753, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 屏幕高度-键盘高度-40dp-70dp
        upOnToastOffset = ScreenDensityUtil.getScreenHeight() - softheight - (ScreenDensityUtil.dpToPx(40.0F) + ScreenDensityUtil.dpToPx(70.0F));
    }

    public void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 63752, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast uses the activity from the keyboard info as its context.
        Toast sendToast = Toast.makeText(inputer.mActivity, null, Toast.LENGTH_SHORT);
        sendToast.setText(text);
        // The keyboard-based offset applies only while the popup is showing; otherwise the toast
        // keeps its default position.
        if (isShowing()) {
            sendToast.setGravity(Gravity.TOP, 0, upOnToastOffset);
        }
        ToastSecureChecker.makeSafeContext(sendToast.getView());
        sendToast.show();
    }

}
