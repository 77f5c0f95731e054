/*
 * Per-caller state for Vad: the callback that receives output, the session token Vad sets on a
 * successful start, and the sound-intensity flag Vad records from the start config.
 */
package com.lanvatia.aiengine.inner;

public class VadContext {
  private long tokenId = 0;
  private boolean soundIntensityEnable = false;
  private VadCallback callback = null;

  public VadCallback getCallback() {
    return callback;
  }

  public long getTokenId() {
    return tokenId;
  }

  public void setCallback(VadCallback callback) {
    this.callback = callback;
  }

  void setSoundIntensityEnable(boolean enable) {
    soundIntensityEnable = enable;
  }

  void setTokenId(long tokenId) {
    this.tokenId = tokenId;
  }

  boolean soundIntensityEnable() {
    return soundIntensityEnable;
  }

}
