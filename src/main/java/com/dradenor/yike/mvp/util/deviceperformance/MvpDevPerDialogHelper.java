/*
 * Shows device-performance notices and two utility dialogs over an Activity. The notice methods
 * choose fixed texts or extra views and pass them into the eight-argument showDialog. That
 * overload builds a fresh MvpExitDialogHelper, sets its texts, optional view, button listener and
 * dismiss listener, then shows it; the shorter showDialog overloads fill the missing arguments
 * with null. checkAndShowFastMode adds a once-per-lesson guard whose state lives in
 * MvpDevPerCheckHelper, while showFinishDialog and showWebTest build their own dialogs. Each
 * method first offers its call to PatchProxy and returns early when changeQuickRedirect handles
 * it.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.media.DialogActions;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.StatLogger;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.DeviceChecker;

public class MvpDevPerDialogHelper {
    /**
     * Read by every PatchProxy.proxy call in this class, including those in the anonymous
     * listeners; when PatchProxy reports isSupported for a call, that method returns at once and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses a fixed heading and the text DeviceChecker builds for this activity, with null as the
     * cancel text and a confirm text only; both the caller's button listener and its dismiss
     * listener reach the dialog.
     */
    public static void showLowPer(Activity activity, OnDialogBtnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{activity, listener, dismissListener}, null, changeQuickRedirect, true, 78314, new Class[]{Activity.class, OnDialogBtnClickListener.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(activity, "设备不支持", DeviceChecker.getToast(activity), null, "我知道了", null, listener, dismissListener);
    }


    /**
     * Adds a centered TextView below the caller's content as the dialog's extra view; no button
     * listener is passed, so confirm and cancel clicks reach no caller code.
     */
    public static void showLowPerForMathRam(Activity activity, String content, DialogInterface.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{activity, content, dismissListener}, null, changeQuickRedirect, true, 78313, new Class[]{Activity.class, String.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = new TextView(activity);
        tv.setText("建议更换运行内存>4G 、系统版本>8.0的设备");
        tv.setGravity(Gravity.CENTER);
        // The 30 dp top gap is converted to pixels because setPadding takes pixels, while
        // setTextSize(13) is read as scaled pixels.
        tv.setPadding(0, ScreenDensityUtil.dpToPx(30.0F), 0, 0);
        tv.setTextSize(13);
        showDialog(activity, "设备升级提示", content, null, "我知道了", tv, null, dismissListener);
    }


    /**
     * Goes through the six-argument overload, which adds no extra view; the caller's listener
     * receives the confirm and cancel clicks.
     */
    public static void showLowPerUpdate(Activity activity, OnDialogBtnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{activity, listener, dismissListener}, null, changeQuickRedirect, true, 78315, new Class[]{Activity.class, OnDialogBtnClickListener.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(activity, "设备性能低", "听课过程中，可能出现卡顿等异常情况", null, "继续听课", listener);

    }


    /**
     * Shows the fast-mode notice at most once per lesson id. The already-shown check runs first,
     * so the device check is skipped for a lesson that was already handled, and the id is stored
     * right after the dialog is requested, so a second call with the same id does nothing.
     */
    public static void checkAndShowFastMode(Activity activity, long lessionId, DialogInterface.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{activity, lessionId, dismissListener}, null, changeQuickRedirect, true, 78316, new Class[]{Activity.class, Long.TYPE, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!MvpDevPerCheckHelper.isFastModeDialogShowed(lessionId) && MvpDevPerCheckHelper.isDevLowPerFastMode(activity)) {
            showFastMode(activity, dismissListener);
            MvpDevPerCheckHelper.setFastModeDialogLessionId(lessionId);
        }
    }

    public static void showFastMode(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{activity, dismissListener}, null, changeQuickRedirect, true, 78317, new Class[]{Activity.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the layout is not attached to any parent here; the view is
        // handed to the dialog as its extra content.
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_lower_mode_view, null);
        TextView textView = contentView.findViewById(R.id.lower_mode_text);
        // The builder holds seven characters, so the span from 4 to 7 colors the last three;
        // INCLUSIVE_INCLUSIVE would only matter if text were later inserted at either edge of that
        // range.
        SpannableStringBuilder builder = new SpannableStringBuilder("您可点击右上角");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0XFFFF9925);
        builder.setSpan(colorSpan, 4, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
        // The stat event is logged on every run, before the dialog is shown, including direct
        // calls that do not go through checkAndShowFastMode.
        StatLogger.logEvent(MvpStat.YK_N293_7_1);
        showDialog(activity, "设备性能低", "已为您开启极速模式，关闭摄像头", null, "知道了", contentView, null, dismissListener);


    }


    /**
     * Passes only a heading, a hint and a confirm text; with no listeners, clicks and dismissal
     * reach no caller code.
     */
    public static void showChangeDevice(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 78318, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(activity, "建议及时更换设备", "当前设备性能较低，建议更换至电脑或其他移动设备上课", null, "我知道了");
    }


    /**
     * Shortest overload: forwards with a null button listener.
     */
    public static void showDialog(Activity activity, String message
            , String hint
            , String cancel
            , String confirm
    ) {
        if (PatchProxy.proxy(new Object[]{activity, message, hint, cancel, confirm}, null, changeQuickRedirect, true, 78319, new Class[]{Activity.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(activity, message, hint, cancel, confirm, null);
    }


    /**
     * Forwards with a null extra view and a null dismiss listener.
     */
    public static void showDialog(Activity activity, String message
            , String hint
            , String cancel
            , String confirm,
                                  OnDialogBtnClickListener listener
    ) {
        if (PatchProxy.proxy(new Object[]{activity, message, hint, cancel, confirm, listener}, null, changeQuickRedirect, true, 78320, new Class[]{Activity.class, String.class, String.class, String.class, String.class, OnDialogBtnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        showDialog(activity, message, hint, cancel, confirm, null, listener, null);
    }


    /**
     * Every notice above ends here. Mind the argument order: message comes before hint in this
     * signature, but updateAttrs receives hint first, then message, cancel and confirm. Callers
     * pass the shorter text as message and the longer one as hint.
     */
    public static void showDialog(Activity activity, String message
            , String hint
            , String cancel
            , String confirm, View view,
                                  OnDialogBtnClickListener onDialogBtnClickListener, DialogInterface.OnDismissListener dismissListener
    ) {
        if (PatchProxy.proxy(new Object[]{activity, message, hint, cancel, confirm, view, onDialogBtnClickListener, dismissListener}, null, changeQuickRedirect, true, 78322, new Class[]{Activity.class, String.class, String.class, String.class, String.class, View.class, OnDialogBtnClickListener.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new dialog object is built on each call, so no dialog state carries over between
        // calls. init with the activity comes before any attribute, view or listener is set, and
        // show is the last step.
        LiveRoomDialog deviceDialog = new MvpExitDialogHelper();
        deviceDialog.init(activity);
        deviceDialog.updateAttrs(hint, message, cancel, confirm);
        if (null != view)
            deviceDialog.addChangeView(view);
        // The wrapper listener is always installed, so a null caller listener is tolerated:
        // confirm and cancel are forwarded only when a listener was given, and the close button is
        // always handled by DialogActions, never by the caller.
        deviceDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78326, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (null != onDialogBtnClickListener) {
                    onDialogBtnClickListener.onConfirmClick();
                }
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78325, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (null != onDialogBtnClickListener) {
                    onDialogBtnClickListener.onCancelClick();
                }
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.onCloseBtnClick(this);
            }
        });
        // A dismiss listener is set only when one is supplied; otherwise the dialog keeps its own
        // default.
        if (dismissListener != null)
            deviceDialog.setOndismissListener(dismissListener);
        deviceDialog.show();

    }


    /**
     * Builds its own dialog with the hint from the live_finish_dialog_hint string, empty message
     * and cancel texts and a confirm text only; confirm finishes the activity and cancel does
     * nothing.
     */
    public static void showFinishDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 78321, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveRoomDialog deviceDialog = new MvpExitDialogHelper();
        deviceDialog.init(activity);
        deviceDialog.updateAttrs(activity.getResources().getString(R.string.live_finish_dialog_hint), "", "", "退出教室");
        deviceDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78324, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.onCloseBtnClick(this);
            }
        });
        // Set non-cancelable before show, unlike the dialogs built by showDialog.
        deviceDialog.setCancelable(false);
        deviceDialog.show();
    }


    /**
     * Opens a bottom-styled dialog whose web view loads the bundled checkwebgl.html asset page.
     */
    public static void showWebTest(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 78323, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure while logging is swallowed, so it cannot stop the dialog; the log line
        // carries the calling activity's class name.
        try {
            LivingRoomLogger.error( "DialogHelper", "showWebTest -> " + activity.getClass().getName());
        } catch (Exception ex) {
        }

        // Does nothing further when ActivityUtils2 reports the activity as finished.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            // Any exception while inflating, loading or showing is printed and the dialog is
            // simply not shown; a touch outside the dialog closes it.
            try {
                View contentView = activity.getLayoutInflater().inflate(R.layout.layout_web_test, null);

                Dialog holder = new Dialog(activity, R.style.CommDlgBtmStyle);
                holder.setContentView(contentView);
                holder.setCanceledOnTouchOutside(true);
                CacheHybridWebView webView = contentView.findViewById(R.id.test_cache_web);
                webView.loadUrl("file:///android_asset/checkwebgl.html");
                holder.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
