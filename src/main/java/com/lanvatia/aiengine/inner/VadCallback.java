/*
 * Receives audio, sound intensity, and VAD state with intensity from Vad.
 */
package com.lanvatia.aiengine.inner;

public interface VadCallback {
  void onVadResult(byte[] buffer, int length);
  void onSoundIntensity(float intensity);
  void onVadStateAndSoundIntensity(int state, float intensity);
}
