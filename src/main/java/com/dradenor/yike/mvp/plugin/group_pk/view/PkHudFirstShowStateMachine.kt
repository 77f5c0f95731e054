/*
 * Tracks which display stage the PK HUD is in and whether its first-show sequence has run.
 * startFirstShowIfNeeded enters the background stage, and each onFirstStageFinished call moves one
 * step on. Reaching normal expanded marks the sequence played, so later starts return null;
 * markFirstShowPlayed jumps straight to that end.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

class PkHudFirstShowStateMachine {
    /**
     * Set only when the content stage finishes or through markFirstShowPlayed, and never reset.
     */
    private var hasPlayedFirstShowSequence = false
    private var currentStage: PkHudDisplayStage = PkHudDisplayStage.NORMAL_EXPANDED

    /**
     * Null means skip; a repeat call before completion restarts from the background stage.
     */
    fun startFirstShowIfNeeded(): PkHudDisplayStage? {
        if (hasPlayedFirstShowSequence) {
            return null
        }
        currentStage = PkHudDisplayStage.FIRST_SHOW_EXPANDED_BACKGROUND
        return currentStage
    }

    // Advances background -> content -> normal; normal stages stay unchanged.
    fun onFirstStageFinished(): PkHudDisplayStage {
        currentStage = when (currentStage) {
            PkHudDisplayStage.FIRST_SHOW_EXPANDED_BACKGROUND -> PkHudDisplayStage.FIRST_SHOW_EXPANDED_CONTENT
            PkHudDisplayStage.FIRST_SHOW_EXPANDED_CONTENT -> {
                hasPlayedFirstShowSequence = true
                PkHudDisplayStage.NORMAL_EXPANDED
            }
            PkHudDisplayStage.NORMAL_EXPANDED,
            PkHudDisplayStage.NORMAL_COLLAPSED -> currentStage
        }
        return currentStage
    }

    fun markFirstShowPlayed() {
        hasPlayedFirstShowSequence = true
        currentStage = PkHudDisplayStage.NORMAL_EXPANDED
    }

    fun currentStage(): PkHudDisplayStage = currentStage

    fun hasPlayedFirstShowSequence(): Boolean = hasPlayedFirstShowSequence

    fun showExpanded() {
        currentStage = PkHudDisplayStage.NORMAL_EXPANDED
    }

    fun showCollapsed() {
        currentStage = PkHudDisplayStage.NORMAL_COLLAPSED
    }
}
