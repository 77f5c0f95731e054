/*
 * One callback, controlMute, takes a boolean mute status; extends SerializableContract.
 */
package com.baidu.media;

public interface MuteControl extends SerializableContract {

    /**
     * Set mute status
     */
    void controlMute(boolean status);

}
