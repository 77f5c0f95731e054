/*
 * Supplies request headers as a map. EMPTY returns an empty map on every call, and DEFAULT is what
 * HeaderBuilder.Builder builds with no setters called.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.Map;

public interface HeadersProvider {
    @Deprecated
    public static final HeadersProvider EMPTY = new HeadersProvider() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.EMPTY_MAP;
        }
    };
    public static final HeadersProvider DEFAULT = new HeaderBuilder.Builder().build();

    Map<String, String> getHeaders();
}
