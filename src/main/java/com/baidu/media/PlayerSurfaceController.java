/*
 * Contract for a player surface that attaches to a container, takes status listeners, can be
 * shown, hidden, offset, reset and released, and reports its right edge.
 */
package com.baidu.media;

import android.view.ViewGroup;

import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;

public interface PlayerSurfaceController {
	void addStatusListener(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status);

	void attachToContainer(ViewGroup root);

	void release();

	void reset();

	void setSurfaceOffset(int offset);

	LivePlayerController getSurfaceHelper();

	void show();

	void hide();

	boolean isShowing();

	int getScreenRight();
}
