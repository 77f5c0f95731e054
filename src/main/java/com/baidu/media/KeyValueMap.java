/*
 * Declares KeyValueMap as a MultiValueMap subtype with no members of its own.
 */
package com.baidu.media;

public interface KeyValueMap<K, V> extends MultiValueMap<K, V> {
}
