/*
 * A button that can be dragged inside its parent and still clicks when the finger moves less than
 * the touch slop. The position is saved in SharedPreferences as a 0 to 1 fraction of the parent's
 * free range, keyed by the button's id resource name and the parent's orientation. It is restored
 * on each layout of the button or its parent. Touch handling follows one pointer, cancels the
 * pressed state once a drag begins, and clears the pointer when the drag finishes so restoring can
 * run again.
 */
package com.work.debugplugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class DragFloatActionButton extends AppCompatButton {

    private static final String PREFERENCES = "debug_plugin_float_position";

    /**
     * Reapplies the saved position whenever the parent lays out again, for example after a size
     * change.
     */
    private final View.OnLayoutChangeListener parentLayoutListener;
    private ViewGroup parentView;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean isDrag;
    private final int slop;

    public DragFloatActionButton(@NonNull Context context) {
        this(context, null);
    }

    public DragFloatActionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parentLayoutListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                restorePosition();
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) getParent();
            // Added on attach and removed on detach, so the parent keeps no listener pointing at a
            // detached button.
            parentView.addOnLayoutChangeListener(parentLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (parentView != null) {
            parentView.removeOnLayoutChangeListener(parentLayoutListener);
            parentView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        restorePosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getParent() instanceof ViewGroup)) {
            return super.onTouchEvent(event);
        }

        final ViewGroup parent = (ViewGroup) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                isDrag = false;
                // Stops ancestors from intercepting while a drag may start; finishDrag lets them
                // intercept again.
                parent.requestDisallowInterceptTouchEvent(true);
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                // Once the tracked pointer has lifted, activePointerId is invalid and the index is
                // -1, so moves are swallowed until the next down.
                if (pointerIndex < 0) {
                    return true;
                }
                // Subtracting getX(0) from rawX gives the screen offset of the view's local
                // origin; adding the tracked pointer's local X gives its screen X. With origin
                // 100, pointer 0 at local 10 (raw 110) and the tracked pointer at local 40, its
                // screen X is 140; with downX 120, dx is 20.
                final float dx = event.getX(pointerIndex) + event.getRawX()
                        - event.getX(0) - downX;
                final float dy = event.getY(pointerIndex) + event.getRawY()
                        - event.getY(0) - downY;
                // Squared distance is compared with squared slop to avoid a square root; with slop
                // 8, a move of 6,6 gives 72 > 64 and starts a drag.
                if (!isDrag && dx * dx + dy * dy > slop * slop) {
                    isDrag = true;
                    cancelPress(event);
                }
                if (isDrag) {
                    // The new position is kept inside the parent's padded area, between the
                    // padding edge and maxX or maxY.
                    setX(clamp(startX + dx, parent.getPaddingLeft(), maxX(parent)));
                    setY(clamp(startY + dy, parent.getPaddingTop(), maxY(parent)));
                    return true;
                }
                return super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Only lifting the tracked pointer ends the drag; other pointers lifting leave it
                // running.
                if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                    cancelPress(event);
                    finishDrag(parent);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // An UP after the tracked pointer already finished has an invalid id and is
                // consumed too, so no click fires after a multi-touch drag.
                final boolean handledDrag = isDrag || activePointerId == MotionEvent.INVALID_POINTER_ID;
                finishDrag(parent);
                return handledDrag || super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                finishDrag(parent);
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private void cancelPress(MotionEvent event) {
        // A copied CANCEL event clears the base class's pressed state and pending click; the copy
        // is recycled because obtain draws from a shared pool.
        final MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private void finishDrag(ViewGroup parent) {
        if (isDrag) {
            savePosition(parent);
        }
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        parent.requestDisallowInterceptTouchEvent(false);
    }

    private void restorePosition() {
        // Skips while a gesture is tracked, so a layout in the middle of a drag does not snap the
        // button back.
        if (activePointerId != MotionEvent.INVALID_POINTER_ID
                || !(getParent() instanceof ViewGroup)) {
            return;
        }

        final ViewGroup parent = (ViewGroup) getParent();
        final String key = positionKey(parent);
        // Without an id, or before the button and parent are measured, there are no ranges to
        // compute a position from.
        if (key == null
                || getWidth() == 0 || getHeight() == 0
                || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }

        final SharedPreferences preferences = preferences();
        // With no saved fraction yet, the laid-out position is only clamped into the padded area.
        if (!preferences.contains(key + ".x") || !preferences.contains(key + ".y")) {
            setX(clamp(getLeft(), parent.getPaddingLeft(), maxX(parent)));
            setY(clamp(getTop(), parent.getPaddingTop(), maxY(parent)));
            return;
        }

        final float ratioX = preferences.getFloat(key + ".x", 0);
        final float ratioY = preferences.getFloat(key + ".y", 0);
        if (Float.isNaN(ratioX) || Float.isInfinite(ratioX)
                || Float.isNaN(ratioY) || Float.isInfinite(ratioY)) {
            return;
        }
        // With left padding 16 and maxX 500, the range is 484, so a ratio of 0.5 gives 16 + 242 =
        // 258.
        final float x = parent.getPaddingLeft()
                + clamp(ratioX, 0, 1) * (maxX(parent) - parent.getPaddingLeft());
        final float y = parent.getPaddingTop()
                + clamp(ratioY, 0, 1) * (maxY(parent) - parent.getPaddingTop());
        setX(x);
        setY(y);
    }

    private void savePosition(ViewGroup parent) {
        final String key = positionKey(parent);
        final float rangeX = maxX(parent) - parent.getPaddingLeft();
        final float rangeY = maxY(parent) - parent.getPaddingTop();
        // A range of zero means the button fills the padded width or height, and dividing by it
        // would give NaN or infinity.
        if (key == null || rangeX <= 0 || rangeY <= 0) {
            return;
        }

        preferences()
                .edit()
                .putFloat(key + ".x", clamp((getX() - parent.getPaddingLeft()) / rangeX, 0, 1))
                .putFloat(key + ".y", clamp((getY() - parent.getPaddingTop()) / rangeY, 0, 1))
                .apply();
    }

    private float maxX(ViewGroup parent) {
        // Never below the left padding, so a button wider than the free space gets a range of zero
        // instead of a negative one.
        return Math.max(parent.getPaddingLeft(),
                parent.getWidth() - parent.getPaddingRight() - getWidth());
    }

    private float maxY(ViewGroup parent) {
        return Math.max(parent.getPaddingTop(),
                parent.getHeight() - parent.getPaddingBottom() - getHeight());
    }

    private String positionKey(ViewGroup parent) {
        if (getId() == NO_ID) {
            return null;
        }
        // A square parent counts as landscape; separate keys let each orientation keep its own
        // position.
        final String orientation = parent.getWidth() >= parent.getHeight()
                ? ".landscape" : ".portrait";
        return getResources().getResourceEntryName(getId()) + orientation;
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
