/*
 * Two-argument callback that passes a playback position and audio queue depth to a
 * PlaybackSessionController and returns the active turn's key while that turn still counts as
 * playing. invoke unboxes both Number arguments and calls findPlaybackKey.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVH;
import com.dalvenor.vh.android.GuardVHCloudVendor;

public final class PlaybackKeyLookup extends LambdaBase implements TwoArgFunction {

  public final PlaybackSessionController player;

  public PlaybackKeyLookup(PlaybackSessionController playbackSessionController) {
    super(2);
    this.player = playbackSessionController;
  }

  public static final void dispatchPosition(final PlaybackSessionController this$0, final long positionMs, final int audioQueueDepth) {
    NullChecks.checkNotNullParameter(this$0, "this$0");
    this$0.onAudioPacket(positionMs, audioQueueDepth);
  }

  public final String findPlaybackKey(final long positionMs, final int audioQueueDepth) {
    PlaybackSessionController player = this.player;
    // Posted to eventHandler, so onAudioPacket runs later on that handler's thread, possibly after
    // the key has been returned.
    player.eventHandler.post(() -> dispatchPosition(player, positionMs, audioQueueDepth));
    synchronized (player.turnLock) {
      String key = player.activeTurnKey;
      if (key == null) return null;
      PlaybackTurnState turn = (PlaybackTurnState) player.playbackTurnsByKey.get(key);
      if (turn == null) return null;
      NullChecks.checkNotNullExpressionValue(turn, "playbackTurnsByKey[key] \u2026 return@synchronized null");
      boolean isBaiduVendor = GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU;
      // Returns null once the turn has drained or timed out, once the final speak has arrived for
      // the vendor compared above, or once the final speak has arrived and the depth is 3 or less;
      // for example, depth 4 keeps the key and depth 3 does not.
      if (turn.playbackDrainedFired || turn.playbackDrainTimeoutFired ||
          (isBaiduVendor && turn.finalSpeakReceived) ||
          (turn.finalSpeakReceived && audioQueueDepth <= 3)) {
        return null;
      }
      return key;
    }
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    long positionMs = ((Number) obj).longValue();
    int audioQueueDepth = ((Number) obj2).intValue();
    return findPlaybackKey(positionMs, audioQueueDepth);
  }
}
