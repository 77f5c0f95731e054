package com.baidu.media;

/**
 * Operation a player is about to perform, announced to its listeners through onPreOperate.
 */
public enum PlayerOperation {
    PLAY,
    PAUSE,
    RESUME,
    SEEK
}
