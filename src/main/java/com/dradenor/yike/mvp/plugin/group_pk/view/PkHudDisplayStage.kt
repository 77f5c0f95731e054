/*
 * Stages of the PK HUD: two first-show steps, then normal expanded or collapsed.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

enum class PkHudDisplayStage {
    FIRST_SHOW_EXPANDED_BACKGROUND,
    FIRST_SHOW_EXPANDED_CONTENT,
    NORMAL_EXPANDED,
    NORMAL_COLLAPSED
}
