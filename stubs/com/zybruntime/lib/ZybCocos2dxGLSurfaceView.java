// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.content.Context;
import android.util.AttributeSet;

/** The runtime's GL view for Xiaomi and vivo devices, paused and resumed by the host itself; onEnd takes no callback. */
public class ZybCocos2dxGLSurfaceView extends Cocos2dxGLSurfaceView {
    public ZybCocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public ZybCocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onEnd() {
        onEnd(null);
    }
}
