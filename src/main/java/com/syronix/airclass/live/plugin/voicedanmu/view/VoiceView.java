/*
 * A press-and-hold voice button for live-class danmu that moves between three states: idle,
 * recording, and locked (submitting or cooling down). Touch callbacks from the child TouchView
 * drive the state methods normalStatus, recordStatus, submitLoadingStatus and recordFinishStatus.
 * These methods share the flags isRecord and isCanRecord and one ClockCountDownHelper timer. Each
 * state method clears the timer before it reuses it. Every method first offers the call to the
 * Robust PatchProxy and returns early when the proxy reports the call as supported.
 */
package com.syronix.airclass.live.plugin.voicedanmu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ActivityLauncher2;
import com.baidu.media.ToastView;
import com.baidu.media.VoiceNotifyView;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;

public class VoiceView extends FrameLayout {
    private TextView mVoiceTv;
    private ImageView mVoiceImg;
    private TouchView touchTextView;
    private VoiceNotifyView voiceNotifyView;
    private VoiceListener listener;
    private Context context;
    /**
     * Set by onActionMove while a recording is running, and read by onActionUp to choose between
     * cancelling and submitting.
     */
    private boolean isCancel = false;
    /**
     * Written only by the permission callbacks, so it holds the result of the latest completed
     * permission request.
     */
    private boolean ishasPermission=false;
    private ToastView toastView;
    /**
     * Gates every touch callback. It is false while submitting or cooling down and is set back to
     * true only by normalStatus.
     */
    private boolean isCanRecord=true;
    /**
     * Shared timer for the recording window and the cooldown; release() sets it to null, after
     * which the state methods skip all timer work.
     */
    private ClockCountDownHelper downHelper;

    /**
     * True only between recordStatus and the next normalStatus or submitLoadingStatus.
     */
    private boolean isRecord = false;
    /**
     * Whole seconds recorded so far, derived from the countdown in recordStatus and checked on
     * release against the one-second minimum.
     */
    private int recodeTime=0;
    /**
     * Sent as the lessonID value in each statistics event; it stays 0 until setLessonId is called.
     */
    private long lessonId = 0;

    public interface VoiceListener {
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
     * Shared by all three constructors. It inflates the layout into this FrameLayout, shows the
     * idle prompt and icon, creates the timer and wires the touch callbacks.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21406, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.hw_pk_ftc_voice_layout, this);
        mVoiceTv = (TextView) findViewById(R.id.live_hw_ftc_voice_tv);
        mVoiceImg = (ImageView) findViewById(R.id.live_hw_ftc_record_volume_image);
        touchTextView = (TouchView) findViewById(R.id.live_hw_ftc_record_volume_click);

