/*
 * Builds a two-button dialog with a fixed title and message that the user can leave only through
 * its buttons, because touches outside and the back key are both ignored. A positive-button click
 * runs callback and then dismisses the dialog, and a negative-button click runs confirmListener.
 * Both listeners are fields read at click time, so they can be set any time before the click, and
 * a null one is skipped.
 */
package com.baidu.homework.privacypermissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.permission.ICallBack;

/**
 * Fixed-text confirmation dialog, built on the activity that shows it. callback and
 * confirmListener may be null.
 */
public class MidPermissionDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private YKBaseActivity activity;
    private ICallBack callback;
    private PrivacyPermissionTip.PrivacyPermissionCallback confirmListener;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // If the patch proxy reports the call as handled, its dialog is returned and the builder
        // below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                15922, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 15923,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, and any
                // other value, such as a neutral button, does nothing.
                if (which == -1) {
                    if (callback != null) callback.call();
                    // Only this branch calls dismiss; the negative branch makes no dismiss call
                    // here.
                    dialog.dismiss();
                } else if (which == -2) {
                    if (confirmListener != null) confirmListener.onConfirm();
                }
            }
        };


        builder.setTitle("功能确认");
        builder.setMessage("当前版本保留该弹窗仅兼容历史调用。");
        builder.setPositiveButton("取消", clickListener);
        builder.setNegativeButton("确认", clickListener);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back on both key down and key up, so back neither
                // cancels nor dismisses. Together with the outside-touch setting above, this
                // leaves the buttons as the user's only way out.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        return dialog;
    }

}
