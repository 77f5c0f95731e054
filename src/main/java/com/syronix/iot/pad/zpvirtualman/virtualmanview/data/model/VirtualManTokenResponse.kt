/*
 * Groups five nullable strings (agentId, sk, token, domain and zybAuth), and any of them may be
 * absent.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class VirtualManTokenResponse(
    val agentId: String?,
    val sk: String?,
    val token: String?,
    val domain: String?,
    val zybAuth: String?
)
