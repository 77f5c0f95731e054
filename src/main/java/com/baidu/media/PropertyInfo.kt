package com.baidu.media

/**
 * Describes a property.
 */
interface PropertyInfo<V> : ReflectCallable<V> {
    /**
     * Gives access to the property it belongs to.
     */
    interface HasProperty<V> {
        /**
         * The property this member belongs to, for example the PropertyInfo that owns a getter.
         */
        val property: PropertyInfo<V>
    }

    /**
     * Represents a property getter.
     *
     */
    interface PropertyGetter<V> : HasProperty<V>, Callback6<V>


    /**
     * If the property is constant (`val` declared with `const` modifier).
     */
    val isConst: Boolean
    /**
     * If the property is late initialized (lateinit var)
     */
    val isLateinit: Boolean
    /**
     * The getter of this property.
     */
    val getter: PropertyGetter<V>
}
