/*
 * Provides a no-op callback for places that need an action.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

internal val DhInteractOrchestratorEmptyAction: () -> Unit get() = {}
