/*
 * Turns an object's headers (page show) or params (page hide) into a flat key, value, key, value
 * string array; objects that are not a HeaderSource yield an empty array.
 */
package com.dradenor.nlog.utils

import com.baidu.media.HeaderSource

object PageInfoProviderUtil {

    private fun customParamsForPageShowLog(obj:Any?):Map<String,String>?{
        val source = obj as? HeaderSource ?: return null
        return source.headers
    }

    private fun customParamsForPageHideLog(obj:Any?):Map<String,String>?{
        val source = obj as? HeaderSource ?: return null
        return source.params
    }

    /**
     * Entries keep the map's iteration order, each key directly followed by its value; a null map
     * gives an empty array.
     */
    private fun mapToArray(paramsMap:Map<String,String>?):Array<String>{
        val result=ArrayList<String>()
        paramsMap?.forEach {
            val key = it.key
            val value = it.value
            result.add(key)
            result.add(value)
        }
        return result.toTypedArray()
    }

    fun customParamsArrayForPageShow(obj:Any):Array<String> = mapToArray(customParamsForPageShowLog(obj))

    fun customParamsArrayForPageHide(obj:Any):Array<String> = mapToArray(customParamsForPageHideLog(obj))
}
