/*
 * Shows a modal microphone-connection dialog in three states: connecting (wave animation and
 * text), success and finished, the last two closing themselves after a delay. Each show method
 * first calls release, then inflates a fresh layout, finds its three views and builds the dialog,
 * so only one dialog is held at a time. Timed closing goes through ConnectHandler: showSuccess and
 * showFinish queue a message that calls release about 2000 ms later. release is the shared cleanup
 * step: it dismisses the dialog, drops the view and cancels any pending close messages.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.mic.micmembers.LiveRadioWaveView;
import com.syronix.dialogs.MDialog;

import java.lang.ref.WeakReference;

public class ConnectDialog {

    /**
     * When a Robust patch is installed here and covers a method, PatchProxy.proxy reports
     * isSupported and that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both message codes end in the same release call; they differ only in the log line written.
     */
    private static final int MSG_DISMISS_DIALOG = 1111;
    private static final int MSG_DISMISS_FINISH_DIALOG = 1112;

    private Activity activity;
    private MicConfig roomInfo;
    private MDialog dialog;
    /**
     * Created lazily by showSuccess or showFinish and set to null by release, so each dialog cycle
     * gets a new handler.
     */
    private ConnectHandler handler;

    private LiveRadioWaveView radioWaveView;
    private TextView statusText;
    private ImageView statusImage;
    private View rootView;

    public ConnectDialog(Activity activity, MicConfig roomInfo) {
        this.activity = activity;
        this.roomInfo = roomInfo;
    }

    private void showConnecting() {
        // Returning when rootView is null keeps this from touching views that have not been
        // inflated or were dropped by release.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20739, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        this.statusImage.setVisibility(View.GONE);
        this.statusText.setText("老师和你连麦中...");
        this.radioWaveView.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        // Does nothing unless a dialog is currently showing, so calling it before
        // showConnectDialog or after a release leaves the screen unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20740, new Class[0], Void.TYPE).isSupported || !isDialogShowing() || this.rootView == null) {
            return;
        }
        LessonStatReporter.reportWithIds("YK_N157_122_1");
        LiveLogger.log("success view going to init");
        this.radioWaveView.setVisibility(View.GONE);
        this.statusText.setText("连麦成功，开始发言吧～");
        this.statusImage.setVisibility(View.VISIBLE);
        if (roomInfo.mType == LessonType.MATH_LIVE) {
            this.statusImage.setImageResource(R.drawable.zyb_live_mic_connect_success);
        } else {
            this.statusImage.setImageResource(R.drawable.av_live_mic_speak_icon);
        }
        if (this.handler == null) {
            this.handler = new ConnectHandler(this);
        }
        LiveLogger.log("success view handler delayed message register");
        // For example, a call at time t shows the success state and queues release for t + 2000
        // ms, when the dialog is dismissed.
        this.handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 2000);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed and cleared only while it is showing.
        if (isDialogShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.rootView != null) {
            this.rootView = null;
        }
        // Removing both codes keeps a close queued for an earlier dialog from firing later and
        // dismissing a newly shown one.
        if (this.handler != null) {
            this.handler.removeMessages(MSG_DISMISS_DIALOG);
            this.handler.removeMessages(MSG_DISMISS_FINISH_DIALOG);
            this.handler = null;
        }
    }

    public boolean isDialogShowing() {
        // A patch result, when present, replaces the real showing check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20742, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.dialog != null && this.dialog.isShowing();
    }

    public void showConnectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releasing first means a second call replaces the previous dialog instead of stacking
        // another, and it cancels any pending timed close.
        release();
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.layout_mic_connect_dialog, (ViewGroup) null);
        this.radioWaveView = (LiveRadioWaveView) this.rootView.findViewById(R.id.live_connect_radio_wave_view);
        this.statusImage = (ImageView) this.rootView.findViewById(R.id.live_mic_dialog_status_icon);
        // The icon is set now but stays hidden by showConnecting until showSuccess makes it
        // visible.
        if (roomInfo.mType == LessonType.MATH_LIVE) {
            this.statusImage.setImageResource(R.drawable.zyb_live_mic_connect_success);
        } else {
            this.statusImage.setImageResource(R.drawable.av_live_mic_speak_icon);
        }
        this.statusText = (TextView) this.rootView.findViewById(R.id.live_mic_dialog_status_text);
        showConnecting();
        // The dialog ignores the back key and outside touches and does not close itself, so only
        // release, directly or through the handler, removes it.
        this.dialog = new MDialog.Builder(this.activity).customView(this.rootView, false).cancelable(false).canceledOnTouchOutside(false).autoDismiss(false).build();
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setType(1000);
        }
        LiveLogger.log("connect view success init and call show of MDdialog");
        this.dialog.show();
    }

    public void showFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        release();
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.layout_mic_connect_dialog, (ViewGroup) null);
        this.radioWaveView = (LiveRadioWaveView) this.rootView.findViewById(R.id.live_connect_radio_wave_view);
        this.statusImage = (ImageView) this.rootView.findViewById(R.id.live_mic_dialog_status_icon);
        this.statusText = (TextView) this.rootView.findViewById(R.id.live_mic_dialog_status_text);
        // The connecting state is applied first and then overwritten below, giving the finished
        // state: wave hidden, end text, end icon shown.
        showConnecting();
        this.dialog = new MDialog.Builder(this.activity).customView(this.rootView, false).cancelable(false).canceledOnTouchOutside(false).autoDismiss(false).build();
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setType(1000);
        }
        LiveLogger.log("connect view success init and call show of MDdialog");
        this.radioWaveView.setVisibility(View.GONE);
        this.statusText.setText("连麦结束了～");
        if (roomInfo.mType == LessonType.MATH_LIVE) {
            this.statusImage.setImageResource(R.drawable.zyb_live_mic_connect_icon);
        } else {
            this.statusImage.setImageResource(R.drawable.av_live_mic_connect_end);
        }
        this.statusImage.setVisibility(View.VISIBLE);
        // The dialog is shown before the close is queued, so the 2000 ms delay counts from when it
        // appears.
        this.dialog.show();
        if (this.handler == null) {
            this.handler = new ConnectHandler(this);
        }
        this.handler.sendEmptyMessageDelayed(MSG_DISMISS_FINISH_DIALOG, 2000);
    }

    public static class ConnectHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference lets a queued close message avoid keeping the ConnectDialog, and
         * through it the Activity, reachable.
         */
        private WeakReference<ConnectDialog> dialogRef;

        ConnectHandler(ConnectDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20744, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            switch (message.what) {
                case ConnectDialog.MSG_DISMISS_DIALOG:
                    // get returns null once the ConnectDialog has been collected; the message is
                    // then dropped.
                    if (this.dialogRef.get() != null) {
                        LiveLogger.log("release connecting dialog");
                        this.dialogRef.get().release();
                        return;
                    }
                    return;
                case ConnectDialog.MSG_DISMISS_FINISH_DIALOG:
                    if (this.dialogRef.get() != null) {
                        LiveLogger.log("release finish dialog");
                        this.dialogRef.get().release();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
