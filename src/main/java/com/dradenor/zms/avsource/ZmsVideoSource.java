package com.dradenor.zms.avsource;

import com.dradenor.zms.ZmsObject;
import com.dradenor.zms.callback.InvokeResult;

/**
 * Native handle of a camera capture source, made by ZmsAVSourceManager; it is fed to
 * ZmsEngine.createStreamAVSource or ZmsEngineOutputStream.
 */
public final class ZmsVideoSource extends ZmsObject {

    ZmsVideoSource() {
    }

    /** Starts capturing; false when the start could not be issued, otherwise result reports the outcome (0 = success). */
    public native boolean start(InvokeResult result);

    public native boolean stop();
}
