/*
 * Builds JSON reply strings for diagnose calls: one wraps a click count, the other serializes the
 * knowledge points held by the PaiPiDataManager singleton.
 */
package com.dradenor.fusesearch.dialog.helper

import com.baidu.media.GsonHolder
import com.dradenor.fusesearch.paipi.PaiPiDataManager

class DiagnoseHelper {

    companion object {

        /**
         * The click is written as a JSON string, so click 3 yields "click":"3"; trimIndent strips
         * the shared indentation.
         */
        fun alertCallJson(click: Int): String {
            return """
                {
                    "errcode":200,
                    "errmsg":"",
                    "data":{"click":"$click"}
                }
            """.trimIndent()
        }

        fun knowledgeCallJson(): String {
            val points = PaiPiDataManager.getInstance().polymerizationDiagnoseInfo.points
            // Unlike alertCallJson, this envelope uses "code" and "msg" keys.
            return "{\n    \"code\":200,\n    \"msg\":\"\",\n    \"data\":" + GsonHolder.getGson().toJson(points) + "}"
        }

    }

}
