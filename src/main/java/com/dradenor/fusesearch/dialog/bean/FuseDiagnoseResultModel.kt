/*
 * Holds the serializable display data for a diagnosis result dialog, built from a server
 * FuseDiagnoseInfo by one of two factory functions. Each factory turns every point into a
 * FuseDiagnoseKnowledge item, in the same order, and keeps the original info in
 * serverDiagnoseInfo. The two factories differ only in their fixed texts and in the showFinish
 * flag.
 */
package com.dradenor.fusesearch.dialog.bean

import androidx.annotation.Keep

import com.dradenor.fusesearch.dialog.helper.FuseDiagnoseKnowledge
import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo

import java.io.Serializable

@Keep
class FuseDiagnoseResultModel : Serializable {

    var title: String? = null

    /**
     * convert sets this to 1 together with a finishTitle. commonPaiPiConvert sets it to 0 and
     * leaves finishTitle null.
     */
    var showFinish: Int = 0
    //按钮
    var finishTitle: String? = null
    var confirmTitle: String? = null
    var alertType: Int = 0
    /**
     * It starts as an empty list, so readers never get null. The setter only stores the value.
     */
    var items: List<FuseDiagnoseKnowledge> = mutableListOf()
        set(value) {
            field = value
        }

    var serverDiagnoseInfo: FuseDiagnoseInfo? = null

    companion object {
        fun convert(data: FuseDiagnoseInfo): FuseDiagnoseResultModel {
            val res = FuseDiagnoseResultModel()
            res.title = "诊断成功"
            res.showFinish = 1
            res.finishTitle = "返回精准练"
            res.confirmTitle = "查看批改结果"
            res.alertType = 1
            res.serverDiagnoseInfo = data
            val items = mutableListOf<FuseDiagnoseKnowledge>()
            data.points.forEach {
                val item = FuseDiagnoseKnowledge()
                item.name = it.name
                // leftState holds the grade before diagnosis and rightState the updated grade, so
                // a point going from grade 1 to 2 becomes left 1, right 2.
                item.leftState = it.masteryGrade
                item.rightState = it.updatedMasteryGrade
                items.add(item)
            }
            res.items = items
            return res
        }

        fun commonPaiPiConvert(data: FuseDiagnoseInfo): FuseDiagnoseResultModel {
            val res = FuseDiagnoseResultModel()
            res.title = "知识点掌握度"
            // Unlike convert, this sets no finishTitle.
            res.showFinish = 0
            res.confirmTitle = "我知道了"
            res.alertType = 1
            res.serverDiagnoseInfo = data
            val items = mutableListOf<FuseDiagnoseKnowledge>()
            data.points.forEach {
                val item = FuseDiagnoseKnowledge()
                item.name = it.name
                item.leftState = it.masteryGrade
                item.rightState = it.updatedMasteryGrade
                items.add(item)
            }
            res.items = items
            return res
        }
    }
}
