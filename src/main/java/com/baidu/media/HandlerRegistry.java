/*
 * Keeps one SerialDispatcher per class simple name in a singleton, built when InstanceHolder
 * initializes, which registers an EventDispatcher2; get looks up by the given class's simple name
 * and casts to the caller's type.
 */
package com.baidu.media;

import java.util.HashMap;

public class HandlerRegistry {
    private HashMap<String, SerialDispatcher> handlers = new HashMap<>();

    private String simpleName(Class clazz) {
        return clazz.getSimpleName();
    }

    public static HandlerRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private void register(SerialDispatcher dispatcher) {
        String simpleName = simpleName(dispatcher.getClass());
        // Keys are simple names, so a later dispatcher sharing one is ignored.
        if (!handlers.containsKey(simpleName)) {
            handlers.put(simpleName, dispatcher);
        }
    }

    public <T extends SerialDispatcher> T get(Class clazz) {
        SerialDispatcher serialDispatcher = handlers.get(simpleName(clazz));
        if (serialDispatcher != null) {
            return (T) serialDispatcher;
        }
        // Thrown when nothing is registered under that simple name.
        throw new RuntimeException("are you already register dispatcher ?");
    }

    private HandlerRegistry() {
        register(new EventDispatcher2());
    }

    public static class InstanceHolder {
        static HandlerRegistry instance = new HandlerRegistry();
    }
}
