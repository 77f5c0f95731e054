/*
 * Sends the user from an Activity to a separate app identified by RACOON_PKG_NAME. jumpRacoonApp
 * asks the package manager whether that package is installed. If it is, the method shows a waiting
 * toast and starts the package's launch intent. If it is not, a two-button dialog appears: its
 * positive button opens RACOON_DOWNLOAD_LINK through PageJumpHelper, and its negative listener is
 * empty. All methods are static and hold no state beyond the constants.
 */
package com.dradenor.yike.senior.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.media.DialogButtonType;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;
import com.syronix.dialogs.internal.MButton;
import com.dradenor.homework.api.ApiReplaceRule;

public class JumpRacoonHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String RACOON_DOWNLOAD_LINK = "https://app.example/guide";
    private static final String RACOON_PKG_NAME = "com.huanxiongenglish.flip";

    /**
     * Builds a Context for the other package from the application context, and returns null after
     * printing the NameNotFoundException when that package is not installed.
     */
    private static Context getRacoonContext() {
        Context context;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80046, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        Context applicationContext = AppContext2.getApplication().getApplicationContext();
        try {
            context = applicationContext.createPackageContext(RACOON_PKG_NAME, 3);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            context = null;
        }
        return context;
    }

    /**
     * Installation is judged by whether package info for RACOON_PKG_NAME can be fetched with flags
     * 0 through ApiReplaceRule; a NameNotFoundException means not installed and yields false.
     */
    private static boolean isRacoonInstalled() {
        PackageInfo packageInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 80047, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            packageInfo = ApiReplaceRule.getPackageInfo(AppContext2.getApplication().getPackageManager(), RACOON_PKG_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static void jumpRacoonApp(Activity activity) {
        // A null activity returns silently after the patch guard, so callers need no check of
        // their own.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 80042, new Class[]{Activity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        if (isRacoonInstalled()) {
            // The toast is shown before the launch, so it appears while the other app is starting.
            ToastUtils.showShortToast(activity.getResources().getText(R.string.patrol_lx_lesson_hook_btn_jump_waiting));
            openRacoonApp(activity);
            return;
        }
        showDialogNotInstalled(activity);
    }

    private static void openRacoonApp(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 80045, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The launch intent comes from the application's package manager, so finding it does not
        // depend on the passed activity.
        Intent launchIntentForPackage = AppContext2.getApplication().getPackageManager().getLaunchIntentForPackage(RACOON_PKG_NAME);
        launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
        // These flags start the other app in its own task and let an existing task of that app be
        // reset when it is brought forward.
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (activity != null) {
            activity.startActivity(launchIntentForPackage);
        }
    }

    private static void openRacoonDownloadPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 80044, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PageJumpHelper.pageJump(activity, RACOON_DOWNLOAD_LINK);
    }

    private static void showDialogNotInstalled(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 80043, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Title, message and both button labels are read from the activity's resources; only the
        // positive button is given an action.
        MDialog build = new MDialog.Builder(activity).title(activity.getResources().getString(R.string.patrol_lx_lesson_hook_dialog_title_jump)).content(activity.getResources().getString(R.string.patrol_lx_lesson_hook_dialog_content_jump_not_installed)).positiveText(activity.getResources().getString(R.string.patrol_lx_lesson_hook_dialog_ok_jump)).negativeText(activity.getResources().getString(R.string.patrol_lx_lesson_hook_dialog_cancel_jump)).onPositive(new MDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.syronix.dialogs.MDialog.OnButtonClickListener
            public void onClick(@NonNull MDialog mDialog, @NonNull DialogButtonType dialogButtonType) {
                if (PatchProxy.proxy(new Object[]{mDialog, dialogButtonType}, this, changeQuickRedirect, false, 80049, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                    return;
                }
                JumpRacoonHelper.openRacoonDownloadPage(activity);
            }
        }).onNegative(new MDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.syronix.dialogs.MDialog.OnButtonClickListener
            public void onClick(@NonNull MDialog mDialog, @NonNull DialogButtonType dialogButtonType) {
            }
        }).build();
        // The buttons are styled after build() and before show(), so the styling applies to the
        // dialog that the user sees.
        MButton button = build.getButton(DialogButtonType.POSITIVE);
        button.setBackgroundResource(R.drawable.patrol_lx_lesson_hook_btn_bg_style1);
        button.setTextColor(activity.getResources().getColor(R.color.white));
        MButton button2 = build.getButton(DialogButtonType.NEGATIVE);
        button2.setBackgroundResource(R.drawable.patrol_lx_lesson_hook_btn_bg_style3);
        button2.setTextColor(activity.getResources().getColor(R.color.lv_yellow_9e6700));
        // The window type is changed only when the dialog has a window, and before show() so the
        // dialog appears as an application panel.
        if (build.getWindow() != null) {
            build.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        build.show();
    }
}
