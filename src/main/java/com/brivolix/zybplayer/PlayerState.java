package com.brivolix.zybplayer;

/**
 * States of a player as ZybPlayer.getStatus reports them (native states 0..6 in this order).
 */
public class PlayerState {
    public enum ZybPlayerState {
        ZybPlayerStateClose,
        ZybPlayerStateInited,
        ZybPlayerStateOpenning,
        ZybPlayerStatePlaying,
        ZybPlayerStatePause,
        ZybPlayerStateBuffering,
        ZybPlayerStatePrepare
    }
}
