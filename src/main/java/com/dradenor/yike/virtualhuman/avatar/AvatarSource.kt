package com.dradenor.yike.virtualhuman.avatar

/**
 * What the host hands the renderer: a stable identifier of the avatar resource.
 */
sealed class AvatarSource {
    /**
     * A resource identified by [assetKey].
     */
    data class Asset(val assetKey: String) : AvatarSource()

    /**
     * A project resource identified by [projectId].
     */
    data class Project(val projectId: String) : AvatarSource()
}
