// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.embedding.engine.systemchannels;

/** The system channel through which Dart asks the platform for things. */
public class PlatformChannel {
    /** Carries out what Dart asks of the platform (the app only passes it on). */
    public interface PlatformMessageHandler {
    }
}
