/*
 * Names three log kinds; @Keep stops code shrinking from removing or renaming them.
 */
package com.syronix.iot.zphybrid.rlog

import androidx.annotation.Keep

@Keep
enum class RLogType {
    LOG, ERROR, PERFORMANCE
}
