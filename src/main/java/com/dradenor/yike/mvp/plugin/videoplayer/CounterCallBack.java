package com.dradenor.yike.mvp.plugin.videoplayer;

/**
 * Receives an int through onTimeCount for a player registered via IVideoPlayer.setCounterCallBack.
 */
public interface CounterCallBack {
  void onTimeCount(int i);
}
