/*
 * Estimates how much memory logged page data takes, as a count of units built from a fixed
 * per-reference cost plus string lengths. The estimate starts at a DataPage and recurses through
 * its nested maps and lists of event and network records down to strings and longs. Every overload
 * and helper returns BaseSize alone for null input. Container helpers charge a structural cost
 * from membersSizeForArrayList or membersSizeForLinkedHashMap, then add each entry's key length
 * and value estimate.
 */
package com.dradenor.nlog.utils

import com.dradenor.doraemon.common.data.ContextsDataPool
import com.dradenor.doraemon.common.data.DataPage
import com.dradenor.doraemon.common.data.EventData
import com.dradenor.doraemon.common.data.NetworkData

/**
 * Per-reference cost; every estimate here is a multiple of it plus character counts.
 */
const val BaseSize = 4 //所有对象引用所需内存


fun memorySize(data: EventData?): Int {
    if (data == null) return BaseSize
    return BaseSize * 3 +
            memorySize(data.ty) +
            memorySize(data.pid) +
            memorySize(data.id) +
            memorySize(data.t) +
            memorySize(data.ext) +
            memorySize(data.extParams)
}

fun memorySize(data: String?): Int {
    if (data == null) return BaseSize
    // A string costs five units plus one per character, e.g. "abc" gives 4*5+3 = 23.
    return BaseSize * 5 + data.length
}

fun memorySize(data: Long?) = if (data == null) BaseSize else BaseSize + BaseSize * 4

fun memorySize(data: DataPage?): Int {
    if (data == null) return BaseSize
    return BaseSize * 3 +
            memorySize(data.pid) +
            memorySize(data.st) +
            memorySize(data.et) +
            memorySize(data.contexts) +
            memorySizeWithStringMapMap(data.events) +
            memorySizeWithStringNetworkArrayMap(data.networks)
}

fun memorySize(data: ContextsDataPool?): Int {
    if (data == null) return BaseSize
    // the key size is added to the result when a key is present
    return BaseSize * 4 + (data.key?.let { memorySize(it) } ?: 0)
}

fun memorySize(data: NetworkData?): Int {
    if (data == null) return BaseSize
    // The cast picks the EventData overload, so the inherited fields are counted instead of this
    // overload calling itself.
    return BaseSize * 3 +
            memorySize(data as EventData) +
            memorySize(data.uri) +
            memorySize(data.st) +
            memorySize(data.req) +
            memorySize(data.et) +
            memorySize(data.res)
}

fun memorySizeWithStringNetworkArrayMap(map: java.util.LinkedHashMap<String, ArrayList<NetworkData>>?): Int {
    if (map == null) return BaseSize
    val members = membersSizeForLinkedHashMap(map)
    var elements = 0
    map.forEach {
        // Keys add only their length, without the overhead memorySize(String) would charge.
        elements += it.key.length + memorySizeWithNetworkDataArray(it.value)
    }
    return BaseSize + members + elements
}

fun memorySizeWithStringMapMap(map: java.util.LinkedHashMap<String, java.util.LinkedHashMap<String, ArrayList<EventData>>>?): Int {
    if (map == null) return BaseSize
    val members = membersSizeForLinkedHashMap(map)
    var elements = 0
    map.forEach {
        elements += it.key.length + memorySizeWithStringArrayMap(it.value)
    }
    return BaseSize + members + elements
}

fun memorySizeWithStringArrayMap(map: LinkedHashMap<String, ArrayList<EventData>>?): Int {
    if (map == null) return BaseSize
    val members = membersSizeForLinkedHashMap(map)
    var elements = 0
    map.forEach {
        elements += it.key.length + memorySizeWithArray(it.value)
    }
    return BaseSize + members + elements
}

fun memorySizeWithNetworkDataArray(list: ArrayList<NetworkData>?): Int {
    if (list == null) return BaseSize
    val members = membersSizeForArrayList(list)
    var elements = 0
    list.forEach {
        elements += memorySize(it)
    }
    return BaseSize + members + elements
}

fun memorySizeWithArray(list: ArrayList<EventData>?): Int {
    if (list == null) return BaseSize
    val members = membersSizeForArrayList(list)
    var elements = 0
    list.forEach {
        elements += memorySize(it)
    }
    return BaseSize + members + elements
}

fun <T> membersSizeForArrayList(list: ArrayList<T>): Int {
    // Takes a backing array of at least 10 slots, grown by half: 20 elements give cap 30, so
    // 30*4+16 = 136; 5 elements give 10*4+16 = 56.
    val cap = if (list.size > (10)) list.size * 3 / 2 else 10
    return cap * BaseSize + BaseSize * 4
}

fun <T, S> membersSizeForLinkedHashMap(map: java.util.LinkedHashMap<T, S>): Int {
    // An empty map is sized as one entry. Slots come in blocks of 16 for size*4/3 entries: 12
    // entries need 16, one block, 64+112 = 176; 13 entries need 17.3, two blocks, 128+112 = 240.
    var size = if(map.isNotEmpty()) map.size else 1
    val newList = (size * 4f) / 3f
    size = kotlin.math.ceil(newList / 16f).toFloat().toInt()
    val dic = size * 16 * BaseSize
    return dic + BaseSize * 28
}
