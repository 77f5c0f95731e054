/*
 * Host callback that an input popup uses to hide the control bar.
 */
package com.dradenor.yike.mvp.commoninteract.util;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface KeyBoardInputRequest extends BaseRequester {
    void hideControlBar();
}
