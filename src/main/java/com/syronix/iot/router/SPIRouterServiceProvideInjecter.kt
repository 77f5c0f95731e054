/*
 * Holds a single flag, asm, exposed as a plain static field and kept by @Keep.
 */
package com.syronix.iot.router

import androidx.annotation.Keep

object SPIRouterServiceProvideInjecter {
    @Keep
    @JvmField
    var asm: Boolean = false
}
