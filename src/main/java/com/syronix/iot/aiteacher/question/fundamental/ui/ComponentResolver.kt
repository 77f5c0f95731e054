/*
 * Resolves a StartPlanTargetAppUseCase on each invoke from the scope tied to the given callbacks,
 * passing the qualifier and the parameter supplier through to that scope's get.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import android.content.ComponentCallbacks
import com.baidu.media.ComponentScopeKt
import com.baidu.media.StartPlanTargetAppUseCase
import com.baidu.media.ValueProvider2

internal class ComponentResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ValueProvider2,
    private val parameters: () -> Any?
) : () -> StartPlanTargetAppUseCase {
    override fun invoke(): StartPlanTargetAppUseCase =
        ComponentScopeKt.getScope(callbacks).get(StartPlanTargetAppUseCase::class, qualifier, parameters)
}
