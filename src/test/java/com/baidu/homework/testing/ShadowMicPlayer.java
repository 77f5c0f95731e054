package com.baidu.homework.testing;

import com.dradenor.streamplayer.MicPlayer;
import com.dradenor.streamplayer.MicPlayerCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The mic player's native engine (WebRTC) on the JVM: it is created with its event callback, and a mic that it
 * starts connects at once (the callback hears the ICE connection, as from a reachable mic server); the teacher's
 * stream comes when a test says ({@link #teachersStreamComes}); every other engine call does nothing. Use it with
 * {@link ShadowLivePlayer}.
 */
@Implements(MicPlayer.class)
public class ShadowMicPlayer {
    private static MicPlayer.MicEvent event;

    @Implementation
    protected static long nativeCreateMicPlayer(MicPlayer.MicEvent callback, String directory) {
        event = callback;
        return 1L;
    }

    @Implementation
    protected static void nativeMicStartMic(long instance, String uid, String roomId, String courseId, String extraData) {
        event.onIceConnected(roomId, uid);
    }

    /** The teacher's stream reaches the connected mic: the engine tells the player's callback that the mic is updated. */
    public static void teachersStreamComes() {
        MicPlayer player = ReflectionHelpers.getField(event, "mPlayer");
        ((MicPlayerCallback) ReflectionHelpers.getField(player, "mCallback")).onUpdateSuccess();
    }
}
