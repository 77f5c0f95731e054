// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.view;

/** Textures shared with Flutter. */
public interface TextureRegistry {
    /** A SurfaceTexture registered with Flutter (the app only passes it on). */
    interface SurfaceTextureEntry {
    }

    /** Told when the system asks to trim memory. */
    interface OnTrimMemoryListener {
        void onTrimMemory(int level);
    }

    /** Told when Flutter has consumed a frame of the texture. */
    interface OnFrameConsumedListener {
        void onFrameConsumed();
    }
}
