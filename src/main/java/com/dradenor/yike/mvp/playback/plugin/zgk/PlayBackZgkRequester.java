/*
 * Contract through which the host supplies the frame layout that the card is added to.
 */
package com.dradenor.yike.mvp.playback.plugin.zgk;

import android.widget.FrameLayout;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface PlayBackZgkRequester extends BaseRequester {
    FrameLayout getParentView();
}
