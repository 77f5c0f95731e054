/*
 * Describes the upload request that sends result data for a lesson and course to the uploaddata
 * endpoint, with scene always set to one fixed constant. Callers can get an Input only through
 * buildInput, which rejects blank ids or data. The init block fills in the network fields
 * inherited from InputBase, getParams supplies the four key-value pairs, and toString renders the
 * same four values as an encoded query string.
 */
package com.dradenor.yike.mvp.aioral.api

import androidx.annotation.Keep
import com.baidu.media.ServiceFacade
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import java.io.Serializable

@Keep
class AiOralVideoResultUploadRequest : Serializable {

    /**
     * The constructor is private, so every instance passes through buildInput and always carries
     * its blank checks and the fixed scene.
     */
    class Input private constructor(
        private val lessonId: String,
        private val courseId: String,
        private val scene: String,
        private val data: String
    ) : InputBase() {
        override fun getParams(): Map<String, Any> {
            return mapOf(
                "lessonId" to lessonId,
                "courseId" to courseId,
                "scene" to scene,
                "data" to data
            )
        }

        /**
         * Puts the host looked up for __pid in front and encodes each value with TextUtil, so the
         * string repeats getParams as URL query parameters.
         */
        override fun toString(): String {
            return StringBuilder()
                .append(ServiceFacade.getHost(__pid))
                .append("/interactproxy/api/uploaddata?lessonId=")
                .append(TextUtil.encode(lessonId))
                .append("&courseId=")
                .append(TextUtil.encode(courseId))
                .append("&scene=")
                .append(TextUtil.encode(scene))
                .append("&data=")
                .append(TextUtil.encode(data))
                .toString()
        }

        companion object {
            private const val SCENE_AFTER_CLASS = "1"
            const val URL = "/interactproxy/api/uploaddata"

            fun buildInput(lessonId: String, courseId: String, data: String): Input {
                require(lessonId.isNotBlank()) { "lessonId must not be blank" }
                require(courseId.isNotBlank()) { "courseId must not be blank" }
                require(data.isNotBlank()) { "data must not be blank" }

                return Input(
                    lessonId = lessonId,
                    courseId = courseId,
                    scene = SCENE_AFTER_CLASS,
                    data = data
                )
            }
        }

        init {
            this.__aClass = AiOralVideoResultUploadRequest::class.java
            this.__url = URL
            this.__pid = ""
            this.__method = 1
        }
    }
}
