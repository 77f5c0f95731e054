/*
 * Runs on the controller's handler to record the SurfaceViews created for one stream, start the
 * teacher event and pass the views to the caller's callback.
 */
package com.dradenor.yike.mvp.video;

import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 注意: 禁止混淆
 */
public class StreamPlayerController$9$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final StreamPlayerController$9 this$1;
    final SurfaceView[] val$surfaceViews;

    StreamPlayerController$9$1(StreamPlayerController$9 this$1, SurfaceView[] surfaceViews) {
        this.this$1 = this$1;
        this.val$surfaceViews = surfaceViews;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78747, new Class[0], void.class).isSupported) {
            return;
        }
        // A one-view array fills surfaces only, while a two-view array puts the first view in
        // lectureSurfaces and the second in surfaces. A null array or any other length stores
        // nothing but still reaches the event and the callback.
        if (this.val$surfaceViews != null) {
            if (this.val$surfaceViews.length == 1) {
                this.this$1.this$0.surfaces.put(this.this$1.val$streamId, this.val$surfaceViews[0]);
            }
            if (this.val$surfaceViews.length == 2) {
                this.this$1.this$0.lectureSurfaces.put(this.this$1.val$streamId, this.val$surfaceViews[0]);
                this.this$1.this$0.surfaces.put(this.this$1.val$streamId, this.val$surfaceViews[1]);
            }
        }
        this.this$1.this$0.teacherStartEvent(this.this$1.val$streamId);
        if (this.this$1.val$createStreamListener != null) {
            this.this$1.val$createStreamListener.createStreamResult(this.val$surfaceViews);
        }
    }
}
