package com.baidu.homework.testing;

import com.brivolix.zybplayer.ZybPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The replay player's native engine (zms_engine_jni) can't load on the JVM: the player's static initializer loads
 * nothing (its log tag is kept), and the engine hands out no player (as the native engine does when it can't make
 * one), so the replay's own code runs up to it and takes its "no player" path; the other engine calls do nothing.
 */
@Implements(ZybPlayer.class)
public class ShadowZybPlayer {

    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(ZybPlayer.class, "TAG", "ZybPlayer");
    }

    @Implementation
    protected int nativeDistribute() {
        return -1;
    }
}
