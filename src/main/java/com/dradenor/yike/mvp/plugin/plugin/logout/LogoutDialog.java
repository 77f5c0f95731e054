/*
 * Shows a blocking dialog for the logout plugin whose single button finishes the hosting activity.
 * show() inflates the live_logout layout, skins its button through the plugin's requester, and
 * keeps one Dialog in logoutDialog, with isShowing guarding against stacked duplicates. release()
 * dismisses and drops that dialog, and LogoutPlugin calls it from onDestroy. Every method body
 * starts with a PatchProxy check and returns early when a loaded patch handles the call.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 登出弹窗
 */

public class LogoutDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    LogoutPlugin presenter;
    private Dialog logoutDialog;
    /**
     * True from a completed show() until release(). Whenever it is true, logoutDialog is non-null,
     * which the condition in show() relies on.
     */
    private boolean isShowing;

    LogoutDialog(LogoutPlugin presenter) {
        this.presenter = presenter;
        isShowing = false;
    }

    /**
     * 切换皮肤
     */
    private void changeSkin(TextView btn) {
        if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 74267, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.changeSkin(btn);
        }
    }

    private View getLogoutDialogView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74266, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(presenter.inputer.mActivity).inflate(R.layout.live_logout, null);
        TextView btn = (TextView) view.findViewById(R.id.yike_common_btn);

        // The requester's skin is applied to the button before the view is placed in the dialog.
        changeSkin(btn);

        btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74269, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Because show() makes the dialog non-cancelable, finishing the activity is the
                // only way out. The isFinishing check stops repeated taps from calling finish()
                // again.
                if (!presenter.inputer.mActivity.isFinishing()) {
                    presenter.inputer.mActivity.finish();
                }
            }
        });
        return view;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a dialog still on screen is dismissed. The reference is then dropped and isShowing
        // reset, so the next show() builds a fresh Dialog.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }

        if (logoutDialog != null) {
            logoutDialog = null;
        }

        isShowing = false;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (presenter != null && presenter.inputer != null && presenter.inputer.mActivity != null) {
                // No dialog is attached to an activity that is missing or already finishing.
                if (!presenter.inputer.mActivity.isFinishing()) {
                    // A new Dialog is built on the first call, after release(), or once the
                    // previous one is no longer visible; while one is up, repeated calls do
                    // nothing. isShowing is tested first, so logoutDialog is never read while
                    // null.
                    if (!isShowing || !logoutDialog.isShowing()) {
                        logoutDialog = new Dialog(presenter.inputer.mActivity, R.style.CommonDialogStyle);
                        logoutDialog.setContentView(getLogoutDialogView());
                        // Neither outside touches nor the back key close it, which leaves the
                        // button as the only exit.
                        logoutDialog.setCanceledOnTouchOutside(false);
                        logoutDialog.setCancelable(false);
                        logoutDialog.show();
                        isShowing = true;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed. isShowing is set only after Dialog.show()
            // returns, so a failed attempt does not block a retry.
            e.printStackTrace();
        }

    }
}
