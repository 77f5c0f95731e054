/*
 * Plays audio from a local path or a network URL through one reused MediaPlayer, keeps an optional
 * SeekBar in step with playback, and remembers a per-URI resume position. playUrl resets the
 * player and prepares it asynchronously; onPrepared then seeks to a pending drag target or a saved
 * position, or starts directly, and each finished seek calls resume. A Handler message chain polls
 * the player at a set interval while it plays, scales the position into the bar's 0–1000 range and
 * reports it to a listener. The prepared, paused and dragging flags are shared by all callbacks
 * and decide which path runs.
 */
package com.dradenor.voice.v1.evaluate;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PlayController {
    /**
     * 默认刷新状态时间
     */
    private static final int DEF_PROCESS_UPDATE_INTERVAL = 500;

    /**
     * SeekBar units are thousandths of the track, so progress 250 on a 40000 ms track means 10000
     * ms.
     */
    private static final int MAX_PROGRESS = 1000;
    private static final int UPDATE_PROGRESS = 1;
    /**
     * 不同url的播放进度
     */
    Map<String, Integer> mPlayPositions = new HashMap<>();
    /**
     * 状态刷新间歇
     */
    int mProcessUpdateInterVal = DEF_PROCESS_UPDATE_INTERVAL;
    /**
     * seek的目标进度, -1表示无seek
     */
    int mDesireProgress = -1;
    /**
     * 是否正在被手动拖动
     */
    boolean mDragging;
    /**
     * Set only in onPrepared and cleared at the start of playUrl and on error; progressToDuration
     * and updateProcess do nothing useful until it is true.
     */
    boolean mPrepared;
    /**
     * 是否暂停状态，isPlaying精度不够，所以需要用状态判断
     */
    boolean mPaused;
    /**
     * Duration captured at prepare time; updateProcess and onCompletion compare the live duration
     * against it to notice that the player no longer holds the same source.
     */
    int mDuration;
    /**
     * Buffering percent 0–100, later multiplied by 10 to fit the bar's 0–1000 secondary progress.
     */
    int mCurrentBufferPercentage;
    String mPlayUri;
    /**
     * Each UPDATE_PROGRESS message refreshes the UI and schedules the next one, forming a polling
     * chain.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    updateProcess();
                    // The chain ends on its own when the user drags, playback pauses or ends;
                    // callers restart it by removing any queued message first so only one chain
                    // runs.
                    if (!mDragging && mPlayer != null && mPlayer.isPlaying()) {
                        sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), mProcessUpdateInterVal);
                    }
                    break;
            }
        }
    };
    SeekBar mSeekBar;
    MediaPlayer mPlayer;
    OnPlayStatusChangeListener mListener;
    private Context mContext;
    /**
     * seekBar 监听
     */
    private OnSeekBarChangeListener mSeekListener = new OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // remove sending of all future messages
            mDragging = true;
            // Stops polling so updateProcess cannot move the thumb while the user holds it.
            mHandler.removeMessages(UPDATE_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by code, such as updateProcess calling setProgress, arrives with
            // fromUser false and cancels any pending seek target.
            if (!fromUser || mPlayer == null) {
                mDesireProgress = -1;
                return;
            }

            // Before preparation seekTo cannot run, so the target is kept for onPrepared or resume
            // to apply.
            if (!mPrepared) {
                mDesireProgress = progress;
                return;
            }
            // Once the seek finishes, mOnSeekCompleteListener calls resume, so dragging also
            // starts playback.
            mPlayer.seekTo(progressToDuration(progress));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Refreshes once at once, then restarts the polling chain that onStartTrackingTouch
            // removed.
            mDragging = false;
            updateProcess();
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    };
    /**
     * 播放器prepare监听, 如果是播放就开始播放, seek中就开始seek
     */
    private OnPreparedListener mOnPreparedListener = new OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mPrepared = true;
            mDuration = mp.getDuration();
            // pause was called before preparation finished; playback stays idle until playOrStart
            // is called again with the same URI.
            if (mPaused) {
                return;
            }
            // A saved position comes from pause or stop; a drag target wins over it, e.g. target
            // 500 on a 60000 ms track seeks to 30000 instead of the saved 15000.
            if (mPlayPositions.containsKey(mPlayUri)) {
                int pos = mDesireProgress >= 0 ? progressToDuration(mDesireProgress) : mPlayPositions.get(mPlayUri);
                mPlayer.seekTo(pos);
                mHandler.removeMessages(UPDATE_PROGRESS);
                mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            } else {
                resume();
            }
        }
    };
    /**
     * 监听播放器的缓冲进度
     */
    private OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer arg0, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };
    /**
     * 播放器出错监听
     */
    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            //重置状态
            mPrepared = false;

            // Returning false makes MediaPlayer go on to call the completion listener.
            return false;
        }
    };
    /**
     * Playback starts after every completed seek, even one made while paused.
     */
    private OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            resume();
        }
    };
    private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            // A finished track forgets its saved position, so the next play starts from the
            // beginning.
            clearPosition(mPlayUri);
            int duration = mp.getDuration();
            // A different duration means the source changed, so the full-bar update is skipped.
            if (duration != mDuration) {
                return;
            }
            if (mSeekBar != null) {
                mSeekBar.setProgress(MAX_PROGRESS);
            }
            if (mListener == null || mPlayer == null) {
                return;
            }
            // Reports position equal to duration so the listener sees 100% at the end.
            duration = mPlayer.getDuration();
            mListener.onProgressChange(duration, duration);
        }
    };

    public PlayController(Context context) {
        mContext = context;
    }

    /**
     * Creates the player and hooks up all listeners only once; stop plus reset then return it to
     * the idle state that setDataSource needs.
     */
    private void beforePrepare() {
        mCurrentBufferPercentage = 0;
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mPlayer.setOnPreparedListener(mOnPreparedListener);
            mPlayer.setScreenOnWhilePlaying(false);
            mPlayer.setOnErrorListener(mOnErrorListener);
            mPlayer.setOnCompletionListener(mOnCompletionListener);
            mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        }

        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        mPlayer.reset();
    }

    public void clearPosition(String uri) {
        if (!TextUtil.isNetworkUrl(uri) && uri != null && !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        mPlayPositions.remove(uri);
        if (TextUtils.equals(uri, mPlayUri)) {
            mPlayUri = "";
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * mPaused is set even when nothing is playing, which keeps onPrepared from starting playback.
     */
    public void pause() {
        //重置seek状态
        mDesireProgress = -1;
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (!TextUtils.isEmpty(mPlayUri)) {
            mPlayPositions.put(mPlayUri, mPlayer.getCurrentPosition());
        }
        mPaused = true;
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public void playOrStart(String uri) {
        // Continues in place only for the same URI, already prepared and paused; otherwise the
        // source is reloaded, and onPrepared seeks to any saved position.
        if (mPaused && mPrepared && TextUtils.equals(uri, mPlayUri)) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            mPlayer.start();
        } else {
            playUrl(uri);
        }
    }

    public void playUrl(String uri) {
        // A local file that does not exist makes the call return with the previous player state
        // untouched.
        if (!TextUtil.isNetworkUrl(uri)) {
            File file = new File(uri);
            if (!file.exists()) {
                return;
            }
            uri = "file://" + uri;
        }

        try {
            mPlayUri = uri;
            mPaused = false;
            mPrepared = false;
            beforePrepare();
            Uri realUri = Uri.parse(uri);
            Map<String, String> headers = new HashMap<String, String>();
            // Asks network servers not to answer from a cache.
            headers.put("Cache-Control", "no-cache");
            mPlayer.setDataSource(mContext, realUri, headers);
            // Drops any drag target set for the previous source.
            mDesireProgress = -1;
            mPlayer.prepareAsync();
            return;
        } catch (IOException ex) {
            ExceptionReporter.report(ex);
        } catch (IllegalStateException ex) {
            ExceptionReporter.report(ex);
            mPlayer.reset();
        } catch (Exception ex) {
            ExceptionReporter.report(ex);
            mPlayer.reset();
        }
    }

    /**
     * Returns 0 until prepared; the long product avoids int overflow, e.g. a 3,000,000 ms track
     * times progress 1000 is 3,000,000,000, past the int limit.
     */
    int progressToDuration(int progress) {
        if (!mPrepared) {
            return 0;
        }
        return (int) ((long) mPlayer.getDuration() * progress / MAX_PROGRESS);
    }

    public void release() {
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        // 播放的Url名单
        if (mPlayPositions != null) {
            Set<String> positions = mPlayPositions.keySet();
            if (positions != null) {
                // Logs a stop event with the saved position for each remembered network URL; local
                // file keys are not logged.
                for (String key : positions) {
                    if (TextUtil.isNetworkUrl(key)) {
                        StatistUtils.onNlogStatEvent("RECITE_STOP_PLAY_URL", "url", key, "position",
                                String.valueOf(mPlayPositions.get(key)));
                    }
                }
            }
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (mPlayer != null) {
            // Applies a drag target made before preparation, then starts and restarts polling.
            if (mDesireProgress >= 0) {
                mPlayer.seekTo(progressToDuration(mDesireProgress));
            }
            mPlayer.start();
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    public void setPlayStatusChangeListener(OnPlayStatusChangeListener l) {
        mListener = l;
    }

    /**
     * 设置进度刷新频率
     */
    public void setProcessUpdateInterval(int interval) {
        // Negative values are clamped to 0, which makes the polling chain reschedule with no
        // delay.
        mProcessUpdateInterVal = Math.max(interval, 0);
    }

    /**
     * 设置进度条
     */
    public void setSeekBar(SeekBar bar) {
        if (bar != null) {
            // Setting max to MAX_PROGRESS keeps bar values in the units the conversions use.
            bar.setMax(MAX_PROGRESS);
            bar.setOnSeekBarChangeListener(mSeekListener);
        }
        mSeekBar = bar;
    }

    public void stop() {
        //重置seek状态
        mDesireProgress = -1;
        mHandler.removeMessages(UPDATE_PROGRESS);
        // Storing 0 makes a later playUrl of this URI go through onPrepared's seek branch to the
        // start.
        mPaused = true;
        try {
            if (!TextUtils.isEmpty(mPlayUri)) {
                mPlayPositions.put(mPlayUri, 0);
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * 更新进度
     *
     * @return current position
     */
    int updateProcess() {
        // Returns 0 and leaves the UI alone when idle, dragging or unprepared.
        int position = 0;
        if (mPlayer == null || mDragging || !mPlayer.isPlaying() || !mPrepared) {
            // 保证mediaPlayer设置数据源成功时才更新进度条
            return position;
        }

        position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // A changed duration resets the player and forgets the URI's position.
        if (duration != mDuration) {
            mPlayer.reset();
            clearPosition(mPlayUri);
            return position;
        }
        // Skips updates at or past the end, or for durations of 43,200,000 ms (12 hours) or more.
        if (position >= duration || duration >= 12 * 3600 * MAX_PROGRESS) {
            return position;
        }
        if (null != mSeekBar) {
            // Guards the division; e.g. position 30000 of 120000 ms gives progress 250.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = MAX_PROGRESS * (long) position / duration;
                mSeekBar.setProgress((int) pos);
            }
            mSeekBar.setSecondaryProgress(mCurrentBufferPercentage * 10);
        }
        if (null != mListener) {
            mListener.onProgressChange(duration, position);
        }
        return position;
    }

    /**
     * Receives duration and position in milliseconds on each poll and once at completion.
     */
    public interface OnPlayStatusChangeListener {
        void onProgressChange(int duration, int playPosition);
    }
}
