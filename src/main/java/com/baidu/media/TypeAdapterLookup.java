/*
 * Looks up an EmptyMarkerC3 for a given Class; EventBusConfig keeps a list of these lookups.
 */
package com.baidu.media;

public interface TypeAdapterLookup {
    EmptyMarkerC3 findAdapter(Class<?> type);
}
