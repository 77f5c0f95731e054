// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.embedding.engine.deferredcomponents;

/** Installs Flutter deferred components from the Play Store; the stand-in installs none. */
public class PlayStoreDeferredComponentManager {
}
