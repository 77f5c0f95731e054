/*
 * Parses JSON into a string map and text into an Int, returning an empty map or the default on
 * failure instead of throwing. Each function first lets PatchProxy substitute a hotfixed result.
 */
package com.syronix.iot.pad.errorstagview.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.union.mod.logclient.LogFacade

fun jsonToStringMap(jsonString: String): HashMap<String, String> {
    val patch=PatchProxy.proxy(arrayOf(jsonString),null,changeQuickRedirect,true,29924, arrayOf( String::class.java),HashMap::class.java)
    if(patch.isSupported)
        return patch.result as HashMap<String, String>
    return try {
        // TypeToken keeps the generic map type so Gson builds String values.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        gson.fromJson(jsonString, type) as HashMap<String, String>
    } catch (e: java.lang.Exception) {
        return hashMapOf<String, String>()
    }
}

fun String.toIntOrDefault(def :Int=0):Int{
    val patch=PatchProxy.proxy(arrayOf(this,def),null,changeQuickRedirect,true,29922, arrayOf(String::class.java,Int::class.java),Int::class.java)
    if(patch.isSupported)
        return patch.result as Int
    // Empty text returns def silently; only non-empty unparsable text such as "12a" is logged
    // before returning def.
    if(length==0)
        return def
    return try {
        toInt()
    }catch ( e:NumberFormatException){
        LogFacade.logThrowable(e)
        def
    }
}

private val gson = Gson()

// Set by the Robust hotfix runtime to redirect patched methods
@JvmField
var changeQuickRedirect:ChangeQuickRedirect? = null
