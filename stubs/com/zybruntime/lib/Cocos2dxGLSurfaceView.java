// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/** GL view the runtime draws in; renderAlreadySet tells whether the renderer (and its GL thread) is set up. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public boolean renderAlreadySet;

    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
        setRenderer(renderer);
        renderAlreadySet = true;
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }

    /** Ends rendering: the GL thread finishes its queued work and stops, then the callback runs on the main thread. */
    public void onEnd(final EndCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                onPause();
                if (callback != null) {
                    callback.onEndSuccess();
                }
            }
        };
        if (renderAlreadySet) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    main.post(finish);
                }
            });
        } else {
            main.post(finish);
        }
    }
}
