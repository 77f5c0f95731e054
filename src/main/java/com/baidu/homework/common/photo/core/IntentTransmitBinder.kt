package com.baidu.homework.common.photo.core

import android.graphics.Bitmap
import android.os.Binder
import com.meituan.robust.ChangeQuickRedirect

/**
 * Wraps a Bitmap and a ByteArray in a Binder so a Bundle can carry them; reading an unset field
 * throws.
 */
class IntentTransmitBinder : Binder() {

    lateinit var bitmap: Bitmap
    lateinit var byteArray: ByteArray

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
