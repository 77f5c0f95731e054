package com.baidu.homework.testing;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.ZmsRunningEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The ZMS media engine's native libraries can't load on the JVM (as ShadowMMKV stands in for MMKV's): the
 * engine objects' static initializer loads nothing, and an object keeps the running-event callback that the
 * native side would have been given, so that {@link ShadowZmsEngine} can report to it.
 */
@Implements(ZmsObject.class)
public class ShadowZmsObject {
    ZmsRunningEvent runningEvent;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void zmsEngineAttach(ZmsRunningEvent callback) {
        runningEvent = callback;
    }
}
