/*
 * Receives the push stream the engine created asynchronously, stores it on the publisher and then
 * continues with startConnectMic.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.callback.ICreatePushStreamCallback;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;

public class PushStreamCreateCallback implements ICreatePushStreamCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LivePublisher publisher;

    PushStreamCreateCallback(LivePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onResult(ZmsEngineOutputStream outputStream) {
        if (PatchProxy.proxy(new Object[]{outputStream}, this, changeQuickRedirect, false, 42462, new Class[]{ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // The assignment comes first, so publishStream already holds this result, null included,
        // when startConnectMic runs.
        this.publisher.publishStream = outputStream;
        this.publisher.startConnectMic();
    }
}
