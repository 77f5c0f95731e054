/*
 * Callback with one method for showing and one for a failed show.
 */
package com.baidu.media;

public interface ShowingCallback {
    void onShowing();

    void onShowingFail();
}
