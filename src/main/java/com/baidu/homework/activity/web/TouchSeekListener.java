/*
 * Turns touches on the video area into gestures: a drag locked to one axis changes volume
 * (vertical) or moves a seek preview (horizontal), and a release near the down point counts as a
 * tap. ACTION_DOWN records the start point and copies the current play position into the activity,
 * moves report per-event deltas to the activity, and up or cancel commits a horizontal seek or
 * schedules a DelayedTapTask. tapCount and lastTapTime are shared with that task, which resets the
 * count.
 */
package com.baidu.homework.activity.web;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Describe:触摸滑动监听事件
 */
public class TouchSeekListener implements View.OnTouchListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	TouchSeekListener(VideoPlayActivity activity) {
		isTapCandidate = true;
		lastTapTime = 0;
		tapCount = new AtomicInteger(0);
		// Taps that end within 300 ms of each other are counted together, so the second tap of a
		// double tap must land before the first tap's task runs.
		tapTimeout = 300;
		pendingTap = null;
		this.activity = activity;
	}

	private float lastX;
	private float lastY;
	private int gestureAxis;
	private int downX;
	private int downY;
	private boolean isTapCandidate;
	long lastTapTime;
	AtomicInteger tapCount;
	private int tapTimeout;
	private Runnable pendingTap;
	final VideoPlayActivity activity;

	/**
	 * 锁定手势轴
	 */
	private void lockGestureAxis(int axis) {
		// The first axis chosen in a gesture stays until the next ACTION_DOWN resets it, so a drag
		// cannot switch from seeking to volume midway.
		if (gestureAxis == VideoPlayActivity.NO_GESTURE) {
			gestureAxis = axis;
		}
	}

	/**
	 * 取消待执行的点击任务
	 */
	public void cancelPendingTap() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4418, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (activity.handler != null) {
			activity.handler.removeCallbacks(pendingTap);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4417, new Class[]{View.class, MotionEvent.class}, boolean.class);
		if (proxResult.isSupported) {
			return (Boolean) proxResult.result;
		}

		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				downX = (int) x;
				downY = (int) y;
				gestureAxis = VideoPlayActivity.NO_GESTURE;
				// currentPosition is the base that seekForward and seekBackward move while the
				// drag lasts, and that commitSeek later applies.
				if (activity.videoView != null) {
					activity.currentPosition = activity.videoView.getCurrentPosition();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				final float rawDeltaX = x - lastX;
				final float rawDeltaY = y - lastY;
				final float deltaX = Math.abs(rawDeltaX);
				final float deltaY = Math.abs(rawDeltaY);
				final int touchSlop = activity.touchSlop;
				// Deltas are measured from the last handled move, not from the down point. With a
				// slop of 8, dx 12 and dy 3 lock the horizontal axis; dx 12 and dy 20 lock
				// vertical because dy is larger.
				if (deltaX > touchSlop && deltaY > touchSlop) {
					if (deltaX < deltaY) {
						lockGestureAxis(VideoPlayActivity.VERTICAL_GESTURE);
					} else {
						lockGestureAxis(VideoPlayActivity.HORIZONTAL_GESTURE);
					}
				} else if (deltaX < touchSlop && deltaY > touchSlop) {
					lockGestureAxis(VideoPlayActivity.VERTICAL_GESTURE);
				} else if (deltaX > touchSlop && deltaY < touchSlop) {
					lockGestureAxis(VideoPlayActivity.HORIZONTAL_GESTURE);
				} else {
					// lastX and lastY are not advanced here, so movements below the slop add up
					// across events until one passes it.
					break;
				}
				if (gestureAxis == VideoPlayActivity.VERTICAL_GESTURE) {
					if (rawDeltaY > 0) {
						activity.decreaseVolume(deltaY);
					} else if (rawDeltaY < 0) {
						activity.increaseVolume(deltaY);
					}
				} else {
					if (rawDeltaX > 0) {
						activity.seekForward(deltaX);
					} else if (rawDeltaX < 0) {
						activity.seekBackward(deltaX);
					}
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Any release more than the slop away from the down point is treated as a drag and
				// never as a tap.
				if (Math.abs(x - downX) > activity.touchSlop || Math.abs(y - downY) > activity.touchSlop) {
					isTapCandidate = false;
					if (gestureAxis == VideoPlayActivity.HORIZONTAL_GESTURE) {
						activity.commitSeek();
					}
					// MSG_SHOW only refreshes progress and keeps refreshing while the controls are
					// visible; it does not make them visible itself, and MSG_HIDE hides them 5 s
					// later.
					activity.handler.sendEmptyMessageDelayed(VideoPlayActivity.MSG_HIDE, VideoPlayActivity.DEFAULT_VISIBLE_TIME);
					activity.handler.sendEmptyMessage(VideoPlayActivity.MSG_SHOW);
				}
				lastX = 0;
				lastY = 0;
				downX = 0;
				if (isTapCandidate) {
					final long newTapTime = System.currentTimeMillis();
					lastTapTime = newTapTime;
					tapCount.incrementAndGet();
					// Each tap bumps the shared count and replaces the pending task, so only the
					// last tap's task runs, tapTimeout after that tap.
					cancelPendingTap();
					pendingTap = new DelayedTapTask(this, newTapTime);
					activity.handler.postDelayed(pendingTap, tapTimeout);
				}
				// The flag only marks this one release as a drag, so it is reset for the next
				// gesture.
				isTapCandidate = true;
				break;
		}
		return true;
	}
}
