/*
 * Models the student-platform request used to raise a hand or cancel a raised hand, together with
 * its error-only response. RaiseModel.Input is obtained from buildInput and filled with lesson,
 * course, room, interaction and student identifiers plus a status. getParams then turns it into a
 * parameter map, and toString turns it into a query-style string. Each custom setter and method
 * first consults the Robust PatchProxy and defers to a patch when one reports the call as
 * supported.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing.model

import com.baidu.media.ServiceFacade
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * The response holds only errNo and errStr. errStr starts empty and keeps its old value when a
 * patch takes over its setter.
 */
class RaiseModel : Serializable {
    var errNo = 0
    var errStr: String = ""
        set(errStr) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(errStr),
                    this,
                    changeQuickRedirect,
                    false,
                    74355,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = errStr
        }

    class Input private constructor() : InputBase() {
        var lessonId: Long = 0
        /**
         * The values 1 and 2 match RaiseHandStatus.RAISE_HAND and CANCEL_RAISE_HAND. getParams and
         * toString send whatever number is stored here without checking it.
         */
        var status = 0 //1举手 2取消
        var courseId: Long = 0
        var bizType = 0
        var interactId: Long = 0
        var liveRoomId = ""
            set(liveRoomId) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(liveRoomId),
                        this,
                        changeQuickRedirect,
                        false,
                        74356,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = liveRoomId
            }
        var pathInfo = ""
            set(pathInfo) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(pathInfo),
                        this,
                        changeQuickRedirect,
                        false,
                        74357,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = pathInfo
            }
        var studentUid: Long = 0
        var policy = ""
            set(policy) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(policy),
                        this,
                        changeQuickRedirect,
                        false,
                        74358,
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
                        74359,
                        arrayOf<Class<*>>(String::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                field = commonData
            }

        /**
         * Puts all ten fields into a new unencoded HashMap on each call. Compared with
         * InteractionRecover.Input, it adds courseId, bizType, status and studentUid and has no
         * extData.
         */
        override fun getParams(): Map<String, Any> {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                74360,
                arrayOfNulls(0),
                MutableMap::class.java
            )
            if (result.isSupported) {
                return result.result as Map<String, Any>
            }
            val params: MutableMap<String, Any> = HashMap()
            params["lessonId"] = lessonId
            params["courseId"] = courseId
            params["bizType"] = bizType
            params["liveRoomId"] = liveRoomId
            params["interactId"] = interactId
            params["status"] = status
            params["pathInfo"] = pathInfo
            params["studentUid"] = studentUid
            params["policy"] = policy
            params["commonData"] = commonData
            return params
        }

        /**
         * Builds encrypt(__pid) + URL + "?", then "&name=value" for each of the ten fields; for
         * example, a status of 2 appends "&status=2". Only pathInfo, policy and commonData pass
         * through TextUtil.encode.
         */
        override fun toString(): String {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                74361,
                arrayOfNulls(0),
                String::class.java
            )
            return if (result.isSupported) {
                result.result as String
            } else {
                val sb = (ServiceFacade.encrypt(__pid) + URL + "?" +
                        "&lessonId=" + lessonId +
                        "&courseId=" + courseId +
                        "&bizType=" + bizType +
                        "&liveRoomId=" + liveRoomId +
                        "&interactId=" + interactId +
                        "&status=" + status +
                        "&pathInfo=" + TextUtil.encode(pathInfo) +
                        "&studentUid=" + studentUid +
                        "&policy=" + TextUtil.encode(policy) +
                        "&commonData=" + TextUtil.encode(commonData))
                sb
            }
        }

        companion object {
            const val URL = "/interactproxy/api/stuplatform"

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Returns the patch's Input when the call is supported, otherwise a new Input whose
             * init block has already bound the URL.
             */
            fun buildInput(): Input {
                val result = PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    74362,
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
         * Runs for every instance, so each Input starts bound to RaiseModel and URL, with method 1
         * and an empty __pid.
         */
        init {
            __aClass = RaiseModel::class.java
            __url = URL
            __method = 1
            __pid = ""
        }
    }

    /**
     * This static hook is used by RaiseModel's errStr setter, is shared by all instances and stays
     * outside the serialized state.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
