package com.baidu.homework.testing;

import com.dradenor.streamplayer.LivePlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The stream player's native library (jingle_peerconnection_so) can't load on the JVM: the player's static
 * initializer loads nothing, and its native calls do nothing, so the replay's own code runs up to them.
 */
@Implements(LivePlayer.class)
public class ShadowLivePlayer {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
