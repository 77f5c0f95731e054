/*
 * Builds a no-Wi-Fi prompt with cancel and confirm buttons and forwards the clicks to an
 * OnDialogBtnClickListener. init must run before show: it holds the Activity only weakly, inflates
 * the layout, wires the buttons in findView, creates the Dialog and then applies skin colors. show
 * and isShowing work on the Dialog that init stored. Either button notifies the listener first and
 * then closes the dialog through dismiss. Every method first lets PatchProxy run an installed
 * patch instead, and returns at once when the patch supports the call.
 */
package com.dradenor.yike.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.ActivityUtils2;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

/**
 * 直播没有wifi的弹窗
 */
public class NoWifiDialogHelper {
    /**
     * Static hook that each PatchProxy.proxy call in this class receives; the anonymous listeners
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so this helper does not keep the Activity alive; once the Activity is collected, show
     * does nothing.
     */
    private WeakReference<Activity> mActivityReference;
    /**
     * Null until init runs, and replaced by a new Dialog on each init.
     */
    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout llBtns;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Optional; with no listener set, the buttons still close the dialog.
     */
    private OnDialogBtnClickListener listener;
    private long lessonId;
    private Log log = new Log(this.getClass(), true);

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        // A supported patch supplies the answer. Otherwise this returns false before init or while
        // the dialog is hidden.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 65459, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mDialog != null && mDialog.isShowing();
    }


    public void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,
                changeQuickRedirect, false, 65460, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        mActivityReference = new WeakReference<Activity>(activity);
        activity = mActivityReference.get();
        if (activity != null) {
            // Closes any dialog from an earlier init before its reference is dropped, so it is not
            // left on screen with nothing able to dismiss it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View dialog = layoutInflater.inflate(R.layout.livec_dialog_no_wifi_tips,
                    null);
            // Must come before changeSkin, which colors tvConfirm and tvCancel that are looked up
            // here.
            findView(dialog);
            mDialog = new Dialog(activity, R.style.livec_dialog_plugin_permission);
            mDialog.setContentView(dialog);
            // Closing by an outside touch goes through the Dialog itself, so the listener is not
            // told.
            mDialog.setCanceledOnTouchOutside(true);
            changeSkin();
        }
    }

    private void changeSkin() {
        if (!PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 65461, new Class[0],
                Void.TYPE).isSupported) {
            // Skin colors are applied only when the download type is 1; otherwise the layout's own
            // colors stay.
            if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
                PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
                if (!dialog.isEmpty()) {
                    tvConfirm.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                    tvCancel.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.nativeBtnTextColor));
                    // The confirm button background uses the skin's normal and pressed colors, and
                    // the last argument is 80 dp converted to pixels.
                    ChangeSkinUtil.setBgColor(tvConfirm, dialog.positiveBtnColor, "",
                            dialog.positiveBtnPressedColor, "",
                            "", ScreenDensityUtil.dpToPxPrecise(80.0F));
                }
            }
        }
    }

    private void findView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 65462, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvContent = view.findViewById(R.id.tv_dialog_content);
        llBtns = view.findViewById(R.id.ll_btns);
        tvCancel = view.findViewById(R.id.tv_btn_cancel);
        tvConfirm = view.findViewById(R.id.tv_btn_confirm);
        // The listener runs while the dialog is still showing, and dismiss follows it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 65465, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                log.e("无wifi网络弹窗取消按钮点击");
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 65466, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                log.e("无wifi网络弹窗继续按钮点击");
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dismiss();
            }
        });
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 65463, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Needs init first, because mActivityReference and mDialog are only set there.
        Activity activity = mActivityReference.get();
        if (activity != null) {
            // A dialog that is already showing is closed and shown again rather than left as it
            // is.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Android cannot show a dialog on the window of a finished Activity, so that case is
            // skipped.
            if (!ActivityUtils2.isActivityFinished(activity)) {
                mDialog.show();
                log.e("无wifi网络弹窗显示");
            }
        }
    }

    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 65464, new Class[0],
                Void.TYPE).isSupported) {
            // Does nothing before init or when the dialog is already hidden.
            if (mDialog != null && mDialog.isShowing()) {
                log.e("无wifi网络弹窗关闭");
                mDialog.dismiss();
            }
        }
    }
}
