package com.dradenor.imp.module.ad

/**
 * Result of opening an ad's target url: whether the jump happened and the url used.
 */
interface AdUrlJumpCallback {
    fun onJumpResult(isSuccess: Boolean, url: String)
}
