/*
 * Wraps a PlayBackSeekbar inflated from a layout and forwards user progress changes, drag start
 * and drag end to an OnChangeListener. Progress arrives from two sources: the seekbar's own
 * IMzProgressListener, and the standard SeekBar listener limited to user changes. Both store the
 * value in mEndProgress, which the start and end callbacks report. Dragging also sets the
 * isDragging flag and swaps the thumb icon. Until onFinishInflate binds the seekbar, getMax
 * returns 0 and setProgress and setMax do nothing.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.baidu.media.PlaybackSeekbarListeners;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlayBackSeekbar;

public class VideoPlaySeekView extends FrameLayout {

    private PlayBackSeekbar mSeekBar;
    /**
     * Last progress seen from either listener; onStartChange and onEndChange report this value
     * instead of reading the bar.
     */
    private int mEndProgress;
    private boolean mIsDragging;
    private OnChangeListener mChangeListener;

    public VideoPlaySeekView(Context context) {
        this(context, null);
    }

    public VideoPlaySeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * true selects the playing icon and false the suspended icon; the tracking callbacks pass in
     * the drag state.
     */
    public void setSeekStatus(boolean isDrag) {
        if (isDrag) {
            setSeekThumbDrawable(getResources().getDrawable(R.drawable.mvp_seek_icon_playing));
        } else {
            setSeekThumbDrawable(getResources().getDrawable(R.drawable.mvp_seek_icon_suspend));
        }
    }

    public void setOnSeekListener(OnChangeListener listener) {
        mChangeListener = listener;
    }

    public int getMax() {
        int dur = 0;
        if (mSeekBar != null) {
            dur = mSeekBar.getMax();
        }
        return dur;
    }

    public VideoPlaySeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_videoplay_play_seekview, this);
    }

    private void setSeekThumbDrawable(Drawable thumbdrawable) {
        // Skips setThumb when the same drawable instance is already set; the check compares
        // references, not images.
        if (mSeekBar.getThumb() != thumbdrawable) {
            mSeekBar.setThumb(thumbdrawable);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mSeekBar = (PlayBackSeekbar) findViewById(R.id.play_seek_bar);
        mSeekBar.setOnMzProgressChanged(new PlayBackSeekbar.IMzProgressListener() {
            @Override
            public void onMzProgressChanged(int progress) {
                mEndProgress = progress;
                if (mChangeListener != null) {
                    mChangeListener.onChangeProgress(mEndProgress);
                }
            }

            @Override
            public void onStartDrag() {
                // While a drag is in progress this listener is removed from
                // PlaybackSeekbarListeners, and it is added back when the drag ends.
                PlaybackSeekbarListeners.removeProgressListener(this);
            }

            @Override
            public void onEndDrag() {
                PlaybackSeekbarListeners.addProgressListener(this);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user changes are forwarded, so setProgress calls made from code do not
                // reach the listener through this path.
                if (fromUser) {
                    mEndProgress = progress;
                    if (mChangeListener != null) {
                        mChangeListener.onChangeProgress(mEndProgress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsDragging = true;
                setSeekStatus(true);
                if (mChangeListener != null) {
                    // Reports the stored progress, which still holds the last value recorded
                    // before this drag if no change has arrived yet.
                    mChangeListener.onStartChange(mEndProgress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsDragging = false;
                setSeekStatus(false);
                if (mChangeListener != null) {
                    mChangeListener.onEndChange(mEndProgress);
                }
            }
        });
    }

    public boolean isDragging() {
        return mIsDragging;
    }

    public void setProgress(int progress) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public void setMax(int max) {
        if (mSeekBar != null) {
            mSeekBar.setMax(max);
        }
    }

    public interface OnChangeListener {

        void onChangeProgress(int progress);

        void onEndChange(int progress);

        void onStartChange(int progress);
    }
}
