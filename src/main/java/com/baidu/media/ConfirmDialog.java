/*
 * Shows a dialog inflated from a layout with confirm, cancel and a third close control, centered,
 * 330 dp wide and flagged fullscreen. Confirm and cancel each dismiss the dialog and then call
 * their own listener with a null view; the third control only dismisses. The back key cancels the
 * dialog, but touches outside it do not.
 */
package com.baidu.media;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void show(Context context, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        // Static method, so PatchProxy gets null as the receiver and true as the static flag; a
        // handled call shows nothing.
        if (PatchProxy.proxy(new Object[]{context, confirmListener, cancelListener}, null, changeQuickRedirect, true, 20823, new Class[]{Context.class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        View rootView = View.inflate(context, R.layout.wc_lecture_confirm_dialog, null);

        final Dialog dialog = new Dialog(context, R.style.getWonderfulContentDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // getWindow can return null, so both window steps are guarded.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.CENTER;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is fixed at 330 dp converted to pixels; height wraps the content.
            p.width = ScreenUtil.dp2px(330.0F);
            window.setAttributes(p);
        }

        // 确定按钮点击
        View btnConfirm = dialog.findViewById(R.id.tv_confirm);
        // The layout must contain tv_confirm, tv_cancel and rl_bottom_cancel, since each lookup is
        // used without a null check.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20824, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // With a null listener the click does nothing and the dialog stays open.
                if (confirmListener != null) {
                    // Dismissing first means the listener runs with the dialog already closing; it
                    // receives null instead of the clicked view.
                    dialog.dismiss();
                    confirmListener.onClick(null);
                }
            }
        });

        // 取消按钮点击
        View btnCancel = dialog.findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20825, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Same rule as confirm: a null cancel listener leaves the dialog open.
                if (cancelListener != null) {
                    dialog.dismiss();
                    cancelListener.onClick(null);
                }
            }
        });

        View btnTopCancel = dialog.findViewById(R.id.rl_bottom_cancel);
        btnTopCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20826, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Closes without calling either listener.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
