/*
 * Holds a video's name, url, ori and cover as strings, and defines Input, a request aimed at the
 * upload-video path on the host from NetConfig. Every setter and method first passes its arguments
 * to PatchProxy along with changeQuickRedirect. When the proxy reports the call as supported, its
 * result is used and the normal body is skipped, so a supported setter leaves its field unchanged.
 * Input can only be built through its companion's two builders. Its init block records Video as
 * the target class, the URL path and the method value in fields of InputBase.
 */
package com.baidu.homework.common.net.model.v1

import com.baidu.media.NetConfig
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

/**
 * video model
 */
class Video : Serializable{
    /**
     * Defaults to an empty string rather than null, as do url, ori and cover, so toString never
     * prints null for an unset field.
     */
    var name = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7939, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var url = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7940, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var ori = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7941, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var cover = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7942, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * One instance is shared by all Video objects and used by every PatchProxy call in the outer
     * class; Input keeps its own separate instance.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7943, arrayOfNulls<Class<*>>(0), String::class.java)
        // With name "a", url "b" and the others unset, the fallback yields "name = a , url = b ,
        // ori =  , cover = ".
        return if (proxy.isSupported) proxy.result as String else "name = " + name + " , " + "url = " + url + " , " + "ori = " + ori + " , " + "cover = " + cover
    }

    /**
     * The private constructor means callers obtain instances only through buildInput or
     * buildWebSocketInput.
     */
    class Input private constructor() : InputBase() {
        override fun toString(): String {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7945, arrayOfNulls<Class<*>>(0), String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
            val stringBuilder = StringBuilder()
            // Yields the host followed by URL and a trailing "?", with nothing appended after it.
            stringBuilder.append(NetConfig.getHost()).append(URL).append("?")
            return stringBuilder.toString()
        }

        override fun getParams(): Map<String, Any> {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7944, arrayOfNulls<Class<*>>(0), MutableMap::class.java)
            // Unless patched, a fresh empty HashMap is returned on each call, so the request
            // carries no parameters.
            @Suppress("UNCHECKED_CAST")
            return if (proxy.isSupported) proxy.result as Map<String, Any> else HashMap()
        }

        /**
         * Runs on every construction, so both builders hand back an Input already bound to Video,
         * the upload path and method value 1.
         */
        init {
            __aClass = Video::class.java
            __url = URL
            __method = 1
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            const val URL = "/discovery/na/common/uploadvideo"

            fun buildInput(): Input {
                val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7946, arrayOfNulls<Class<*>>(0), Input::class.java)
                return if (proxy.isSupported) proxy.result as Input else Input()
            }

            fun buildWebSocketInput(): Input {
                // Input.Companion is the same object that this refers to in buildInput; apart from
                // its id, this builder returns the same plain Input.
                val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), Input.Companion, changeQuickRedirect, false, 7947, arrayOfNulls<Class<*>>(0), Input::class.java)
                return if (proxy.isSupported) proxy.result as Input else Input()
            }
        }
    }

}
