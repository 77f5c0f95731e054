/*
 * Groups four label constants, numbered 1 to 4, under an annotation whose retention keeps it out
 * of compiled output.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base

@Retention(AnnotationRetention.SOURCE)
annotation class LabelTypes {
    companion object {
        const val MIX_INTERACTION_LABEL_YOUXIU = 1
        const val MIX_INTERACTION_LABEL_JINGYING = 2
        const val MIX_INTERACTION_LABEL_XUEBA = 3
        const val MIX_INTERACTION_LABEL_XUESHEN = 4
    }
}
