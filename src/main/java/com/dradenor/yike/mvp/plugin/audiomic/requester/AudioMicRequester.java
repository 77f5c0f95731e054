/*
 * Callback interface for the mic panel's hand-up and cancel-hand-up button taps.
 */
package com.dradenor.yike.mvp.plugin.audiomic.requester;

public interface AudioMicRequester {

    void onHandUpClick();

    void onCancelHandUpClick();
}
