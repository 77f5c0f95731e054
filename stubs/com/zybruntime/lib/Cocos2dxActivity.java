// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.app.Activity;

/** Host activity type of the runtime; getGLContextAttrs gives the GL surface the runtime wants. */
public class Cocos2dxActivity extends Activity {
    /**
     * Red, green, blue, alpha, depth and stencil bits and multisampling count of the GL context:
     * the runtime's defaults 8, 8, 8, 8, 24, 8, 0.
     */
    public static int[] getGLContextAttrs() {
        return new int[]{8, 8, 8, 8, 24, 8, 0};
    }
}
