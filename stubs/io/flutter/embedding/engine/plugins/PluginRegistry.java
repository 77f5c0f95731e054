// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.embedding.engine.plugins;

/** The plugins added to an engine, found by class. */
public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
