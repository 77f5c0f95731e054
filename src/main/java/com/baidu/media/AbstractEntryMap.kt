/*
 * Base for mutable maps: java.util.AbstractMap builds its operations on the entries set that
 * subclasses supply.
 */
package com.baidu.media

abstract class AbstractEntryMap<K, V> protected constructor() :
    java.util.AbstractMap<K, V>(), MutableMap<K, V> {

    abstract override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
}
