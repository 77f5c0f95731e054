/*
 * Turns raw touch events into drag, fling and pinch callbacks on a PathWriter. Each event goes
 * first to a ScaleGestureDetector, which forwards scale and focus to setCircle, then to
 * handleTouch, which follows one active pointer. Past the touch slop, each move sends its delta to
 * lineTo. On release, a fast enough velocity goes to quadTo. Pointer, baseline and tracker state
 * carry across events, so a gesture must start with ACTION_DOWN.
 */
package com.baidu.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureHandler {

    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private final float minFlingVelocity;
    private float lastX;
    private float lastY;
    /**
     * -1 means no active pointer; set on down, cleared on up and cancel.
     */
    private int activePointerId = -1;
    /**
     * Index of the active pointer in the latest event. It is recomputed after each handleTouch and
     * read by getEventX and getEventY.
     */
    private int activePointerIndex = 0;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private PathWriter listener;

    TouchGestureHandler(Context context, PathWriter listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                // NaN or infinite factors are not forwarded, and the event is reported as
                // unhandled.
                if (Float.isNaN(scale) || Float.isInfinite(scale))
                    return false;
                TouchGestureHandler.this.listener.setCircle(scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    private float getEventX(MotionEvent event) {
        try {
            // The stored index may be stale or -1 for this event; any exception falls back to the
            // first pointer's X.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent e) {
        try{
            // The scale detector sees every event, so pinches are tracked alongside drags.
            scaleDetector.onTouchEvent(e);
            return handleTouch(e);
        }catch (IllegalArgumentException ex){
            return true;
        }
    }

    private boolean handleTouch(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);

                // A fresh tracker is obtained on each down and recycled on up or cancel, so it
                // lives for one gesture.
                this.velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);
                        velocityTracker.addMovement(event);
                        // 1000 gives pixels per second, the unit of minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000 /* px/sec */);
                        final float vx = velocityTracker.getXVelocity();
                        final float vy = velocityTracker.getYVelocity();

                        // The faster axis decides. For example, vx=-300 and vy=900 with a minimum
                        // of 150 passes on 900, giving quadTo(x, y, 300, -900).
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                            listener.quadTo(lastX, lastY, -vx, -vy);
                        }
                    }
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float x = getEventX(event);
                float y = getEventY(event);

                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // The distance from the baseline is compared with the slop; dx=6 and dy=8 give
                    // 10. Once set, dragging stays true until the next down.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // The baseline moves only when a delta is sent, so the first delta includes
                    // the slop distance and no motion is lost.
                    listener.lineTo(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (this.velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }

            // When the active pointer lifts, the other of the first two pointers takes over. The
            // baseline moves to that pointer's position, so the next delta does not jump.
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // With no active pointer, id 0 is looked up; findPointerIndex gives -1 if it is absent.
        activePointerIndex =
                event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        return true;
    }

    private float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public boolean isDragging() {
        return dragging;
    }
}
