/*
 * Shows the end-of-class dialog with fixed texts, built on LiveRoomDialog. show sets the dialog up
 * for an activity, fills in its texts, blocks outside taps and the back key, and forwards confirm
 * and cancel clicks to the caller's listener. showResult can then replace the content with a
 * points view, and changeSkin recolors the buttons from the downloaded skin.
 */
package com.dradenor.yike.mvp.endclass.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.media.DialogActions;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

/**
 * @function 下课弹框
 */
public class EndClassDialog extends LiveRoomDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65486, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(activity);
    }

    public void show(Activity activity, final OnDialogBtnClickListener listener) {
        // Returns without showing anything when the activity is null or finishing, so no dialog is
        // attached to a window that is going away.
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 65487, new Class[]{Activity.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
            return;
        }
        init(activity);
        updateAttrs("太棒了，继续努力哦！", "完成学习", "再学一遍", "退出教室");
        setOutsideTouchCancel(false);
        setCloseBtnVisible(false);
        Dialog mDialog = this.mDialog;
        // The key listener is only set when init produced a dialog.
        if (mDialog != null) {
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key keeps the dialog open; all other keys pass through.
                    // Together with outside-touch cancel being off, this leaves the buttons as the
                    // way to respond.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65490, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // With a null listener, button clicks are ignored by this dialog.
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65491, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (listener != null) {
                    listener.onCancelClick();
                }
            }

            @Override
            public void onCloseBtnClick() {
                // Close clicks are not passed on to the caller's listener.
                DialogActions.dismiss(this);
            }
        });

        // Called last so that the texts, flags and listeners are all in place before the dialog
        // appears.
        show();
    }

    public void showResult(Activity activity, int point, int result) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(point), Integer.valueOf(result)}, this, changeQuickRedirect, false, 65488, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the points view only when point is positive and result is 0: point 5 with result 0
        // shows "5", while point 0, or any result other than 0, leaves the dialog unchanged.
        if (point <= 0 || result != 0) {
            return;
        }
        View resultView = activity.getLayoutInflater().inflate(R.layout.view_gold_end, null);
        TextView score = resultView.findViewById(R.id.score);
        score.setText(String.valueOf(point));
        addChangeView(resultView);
        // The score view is added and the default content hidden, so the score takes the content's
        // place.
        hideContent();
    }

    @Override
    public void changeSkin() {
        // Skin colors apply only when getSkinsDownloadType returns 1; otherwise the default colors
        // stay.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65489, new Class[0], Void.TYPE).isSupported || ChangeSkinUtil.getSkinsDownloadType() != 1) {
            return;
        }

        PreSkin.Dialog obj = ChangeSkinUtil.getPreByJsonObject().dialog;
        // An empty dialog section in the skin leaves every color unchanged.
        if (obj.isEmpty()) {
            return;
        }
        tvConfirm.setTextColor(ChangeSkinUtil.Color.parseColor(obj.positiveBtnTextColor));
        tvCancel.setTextColor(ChangeSkinUtil.Color.parseColor(obj.nativeBtnTextColor));

        // Only the confirm button gets a skinned background; the cancel button changes just its
        // text color.
        ChangeSkinUtil.setBgColor(tvConfirm, obj.positiveBtnColor, "", obj.positiveBtnPressedColor, "", "", 80.0F);
    }
}
