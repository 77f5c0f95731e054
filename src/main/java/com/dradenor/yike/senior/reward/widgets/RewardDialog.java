/*
 * Full-screen dialog that shows a reward view built from a BaseDialogOption, after optional gating
 * steps. show() puts up a waiting dialog. It then either waits for the option's resources to
 * download or goes on at once to the next stage. That stage runs the option's show interceptor if
 * one is set, and only after that does showDialog build the content view, make this dialog its
 * delegate and show the window. Each failure reports an error type to the option's listener, shows
 * a toast and drops the waiting dialog.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.media.ToastUtils;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.download.ResDownloadTask;
import com.dradenor.yike.senior.reward.download.ResDownloader;

/**
 * Description: 勋章页dialog容器
 */
public class RewardDialog extends Dialog implements RewardDialogDelegate {

    private BaseDialogOption mOption;
    private BaseRewardDialogView dialogContentView;
    private Activity mContext;

    /**
     * option must be non-null here, since its style resource is read before anything else.
     */
    public RewardDialog(@NonNull Activity context, BaseDialogOption option) {
        super(context, option.getDialogStyleRes());
        mOption = option;
        initParams();
        mContext = context;
    }

    /**
     * Set in show() and cleared by showDialog or a failure path; null means no waiting dialog is
     * up.
     */
    private RewardWaitngDialog mWaitingDialog = null;//等待dialog
    /**
     * 初始化窗口大小
     */
    private void initParams() {
        // Removing the decor padding and using MATCH_PARENT for both sizes lets the content view
        // cover the whole window.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    private void initDialog(View view) {
        if (view == null) {
            return;
        }
        setContentView(view);
        // A tap on the content root that no child consumes closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Every close path ends here, so the listener's onHide fires once per dismiss call.
        super.dismiss();
        if (mOption != null && mOption.getOperationListener() != null) {
            mOption.getOperationListener().onHide();
        }
    }

    /**
     * 执行拦截器内容
     */
    private void runInterceptor() {
        // Only onSuccess leads to showDialog; onFail leaves the dialog unshown and reports
        // INTERCEPTOR_RUN_FAIL.
        mOption.mShowInterceptor.run(getContext(), new BaseDialogOption.ShowInterceptor.CallBack() {
            @Override
            public void onSuccess() {
                showDialog();
            }

            @Override
            public void onFail() {
                if (mOption.getOperationListener() != null) {
                    mOption.getOperationListener().onShowFail(BaseDialogOption.DialogErrorType.INTERCEPTOR_RUN_FAIL);
                }
                ToastUtils.showShortToast("加载失败");
                dismissWaitingDialog();
            }
        });}

    /**
     * 展示对应弹层
     */
    private void showDialog() {
        try {
            dismissWaitingDialog();
            View view = mOption.getView(mContext);
            if (view != null) {
                // A view that is not a BaseRewardDialogView makes this cast throw; the catch below
                // swallows it, so nothing is shown and no listener callback fires.
                dialogContentView = (BaseRewardDialogView) view;
                dialogContentView.setDialogDelegate(this);
                initDialog(view);
                // super.show() is used because this class's own show() would restart the waiting
                // and download flow.
                super.show();
                if (mOption.getOperationListener() != null) {
                    mOption.getOperationListener().onShow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 展示弹层
     */
    @Override
    public void show() {
        if (mOption == null) {
            return;
        }
        mWaitingDialog =   RewardWaitngDialog.show(mContext, "加载中...");
        ResDownloader resDownloader = new ResDownloader(getContext(), mOption);
        // Stays null when the option need not wait; in that case the next stage starts before
        // download() is called.
        ResDownloadTask.DownloadListener downloadListener = null;
        if (mOption.getNeedWaitResDownload()) {
            downloadListener = new ResDownloadTask.DownloadListener() {
                @Override
                public void onSuccess() {
                    if (mOption.mShowInterceptor != null) {
                        runInterceptor();
                    } else {
                        showDialog();
                    }
                }

                @Override
                public void onFail() {
                    if (mOption.getOperationListener() != null) {
                        mOption.getOperationListener().onShowFail(BaseDialogOption.DialogErrorType.RES_DOWNLOAD_FAIL);
                    }
                    ToastUtils.showShortToast("加载失败");
                    dismissWaitingDialog();
                }
            };
        } else {
            if (mOption.mShowInterceptor != null) {
                runInterceptor();
            } else {
                showDialog();
            }
        }
        // download() runs on both branches, but only the waiting branch passes a listener that
        // gates the next stage.
        resDownloader.download(downloadListener);
    }

    @Override
    public void hideDialog() {
        dismiss();
    }

    @Override
    public void applyClick() {
        // dismiss() runs first, so the listener sees onHide before onApplyClick.
        dismiss();
        if (mOption != null && mOption.getOperationListener() != null) {
            mOption.getOperationListener().onApplyClick();
        }
    }

    /**
     * 勋章页操作事件监听器
     */
    public abstract static class DialogOperationListener {
        /**
         * onApplyClick and onShowFail default to no-ops; subclasses must implement onShow and
         * onHide.
         */
        public void onApplyClick() {

        }

        public void onShowFail(BaseDialogOption.DialogErrorType dialogErrorType) {

        }

        public abstract void onShow();
        public abstract void onHide();
    }
}
