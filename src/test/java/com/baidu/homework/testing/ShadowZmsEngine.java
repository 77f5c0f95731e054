package com.baidu.homework.testing;

import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsM3u8Cache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * The ZMS media engine with no native engine on the JVM: its init reports failure to the engine's
 * running-event callback (as the native engine reports a failed init), so the player's own code runs up to
 * it, or success where a test sets {@link #starts} (a phone whose engine starts, with
 * {@link ShadowZmsAVSourceManager}); it hands out a preload cache that fetches nothing; every other engine call
 * does nothing. Use it together with {@link ShadowZmsObject}.
 */
@Implements(ZmsEngine.class)
public class ShadowZmsEngine extends ShadowZmsObject {
    /** The error code of the failed init (the engine's "not initialised"). */
    public static final int INIT_FAILED = -1;

    /** Whether an engine's init succeeds; false again after each test. */
    public static boolean starts;

    @RealObject
    private ZmsEngine realEngine;

    @Resetter
    public static void reset() {
        starts = false;
    }

    @Implementation
    protected void initEngine(String serviceIP, String userId, ZmsEngineConfig config) {
        ZmsRunningEvent event = runningEvent;
        if (event != null && starts) {
            event.onZmsEngineSuccess(realEngine);
        } else if (event != null) {
            event.onZmsEngineFailed(realEngine, INIT_FAILED, "no ZMS engine on the JVM");
        }
    }

    @Implementation
    protected ZmsM3u8Cache createM3u8Cache() {
        return new ZmsM3u8Cache();
    }
}
