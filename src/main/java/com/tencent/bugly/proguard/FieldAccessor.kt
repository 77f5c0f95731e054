/*
 * Reads named fields from ProbeDetail.Instance objects through readField. The declaring class is
 * either the instance's own class name or one the caller passes in. Int lookups give -1 when the
 * instance is null or the field is missing. String lookups give "" in those cases and also when
 * the stored value is null.
 */
package com.tencent.bugly.proguard

import com.baidu.media.ProbeDetail

// Each lookup returns the field's value, or a default result when the field is not found.
object FieldAccessor {
    /**
     * Passes instanceClassName() as the declaring class, so the search starts at the object's
     * runtime class.
     */
    @JvmStatic
    fun getIntField(obj: ProbeDetail.Instance?, filedName: String): Int {
        if (obj != null) {
            val fieldData = obj.readField(obj.instanceClassName(), filedName)
            if (fieldData != null) {
                return fieldData.value() as Int
            }
        }
        return -1
    }

    @JvmStatic
    fun getStringField(obj: ProbeDetail.Instance?, filedName: String): String {
        if (obj != null) {
            val fieldData = obj.readField(obj.instanceClassName(), filedName)
            if (fieldData != null) {
                // A field that exists but holds null also comes back as "", so callers cannot tell
                // it apart from a missing field.
                return fieldData.value() as String? ?: ""
            }
        }
        return ""
    }

    @JvmStatic
    fun getInstanceField(instance: ProbeDetail.Instance, declaringClass: String, filedName: String): ProbeDetail.Instance? {
        val fieldData = instance.readField(declaringClass, filedName)
        if (fieldData != null) {
            // A null field value gives null, the same result as a missing field; a non-null value
            // is wrapped in a new Instance.
            return fieldData.value()?.let { ProbeDetail.Instance(it) }
        }
        return null
    }

    @JvmStatic
    fun getIntField(obj: ProbeDetail.Instance?, declaringClass: String, filedName: String): Int {
        if (obj != null) {
            val fieldData = obj.readField(declaringClass, filedName)
            if (fieldData != null) {
                return fieldData.value() as Int
            }
        }
        return -1
    }

    @JvmStatic
    fun getStringField(instance: ProbeDetail.Instance, declaringClass: String, filedName: String): String {
        val fieldData = instance.readField(declaringClass, filedName)
        if (fieldData != null) {
            return fieldData.value() as String? ?: ""
        }
        return ""
    }
}
