/*
 * Holds a map from integer keys to RequestConfig, keeping the caller's map object itself rather
 * than a copy.
 */
package com.baidu.media;

import java.util.Map;

public final class ProtocolRegistry {
    private final Map<Integer, RequestConfig> handlers;

    public ProtocolRegistry(Map<Integer, RequestConfig> map) {
        this.handlers = map;
    }

    public final Map<Integer, RequestConfig> getHandlers() {
        return handlers;
    }
}
