// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: conversion of JSON to the map form page data is passed in.
package com.tencent.kuikly.core.render.android.css.ktx

import org.json.JSONArray
import org.json.JSONObject

/** The object's entries as a map; nested objects become maps and arrays lists, JSON nulls are left out. */
fun JSONObject.toMap(): MutableMap<String, Any> {
    val map = LinkedHashMap<String, Any>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        toPlainValue(opt(key))?.let { map[key] = it }
    }
    return map
}

private fun JSONArray.toPlainList(): MutableList<Any> {
    val list = ArrayList<Any>(length())
    for (i in 0 until length()) {
        toPlainValue(opt(i))?.let { list.add(it) }
    }
    return list
}

private fun toPlainValue(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> value.toPlainList()
    else -> value
}
