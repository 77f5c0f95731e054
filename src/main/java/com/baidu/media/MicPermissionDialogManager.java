/*
 * Lazily created singleton that shows a dialog saying microphone permission is off, with a right
 * button that opens settings. Each instance owns one SheetDialogFactory, so dismiss() only reaches
 * a dialog shown through the same instance. release() clears the static reference without
 * dismissing anything, so the next getInstance() builds a fresh manager and factory. A dialog
 * still open at release time can then no longer be reached through getInstance().
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MicPermissionDialogManager {
    private static MicPermissionDialogManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SheetDialogFactory dialog = new SheetDialogFactory();

    public static MicPermissionDialogManager getInstance() {
        // When PatchProxy reports isSupported, its result is returned in place of the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20806, new Class[0], MicPermissionDialogManager.class);
        if (result.isSupported) {
            return (MicPermissionDialogManager) result.result;
        }
        if (instance == null) {
            instance = new MicPermissionDialogManager();
        }
        return instance;
    }

    private MicPermissionDialogManager() {
    }

    public void showMicPermissionDialog(final Activity activity, final long lessonId, final long courseId) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Long(courseId)}, this, changeQuickRedirect, false, 20807, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A second dialog is not built while one is already showing, but the display event at the
        // end is still logged on every call.
        if (!this.dialog.isShowDialog()) {
            BaseDialogModifier builder = new BaseDialogModifier();
            builder.addModify(new BaseDialogModifier.IDialogModify() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Gives the dialog view's right button the live note selector as its background.
                public void modify(AlertController delegate, View dialog) {
                    if (PatchProxy.proxy(new Object[]{delegate, dialog}, this, changeQuickRedirect, false, 20809, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ((CustomDialogButton) dialog.findViewById(R.id.ntb_builder_btn_right)).setBackgroundResource(R.drawable.live_right_text_note_selector);
                }
            });
            this.dialog.messageDialog(activity).message("你未开启麦克风权限，设置允许后再来和老师连麦").modifier(builder).title("无法连麦").rightButton("去设置").clickListener(new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void OnLeftButtonClick() {
                }

                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20810, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Logs the settings-click event and then opens settings. Any exception from
                    // either step is logged and swallowed, so if the event call throws, settings
                    // are not opened.
                    try {
                        StatisticsBase.onNlogStatEvent("YK_N157_66_2", "lesson_id", "" + lessonId, "courseID", "" + courseId, "gradeId", "" + LiveCommonHelper.getInstance().getUserInfo().gradeId);
                        ActivityLauncher2.openSettings(activity, null);
                    } catch (Exception e) {
                        Logger11.error(e.getMessage(), e);
                        e.printStackTrace();
                    }
                }
            }).show();
        }
        // Unlike the click handler, this call is not wrapped in a try, so an exception here
        // propagates to the caller.
        StatisticsBase.onNlogStatEvent("YK_N157_65_1", "lesson_id", "" + lessonId, "courseID", "" + courseId, "gradeId", "" + LiveCommonHelper.getInstance().getUserInfo().gradeId);
    }

    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20808, new Class[0], Void.TYPE).isSupported) {
            // Runs only when PatchProxy does not take over the call.
            this.dialog.dismissDialog();
        }
    }

    public void release() {
        instance = null;
    }
}
