package com.baidu.media

/**
 * Suspending handling of an owner object, paired with a non-suspending release.
 */
interface OwnerLifecycleHandler {
    suspend fun handleOwner(owner: Any)

    fun releaseOwner(owner: Any)
}
