/*
 * Recognises a two-finger pinch from raw touch events and reports it to an OnZoomListener. The
 * owner forwards each event to onTouchEvent. ACTION_DOWN keeps a copy of the first touch, and a
 * second pointer going down starts the zoom, recording the start spacing and midpoint. Moves
 * report a scale relative to that start, and a pointer up, an up or a cancel ends the zoom. The
 * stored down copies are handed to the listener on every callback.
 */
package com.dradenor.fusesearch.search;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZoomDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Finger spacing when the second pointer went down; only ACTION_POINTER_DOWN updates it.
     */
    private float lastDistance = 1f;
    private MotionEvent mEvDown;
    private MotionEvent mEvDownPointer;

    private boolean mIsZoomDetected = false;
    private int mTouchSlop;
    private OnZoomListener mZoomListener;

    private PointF mMidPoint = new PointF();

    public interface OnZoomListener {
        boolean onZoomStart(MotionEvent evDown, MotionEvent evDownPointer);
        boolean onZoom(MotionEvent evDown, MotionEvent evDownPointer, MotionEvent evMove, PointF midPoint, float scaleFactor);
        boolean onZoomEnd(MotionEvent evDown, MotionEvent evDownPointer, MotionEvent evUp);
    }

    public ZoomDetector(Context context, OnZoomListener listener) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mZoomListener = listener;
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, (0,0) and (30,40) give 50. If
     * reading a pointer throws, the components not yet read stay 0.
     */
    public static float distance(MotionEvent evs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{evs}, null, changeQuickRedirect, true, 50014, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float f = 0.0f;
        float f2 = 0.0f;
        try {
            f = Math.abs(MotionEventCompat.getX(evs, 0) - MotionEventCompat.getX(evs, 1));
            f2 = Math.abs(MotionEventCompat.getY(evs, 0) - MotionEventCompat.getY(evs, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt((f * f) + (f2 * f2));
    }

    /**
     * Writes the average of the two pointers' coordinates into the given point instead of
     * allocating one; for example, (100,200) and (300,400) give (200,300).
     */
    public static void midPoint(PointF pointF, MotionEvent evs) {
        if (PatchProxy.proxy(new Object[]{pointF, evs}, null, changeQuickRedirect, true, 50015, new Class[]{PointF.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float f = 0.0f;
        float f2 = 0.0f;
        try {
            f = Math.abs(MotionEventCompat.getX(evs, 0) + MotionEventCompat.getX(evs, 1));
            f2 = Math.abs(MotionEventCompat.getY(evs, 0) + MotionEventCompat.getY(evs, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pointF.set(f / 2.0f, f2 / 2.0f);
    }

    public boolean isZooming() {
        return mIsZoomDetected;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 50013, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsZoomDetected = true;
                if (mEvDownPointer != null) {
                    // The previous copy is recycled before a new one is obtained. A copy is kept
                    // because the incoming event is only valid during this call.
                    mEvDownPointer.recycle();
                }
                mEvDownPointer = MotionEvent.obtain(ev);

                lastDistance = distance(ev);
                // The midpoint updates only when the spacing is above 10 pixels; otherwise the
                // midpoint from an earlier gesture is kept.
                if (lastDistance > 10f) {
                    midPoint(mMidPoint, ev);
                }

                if (mZoomListener != null) {
                    mZoomListener.onZoomStart(mEvDown, mEvDownPointer);
                }

                return true;
            case MotionEvent.ACTION_DOWN:
                if (mEvDown != null) {
                    mEvDown.recycle();
                }
                mEvDown = MotionEvent.obtain(ev);
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsZoomDetected = false;
                if (mZoomListener != null) {
                    // mEvDownPointer may still be null here, or be left over from an earlier
                    // gesture, since this also runs for a plain single-finger up.
                    mZoomListener.onZoomEnd(mEvDown, mEvDownPointer, ev);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsZoomDetected) {

                    float newDist = distance(ev);
                    // Spacing at or below the touch slop reports nothing. Scale is measured
                    // against the start spacing, not the previous move: 200 at the start and 300
                    // now gives 1.5.
                    if (newDist > mTouchSlop) {
                        float scale = newDist / lastDistance;
                        if (mZoomListener != null) {
                            // The listener's return value becomes this method's, so the listener
                            // decides whether the move is consumed.
                            return mZoomListener.onZoom(mEvDown, mEvDownPointer, ev, mMidPoint, scale);
                        }
                    }

                }
                return false;
            default:
                return false;
        }

    }
}
