// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: there is no
// native Kuikly side, so calls to native are dropped and no callback ever arrives.
package com.tencent.kuikly.core.module

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/** A module of a Kuikly page, registered and looked up by its name. */
abstract class Module : BaseObject() {

    abstract fun moduleName(): String

    /** Sends a call to the native module; without a native side nothing is sent and null is answered. */
    fun toNative(
        keepCallbackAlive: Boolean,
        methodName: String,
        param: Any?,
        callback: ((JSONObject?) -> Unit)?,
        syncCall: Boolean
    ): Any? = null
}
