/*
 * Extension helpers that connect state LiveData and LiveEvents to observers and reducers.
 */
package com.syronix.iot.pad.fundamental.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.baidu.media.StateTuple
import kotlin.reflect.KProperty1

fun <T, A> LiveData<T>.observeProperty(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, A>,
    action: (A) -> Unit
) {
    val dataMap =
        this.map { t ->
            val a = prop1.get(t)
            StateTuple(a)
        }
    // distinctUntilChanged drops a tuple equal to the previous one, so state changes that leave
    // this property alone don't rerun action.
    val touch = dataMap.distinctUntilChanged()

    touch.observe(lifecycleOwner) { (a) ->
        action(a)
    }
}

fun <T> LiveEvents<T>.postValues(vararg values: T) {
    // The varargs become a single list, which each observer receives in one batch.
    dispatchValue(values.toList())
}

fun <T> LiveData<List<T>>.observeEach(
    lifecycleOwner: LifecycleOwner,
    action: (T) -> Unit
) {
    observe(lifecycleOwner) {
        it.forEach(action)
    }
}

inline fun <T : Any> MutableLiveData<T>.reduce(crossinline reducer: (T) -> T) {
    // With no current value, null is set again and the reducer is not called.
    value = (value?.let(reducer))
}
