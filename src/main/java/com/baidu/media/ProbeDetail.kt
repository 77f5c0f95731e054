package com.baidu.media

/**
 * A probed object as seen by the field-reading helpers: an [Instance] wraps a live object and
 * reads its fields by name, an [Option] is a named probe setting and a [TraceLogger] a class
 * found by name.
 */
sealed class ProbeDetail {

    /** A field read from an [Instance]. */
    class FieldValue(val name: String, private val raw: Any?) {
        fun value(): Any? = raw
    }

    /** Wraps an object so that its fields can be read by declaring class and name. */
    class Instance(val target: Any) : ProbeDetail() {
        fun instanceClassName(): String = target.javaClass.name

        /**
         * Reads field [fieldName] declared by the class named [declaringClass] in the target's
         * class hierarchy; null when no such class or field exists.
         */
        fun readField(declaringClass: String, fieldName: String): FieldValue? {
            var cls: Class<*>? = target.javaClass
            while (cls != null && cls.name != declaringClass) cls = cls.superclass
            if (cls == null) return null
            return try {
                val field = cls.getDeclaredField(fieldName)
                field.isAccessible = true
                FieldValue(fieldName, field.get(target))
            } catch (e: ReflectiveOperationException) {
                null
            } catch (e: SecurityException) {
                null
            }
        }
    }

    /** A named probe setting with its value. */
    class Option(val name: String, val value: String?) : ProbeDetail()

    /** A class found by name. */
    class TraceLogger(val type: Class<*>) : ProbeDetail() {
        val className: String get() = type.name
    }
}
