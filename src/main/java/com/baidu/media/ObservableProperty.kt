package com.baidu.media

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Implements the core logic of a property delegate for a read/write property that calls callback functions
 * when changing its value.
 *
 * @param initialValue the initial value of the property.
 */
public abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    /**
     * Each delegate instance keeps its own value, separate from the owning object.
     */
    private var value = initialValue

    /**
     * The callback to be called right before the property's value changes.
     *
     * The value of the property hasn't been changed yet, when this callback is called.
     * Its is possible to veto the assignment by returning `false`.
     *
     * @param property the property being assigned to.
     * @param oldValue the old value of the property.
     * @param newValue the new value of the property.
     */
    protected abstract fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean

    /**
     * The callback to be called after the property's value has been changed.
     *
     * @param property the property being assigned to.
     * @param oldValue the old value of the property.
     * @param newValue the new value of the property.
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit { }

    public override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // It is captured before the veto check, so both callbacks see the same old and new pair.
        val oldValue = this.value
        // A false return leaves the value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The value is stored before afterChange, so reading the property inside afterChange
        // yields the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
