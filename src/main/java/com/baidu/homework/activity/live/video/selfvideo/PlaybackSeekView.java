/*
 * A frame view that wraps an inflated seek bar and a container for seek-point markers. Every
 * constructor chains to the three-argument one, which inflates the layout and finds both children.
 * Callers pass a change listener, a maximum and a progress value straight through to the seek bar.
 * clearResource detaches the listener, empties the marker container and drops both references, so
 * it belongs after all other calls. After it runs, setMax and setProgress do nothing, but
 * setOnSeekListener still expects the bar.
 */
package com.baidu.homework.activity.live.video.selfvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.baidu.homework.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlaybackSeekView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout mSeekPointLayout;

    private SeekBar mSeekBar;

    public PlaybackSeekView(Context context) {
        this(context, null);
    }

    public PlaybackSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two fields are looked up here, right after inflation, so a view built in code has
        // them too. onFinishInflate looks them up again when this view is inflated from XML.
        View.inflate(context, R.layout.live_video_player_play_back_seek_view, this);
        mSeekPointLayout = findViewById(R.id.fl_video_seekpoint);
        mSeekBar = findViewById(R.id.seekbar);
    }

    /**
     * 释放不必要的引用
     */
    public void clearResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is detached before the reference is dropped, so the bar no longer holds the
        // caller's listener.
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar = null;
        // Marker views are removed from the container before the field is cleared.
        mSeekPointLayout.removeAllViews();
        mSeekPointLayout = null;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mSeekPointLayout = findViewById(R.id.fl_video_seekpoint);
        mSeekBar = findViewById(R.id.seekbar);
    }

    public void setOnSeekListener(SeekBar.OnSeekBarChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3352, new Class[]{SeekBar.OnSeekBarChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // No null check here, unlike setMax and setProgress, so this needs the bar that
        // clearResource removes.
        mSeekBar.setOnSeekBarChangeListener(listener);
    }

    public void setMax(int maxLength) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, 3356, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null once clearResource has run, which turns this call into a no-op.
        if (mSeekBar != null) {
            mSeekBar.setMax(maxLength);
        }
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 3355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as setMax: after clearResource, progress updates are ignored.
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
    }
}
