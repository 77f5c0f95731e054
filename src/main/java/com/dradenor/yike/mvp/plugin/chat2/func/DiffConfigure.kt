package com.dradenor.yike.mvp.plugin.chat2.func

/**
 * Layout and click-target ids that differ between chat button variants.
 */
interface DiffConfigure {
    /**
     * These defaults match the standard chat layout ids.
     */
    fun hotWordClickView(): Int {
        return R.id.frameHotWordParent
    }

    fun inputClickView(): Int {
        return R.id.sctx_bottom_input_layout
    }

    /**
     * No default, so each variant must choose its layout.
     */
    fun configLayout(): Int
}
