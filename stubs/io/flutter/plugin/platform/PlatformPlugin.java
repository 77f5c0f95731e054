// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.plugin.platform;

/** Carries out the platform channel's requests for an activity. */
public class PlatformPlugin {
    /** Lets the host activity take over some requests (the app only passes it on). */
    public interface PlatformPluginDelegate {
    }
}
