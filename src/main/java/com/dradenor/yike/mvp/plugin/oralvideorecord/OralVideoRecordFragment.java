/*
 * Drives the recording half of an oral-video screen: it builds the camera preview and record
 * controls, forwards taps to OralVideoRecordPresenter, and updates the controls from the
 * presenter's callbacks. Control is gated by those callbacks. The camera and record buttons do
 * nothing until preview has started, and the stop control works only one second after recording
 * starts. The countdown ticks refresh the timer text and progress ring, and the final tick stops
 * the recording. After the recorder reports it has stopped, the fragment releases the presenter
 * and asks the host activity to switch to playback.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.render.UnionRenderPreviewView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOnFragmentExit;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOralVideoRecordView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.view.OralRoundProgressBar;
import com.dradenor.yike.mvp.util.LessonUtils;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

public class OralVideoRecordFragment extends LiveBaseFragment implements IOnFragmentExit, View.OnClickListener, IOralVideoRecordView {
    /**
     * Runtime patch hook. When a patch is attached here, the PatchProxy check at the top of each
     * method reports isSupported, and the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Full recording length in seconds, used as the progress ring maximum. The ring is filled by
     * MAX_TIME minus the seconds left, so it grows from 0 to 300 as the countdown falls.
     */
    public static final int MAX_TIME = 300;
    private ImageView closeButton;
    private ImageView cameraButton;
    private ImageView recordStartButton;
    private RelativeLayout progressbarRootView;
    private ImageView hintTimerView;
    private RelativeLayout topRootView;
    private ViewGroup timerRootView;
    private OralRoundProgressBar recordProgressbar;
    private TextView recordTimer;
    private FrameLayout mVideoRecorderRootView;
    private UnionRenderPreviewView mZYBViewRenderer;
    /**
     * Main-thread handler that holds only the delayed enabling of the stop control. It is cleared
     * in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Set when recording starts and cleared on stop or cancel. It keeps onClick and onStop from
     * stopping or cancelling a recording that is not running.
     */
    private boolean isRecording;
    private OralVideoRecordPresenter mOralVideoRecordPresenter;

    public static OralVideoRecordFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73018, new Class[0], OralVideoRecordFragment.class);
        if (result.isSupported) {
            return (OralVideoRecordFragment) result.result;
        }
        return new OralVideoRecordFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_oral_video_record;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false, 73019, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        initView();
        // initView() must run first so that mZYBViewRenderer exists before initPresenter hands it
        // to the recorder SDK together with the presenter as listener.
        mOralVideoRecordPresenter = new OralVideoRecordPresenter(getOralVideoRecordActivity(), this);
        mOralVideoRecordPresenter.initPresenter(mZYBViewRenderer);

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //获取控件
        closeButton = (ImageView) findViewById(R.id.record_close);
        cameraButton = (ImageView) findViewById(R.id.record_camera);
        recordStartButton = (ImageView) findViewById(R.id.record_start);
        recordProgressbar = (OralRoundProgressBar) findViewById(R.id.record_roundProgressBar);
        recordTimer = (TextView) findViewById(R.id.record_timer);
        mVideoRecorderRootView = (FrameLayout) findViewById(R.id.video_recorder_rootview);
        timerRootView = (ViewGroup)findViewById(R.id.record_timer_rootview);
        topRootView =(RelativeLayout)findViewById(R.id.record_top_rootview);
        progressbarRootView =(RelativeLayout)findViewById(R.id.record_progressbar_rootview);
        hintTimerView =(ImageView) findViewById(R.id.record_hint_timer);

        recordProgressbar.setMax(MAX_TIME);
        //设置监听器
        closeButton.setOnClickListener(this);
        // Camera switching and recording stay inert, with no listener, until the recorder reports
        // that preview has started. onStartPreview then attaches this fragment.
        cameraButton.setOnClickListener(null);
        recordStartButton.setOnClickListener(null);
        progressbarRootView.setOnClickListener(null);
        // The stop area likewise stays without a listener until one second after the recorder
        // reports that recording has begun.
        recordProgressbar.setEnabled(false);
        //初始化
        recordTimer.setText(LessonUtils.SecondToTime(300));

        // The preview surface is created in code and stretched to fill the container. onDestroy
        // removes it again.
        mZYBViewRenderer = new UnionRenderPreviewView(getContext());
        mVideoRecorderRootView.addView(mZYBViewRenderer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73023, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == closeButton) {
            getOralVideoRecordActivity().finish();
        } else if (v == cameraButton) {
            mOralVideoRecordPresenter.switchCamera();
            StatLogger.log(OralStat.YK_N325_38_1);
        } else if (v == recordStartButton) {
            isRecording = true;
            // Clears any earlier take before a new recording begins, so only the latest video
            // remains.
            VideoRecordHelper.getInstance().deleteCurrentRecordVideo();
            mOralVideoRecordPresenter.startRecord();
            // Switches the layout to recording mode, hiding the start button and top bar and
            // showing the timer and stop ring.
            updateView();
        } else if (v == progressbarRootView) {
            // The guard makes a second tap, or a tap arriving through setRecordFinish after a
            // manual stop, do nothing.
            if (isRecording) {
                isRecording = false;
                mOralVideoRecordPresenter.stopRecord();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        VideoRecordHelper.L.e("OralVideoRecordFragment", "onDestroy");
        // Drops a still-pending one-second enable of the stop control so it cannot run against a
        // torn-down view.
        mHandler.removeCallbacksAndMessages(null);
        mVideoRecorderRootView.removeView(mZYBViewRenderer);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        VideoRecordHelper.L.e("OralVideoRecordFragment", "onDestroyView");
    }

    @Override
    public boolean onExit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73022, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exiting behaves like tapping close, which finishes the activity. performClick returns
        // true because the close listener is always set in initView. Before the view exists, this
        // returns false.
        return closeButton != null ? closeButton.performClick() : false;
    }

    @Override
    public void onRecordError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any recorder failure shows the message and then closes the whole activity.
        getOralVideoRecordActivity().showToast(msg);
        getOralVideoRecordActivity().finish();
    }

    @Override
    public void onStartPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cameraButton.setOnClickListener(this);
        recordStartButton.setOnClickListener(this);
    }

    @Override
    public void onStartRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The one-second delay keeps the user from stopping a recording immediately after it
        // starts. The posted task is removed in onDestroy if the fragment goes away first.
        mHandler.postDelayed(()->{
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73035, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            progressbarRootView.setOnClickListener(this);
            recordProgressbar.setEnabled(true);
        }, 1000);

    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Leaving the screen mid-recording cancels the take rather than stopping it. The presenter
        // is then released in both cases, which cancels the countdown and frees the recorder.
        if(isRecording){
            isRecording = false;
            mOralVideoRecordPresenter.cancelRecord();
        }
        mOralVideoRecordPresenter.onDestroy();
    }

    @Override
    public void setRecordFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called when the countdown ends. It goes through the stop area's click path, so it stops
        // the recording only if that listener is attached and isRecording is still true.
        progressbarRootView.performClick();
    }

    @Override
    public void setRecordTimer(int currentTimerS) {
        if (PatchProxy.proxy(new Object[]{currentTimerS}, this, changeQuickRedirect, false, 73027, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recordTimer.setText(LessonUtils.SecondToTime(currentTimerS));
        // For example, with 120 seconds left the text shows 120 seconds and the ring shows 300 -
        // 120 = 180 of 300.
        recordProgressbar.setProgress(MAX_TIME - currentTimerS);
        // The hint appears once 20 or fewer seconds remain and is hidden again when the count
        // reaches 0.
        if (currentTimerS <= 20) {
            hintTimerView.setVisibility(View.VISIBLE);
        }
        if(currentTimerS == 0){
            hintTimerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoPlayView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The recorder is released before the activity swaps in the playback view.
        mOralVideoRecordPresenter.onDestroy();
        getOralVideoRecordActivity().showVideoPlayView();
    }

    public OralVideoRecordAndPlayActivity getOralVideoRecordActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73021, new Class[0], OralVideoRecordAndPlayActivity.class);
        if (result.isSupported) {
            return (OralVideoRecordAndPlayActivity) result.result;
        }
        // This calls super explicitly because getLiveBaseActivity is overridden below to return
        // this method's result. Calling the override here would recurse without end.
        return (OralVideoRecordAndPlayActivity) super.getLiveBaseActivity();
    }

    private void updateView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two branches are mirror images. Idle mode also hides the low-time hint so it does
        // not linger into the next take.
        if(isRecording){
            recordStartButton.setVisibility(View.GONE);
            progressbarRootView.setVisibility(View.VISIBLE);
            timerRootView.setVisibility(View.VISIBLE);
            topRootView.setVisibility(View.GONE);
        }else {
            recordStartButton.setVisibility(View.VISIBLE);
            progressbarRootView.setVisibility(View.GONE);
            timerRootView.setVisibility(View.GONE);
            topRootView.setVisibility(View.VISIBLE);
            hintTimerView.setVisibility(View.GONE);
        }
    }

    @Override
    public LiveBaseActivity getLiveBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73034, new Class[0], LiveBaseActivity.class);
        if (result.isSupported) {
            return (LiveBaseActivity) result.result;
        }
        return getOralVideoRecordActivity();
    }
}
