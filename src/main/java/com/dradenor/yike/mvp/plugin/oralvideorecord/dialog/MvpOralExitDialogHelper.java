/*
 * Builds and shows a confirmation dialog from an inflated layout with a message line, a slot for
 * one custom view, and cancel and confirm buttons. init must run first: it stores the activity,
 * inflates the layout, binds the views through findView and creates the Dialog, and show reads the
 * activity reference that init keeps. updateAttrs then fills in the texts and decides which
 * buttons and which divider are visible. Each button calls the registered OnDialogBtnClickListener
 * and then dismisses the dialog. The setters for cancelable, outside touch and dismiss listener
 * act only on the current Dialog, so they do nothing before init, and a later init replaces the
 * dialog they configured.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.common.logger.Log;

import java.lang.ref.WeakReference;

/**
 * 退出提示对话框
 */
public class MvpOralExitDialogHelper {
    private TextView tvContent, tvCancel, tvConfirm;
    private FrameLayout mChangeFrame;
    private String content;
    private LinearLayout llBtns;
    private String negativeStr, positiveStr;
    private OnDialogBtnClickListener listener;
    private Dialog mDialog;
    private View mBtnsDivider;
    /**
     * Held weakly so the helper does not keep the activity alive; show returns early once the
     * reference has been cleared.
     */
    private WeakReference<Activity> mActivityReference;
    private Log log = new Log(getClass(), true);

    private long lessonId;

    /**
     * 找View
     */
    private void findView(View root) {
        tvContent = (TextView) root.findViewById(R.id.eval_dialog_tv_content);
        mChangeFrame = (FrameLayout) root.findViewById(R.id.eval_dialog_frame);
        llBtns = (LinearLayout) root.findViewById(R.id.eval_dialog_ll_btns);
        tvCancel = (TextView) root.findViewById(R.id.eval_dialog_tv_cancel);
        tvConfirm = (TextView) root.findViewById(R.id.eval_dialog_tv_confirm);
        mBtnsDivider = root.findViewById(R.id.eval_dialog_btns_divider);
        // The message line starts hidden and is shown only by updateAttrs when content is
        // non-empty.
        tvContent.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons notify the listener, if one is set, and then dismiss; with no
                // listener a click only closes the dialog.
                if (listener != null) {
                    listener.onCancelClick();
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dismiss();
            }
        });
    }

    /** 根据属性更新view */
    private void updateAttrs() {
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        // An empty negative text hides the cancel button and the divider whatever the positive
        // text is, and only when negative text is present does an empty positive text hide
        // confirm. For example ("", "OK") shows only confirm, while ("Cancel", "") shows only
        // cancel.
        if (TextUtils.isEmpty(negativeStr)) {
            mBtnsDivider.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(positiveStr)) {
            mBtnsDivider.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
        } else {
            mBtnsDivider.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
        }
        tvCancel.setText(negativeStr);
        tvConfirm.setText(positiveStr);
    }

    /** 添加自定义view */
    public void addChangeView(View view) {
        if (view == null) {
            return;
        }
        // Any earlier custom view is removed first, so the frame holds one at a time; a null view
        // leaves the frame untouched.
        mChangeFrame.setVisibility(View.VISIBLE);
        mChangeFrame.removeAllViews();
        mChangeFrame.addView(view);
    }

    /** 消失 */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            log.e("弹窗关闭");
            mDialog.dismiss();
        }
    }

    /**
     * 初始化dialog
     */
    public void init(Activity context) {
        mActivityReference = new WeakReference<Activity>(context);
        Activity activity = mActivityReference.get();
        // Returns without building anything when context is null, leaving the earlier dialog but
        // making show return early.
        if (activity == null) {
            return;
        }
        // A dialog already on screen is closed before it is dropped, because each call inflates a
        // new layout, rebinds every view field and builds a new Dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        View root = activity.getLayoutInflater().inflate(R.layout.oral_video_dialog_layout, null);
        findView(root);
        mDialog = new Dialog(context, R.style.base_dialog_theme);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /** 界面是否显示 */
    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }

    /** 设置返回键点击是否消失 */
    public void setCancelable(boolean flag) {
        if (mDialog != null) {
            mDialog.setCancelable(flag);
        }
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    /** 设置消失监听器 */
    public void setOndismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(listener);
        }
    }

    /** 设置外面点击是否取消 */
    public void setOutsideTouchCancel(boolean flag) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(flag);
        }
    }

    public void show() {
        Activity activity = mActivityReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // For a LiveBaseActivity whose mIsWindowAttach flag is false, the dialog is not shown and
        // an error is logged.
        if (activity instanceof LiveBaseActivity && !((LiveBaseActivity) activity).mIsWindowAttach){
            log.e("弹窗不显示，因为未start");
            return;
        }
        // A dialog that is already showing is dismissed and shown again, and any exception from
        // Dialog.show is printed and swallowed so it does not reach the caller.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mDialog != null) {
            try {
                mDialog.show();
                log.e("弹窗显示");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /** 更新属性 */
    public void updateAttrs(String content, String negativeStr, String positiveStr) {
        // Stores all three texts and applies them at once; an empty content hides the message
        // line.
        this.content = content;
        this.positiveStr = positiveStr;
        this.negativeStr = negativeStr;
        updateAttrs();
    }
}
