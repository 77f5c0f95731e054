/*
 * Receives the SurfaceView array for a created stream and hands all the work to a
 * StreamPlayerController$9$1 posted on the controller's handler. That runnable reads the captured
 * stream id and callback through this object.
 */
package com.dradenor.yike.mvp.video;

import android.view.SurfaceView;

import com.baidu.media.StreamCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 注意: 禁止混淆
 */
public class StreamPlayerController$9 implements StreamCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StreamPlayerController this$0;
    final StreamCallback val$createStreamListener;
    final String val$streamId;

    StreamPlayerController$9(StreamPlayerController this$0, String streamId, StreamCallback streamCallback) {
        this.this$0 = this$0;
        this.val$streamId = streamId;
        this.val$createStreamListener = streamCallback;
    }

    @Override
    public void createStreamResult(SurfaceView[] surfaceViews) {
        if (PatchProxy.proxy(new Object[]{surfaceViews}, this, changeQuickRedirect, false, 78746, new Class[]{SurfaceView[].class}, void.class).isSupported) {
            return;
        }
        // Posting moves the map writes and the callback onto the handler's thread instead of the
        // caller's.
        this.this$0.mHandler.post(new StreamPlayerController$9$1(this, surfaceViews));
    }
}
