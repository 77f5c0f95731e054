/*
 * Returns a device identifier: a random UUID with dashes removed and lowercased, made once and
 * then reused from PrefStore.
 */
package com.baidu.media

import java.util.Locale
import java.util.UUID

object DeviceUuid {
    @JvmStatic
    fun getUuid(): String {
        var uuid = PrefStore.getStringOrDefault("fundamental_uuid", "")
        // An empty value means nothing is stored yet.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
                .replace("-", "")
                .lowercase(Locale.getDefault())
            PrefStore.put("fundamental_uuid", uuid)
        }
        return uuid
    }
}
