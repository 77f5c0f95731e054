/*
 * Value pair of subject and edition, kept by @Keep from shrinking, whose equality and hash depend
 * on both numbers.
 */
package com.syronix.iot.zphybrid.utils

import androidx.annotation.Keep

@Keep
data class PracticeSubjectEditionBean(
    val subject: Int,
    val edition: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PracticeSubjectEditionBean) return false

        if (subject != other.subject) return false
        if (edition != other.edition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subject
        // Example: subject 2, edition 3 gives 31*2+3 = 65.
        result = 31 * result + edition
        return result
    }
}
