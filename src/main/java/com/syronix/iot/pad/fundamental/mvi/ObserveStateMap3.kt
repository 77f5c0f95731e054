/*
 * Function that maps an input to a StateTuple3 of three property values read from it. All three
 * lateinit properties must be assigned before apply, or it throws.
 */
package com.syronix.iot.pad.fundamental.mvi

import androidx.arch.core.util.Function
import com.baidu.media.StateTuple3
import kotlin.reflect.KProperty1

class ObserveStateMap3<I, O> : Function<I, O?> {
    lateinit var prop1: KProperty1<I, Any?>
    lateinit var prop2: KProperty1<I, Any?>
    lateinit var prop3: KProperty1<I, Any?>

    override fun apply(input: I): O = StateTuple3(prop1.get(input), prop2.get(input), prop3.get(input)) as O
}
