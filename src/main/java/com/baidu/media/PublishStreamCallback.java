/*
 * Completes an asynchronous push-stream creation started by PublishCallback: it stores the result
 * on the publisher, starts the stream when there is one, and applies the same mute rule as the
 * reuse path.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.callback.ICreatePushStreamCallback;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;

public class PublishStreamCallback implements ICreatePushStreamCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishCallback publishCallback;

    PublishStreamCallback(PublishCallback publishCallback) {
        this.publishCallback = publishCallback;
    }

    @Override
    public void onResult(ZmsEngineOutputStream outputStream) {
        if (PatchProxy.proxy(new Object[]{outputStream}, this, changeQuickRedirect, false, 42422, new Class[]{ZmsEngineOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs true when no stream came back.
        UnionPlayerUtil.mvpStreamLogger.e("startPublish", "createPushStreamAsync = " + (outputStream == null));
        // A null result is stored too, so publishStream stays null and the next PublishCallback
        // tries creation again.
        this.publishCallback.publisher.publishStream = outputStream;
        if (this.publishCallback.publisher.publishStream != null) {
            this.publishCallback.publisher.publishStream.start();
        }
        this.publishCallback.publisher.setMute(!this.publishCallback.paused);
    }
}
