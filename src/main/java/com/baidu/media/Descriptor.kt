/*
 * A sealed name-plus-descriptor pair with a field case and a method case, and toString always
 * delegates to asString. Each case compares by name and desc within its own type, so a field and a
 * method with equal strings stay unequal.
 */
package com.baidu.media

/** @suppress */
sealed class Descriptor {
    abstract val name: String
    abstract val desc: String

    abstract fun asString(): String

    final override fun toString(): String = asString()

    class Field2(override val name: String, override val desc: String) : Descriptor() {
        override fun asString() = "$name:$desc"

        operator fun component1(): String = name
        operator fun component2(): String = desc

        override fun equals(other: Any?): Boolean = this === other || other is Field2 && name == other.name && desc == other.desc
        override fun hashCode(): Int = 31 * name.hashCode() + desc.hashCode()
    }

    class Method2(override val name: String, override val desc: String) : Descriptor() {
        /**
         * No separator here: name "run" with desc "()V" gives "run()V", unlike the field's
         * "name:desc" form.
         */
        override fun asString() = name + desc

        override fun equals(other: Any?): Boolean = this === other || other is Method2 && name == other.name && desc == other.desc
        override fun hashCode(): Int = 31 * name.hashCode() + desc.hashCode()
    }
}
