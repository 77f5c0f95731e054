/*
 * Shows a one-button notice that the account is signed in elsewhere and the class must be left,
 * through the sheet dialog factory, after first closing any dialog the activity already shows. A
 * modifier restyles the message area and the left button once the dialog view exists. Pressing
 * that button finishes the plugin's activity, and the MDialog callback finishes it as well. The
 * plugin passed in supplies the activity through its params, and dismiss asks the same factory
 * whether its dialog is still showing.
 */
package com.syronix.airclass.live.plugin.logout;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.media.DialogButtonType;
import com.baidu.media.SheetDialogFactory;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.dialogs.MDialog;

public class LogoutDialog implements MDialog.ButtonCallback {

    /**
     * Source of inputer.mActivity for every step here; show tolerates it being null, onClick does
     * not check it.
     */
    LogoutPlugin plugin;
    /**
     * dismiss queries this same instance, so a dialog shown through another factory would not be
     * dismissed here.
     */
    public SheetDialogFactory dialogFactory = new SheetDialogFactory();

    LogoutDialog(LogoutPlugin plugin){
        this.plugin = plugin;
    }

    /**
     * Clears the activity's own DialogUtil dialog so the logout dialog is not stacked on top of
     * it; a null activity is skipped.
     */
    private void dismissActivityDialog(LiveBaseActivity activity) {
        if (activity != null)
            activity.getDialogUtil().dismissDialog();
    }

    public void show() {
        // With no plugin or no params, show does nothing; mActivity itself is not checked here.
        if (plugin!=null && plugin.inputer!=null){
            dismissActivityDialog(plugin.inputer.mActivity);

            BaseDialogModifier modifier = new BaseDialogModifier();
            // Runs against the built dialog view, so both ids must exist in that layout or
            // findViewById returns null and the next call throws.
            modifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(AlertController alertController, View view) {
                    RelativeLayout layout = view.findViewById(R.id.dialog_message_area);
                    // 24dp above and 11dp below the message, with no horizontal padding.
                    layout.setPadding(0, ScreenDensityUtil.dpToPx(24), 0, ScreenDensityUtil.dpToPx(11));

                    CustomDialogButton leftBtn  = view.findViewById(R.id.button1);
                    leftBtn.setBackgroundResource(R.drawable.bc_input_bg_f6);
                    leftBtn.setTextColor(Color.WHITE);
                }
            });

            // Only the left button is labelled, so the empty right-button handler has nothing to
            // react to.
            MessageDialogBuilder builder = dialogFactory.messageDialog(plugin.inputer.mActivity)
                    .message("你的账号已在别处登录，无法继续观看直播，请退出教室")
                    .modifier(modifier)
                    .title("提示")
                    .leftButton("退出教室")
                    .clickListener(new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            plugin.inputer.mActivity.finish();
                        }
                        @Override
                        public void OnRightButtonClick() {
                        }
                    });
            builder.show();
        }
    }

    public void dismiss() {
        // Nothing is dismissed when the factory reports no dialog showing.
        if (dialogFactory.isShowDialog()) {
            dialogFactory.dismissViewDialog();
        }
    }

    /**
     * The dialog and button type are ignored, so every button finishes the activity;
     * finishActivity then sees isFinishing and skips a second finish.
     */
    @Override
    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType type) {
        plugin.inputer.mActivity.finish();
        plugin.finishActivity();
    }

}
