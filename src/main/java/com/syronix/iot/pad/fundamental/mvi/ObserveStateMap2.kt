/*
 * Function that maps an input to a StateTuple2 of two property values. Both lateinit properties
 * must be set before apply.
 */
package com.syronix.iot.pad.fundamental.mvi

import androidx.arch.core.util.Function
import com.baidu.media.StateTuple2
import kotlin.reflect.KProperty1

class ObserveStateMap2<I, O> : Function<I, O?> {
    lateinit var prop1: KProperty1<I, Any?>
    lateinit var prop2: KProperty1<I, Any?>

    override fun apply(input: I): O = StateTuple2(prop1.get(input), prop2.get(input)) as O
}
