/*
 * Implements a hold-to-talk voice button, where a touch view reports press, move, long press,
 * release and cancel, and the handlers drive a small state machine kept in isRecord, isCanRecord
 * and isCancel. A long press checks microphone permission and the network, then startRecord enters
 * the recording state and informs the listener. Releasing sends the clip, cancels it or rejects it
 * as too short, and a countdown submits it on its own if held too long. After the host reports the
 * send as done, a second countdown keeps the button locked until normalStatus re-enables it.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ServiceLocator3;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.StatLogger;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.homework.router.service.LivePermissionUtilService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.base.IView;

public class VoiceView extends FrameLayout implements IView {
    /**
     * Passed to PatchProxy.proxy at the top of most methods here; when that call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 监听接口
     */
    public interface IVoiceListener {

        /**
         * 开始录音
         */
        void startRecord();

        /**
         * 停止录音
         */
        void stopRecord();

        /**
         * 取消发言
         */
        void cancelRecord(String toast);
    }

    private TextView mVoiceTv;
    private DanmuButtonImageView mVoiceButtonImg;
    /**
     * Injected through setVoiceNotifyView; it stays null until the host sets it, and release
     * clears it again.
     */
    private VoiceNotifyView voiceNotifyView;
    private VoiceToastView toastView;

    private TouchView touchTextView;
    /**
     * One countdown is shared by the recording limit and the post-send cooldown, so each status
     * method clears it before installing its own adapter.
     */
    private ClockCountDownHelper downHelper;
    private IVoiceListener listener;

    protected FrameLayout voiceParentView;

    /**
     * Set while recording by onActionMove when the finger slides up, and read by onActionUp to
     * choose between cancel and send.
     */
    private boolean isCancel = false;
    /**
     * Written only by the permission callbacks, and read by the long-press handler before it
     * starts recording.
     */
    private boolean hasAudioPermissions = false;
    /**
     * False from submitLoadingStatus until normalStatus runs again; while false, the up, move,
     * cancel and long-press handlers do nothing.
     */
    private boolean isCanRecord = true; //是否可以录音

    private boolean isRecord = false;   //是否在录音
    /**
     * Derived from the recording countdown and compared with 1 on release to reject clips that are
     * too short.
     */
    private int recodeTime = 0; //录音时长
    /**
     * Used only as the value attached to the reported stat events.
     */
    private int interactId = 0;

    public void setInteractId(int interactId) {
        this.interactId = interactId;
    }

    public VoiceView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here, so the layout, the child views and the touch listener exist
     * as soon as any constructor returns.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74778, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.include_danmu_vioce, this);
        mVoiceTv = (TextView) findViewById(R.id.id_voice_tv);
        mVoiceButtonImg = new DanmuButtonImageView(context);

        DanmuCountLoadingView countLoadingView = (DanmuCountLoadingView) findViewById(R.id.count_loaing);
        ImageView iv = (ImageView) findViewById(R.id.iv_voice);
        voiceParentView = (FrameLayout) findViewById(R.id.fl_voice_parent);

        // The icon and the count view from the inflated layout are handed to the button helper,
        // which switches their look through setDanmuVoiceStatus.
        mVoiceButtonImg.addDumaLoadingButton(iv, countLoadingView);
        mVoiceButtonImg.setDanmuVoiceStatus(DanmuButtonImageView.DanmuVoiceStatus.DanmuVoiceStatusEnable);

        touchTextView = (TouchView) findViewById(R.id.id_touchview);
        mVoiceTv.setVisibility(View.VISIBLE);
        mVoiceTv.setText("按住说话");
        downHelper = new ClockCountDownHelper();
        isCanRecord = true;

        // The touch view only reports gestures; every state change happens in these handlers.
        touchTextView.setOnTouchCheckListener(new TouchView.OnTouchCheckListener() {

            @Override
            public void onActionDown() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74791, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.reportEvent(MvpStat.YK_N294_157_2, "interact_id", interactId + "");
                // A press while locked is still reported to stats but does not change the button's
                // look.
                if (isCanRecord) {
                    mVoiceButtonImg.setDanmuVoiceStatus(DanmuButtonImageView.DanmuVoiceStatus.DanmuVoiceStatusPressed);
                }
            }

            @Override
            public void onActionUp(boolean cancel) {
                if (PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74788, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                //不能录音
                if (!isCanRecord) {
                    return;
                }

                //开始了录音
                if (isRecord) {
                    if (isCancel) { //就滑动隐藏了
                        StatLogger.reportEvent(MvpStat.YK_N294_157_4, "interact_id", interactId + "");
                        cancelRecord("已取消发言");
                    } else {
                        // Example: if the countdown last reported time 10, recodeTime is 10 - 10 =
                        // 0, and the clip is cancelled as too short; at time 9 it is 1, and the
                        // clip is sent.
                        if (recodeTime < 1) {
                            cancelRecord("发言太短，多说点吧");
                        } else {
                            stopRecord();
                        }
                    }
                } else {
                    normalStatus();
                }
            }

            @Override
            public void onActionCancel() {
                // The press ended without a valid release: a running recording is dropped
                // silently, otherwise the pressed look from onActionDown is reset.
                if (!isCanRecord) {
                    return;
                }
                if (isRecord) {
                    cancelRecord("");
                } else {
                    normalStatus();
                }
            }

            @Override
            public void onActionMove(boolean action, boolean up) {
                if (PatchProxy.proxy(new Object[]{new Byte(action ? (byte) 1 : (byte) 0), new Byte(up ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74789, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isCanRecord) {
                    return;
                }

                //开始录音了，长按松开取消
                if (isRecord) {
                    // up means the finger has moved into the cancel zone, and sliding back down
                    // clears isCancel, so only the position at release counts.
                    if (up) {
                        if (mVoiceTv != null) {
                            mVoiceTv.setVisibility(View.VISIBLE);
                            mVoiceTv.setText("松开取消");
                        }
                        if (voiceNotifyView != null) {
                            voiceNotifyView.updateUpSlide();
                        }
                        isCancel = true;
                    } else {
                        if (mVoiceTv != null) {
                            mVoiceTv.setVisibility(View.VISIBLE);
                            mVoiceTv.setText("松开发送");
                        }
                        if (voiceNotifyView != null) {
                            voiceNotifyView.updateRecoding();
                        }
                        isCancel = false;
                    }
                }
            }

            @Override
            public void onActionLongDown() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74790, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.reportEvent(MvpStat.YK_N294_157_6, "interact_id", interactId + "");
                // Clears any cancel flag left from a previous gesture before a new recording can
                // begin.
                isCancel = false;
                // The permission result arrives through the callbacks below; they update
                // hasAudioPermissions and show toasts, but they do not start recording themselves.
                ServiceLocator3.getInstance().getService(LivePermissionUtilService.class).routerApplyAudioPermission(getContext(), new IApplyPermissionCallback() {
                    @Override
                    public void onPermissionCancel() {
                        PermissionHelper2.applyPermission(this);
                    }

                    @Override
                    public void onPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74794, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hasAudioPermissions = false;
                        if (toastView != null) {
                            toastView.showToast("未开启麦克风权限");
                        }
                    }

                    @Override
                    public void onHasAlwaysDeniedPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74795, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hasAudioPermissions = false;
                        if (toastView != null) {
                            toastView.showToast("未开启麦克风权限");
                        }
                    }

                    @Override
                    public void onPermissionSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74793, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The success toast appears only when the flag changes from false to true,
                        // not on every later grant.
                        if (!hasAudioPermissions && toastView != null) {
                            toastView.showToast("麦克风权限开启成功");
                        }
                        hasAudioPermissions = true;
                    }
                });
                // Uses hasAudioPermissions as it stands right after the request call, so recording
                // starts only if permission is already recorded as granted at this point.
                if (isCanRecord && hasAudioPermissions) {
                    if (NetUtils.isNetworkConnected()) {
                        startRecord();
                    } else {
                        if (toastView != null) {
                            toastView.showToast("网络开小差啦，请检查网络~");
                        }
                    }
                }
            }
        });
    }

    /**
     * 生命周期-暂停
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping the recording on pause also resets the button and tells the listener, with no
        // toast text.
        cancelRecord("");
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            //取消录音
            cancelRecord("");
            if (voiceNotifyView != null) {
                voiceNotifyView.dismiss();
                voiceNotifyView = null;
            }

            if (toastView != null) {
                toastView.dismiss();
                toastView = null;
            }
            // After release, downHelper is null, so later status calls skip their countdown steps
            // through the null checks.
            if (downHelper != null) {
                downHelper.release();
                downHelper = null;
            }
        } catch (Exception e) {
            LogcatHelper.e("VoiceView release error [ " + Log.getStackTraceString(e) + " ]");
        }
    }

    /**
     * 生命周期-继续
     */
    @Override
    public void onResume() {

    }

    /**
     * 生命周期-开始展示
     */
    @Override
    public void onStart() {

    }

    /**
     * 生命周期-停止
     */
    @Override
    public void onStop() {

    }

    /**
     * 设置监听
     */
    public void setListener(IVoiceListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新通知
     */
    public void setVoiceNotifyView(VoiceNotifyView voiceNotifyView) {
        this.voiceNotifyView = voiceNotifyView;
    }

    /**
     * 增加Toast
     */
    public void setToastView(VoiceToastView view) {
        toastView = view;
    }

    /**
     * 提交发送的状态
     */
    public void submitLoadingStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting isCanRecord to false locks out all touch handling while the clip is being sent;
        // only normalStatus unlocks it.
        isRecord = false;
        isCanRecord = false;
        if (voiceNotifyView != null) {
            voiceNotifyView.dismiss();
        }
        if (mVoiceTv != null) {
            mVoiceTv.setVisibility(View.VISIBLE);
            mVoiceTv.setText("发送中..");
        }

        if (mVoiceButtonImg != null) {
            mVoiceButtonImg.setDanmuVoiceStatus(DanmuButtonImageView.DanmuVoiceStatus.DanmuVoiceStatusDisable);
        }

        // Clearing stops the recording countdown so its finish cannot submit a second time.
        if (downHelper != null) {
            downHelper.clear();
        }
    }

    /**
     * 已经发送成功
     */
    public void recordFinishStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord = false;
        // Recording stays locked during the cooldown, even though the button is drawn as enabled
        // again.
        isCanRecord = false;

        if (mVoiceTv != null) {
            mVoiceTv.setVisibility(View.VISIBLE);
        }

        if (mVoiceButtonImg != null) {
            mVoiceButtonImg.setDanmuVoiceStatus(DanmuButtonImageView.DanmuVoiceStatus.DanmuVoiceStatusEnable);
            mVoiceButtonImg.setShowLoading(View.VISIBLE, 5000L);
        }

        if (downHelper != null) {
            downHelper.clear();
            downHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                @Override
                public void countDownFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74799, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Restores the text size lowered for the two-line cooldown text before
                    // normalStatus puts back the normal label.
                    mVoiceTv.setTextSize(14);
                    normalStatus();
                }

                @Override
                public void countDownTime(long time, String s) {
                    if (PatchProxy.proxy(new Object[]{new Long(time), s}, this, changeQuickRedirect, false, 74798, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each tick shows the remaining time over the two-line label; a tick of 0
                    // leaves the previous text in place.
                    if (time > 0) {
                        mVoiceTv.setText(time + "s后\n可继续发言");
                    }
                }
            });
            mVoiceTv.setTextSize(11);
            // The lock is lifted only when this countdown finishes; until then every touch handler
            // returns early.
            downHelper.start(6000);
        }
    }

    /**
     * 录音状态
     */
    public void recordStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //开始录音状态
        isRecord = true;
        // Resetting here makes a new recording start its length count from zero, not from the
        // previous clip.
        recodeTime = 0;

        if (toastView != null) {
            toastView.dismiss();
        }
        if (voiceNotifyView != null) {
            voiceNotifyView.showRecoding();
        }

        if (mVoiceButtonImg != null) {
            mVoiceButtonImg.setDanmuVoiceStatus(DanmuButtonImageView.DanmuVoiceStatus.DanmuVoiceStatusPressed);
        }

        if (downHelper != null) {
            downHelper.clear();
            downHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                @Override
                public void countDownFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74797, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    voiceNotifyView.dismiss();
                    submitLoadingStatus();
                    if (listener != null) {
                        listener.stopRecord();
                    }
                }

                @Override
                public void countDownTime(long time, String s) {
                    if (PatchProxy.proxy(new Object[]{new Long(time), s}, this, changeQuickRedirect, false, 74796, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The length is counted from the 10 that the helper reports first; example: a
                    // tick of 7 gives recodeTime 3.
                    recodeTime = (int) (10 - time);
                    if (time > 0) {
                        voiceNotifyView.updateRecordTv(time + "s后自动提交");
                    }
                }
            });
            // The countdown ends the recording by itself, so the host does not need its own time
            // limit.
            downHelper.start(11000);
        }
    }

    /**
     * 正常状态
     */
    public void normalStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord = false;
        isCanRecord = true;
        //取消了显示
        if (voiceNotifyView != null) {
            voiceNotifyView.dismiss();
        }
        if (mVoiceTv != null) {
            mVoiceTv.setVisibility(View.VISIBLE);
            mVoiceTv.setText("按住说话");
        }
        if (mVoiceButtonImg != null) {
            mVoiceButtonImg.setDanmuVoiceStatus(DanmuButtonImageView.DanmuVoiceStatus.DanmuVoiceStatusEnable);
            mVoiceButtonImg.hideLoading();
        }
        if (downHelper != null) {
            downHelper.clear();
        }
    }

    /**
     * 已经开始了录制
     */
    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordStatus();
        if (listener != null) {
            listener.startRecord();
        }
    }

    /**
     * 停止录制，开始发送
     */
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        submitLoadingStatus();
        if (listener != null) {
            listener.stopRecord();
        }
    }

    /**
     * 取消录制
     */
    public void cancelRecord(String toast) {
        if (PatchProxy.proxy(new Object[]{toast}, this, changeQuickRedirect, false, 74783, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        normalStatus();
        if (listener != null) {
            listener.cancelRecord(toast);
        }
    }
}
