/*
 * Seek bar that reports drag start and end to an optional listener. When DeviceUtil.isMeizu()
 * returns true, it also jumps to the touched point as soon as a finger goes down. Every touch
 * event still goes to the base seek bar afterwards, so normal dragging and its change callbacks
 * keep working.
 */
package com.dradenor.yike.mvp.playback.plugin.bar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.baidu.media.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>魅族重写Seekbar处理on Touch事件</p>
 *
 */
public class PlayBackSeekbar extends AppCompatSeekBar {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; every call on it is guarded by a null check, so events pass through when none is
     * set.
     */
    private IMzProgressListener onMzProgressChanged;

    public PlayBackSeekbar(Context context) {
        super(context);
    }

    public PlayBackSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 68505, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (DeviceUtil.isMeizu()) {
                    // Maps the touch x-position to a progress value: with max 1000, width 500 and
                    // x 125, progress is 1000 * 125 / 500 = 250.
                    int progress = (int) (getMax() * event.getX() / getWidth());
                    setProgress(progress);
                    if (onMzProgressChanged != null) {
                        onMzProgressChanged.onMzProgressChanged(progress);
                    }
                }
                // Runs on every device, after the jump when one happened, so the listener sees the
                // new progress before onStartDrag.
                if (onMzProgressChanged != null) {
                    onMzProgressChanged.onStartDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onMzProgressChanged != null) {
                    onMzProgressChanged.onEndDrag();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    public void setOnMzProgressChanged(IMzProgressListener onMzProgressChanged) {
        this.onMzProgressChanged = onMzProgressChanged;
    }

    public interface IMzProgressListener {
        void onMzProgressChanged(int progress);

        void onEndDrag();

        void onStartDrag();
    }
}
