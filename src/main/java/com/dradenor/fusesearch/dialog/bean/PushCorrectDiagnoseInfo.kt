/*
 * A kept, serializable holder of two integers that default to zero.
 */
package com.dradenor.fusesearch.dialog.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PushCorrectDiagnoseInfo : Serializable {

    var type: Int = 0

    var finlishPopPageNum: Int = 0
}
