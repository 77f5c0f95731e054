/*
 * Defines the contract for a player controller bar: it inflates its views, binds them to a hide
 * callback, sets up visibility and lock state, and takes score and title updates.
 */
package com.dradenor.course_ai.player.controller

import android.view.LayoutInflater
import android.view.View

interface ControllerBarStrategy {
    fun inflateLayout(inflater: LayoutInflater): View

    fun inflateLayoutForceVisible(inflater: LayoutInflater): View?

    fun initViews(view: View, listener: ControllerBarStrategyListener)

    fun setUpView(isScoreHide: Boolean, isCatalogueHide: Boolean)

    fun showLockView(isLock: Boolean)

    fun updateEyeProtectionState()

    fun updateScore(score: Int)

    fun updateTitle(title: String)
}
