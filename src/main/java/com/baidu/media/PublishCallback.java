/*
 * Starts or resumes publishing: it gives up if the engine has been released, builds push options,
 * then either asks the engine to create the push stream asynchronously or restarts the stream it
 * already has. In both paths the stream is started and its mute state is set from the paused flag.
 * This happens here at once when the stream is reused, or later in PublishStreamCallback when it
 * is created.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

public class PublishCallback implements ResultCallback16<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Whether the publish pushes audio; the stream is muted when it does not. */
    final boolean paused;
    final LivePublisher publisher;

    PublishCallback(LivePublisher publisher, boolean paused) {
        this.publisher = publisher;
        this.paused = paused;
    }

    @Override
    public void callback(Object instance) {
        if (PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 42421, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.publisher.engine == null) {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "已经release，返回");
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("startPublish", "doPublish");
        PushStreamOptions options = new PushStreamOptions();
        options.protocol = "zrtc";
        options.mediaInfoReliable = false;
        options.avSource = this.publisher.publishAvSource;
        // Only a non-null config with enableHardwareDecode set raises the definition to
        // DEFINITION_SUPER; otherwise the options keep their default definition.
        if (!(this.publisher.config == null || !this.publisher.config.enableHardwareDecode)) {
            options.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        }
        // The first publish creates the stream and returns; PublishStreamCallback stores it, so
        // later calls take the reuse branch below.
        if (this.publisher.publishStream == null) {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "outputStream创建一次");
            LivePublisher livePublisher = this.publisher;
            livePublisher.engine.createPushStreamAsync(livePublisher.prefixedStreamId(livePublisher.config.userId), options, new PublishStreamCallback(this));
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("startPublish", "outputStream不创建");
        if (this.publisher.publishStream != null) {
            this.publisher.publishStream.start();
        }
        this.publisher.setMute(!this.paused);
    }
}
