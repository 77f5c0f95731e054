// Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves.
package com.idlefish.flutterboost;

import java.util.Map;

/** Receives the events Flutter pages send to native code under a key. */
public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
