/*
 * Lets the mic plugin get from its host the container for the speaking view.
 */
package com.dradenor.yike.mvp.playback.plugin.micing;

import android.widget.FrameLayout;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface PlayBackMicRequester extends BaseRequester {

    FrameLayout getParentView();

}
