/*
 * Enlarges the seek bar's touch area. A touch listener on the parent forwards any touch within a
 * vertical band around the bar to the bar. The forwarded event has its x clamped to the bar's
 * width and its y fixed at the bar's vertical center.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;

public class SeekBarParentClickHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * setOnTouchListener replaces any touch listener the parent already had.
     */
    public void setTouchLarger(final PlaybackSeekView mSeekBar, ViewGroup mViewGroup) {
        if (PatchProxy.proxy(new Object[]{mSeekBar, mViewGroup}, this, changeQuickRedirect, false, 76494, new Class[]{PlaybackSeekView.class, ViewGroup.class}, void.class).isSupported) {
            return;
        }
        mViewGroup.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 76495, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                View view2 = mSeekBar;
                // While the bar is hidden or gone, touches are not consumed, so
                // the parent handles them normally.
                if (view2 == null || view2.getVisibility() != View.VISIBLE) {
                    return false;
                }
                // getHitRect gives the bar's bounds in the parent's coordinates, which the band
                // test compares with the parent's touch y.
                Rect rect = new Rect();
                mSeekBar.getHitRect(rect);
                // Forward touches within 500px above or below the seek bar to it
                if (motionEvent.getY() < rect.top - 500 || motionEvent.getY() > rect.bottom + 500) {
                    return false;
                }
                float mH = rect.top + rect.height() / 2.0f;
                // Example with rect.left 100 and width 600: a touch at x 50 becomes 0, at x 400
                // becomes 300, and at x 800 becomes 700, clamped to 600.
                float mX = motionEvent.getX() - rect.left;
                if (mX <= 0.0f) {
                    mX = 0.0f;
                } else if (mX > rect.width()) {
                    mX = rect.width();
                }
                // Keeps the original down time, event time, action and meta state, so the bar sees
                // one continuous gesture. Only the position changes.
                MotionEvent me = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), mX, mH, motionEvent.getMetaState());
                boolean handled = mSeekBar.onTouchEvent(me);
                // The copy came from obtain, so it is recycled once the bar has handled it.
                me.recycle();
                // The parent consumes the touch only when the seek bar handled it.
                return handled;
            }
        });
    }
}