        mVoiceTv.setVisibility(View.VISIBLE);
        mVoiceTv.setText("按住说话");
        mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_default_image);

        downHelper=new ClockCountDownHelper();
        isCanRecord=true;
        // The listener's callbacks read and write the outer view's fields directly, so their
        // effects depend on which state method ran last.
        touchTextView.setOnTouchCheckListener(new TouchView.TouchCheckListener() {

            @Override
            public void onActionCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21420, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled touch resets the view only when recording is allowed, so a cancel
                // during submit or cooldown does not unlock the button early.
                if(isCanRecord) {
                    cancelRecord("");
                    mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_default_image);
                }
            }

            @Override
            public void onActionDown() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21419, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("KZ_N51_46_2", new String[]{"lessonID",""+lessonId});
                // The pressed icon is shown on touch down, but recording itself waits for the long
                // press.
                if(isCanRecord) {
                    mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_image);
                }

            }

            @Override
            public void onActionLongDown() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21418, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clears any cancel flag left over from the previous gesture before a new
                // recording can start.
                isCancel = false;

                ActivityLauncher2.requestPermission(getContext(), new ActivityLauncher2.PermissionCallback() {
                    @Override
                    public void onFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21422, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        ishasPermission=false;
                        if(toastView!=null){
                            toastView.show();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21421, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // The toast shows on success only when the flag was false before, which is
                        // the first success after a failure or after creation.
                        if(!ishasPermission){
                            if(toastView!=null){
                                toastView.show();
                            }
                        }
                        ishasPermission=true;
                    }
                });

                // This check reads ishasPermission as it stands when requestPermission returns.
                // Without a network connection a toast is shown and the view stays idle.
                if(isCanRecord && ishasPermission){
                    if(!NetUtils.isNetworkConnected()){
                        if(toastView!=null){
                            toastView.show();
                        }
                        return;
                    }
                    startRecord();
                }
            }

            @Override
            public void onActionMove(boolean isInTouchView, boolean isCancel) {
                // The isCancel parameter hides the field of the same name, which is why the body
                // writes VoiceView.this.isCancel.
                if (PatchProxy.proxy(new Object[]{isInTouchView?(byte)1:(byte)0, isCancel?(byte)1:(byte)0}, this, changeQuickRedirect, false, 21417, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Moves are ignored unless a recording is running, so dragging during the plain
                // press or the cooldown changes nothing.
                if(!isCanRecord || !isRecord){
                    return;
                }
                // Dragging into the cancel area marks the recording for cancellation, and moving
                // back clears the mark again. This shows the release outcome before the finger
                // lifts.
                if(isCancel){
                    if(voiceNotifyView!=null){
                        voiceNotifyView.cancel();
                    }
                    VoiceView.this.isCancel = true;
                    return;
                }
                if(voiceNotifyView!=null){
                    voiceNotifyView.show();
                }
                VoiceView.this.isCancel = false;
            }

            @Override
            public void onActionUp(boolean isTooQuick) {
                if (PatchProxy.proxy(new Object[]{isTooQuick ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21416, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if(!isCanRecord){
                    return;
                }
                // The checks run in order: cancel, then the duration event, then the too-short
                // rule, then submit. A cancelled recording is therefore never logged as a duration
                // event.
                if(isRecord){
                    if(isCancel){
                        StatisticsBase.onNlogStatEvent("KZ_N51_46_4", new String[]{"lessonID",""+lessonId});
                        cancelRecord("已取消发言");
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("KZ_N51_46_6", new String[]{"lessonID",""+lessonId,"duration",""+recodeTime*1000});
                    // When the countdown has just started (l = 10), recodeTime is 0 and the
                    // recording is rejected. After one tick (l = 9) it is 1 and can be submitted.
                    if(recodeTime<1){
                        cancelRecord("说话时间太短");
                        return;
                    }
                    stopRecord();
                    return;
                }
                // No recording was started, for example after a short press or without permission,
                // so this only restores the idle icon set on touch down.
                normalStatus();
            }
        });
    }


    public void setListener(VoiceListener listener) {
    }

    public void setToastView(ToastView toastView){
    }

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Public entry to the recording state; it only switches the UI and timer through recordStatus.
     */
    public void startRecord(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordStatus();
    }

    /**
     * Moves straight to the locked submitting state, so further touches are ignored until
     * normalStatus runs.
     */
    public void stopRecord(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        submitLoadingStatus();
    }



    /**
     * Every cancel path leads here and returns the view to idle; the err text is not shown by this
     * method.
     */
    public void cancelRecord(String err){
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 21411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        normalStatus();
    }



    /**
     * Pausing drops any recording in progress and leaves the button idle and enabled.
     */
    public void onPause(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21414, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        cancelRecord("");
    }

    public void onStart(){

    }

    public void onStop(){

    }

    public void onResume(){

    }

    public void setLessonId(long lessonId){
        this.lessonId = lessonId;
    }



    /**
     * Exceptions are caught and logged so that teardown cannot throw into the caller.
     */
    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            cancelRecord("");
            if (downHelper != null) {
                downHelper.release();
                // Setting the timer to null makes later state calls skip all timer work instead of
                // restarting a released helper.
                downHelper = null;
            }
        } catch (Exception e) {
            LogcatHelper.e("VoiceView release error [ "
                    + Log.getStackTraceString(e) + " ]");
        }
    }

    public void setVoiceNotifyView(VoiceNotifyView voiceNotifyView) {
    }
    /**
     * Idle state: recording is allowed again, the prompt and default icon return, and any running
     * countdown is stopped.
     */
    public void normalStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord=false;
        isCanRecord=true;
        if(mVoiceTv!=null){
            mVoiceTv.setVisibility(View.VISIBLE);
            mVoiceTv.setText("按住说话");
        }
        if(mVoiceImg!=null)mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_default_image);
        if(downHelper!=null){
            downHelper.clear();
        }
    }



    /**
     * Locked state while a recording is submitted. Unlike recordFinishStatus, it starts no
     * countdown, so only an outside normalStatus call unlocks it.
     */
    public void submitLoadingStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord=false;
        isCanRecord=false;
        if(mVoiceTv!=null){
            mVoiceTv.setVisibility(View.VISIBLE);
        }
        if(mVoiceImg!=null)mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_cant_image);
        if(downHelper!=null){
            downHelper.clear();
        }
    }



    /**
     * Locked cooldown after a recording. It shows the remaining seconds and returns to idle by
     * itself when the 6000 ms countdown ends.
     */
    public void recordFinishStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord=false;
        isCanRecord=false;
        if(mVoiceTv!=null){
            mVoiceTv.setVisibility(View.VISIBLE);
        }
        if(mVoiceImg!=null)mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_cant_image);
        if(downHelper!=null){
            downHelper.clear();
            downHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                @Override
                public void countDownTime(long l, String s) {
                    // Ticks with l <= 0 are skipped, so the prompt never shows zero seconds before
                    // countDownFinish resets it.
                    if (PatchProxy.proxy(new Object[]{l, s}, this, changeQuickRedirect, false, 21425, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported || l <= 0) {
                        return;
                    }
                    mVoiceTv.setText(l+"s后可以继续发言");

                }
                @Override
                public void countDownFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21426, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    normalStatus();
                }
            });
            downHelper.start(6000);
        }
    }

    /**
     * Recording state: the prompt is hidden, recodeTime restarts from 0, and an 11000 ms countdown
     * tracks the 10-second window.
     */
    public void recordStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord=true;
        // The reset is needed because onActionUp compares recodeTime with 1, and a stale value
        // from the last recording would skip the too-short check.
        recodeTime=0;
        if(mVoiceTv!=null){
            mVoiceTv.setVisibility(View.INVISIBLE);
        }
        if(mVoiceImg!=null)mVoiceImg.setImageResource(R.drawable.live_hw_ftc_danmu_voice_image);
        if(downHelper!=null){
            downHelper.clear();
            downHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                @Override
                public void countDownTime(long l, String s) {
                    if (PatchProxy.proxy(new Object[]{l, s}, this, changeQuickRedirect, false, 21423, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // seconds already spoken out of the 10 s recording window
                    recodeTime=(int)(10-l);
                    // If the callback reports l = 7, recodeTime becomes 3, which onActionUp logs
                    // as a duration of 3000. The notice text is updated only while l is positive.
                    if (l > 0 && voiceNotifyView!=null) {
                        voiceNotifyView.setText(l+"s后自动提交");
                    }
                }
                @Override
                public void countDownFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21424, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if(voiceNotifyView!=null){
                        voiceNotifyView.dismiss();
                    }
                }
            });
            // 11000 ms rather than 10000 ms, so ticks from l = 10 down to l = 0 fit inside the
            // window before countDownFinish dismisses the notice.
            downHelper.start(11000);
        }
    }
}
