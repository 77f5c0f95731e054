/*
 * Models the interaction-recover request and its response. Input collects lesson, room and
 * interaction identifiers and exposes them as a parameter map or as a query-style string.
 * InteractionRecover holds the returned state, with ExtData and ParticipatorItem nested inside it.
 * Input has a private constructor, so callers get one from buildInput and then set its fields.
 * Each custom setter and method first asks the Robust PatchProxy whether a patch handles the call,
 * and does nothing further when one does.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing.model

import com.baidu.media.ServiceFacade
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * Numeric fields default to zero and extData defaults to an empty ExtData, so a newly created
 * response never holds null for extData.
 */
class InteractionRecover : Serializable {
    var interactId = 0L
    var interactStatus = 0L
    var bizType = 0
    var submitted = false
    var extData: ExtData = ExtData()
        set(extData) {
            // When a patch reports the call as supported, it has taken over the setter and the
            // early return leaves the old ExtData in place; otherwise the new value is stored.
            if (PatchProxy.proxy(
                    arrayOf<Any>(extData),
                    this,
                    changeQuickRedirect,
                    false,
                    74344,
                    arrayOf<Class<*>>(ExtData::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = extData
        }

    /**
     * msgData starts as an empty string and participator as an empty list, so readers can use them
     * without null checks before any data is set.
     */
    class ExtData : Serializable {
        var msgData: String = ""
            set(msgData) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(msgData),
                        this,
                        changeQuickRedirect,
                        false,
                        74345,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = msgData
            }
        var handsUpStatus = 0
        /**
         * groupStatus drives isNobodyOnStage: only the value 1 makes it true, and 0 or 2 both give
         * false.
         */
        var groupStatus = 0
        var isFinal = false
        var subStatus = 0L
        /**
         * The property is declared as a read-only List but defaults to an ArrayList. The patch
         * hook is given MutableList::class.java as the argument type, which is the same Java
         * class, java.util.List.
         */
        var participator: List<ParticipatorItem> = ArrayList()
            set(participator) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(participator),
                        this,
                        changeQuickRedirect,
                        false,
                        74346,
                        arrayOf<Class<*>>(MutableList::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = participator
            }
        var timeRemain = 0L
        var currTime = 0L
        var startTime = 0L
        var lastSubmitSubTid = 0L
        var currSubStart = 0L
        var currSubTid = 0L

        /**
         * 是否无人上台
         *
         * @return true or false
         */
        val isNobodyOnStage: Boolean
            get() = groupStatus == 1

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * One participant's entry in ExtData.participator. It has no custom setters, so fields are
     * assigned directly and start at zero or false.
     */
    class ParticipatorItem : Serializable {
        var participatorStatus: Long = 0
        var participatorUid: Long = 0
        var hasSubmited = false
        var finalWin = false
        var winNum: Long = 0
        var avgPoints: Long = 0
        var subPoints: Long = 0
        var micStatus = 0
    }

    /**
     * The private constructor forces creation through buildInput. The init block then runs for
     * every instance and fills in InputBase's class, URL and method fields.
     */
    class Input private constructor() : InputBase() {
        var lessonId: Long = 0
        var liveRoomId = ""
            set(liveRoomId) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(liveRoomId),
                        this,
                        changeQuickRedirect,
                        false,
                        74347,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = liveRoomId
            }
        var interactId: Long = 0
        var pathInfo = ""
            set(pathInfo) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(pathInfo),
                        this,
                        changeQuickRedirect,
                        false,
                        74348,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = pathInfo
            }
        var extData = ""
            set(extData) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(extData),
                        this,
                        changeQuickRedirect,
                        false,
                        74351,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = extData
            }
        var policy = ""
            set(policy) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(policy),
                        this,
                        changeQuickRedirect,
                        false,
                        74349,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = policy
            }
        var commonData = ""
            set(commonData) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(commonData),
                        this,
                        changeQuickRedirect,
                        false,
                        74350,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = commonData
            }

        /**
         * Builds a new HashMap of all seven request fields on each call, with the values left
         * unencoded. When a patch reports the call as supported, it supplies the whole map
         * instead.
         */
        override fun getParams(): Map<String, Any> {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                74352,
                arrayOfNulls(0),
                MutableMap::class.java
            )
            if (result.isSupported) {
                return result.result as Map<String, Any>
            }
            val params: MutableMap<String, Any> = HashMap()
            params["lessonId"] = lessonId
            params["liveRoomId"] = liveRoomId
            params["pathInfo"] = pathInfo
            params["extData"] = extData
            params["policy"] = policy
            params["commonData"] = commonData
            params["interactId"] = interactId
            return params
        }

        /**
         * Returns the encrypted __pid, then URL and "?", then "&name=value" for each field. Only
         * pathInfo, policy and commonData go through TextUtil.encode; the other fields are
         * appended as they are.
         */
        override fun toString(): String {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                74353,
                arrayOfNulls(0),
                String::class.java
            )
            return if (result.isSupported) {
                result.result as String
            } else {
                val sb = ServiceFacade.encrypt(__pid) + URL + "?" +
                        "&lessonId=" + lessonId +
                        "&liveRoomId=" + liveRoomId +
                        "&interactId=" + interactId +
                        "&pathInfo=" + TextUtil.encode(pathInfo) +
                        "&extData=" + extData +
                        "&policy=" + TextUtil.encode(policy) +
                        "&commonData=" + TextUtil.encode(commonData)
                sb
            }
        }

        companion object {
            const val URL = "/interactproxy/api/recover"

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * This is the only way to get an Input from outside the class. The proxy receives the
             * companion as its target and may return a patched Input in place of a new one.
             */
            fun buildInput(): Input {
                val result = PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    74354,
                    arrayOfNulls(0),
                    Input::class.java
                )
                return if (result.isSupported) {
                    result.result as Input
                } else {
                    Input()
                }
            }
        }

        /**
         * Runs before any setter can be called, so every Input starts with InteractionRecover as
         * __aClass, URL as __url, method 1 and an empty __pid.
         */
        init {
            __aClass = InteractionRecover::class.java
            __url = URL
            __method = 1
            __pid = ""
        }
    }

    /**
     * This static patch hook is used by InteractionRecover's own setter, starts as null and is not
     * serialized.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
