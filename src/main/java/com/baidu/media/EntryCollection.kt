/*
 * Declares a read-only collection of CollectionEntry items that is also a MappedMarker.
 */
package com.baidu.media

interface EntryCollection : kotlin.collections.Collection<CollectionEntry>, MappedMarker
