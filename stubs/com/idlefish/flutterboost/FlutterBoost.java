// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: a plain stand-in
// with no Dart engine. Nothing sets it up, so no shared engine is ever started.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

/** The flutter_boost entry point: one instance per process that owns the shared Flutter engine. */
public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** The shared engine the Flutter pages run in; null while none has been started (always, here). */
    public FlutterEngine getEngine() {
        return null;
    }
}
