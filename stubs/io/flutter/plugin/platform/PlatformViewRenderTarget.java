// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.plugin.platform;

/** The surface a platform view is drawn into (the app only passes it on). */
public interface PlatformViewRenderTarget {
}
