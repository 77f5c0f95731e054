/*
 * Callbacks for the stages of picture-in-picture: starting to enter, entered, exited.
 */
package com.dradenor.yike.mvp.plugin.pip;

public interface PipStatusListener {
    void onStartEnter();

    void onEnteredPip();

    void onExitPip();
}
