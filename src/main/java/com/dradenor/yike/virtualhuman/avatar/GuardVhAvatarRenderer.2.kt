package com.dradenor.yike.virtualhuman.avatar

import com.dalvenor.vh.android.GuardVHCloseReason
import com.dalvenor.vh.android.GuardVHConfig
import com.dalvenor.vh.android.GuardVHDriverType
import com.dalvenor.vh.android.GuardVHProtocol
import com.dalvenor.vh.android.GuardVHScaleMode
import com.dalvenor.vh.android.GuardVHSource
import com.dalvenor.vh.android.GuardVHTurnContext
import com.dalvenor.vh.android.GuardVHTurnContextSource

/**
 * Ids pass through metricIdentifier, so blank ids become null and long ones are capped at 80
 * characters. The source is always LCS.
 */
private fun AvatarTurnContext.toGuardVHTurnContext(): GuardVHTurnContext = GuardVHTurnContext(
    businessTurnId = businessTurnId,
    interactId = lcsInteractId.metricIdentifier(),
    requestId = lcsRequestId.metricIdentifier(),
    interactType = interactType,
    source = GuardVHTurnContextSource.LCS,
    inputTriggeredWallMs = inputTriggeredWallMs,
    inputTriggeredMonoMs = inputTriggeredMonoMs
)

// Trimmed, non-empty identifier cut to at most 80 characters; null otherwise.
private fun String?.metricIdentifier(): String? =
    this?.trim()?.takeIf { it.isNotEmpty() }?.take(80)

/**
 * Protocol, driver type and disabled callbacks are fixed for every config. Only the Baidu provider
 * changes the mapping: it gets aspect-fit scaling and never receives the access token.
 */
fun AvatarConfig.toGuardVHConfig(): GuardVHConfig = GuardVHConfig(
    appKey = appKey,
    source = source.toGuardVHSource(),
    protocol = GuardVHProtocol.WEBRTC,
    driverType = GuardVHDriverType.AUDIO,
    userId = userId,
    enableCallbacks = false,
    scaleMode = if (provider == GuardVHProvider.Baidu) {
        GuardVHScaleMode.ASPECT_FIT
    } else {
        GuardVHScaleMode.ASPECT_FILL
    },
    accessToken = if (provider == GuardVHProvider.Baidu) {
        null
    } else {
        accessToken
    }
)

private fun AvatarSource.toGuardVHSource(): GuardVHSource = when (this) {
    is AvatarSource.Project -> GuardVHSource.Project(projectId)
    is AvatarSource.Asset -> GuardVHSource.Asset(assetKey)
}

/**
 * This is a one-to-one mapping. Because the exhaustive when is used as an expression, a new
 * AvatarCloseReason constant fails to compile until it is mapped here.
 */
fun AvatarCloseReason.toGuardVHCloseReason(): GuardVHCloseReason = when (this) {
    AvatarCloseReason.NORMAL -> GuardVHCloseReason.NORMAL
    AvatarCloseReason.INTERRUPT -> GuardVHCloseReason.INTERRUPT
    AvatarCloseReason.CANCEL -> GuardVHCloseReason.CANCEL
    AvatarCloseReason.LEAVE -> GuardVHCloseReason.LEAVE
    AvatarCloseReason.BACKGROUND -> GuardVHCloseReason.BACKGROUND
    AvatarCloseReason.FATAL -> GuardVHCloseReason.FATAL
    AvatarCloseReason.TOKEN_FAILURE -> GuardVHCloseReason.TOKEN_FAILURE
}
