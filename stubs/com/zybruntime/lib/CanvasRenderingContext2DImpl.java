// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

import android.content.Context;

/** Host side of the runtime's 2D canvas: holds the application context it draws text with. */
public final class CanvasRenderingContext2DImpl {
    private static Context context;

    private CanvasRenderingContext2DImpl() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void destroy() {
        context = null;
    }
}
