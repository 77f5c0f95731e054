package com.dradenor.yike.mvp.playback.control;

/**
 * Marker interface with no members to implement.
 */
public interface IPlaybackFragment {

}
