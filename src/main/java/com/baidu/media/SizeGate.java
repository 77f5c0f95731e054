/*
 * Decides, from a given count, whether the session controller's active playback turn counts as
 * finished. It reads the controller's active turn key and turn map under the controller's turn
 * lock, so both values come from one consistent moment.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class SizeGate extends LambdaBase implements Function1<Integer, Boolean> {
    public final PlaybackSessionController controller;

    public SizeGate(PlaybackSessionController playbackSessionController) {
        super(1);
        this.controller = playbackSessionController;
    }

    @Override
    public Boolean invoke(Integer num) {
        // Unboxes the argument, so a null Integer throws a NullPointerException before the lock is
        // taken.
        return invoke(num.intValue());
    }

    /**
     * True only when the active turn has received its final speak and the given count is at most 3.
     */
    public final boolean invoke(int i) {
        boolean z;
        PlaybackSessionController playbackSessionController = this.controller;
        // Holding turnLock keeps the key and the map lookup consistent with each other.
        synchronized (playbackSessionController.turnLock) {
            String str = playbackSessionController.activeTurnKey;
            z = false;
            // With no active turn, or a key missing from the map, the result stays false. Example:
            // a final-speak turn with count 4 also gives false.
            if (str != null) {
                PlaybackTurnState playbackTurnState = (PlaybackTurnState) playbackSessionController.playbackTurnsByKey.get(str);
                if (playbackTurnState != null && playbackTurnState.finalSpeakReceived && i <= 3) {
                    z = true;
                }
            }
        }
        return z;
    }
}
