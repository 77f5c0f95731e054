// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.embedding.engine;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * An engine without Dart: it keeps the channel handlers and attaches plugins, but what it sends goes
 * nowhere (a send with a callback is answered with null).
 */
public class FlutterEngine {
    private final Context context;
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();
    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            if (callback != null) {
                callback.reply(null);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            synchronized (handlers) {
                if (handler == null) {
                    handlers.remove(channel);
                } else {
                    handlers.put(channel, handler);
                }
            }
        }
    };
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final PluginRegistry registry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger));
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }
    };

    public FlutterEngine(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public PluginRegistry getPlugins() {
        return registry;
    }
}
