/*
 * Response model for the course-selection tab flag, with its request Input. The Input targets a
 * checkinfo path built from the app id and sends no parameters.
 */
package com.baidu.homework.common.net.model.v1

import androidx.annotation.NonNull
import com.baidu.media.ApiHost
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.model.v1.common.InputBase
import java.io.Serializable

class CourseSelectionSwitch : Serializable {

    var isShowXkTab = 0

    @NonNull
    override fun toString(): String {
        return "@isShowXkTab=" + isShowXkTab
    }

    class Input : InputBase() {
        init {
            __aClass = CourseSelectionSwitch::class.java
            __pid = ""
            __url = URL
            __method = 1
        }

        override fun getParams(): Map<String, Any?> {
            // A new empty map on every call, so the request carries no body or query values.
            return HashMap()
        }

        override fun toString(): String {
            // The encrypted host for __pid, then the path and a bare trailing question mark,
            // because there are no query parameters.
            return ApiHost.encrypt(__pid) + URL + "?"
        }

        companion object {

            /**
             * Built once when the companion is initialised, so later changes to the app id are not
             * picked up.
             */
            val URL = "/jxappui/" + BaseAppManager.getAppId() + "/app/checkinfo"

            fun buildInput(): Input {
                return Input()
            }
        }
    }
}
