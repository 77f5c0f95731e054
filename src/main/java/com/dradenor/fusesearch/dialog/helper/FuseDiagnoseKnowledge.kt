/*
 * Serializable record of one diagnose knowledge point: its name, overall state, left and right
 * branch flags, and the child text on each side.
 */
package com.dradenor.fusesearch.dialog.helper

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class FuseDiagnoseKnowledge : Serializable {
    //知识点名称
    var name: String? = null

    //知识点整体状态
    var state = 0

    //是否有左分支
    var leftState = 0

    //是否有右分支
    var rightState = 0

    //子节点，左侧
    var left: String? = null

    //子节点，右侧
    var right: String? = null
}
