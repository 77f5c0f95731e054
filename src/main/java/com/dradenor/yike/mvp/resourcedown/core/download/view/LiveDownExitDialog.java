/*
 * Shows a full-screen exit confirmation dialog over a weakly held activity and routes its two
 * image buttons to a callback supplied by the caller. The dialog is inflated and built on the
 * first showDialog call and then reused, while the click listeners are rebound on every call. Each
 * button dismisses the dialog before invoking its callback.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.Logger;
import com.syronix.dialogs.MDialog;

import java.lang.ref.WeakReference;

public class LiveDownExitDialog {

    private Dialog dialog;
    private TextView mTitleTv;
    private ImageView mCancel;
    private ImageView mSure;
    /**
     * Held weakly so this object does not keep the activity alive; showDialog returns quietly once
     * the reference is cleared or the activity is finishing.
     */
    private WeakReference<Activity> weakReference;

    public LiveDownExitDialog(Activity ac) {
        weakReference = new WeakReference<>(ac);
    }

    private void initView() {
        // Drops any earlier dialog; if the activity is gone, dialog stays null and the view fields
        // keep their old values.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        Activity activity = weakReference.get();
        if(activity == null){
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.livedown_exit_layout, null);
        dialog = new MDialog.Builder(activity).customView(contentView, false).theme(R.style.livedown_exit_dialog)
                .cancelable(true).canceledOnTouchOutside(false).autoDismiss(false).build();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCancelable(true);
        findView(contentView);
    }

    private void findView(View baseView) {
        mTitleTv = baseView.findViewById(R.id.title_tv);
        mCancel = baseView.findViewById(R.id.livedown_exit);
        mSure = baseView.findViewById(R.id.livedown_exit_continue);

    }

    /**
     * 消失弹出框
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Logger.log("liveDown dismiss.... ");
    }

    /**
     * activity 里边的show 方法
     *
     * @param leftRightBtnListener
     */
    public void showDialog(final IDialogClickListener leftRightBtnListener) {
        Activity activity = weakReference.get();

        if(activity == null || activity.isFinishing()){
            Logger.log("liveDown showDialog1 activity is null or is isFinishing");
            return;
        }

        // Built once and reused, so later calls skip inflation.
        if (dialog == null) {
            initView();
        }
        // A dialog that is already showing is hidden before its listeners are rebound and it is
        // shown again.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Rebound on each call, so only the latest callback receives clicks; the exit image maps
        // to the left callback and the continue image to the right one.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                leftRightBtnListener.onLeftButtonClick();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                leftRightBtnListener.OnRightButtonClick();
            }
        });
        dialog.show();
    }



    public interface IDialogClickListener {
        public void onLeftButtonClick();

        public void OnRightButtonClick();
    }
}
