/*
 * Runs an optional earlier callback, then the personal-score float action, as one callback.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

class PkHudPersonalScoreFloatAction internal constructor(
    private val previous: (() -> Unit)?,
    private val floatAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        previous?.invoke()
        floatAction()
    }
}
