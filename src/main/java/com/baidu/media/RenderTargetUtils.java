/*
 * Provides a static disposeTarget method whose body does nothing with the given target.
 */
package com.baidu.media;

import io.flutter.plugin.platform.PlatformViewRenderTarget;

public final class RenderTargetUtils {
    public static void disposeTarget(PlatformViewRenderTarget renderTarget) {}
}
