/*
 * Subscribes an ImpNaActivity to its UI state stream. When invoked with a Flow of ImpUiState, a
 * coroutine scope and a map of last values, it makes eleven observeState subscriptions, and each
 * one routes one ImpUiState property to a handler on the activity. All of them share the same
 * scope and the same lastValues map. The object is itself a three-argument function, so it can be
 * passed wherever a Function3 callback is expected. If a Robust patch handles invoke, none of the
 * subscriptions are made.
 */
package com.dradenor.imp

import androidx.collection.ArrayMap
import com.baidu.media.LambdaBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.observeState
import com.dradenor.imp.viewmodel.ImpUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

/**
 * Handlers are read from the activity each time invoke runs, not when this object is built.
 */
class RegisterEventLambda(private val activity: ImpNaActivity) : LambdaBase<Unit>(3),
    Function3<Flow<ImpUiState>, CoroutineScope, ArrayMap<KProperty1<*, *>, Any?>, Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /** Selectors, each paired with the activity's next-numbered handler. */
    private val observeSelector1 = ImpUiState::lastPcContent
    /**
     * Property references like this are KProperty1 values, the same type the lastValues map is
     * keyed by.
     */
    private val observeSelector3 = ImpUiState::configStatus
    private val observeSelector5 = ImpUiState::submitOrderStatus
    private val observeSelector7 = ImpUiState::payListStatus
    private val observeSelector9 = ImpUiState::payCoinStatus
    private val observeSelector11 = ImpUiState::checkOrderStatus
    private val observeSelector13 = ImpUiState::lpcUrlStatus
    private val observeSelector15 = ImpUiState::pageJsonStatus
    private val observeSelector17 = ImpUiState::netPayResultStatus
    private val observeSelector19 = ImpUiState::adxAdExchangeStatus
    private val observeSelector21 = ImpUiState::addLpcUrlStatus

    /**
     * lastValues is passed unchanged to every observeState call below, so all eleven subscriptions
     * work against one shared map.
     */
    override fun invoke(
        flow: Flow<ImpUiState>,
        coroutineScope: CoroutineScope,
        lastValues: ArrayMap<KProperty1<*, *>, Any?>,
    ) {
        // When a patch reports the call as supported, the method returns before any subscription
        // is registered.
        if (PatchProxy.proxy(
                arrayOf<Any?>(flow, coroutineScope, lastValues),
                this,
                changeQuickRedirect,
                false,
                51550,
                arrayOf<Class<*>>(
                    Flow::class.java,
                    CoroutineScope::class.java,
                    ArrayMap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Pairs follow the field numbering: selector N goes to observeHandler N+1, so selector 9
        // (payCoinStatus) goes to observeHandler10.
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector1,
            observeHandler = activity.observeHandler2,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector3,
            observeHandler = activity.observeHandler4,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector5,
            observeHandler = activity.observeHandler6,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector7,
            observeHandler = activity.observeHandler8,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector9,
            observeHandler = activity.observeHandler10,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector11,
            observeHandler = activity.observeHandler12,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector13,
            observeHandler = activity.observeHandler14,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector15,
            observeHandler = activity.observeHandler16,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector17,
            observeHandler = activity.observeHandler18,
        )
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector19,
            observeHandler = activity.observeHandler20,
        )
        // This is the last pair, selector 21 with observeHandler22. A new observed property needs
        // its own selector field and a matching call here.
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector21,
            observeHandler = activity.observeHandler22,
        )
    }
}
