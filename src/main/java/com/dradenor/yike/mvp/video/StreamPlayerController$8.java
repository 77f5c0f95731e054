/*
 * Handles the result of creating one stream's SurfaceView. During class time it logs a timing
 * stat, then has the controller's handler store the view and forward it, then starts the stream's
 * event. The outer controller, the stream id and an optional downstream listener are captured at
 * construction and read later on the handler thread.
 */
package com.dradenor.yike.mvp.video;

import android.view.SurfaceView;

import com.baidu.media.StatLogger;
import com.baidu.media.StreamResultListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

/**
 * 注意: 禁止混淆
 */
public class StreamPlayerController$8 implements StreamResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StreamPlayerController this$0;
    final String val$streamId;
    final StreamResultListener val$createStreamListener;

    StreamPlayerController$8(StreamPlayerController this$0, String streamId, StreamResultListener streamResultListener) {
        this.this$0 = this$0;
        this.val$streamId = streamId;
        this.val$createStreamListener = streamResultListener;
    }

    @Override
    public void createStreamResult(final SurfaceView view) {
        // Skipped entirely when a Robust patch reports through PatchProxy that it has handled the
        // call.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78744, new Class[]{SurfaceView.class}, void.class).isSupported) {
            return;
        }
        if (this.this$0.isInClassTime()) {
            // timeDiff is the milliseconds since the controller's startPlayerTime, e.g. start
            // 10000 and now 10350 gives "350"; it is logged even when view is null.
            StatLogger.log(StreamPlayerController.E8A_034, "version", "2", "isAsync", PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() - this.this$0.startPlayerTime));
        }
        this.this$0.mHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{view, this.val$streamId, this.val$createStreamListener}, this, changeQuickRedirect, false, 78745, new Class[]{SurfaceView.class, String.class, StreamResultListener.class}, void.class).isSupported) {
                return;
            }
            if (view == null) {
                return;
            }
            this.this$0.surfaces.put(this.val$streamId, view);
            if (this.val$createStreamListener != null) {
                this.val$createStreamListener.createStreamResult(view);
            }
        });
        // Called right after posting rather than from the posted block, so it can run before the
        // surface has been stored.
        this.this$0.startEvent(this.val$streamId);
    }
}
