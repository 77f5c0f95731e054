/*
 * Shows playback of a recorded oral answer and lets the user pause or resume, seek, re-record,
 * upload or leave. initView binds the views and then creates an OralVideoPlayPresenter that drives
 * the player. The presenter reports back through the view callbacks, which update the time labels
 * and the seek bar. Seeking comes either from the seek bar or from horizontal swipes on the cover
 * view. Both set isDragSeekBar, which is exposed through isDragingSeekBar and cleared in
 * onSeekCompleted. Each method first lets PatchProxy run a patch on changeQuickRedirect and
 * returns early when one handled the call.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.GenseePlayerListener;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOnFragmentExit;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOralVideoPlayView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.oralvideorecord.view.VideoPlaySeekView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.view.VideoPlayerTouchView;
import com.dradenor.yike.mvp.util.LessonUtils;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

/**
 * Acts as its own click, seek-bar and gesture listener, so all input arrives in the callbacks
 * below and is told apart by the view or event passed in.
 */
public class OralVideoPlayFragment extends LiveBaseFragment implements IOnFragmentExit, IOralVideoPlayView, VideoPlaySeekView.OnChangeListener, View.OnClickListener, GenseePlayerListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    //课程录制播放
    private OralVideoPlayPresenter mOralVideoPlayPresenter;
    private RelativeLayout mVideoPlayerRootView;
    private TextView playTimeSeconds, totalTimeSeconds, recordButton;
    private ImageView playButton, closeButton, uploadButton;
    private VideoPlaySeekView mVideoPlaySeekView;
    private VideoPlayerTouchView coverRootView;

    /**
     * Overlay shown only during a swipe seek; its time labels are updated together with the
     * bottom-bar labels, so both always match.
     */
    private TextView mTouchProgressIcon, mTouchCurTime, mTouchTotalTime;
    private View mTouchProgressLayout;
    /**
     * Swipe-seek positions: oldProgress is the player position when the finger went down, and
     * newProgress is the clamped target of the latest move. onVideoSpeedEnd seeks only when they
     * differ.
     */
    int oldProgress, newProgress;

    public static OralVideoPlayFragment newInstance() {
        // Returns a patch-provided instance when one is supplied, otherwise a fresh fragment with
        // no arguments.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 72965, new Class[0], OralVideoPlayFragment.class);
        if (result.isSupported) {
            return (OralVideoPlayFragment) result.result;
        }
        return new OralVideoPlayFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_oral_player;
    }

    @Override
    public LiveBaseActivity getLiveBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72983, new Class[0], LiveBaseActivity.class);
        // Reports the host as the playback activity; getVideoActivity casts it, so this fragment
        // must be hosted by OralVideoRecordAndPlayActivity.
        return result.isSupported ? (LiveBaseActivity) result.result : getVideoActivity();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 72966, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views must be bound first because the presenter receives mVideoPlayerRootView; swapping
        // these two steps would hand it null.
        initView();
        this.mOralVideoPlayPresenter = new OralVideoPlayPresenter(getVideoActivity(), this);
        this.mOralVideoPlayPresenter.initPresenter(mVideoPlayerRootView);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVideoPlayerRootView = (RelativeLayout) findViewById(R.id.rl_video_player);
        playTimeSeconds = (TextView) findViewById(R.id.tv_video_play_time);
        totalTimeSeconds = (TextView) findViewById(R.id.tv_video_total_time);
        playButton = (ImageView) findViewById(R.id.iv_video_play);
        mVideoPlaySeekView = (VideoPlaySeekView) findViewById(R.id.spv_video_play);
        closeButton = (ImageView) findViewById(R.id.iv_video_off);
        uploadButton = (ImageView) findViewById(R.id.ib_video_upload);
        recordButton = (TextView) findViewById(R.id.tv_video_record);
        coverRootView = (VideoPlayerTouchView) findViewById(R.id.rl_video_player_cover);
        // The touch cover is made visible so swipe gestures reach it, while the seek overlay stays
        // hidden until a swipe starts.
        coverRootView.setVisibility(View.VISIBLE);
        mTouchProgressIcon = (TextView) mRootView.findViewById(R.id.tv_touch_progress_icon);
        mTouchCurTime = (TextView) mRootView.findViewById(R.id.tv_touch_cur_time);
        mTouchTotalTime = (TextView) mRootView.findViewById(R.id.tv_touch_total_time);
        mTouchProgressLayout = mRootView.findViewById(R.id.ll_touch_progress_layout);
        mTouchProgressLayout.setVisibility(View.GONE);

        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        mVideoPlaySeekView.setOnSeekListener(this);
        coverRootView.setGenseePlayerListener(this);
    }

    public OralVideoRecordAndPlayActivity getVideoActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72968, new Class[0], OralVideoRecordAndPlayActivity.class);
        // Cast from the base class's activity; any other host type throws ClassCastException here
        // and in every caller.
        return (result.isSupported ? (OralVideoRecordAndPlayActivity) result.result : (OralVideoRecordAndPlayActivity) super.getLiveBaseActivity());
    }

    @Override
    public boolean onExit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72969, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (closeButton != null) {
            // Backing out goes through the close button, so it follows the same save-or-confirm
            // path; performClick returns true only when a click listener is set, which initView
            // does.
            return closeButton.performClick();
        } else {
            // Before initView runs there is no button, so the exit is not consumed.
            return false;
        }
    }

    @Override
    public void notifyVideoPlayerPrepared(int duration) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(duration)}, this, changeQuickRedirect, false, 72970, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The duration becomes the seek bar maximum, so later positions passed to
        // setPlayerCurrentPosition must use the same unit.
        String durationStr = LessonUtils.SecondToTime(duration);
        totalTimeSeconds.setText(durationStr);
        mTouchTotalTime.setText(durationStr);
        mVideoPlaySeekView.setMax(duration);
    }

    @Override
    public void notifyVideoPlayerCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the play icon and resets the displayed position to zero; this changes only the
        // views.
        playButton.setImageResource(R.drawable.oral_record_play_start);
        setPlayerCurrentPosition(0);
    }

    @Override
    public void setPlayerCurrentPosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 72971, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One formatted string feeds both the bottom-bar label and the swipe overlay, and the seek
        // bar thumb moves to the same position.
        String time = LessonUtils.SecondToTime(position);
        playTimeSeconds.setText(time);
        mTouchCurTime.setText(time);
        mVideoPlaySeekView.setProgress(position);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // onDestroyView and onDestroy only log through VideoRecordHelper.L after the base call;
        // the presenter is not released in either.
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onDestroy");
    }

    /**
     * True from the start of a seek-bar drag or a swipe until onSeekCompleted; the presenter can
     * read it through isDragingSeekBar.
     */
    private boolean isDragSeekBar = false;

    @Override
    public boolean isDragingSeekBar() {
        return isDragSeekBar;
    }

    @Override
    public void onChangeProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 72976, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onChangeProgress:" + progress);
        // While dragging, only the labels follow the thumb; the player is not moved until
        // onEndChange.
        setPlayerCurrentPosition(progress);
    }

    @Override
    public void onStartChange(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 72978, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onStartChange:" + progress);
        isDragSeekBar = true;
    }

    @Override
    public void onEndChange(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 72977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onEndChange:" + progress);
        // The actual seek happens on release, and isDragSeekBar stays true until onSeekCompleted
        // reports back.
        this.mOralVideoPlayPresenter.seekTo(progress);
    }

    @Override
    public void onSeekCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the drag flag, then picks the icon from the presenter's pause state so it matches
        // whether playback continued after the seek.
        isDragSeekBar = false;
        if (this.mOralVideoPlayPresenter.isPause()) {
            VideoRecordHelper.L.e("OralVideoPlayFragment", "onSeekCompleted isPause ");
            playButton.setImageResource(R.drawable.oral_record_play_start);
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onSeekCompleted isPlay ");
        playButton.setImageResource(R.drawable.oral_record_play_pause);
    }

    /**
     * Taps are ignored on this screen; only the swipe-seek callbacks act.
     */
    @Override
    public void onSingleTapGesture(MotionEvent e) {
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {
    }

    @Override
    public void onDown(MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 72980, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onDown");
        // Records the start position once per touch, so every later move measures its offset from
        // this fixed point instead of adding up steps.
        newProgress = oldProgress = this.mOralVideoPlayPresenter.getCurrentPosition();
    }

    @Override
    public void onVideoSpeedGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, 72981, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Marks a drag at the first move and shows the overlay; onVideoSpeedEnd hides the overlay
        // and, through onSeekCompleted, clears the flag.
        isDragSeekBar = true;
        this.mTouchProgressLayout.setVisibility(View.VISIBLE);
        // Horizontal offset as a fraction of the cover width, so a full-width swipe spans the
        // whole duration. Example: width 1000, finger moved 250 to the right, duration 120 and
        // start 30 give 0.25, then round(120 * 0.25) = 30, so the target is 60.
        float xSpeed = (e2.getX() - e1.getX()) / coverRootView.getWidth();
        int seekToProgress = oldProgress + Math.round(this.mOralVideoPlayPresenter.getDuration() * xSpeed);
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onVideoSpeedGesture11:" + seekToProgress + "..." + e1.getX() + "..." + e2.getX() + "..." + xSpeed);
        // Clamps to 0..duration. From 30, a 500-pixel swipe left on that 1000-wide view gives
        // -0.5, so 30 - 60 = -30, which becomes 0.
        if (seekToProgress < 0) {
            seekToProgress = 0;
        } else if (seekToProgress > this.mOralVideoPlayPresenter.getDuration()) {
            seekToProgress = this.mOralVideoPlayPresenter.getDuration();
        }
        newProgress = seekToProgress;
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onVideoSpeedGesture22:" + newProgress);
        // The icon follows distanceX of the latest step, not the total offset, so a small reverse
        // movement flips it even while the target stays ahead of the start.
        mTouchProgressIcon.setBackgroundResource(distanceX < 0.0f ? R.drawable.icon_video_forward : R.drawable.icon_video_back);
        // Only the display moves during the swipe; the player is seeked once, in onVideoSpeedEnd.
        setPlayerCurrentPosition(seekToProgress);
    }

    @Override
    public void onVideoSpeedEnd(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 72982, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoRecordHelper.L.e("OralVideoPlayFragment", "onVideoSpeedEnd:" + newProgress);
        mTouchProgressLayout.setVisibility(View.GONE);
        // A swipe that ends where it began issues no seek.
        if (newProgress != oldProgress) {
            this.mOralVideoPlayPresenter.seekTo(newProgress);
            VideoRecordHelper.L.e("OralVideoPlayFragment", "onVideoSpeedEnd1:" + this.mOralVideoPlayPresenter.getCurrentPosition());
        }
        // Called here in every case, so the drag flag is cleared and the play icon refreshed even
        // when no seek was made.
        onSeekCompleted();
    }

    /**
     * Brightness and volume swipes are ignored on this screen.
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72979, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Toggles playback by asking the presenter for its state; the icon then shows the
            // action the next tap will perform, play while paused and pause while playing.
            if (view == playButton) {
                if (this.mOralVideoPlayPresenter.isPlaying()) {
                    this.mOralVideoPlayPresenter.pause();
                    playButton.setImageResource(R.drawable.oral_record_play_start);
                    return;
                }
                this.mOralVideoPlayPresenter.resume();
                playButton.setImageResource(R.drawable.oral_record_play_pause);
            } else if (view == closeButton) {
                // With isNewVersion set, the current video info is saved and the activity closes
                // without asking. Otherwise a dialog warns that leaving means recording again, and
                // the activity finishes only on confirm.
                if (VideoRecordHelper.getInstance().isNewVersion) {
                    VideoRecordHelper.getInstance().saveCurrentVideoInfo();
                    getVideoActivity().finish();
                    return;
                }
                OralVideoRecordAndPlayActivity videoActivity = getVideoActivity();
                videoActivity.showDialog("确认退出么？\n退出后需要重新录制哦~", "取消", "退出", new OnDialogBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirmClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72984, new Class[0], Void.TYPE).isSupported) {
                            OralVideoPlayFragment.this.getVideoActivity().finish();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            } else if (view == uploadButton) {
                // Upload and closing are both handled by the activity.
                getVideoActivity().uploadRecordVideoAndFinish();
            } else if (view == recordButton) {
                OralVideoRecordAndPlayActivity videoActivity2 = getVideoActivity();
                // Re-recording asks for confirmation first; cancel leaves playback as it is.
                videoActivity2.showDialog("确认重录吗？", "返回", "重录", new OnDialogBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirmClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72985, new Class[0], Void.TYPE).isSupported) {
                            // On confirm, the recorded video is deleted and the presenter is torn
                            // down, and then the activity switches back to the record view.
                            VideoRecordHelper.getInstance().deleteCurrentRecordVideo();
                            OralVideoPlayFragment.this.mOralVideoPlayPresenter.onDestroy();
                            OralVideoPlayFragment.this.getVideoActivity().showVideoRecordView();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        }
    }
}
