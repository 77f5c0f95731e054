/*
 * Callback that receives a recognised hand result and returns a boolean flag.
 */
package com.dradenor.yike.mvp.aidetect;

public interface HandCallBack {
    boolean onRecognisedHand(AIHandResult result);
}
