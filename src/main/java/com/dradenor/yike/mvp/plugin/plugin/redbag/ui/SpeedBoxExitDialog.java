/*
 * Builds and drives a two-button Android dialog whose title, optional body text and button labels
 * are set by the caller. init() inflates the layout, binds the views through findView(), wraps
 * them in a Dialog and applies the downloaded skin, so it must run before updateAttrs(...) or
 * show(). Button taps go to an optional OnDialogBtnClickListener and then dismiss the dialog.
 * Apart from setListener, each method first offers the call to PatchProxy and returns early, or
 * returns the proxied value, when PatchProxy reports it as supported.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Log;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

public class SpeedBoxExitDialog {
    private Log log = new Log(getClass(), true);
    public static ChangeQuickRedirect  changeQuickRedirect;
    /**
     * Held weakly so this helper does not keep the activity reachable; show() reads it again and
     * gives up if the activity is gone or finishing.
     */
    private WeakReference<Activity> mActivityReference;
    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;
    private LinearLayout llBtns;
    private View mBtnsDivider;
    /**
     * Optional; button taps still dismiss the dialog when it is null.
     */
    private OnDialogBtnClickListener listener;
    private String title;
    private String content;
    private String positiveStr;
    private String negativeStr;
    private long lessonId;

    /**
     * 换肤
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are applied only when the skin download type is 1; an empty dialog skin section
        // leaves the layout's default colors in place.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            PreSkin.Dialog skin = ChangeSkinUtil.getPreByJsonObject().dialog;
            if (skin.isEmpty()) {
                return;
            }
            tvConfirm.setTextColor(ChangeSkinUtil.Color.parseColor(skin.positiveBtnTextColor));
            tvCancel.setTextColor(ChangeSkinUtil.Color.parseColor(skin.nativeBtnTextColor));
            ChangeSkinUtil.setBgColor(tvConfirm, skin.positiveBtnColor, "", skin.positiveBtnPressedColor, "", "", 80.0f);
        }
    }

    private void findView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74545, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tvTitle = view.findViewById(2131367315);
        tvContent = view.findViewById(2131366937);
        llBtns = view.findViewById(2131364848);
        tvCancel = view.findViewById(2131366901);
        tvConfirm = view.findViewById(2131366935);
        mBtnsDivider = view.findViewById(2131362450);
        // Body text starts hidden and is shown only once updateAttrs supplies non-empty content.
        tvContent.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74550, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is told first and dismissal follows, so the callback runs while the
                // dialog is still on screen.
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74551, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dismiss();
            }
        });
    }

    private void updateAttrs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvTitle.setText(title);
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        // Both buttons are reset to visible first, so a button hidden by an earlier call reappears
        // once its label is set again.
        tvCancel.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        // At most one button is hidden: with both labels empty, the cancel button and divider go
        // and the confirm button stays, blank. With negativeStr "" and positiveStr "OK", only the
        // confirm button shows and the divider is hidden.
        if (TextUtils.isEmpty(negativeStr)) {
            mBtnsDivider.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(positiveStr)) {
            mBtnsDivider.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
        } else {
            mBtnsDivider.setVisibility(View.VISIBLE);
        }
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing only a showing dialog makes repeated calls, and calls before init, do
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            log.e("弹窗关闭");
            mDialog.dismiss();
        }
    }

    public void init(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 74543, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // The activity passed in stays strongly held for the rest of this call, so get() below
            // returns null only when a null activity was passed.
            this.mActivityReference = new WeakReference<>(activity);
            Activity a = this.mActivityReference.get();
            if (a == null) {
                return;
            }
            // A second init() replaces the dialog: a visible old one is dismissed and a fresh view
            // tree is inflated, so stored text must be applied again through updateAttrs.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            View view = a.getLayoutInflater().inflate(2131559729, (ViewGroup) null);
            findView(view);
            mDialog = new Dialog(activity, 2131887465);
            mDialog.setContentView(view);
            // Touching outside cancels the dialog without calling the listener, because only the
            // two buttons report to it.
            mDialog.setCanceledOnTouchOutside(true);
            // Skinning runs after findView so that tvConfirm and tvCancel are already bound.
            changeSkin();
        }
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74542, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : mDialog != null && mDialog.isShowing();
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity a = this.mActivityReference.get();
        if (a == null || a.isFinishing()) {
            return;
        }
        // A dialog already on screen is dismissed and shown again; mDialog must exist, which
        // init() ensures.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        log.e("弹窗显示");
    }

    public void updateAttrs(String content, String title, String negativeStr, String positiveStr) {
        if (!PatchProxy.proxy(new Object[]{content, title, negativeStr, positiveStr}, this, changeQuickRedirect, false, 74547, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // A null or empty title falls back to the default label; content and button labels are
            // stored as given, and empty ones hide their views in updateAttrs().
            if (TextUtils.isEmpty(title)) {
                this.title = "提示";
            } else {
                this.title = title;
            }
            this.content = content;
            this.positiveStr = positiveStr;
            this.negativeStr = negativeStr;
            updateAttrs();
        }
    }
}
