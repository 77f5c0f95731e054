package com.baidu.media;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's Flutter entry: starts and releases the shared Flutter engine (FlutterBoost owns it, see
 * FlutterContextHolder), registers the native Falcon action handlers, and resolves the urls Flutter
 * pages ask native code to open.
 */
public final class UrlResolver {

    /** Registers the native action handlers (ActionDispatcher2) the Flutter pages call. */
    public interface ActionInitializer {
        void addActionImplement();
    }

    private UrlResolver() {
    }

    /**
     * Registers the action handlers, then starts the shared engine and binds the native action
     * plugin to it once it runs. Called again when the engine was released (handlers registered
     * again replace the earlier ones).
     */
    public static synchronized void init(Application application, ActionInitializer initializer) {
        if (initializer != null) {
            initializer.addActionImplement();
        }
        FlutterEngine current = FlutterContextHolder.getEngine();
        if (current != null) {
            bindActionPlugin(current);
            return;
        }
        FlutterBoost.instance().setup(application, new FlutterBoostDelegate() {
        }, new FlutterBoost.Callback() {
            @Override
            public void onStart(FlutterEngine engine) {
                bindActionPlugin(engine);
            }
        });
    }

    private static void bindActionPlugin(FlutterEngine engine) {
        if (engine != null && FlutterActionPlugin.getInstance(engine) == null) {
            engine.getPlugins().add(new FlutterActionPlugin());
        }
    }

    public static boolean isEngineCreated() {
        return FlutterContextHolder.getEngine() != null;
    }

    /** The shared engine, or null while none runs. */
    public static FlutterEngine getEngine() {
        return FlutterContextHolder.getEngine();
    }

    /** Stops the shared engine; the next init starts a new one. */
    public static synchronized void releaseEngine(Application application) {
        FlutterBoost.instance().tearDown();
    }

    /**
     * A url that has a scheme (http/https, approuter://, zyb://, flutter://...) is returned as it is;
     * a path without one gets the current web host (HostConfig2.resolveUrl).
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (Uri.parse(url).getScheme() != null) {
            return url;
        }
        return HostConfig2.resolveUrl(url);
    }
}
