/*
 * Decides, once the tap timeout has passed, whether the taps counted by TouchSeekListener were a
 * single or a double tap, and acts on the activity. It reads and then resets the tap state it
 * shares with the listener.
 */
package com.baidu.homework.activity.web;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 延迟任务
 */
public class DelayedTapTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

	DelayedTapTask(TouchSeekListener listener, long tapTime) {
		this.listener = listener;
		this.tapTime = tapTime;
	}

	final TouchSeekListener listener;
	final long tapTime;

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4419, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// A newer tap overwrites lastTapTime, so only the task posted for the latest tap acts;
		// older tasks find a mismatch and do nothing. Counts above two are just reset to 0.
		if (tapTime == listener.lastTapTime) {
			if (listener.tapCount.get() == 1) {
				// 单击
				listener.activity.toggleControls();
			} else if (listener.tapCount.get() == 2) {
				// 双击
				listener.activity.showControls();
				listener.activity.playPauseButton.performClick();
			}
			listener.tapCount.set(0);
		}
	}
}
