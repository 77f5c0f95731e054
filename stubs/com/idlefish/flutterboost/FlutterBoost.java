// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: a plain stand-in
// with no Dart engine. setup cannot start a shared engine, so none is ever started.
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

/** The flutter_boost entry point: one instance per process that owns the shared Flutter engine. */
public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** Told the shared engine once it has started. */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    /**
     * Starts the shared engine. With no Dart engine here nothing starts: callback is not called and
     * getEngine stays null, which callers take as "no Flutter engine" (they fall back to native pages).
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
    }

    /** Stops and drops the shared engine; with none started here there is nothing to stop. */
    public void tearDown() {
    }

    /** The shared engine the Flutter pages run in; null while none has been started (always, here). */
    public FlutterEngine getEngine() {
        return null;
    }
}
