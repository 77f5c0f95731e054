/*
 * Creates a new RenderNode with the given debug name on each call.
 */
package com.baidu.media;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }
}
