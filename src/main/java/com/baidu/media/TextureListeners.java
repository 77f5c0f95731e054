/*
 * Offers static setters for texture registry listeners whose bodies are empty, so calling them
 * registers nothing on the given surface texture entry.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import io.flutter.view.TextureRegistry;

public final class TextureListeners {
    public static void setTrimMemoryListener(TextureRegistry.SurfaceTextureEntry surfaceTexture, @Nullable TextureRegistry.OnTrimMemoryListener trimMemoryListener) {
    }

    public static void setFrameConsumedListener(TextureRegistry.SurfaceTextureEntry surfaceTexture, @Nullable TextureRegistry.OnFrameConsumedListener frameConsumedListener) {
    }
}
