/*
 * Models a request for temporary credentials and the reply that comes back from it. The nested
 * Input is built only through buildInput, because its constructor is private. It supplies the
 * endpoint path and four parameters, either as a map from getParams or as an encoded query URL
 * from toString. The outer class holds the reply fields and nests the session token and temporary
 * secret pair in CredentialsInner. Most methods and setters first ask PatchProxy, and when it
 * reports the call as supported, its result replaces the normal body.
 */
package com.baidu.homework.activity.web.actions.audio2.model

import androidx.annotation.Keep
import com.baidu.media.ApiHost
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

@Keep
class InputCredentials : Serializable {

    /**
     * 获取临时凭证
     */
    class Input private constructor(private val unit: String,
                private val filetype: String,
                private val courseId: String,
                private val lessonId: String
                ): InputBase() {
        init {
            // Links this request to the outer InputCredentials class as its model class, alongside
            // the fixed URL path.
            __aClass = InputCredentials::class.java
            __url = URL
            __method = 1
        }

        companion object {
            const val URL = "/jxoss/bucket/initcredentials"

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Sole way to create an Input. For example, buildInput() with no arguments gives unit
             * "audio", filetype "mp3" and empty course and lesson ids.
             */
            @JvmStatic
            fun buildInput(unit: String = "audio",
                           filetype: String = "mp3",
                           courseId: String = "",
                           lessonId: String = ""): Input {
                // The argument values and their String types are handed to PatchProxy. A supported
                // result is cast to Input and returned without calling the constructor.
                val patch = PatchProxy.proxy(arrayOf(unit, filetype, courseId, lessonId), this, changeQuickRedirect, false, 5086, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java), Input::class.java)
                if (patch.isSupported) {
                    return patch.result as Input
                }
                return Input(unit, filetype, courseId, lessonId)
            }
        }

        override fun getParams(): MutableMap<String, Any> {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5083, arrayOf<Class<*>>(), Map::class.java)
            if (patch.isSupported) {
                return patch.result as MutableMap<String, Any>
            }
            // A new map is built on every call. Empty ids are still sent, as empty strings, so the
            // key set is always these four.
            val map = HashMap<String, Any>()
            map["unit"] = unit
            map["filetype"] = filetype
            map["courseId"] = courseId
            map["lessonId"] = lessonId
            return map
        }

        override fun toString(): String {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5084, arrayOf<Class<*>>(), String::class.java)
            if (patch.isSupported) {
                return patch.result as String
            }
            // The host prefix comes from ApiHost.encrypt applied to __pid and is followed by the
            // path. Each value then passes through TextUtil.encode in the fixed order unit,
            // filetype, courseId, lessonId.
            return "${ApiHost.encrypt(__pid)}$URL" +
                    "?unit=" + TextUtil.encode(unit) +
                    "&filetype=" + TextUtil.encode(filetype) +
                    "&courseId=" + TextUtil.encode(courseId) +
                    "&lessonId=" + TextUtil.encode(lessonId)
        }
    }

    /**
     * Both time values default to 0 and, unlike the string fields, have no PatchProxy check when
     * assigned.
     */
    var expiredTime = 0L

    var startTime = 0L

    /**
     * Stays null until a value is assigned, so readers must handle a missing credential block.
     */
    var credentials: CredentialsInner? = null
        set(value) {
            field = value
        }

    var bucket = ""
        set(value) {
            // When PatchProxy reports this call as supported, the new value is discarded and
            // bucket keeps its old content. The setters below follow the same pattern.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5075, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var filename = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5076, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var appId = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5077, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var regionName = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5078, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var dwUrl = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5079, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Holds the session token and temporary secret id and key, each defaulting to an empty string.
     */
    @Keep
    class CredentialsInner: Serializable {

        var sessionToken = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5080, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        var tmpSecretId = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5081, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        var tmpSecretKey = ""
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5082, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        companion object {
            /**
             * Starts as null and is passed to PatchProxy by the three setters above.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
