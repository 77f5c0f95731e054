/*
 * Serializable holder of one user's score result (score, total score, rank, comment, a vcType code
 * and uid), with a toString that a patch can replace through PatchProxy.
 */
package com.dradenor.course_ai.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.io.Serializable

class UserScoreLcsBean : Serializable {
    var score = 0
    var totalScore = 0
    var rankNo = 0
    var comment: String? = null
    var vcType = 0
    var uid : Long = 0

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false, 46735, arrayOf<Class<*>?>(), String::class.java
        )
        // When a patch handles toString its String is returned; otherwise the fields are joined in
        // a fixed order, and uid is not included in the text.
        if (result.isSupported) {
            return result.result as String
        }
        return "UserScoreLcsBean{" +
                "score=" + score +
                ", totalScore=" + totalScore +
                ", rankNo=" + rankNo +
                ", comment='" + comment + '\'' +
                ", vcType=" + vcType +
                '}'
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
