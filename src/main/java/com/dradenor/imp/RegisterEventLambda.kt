package com.dradenor.imp

import androidx.collection.ArrayMap
import com.baidu.media.JsonBuilder
import com.baidu.media.LambdaBase
import com.baidu.media.oi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.observeState
import com.dradenor.imp.viewmodel.ImpUiState
import kotlinx.coroutines.flow.Flow

/**
 * Registers eleven state observers on the flow. Each call pairs one numbered selector with the
 * next-numbered handler on the activity.
 */
class RegisterEventLambda(private val activity: ImpNaActivity) : LambdaBase(3),
    Function3<Flow<ImpUiState>, oi, ArrayMap<JsonBuilder<*, *>, Any?>, Unit> {
    companion object {
        /**
         * Robust sets this when a patch is loaded. While it is null, PatchProxy reports
         * unsupported and the normal body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(
        flow: Flow<ImpUiState>,
        coroutineScope: oi,
        lastValues: ArrayMap<JsonBuilder<*, *>, Any?>,
    ) {
        // If a patch supports this method, the patch has already run in its place, so returning
        // here skips every registration below.
        if (PatchProxy.proxy(
                arrayOf<Any?>(flow, coroutineScope, lastValues),
                this,
                changeQuickRedirect,
                false,
                51550,
                arrayOf(
                    Flow::class.java,
                    oi::class.java,
                    ArrayMap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // All calls share one scope and one lastValues map. Observers register in the order
        // written, and each selector must stay paired with its own handler.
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
        flow.observeState(
            scope = coroutineScope,
            lastValues = lastValues,
            observeSelector = observeSelector21,
            observeHandler = activity.observeHandler22,
        )
    }
}
