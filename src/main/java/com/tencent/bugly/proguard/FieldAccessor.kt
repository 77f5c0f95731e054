package com.tencent.bugly.proguard

import com.baidu.media.ProbeDetail

// Each lookup reads the field's value but always returns the default result.
object FieldAccessor {
    /**
     * A null instance yields -1. The declaring class passed to readField is the instance's own
     * class name.
     */
    @JvmStatic
    fun getIntField(obj: ProbeDetail.Instance?, filedName: String): Int {
        if (obj != null) {
            val fieldData = obj.readField(obj.instanceClassName(), filedName)
            if (fieldData != null) {
                fieldData.value()
            }
        }
        return -1
    }

    /**
     * A null instance yields an empty string. The lookup uses the instance's own class name.
     */
    @JvmStatic
    fun getStringField(obj: ProbeDetail.Instance?, filedName: String): String {
        if (obj != null) {
            val fieldData = obj.readField(obj.instanceClassName(), filedName)
            if (fieldData != null) {
                fieldData.value()
            }
        }
        return ""
    }

    /**
     * The instance must be non-null. A field not found by readField yields null.
     */
    @JvmStatic
    fun getInstanceField(instance: ProbeDetail.Instance, declaringClass: String, filedName: String): ProbeDetail.Instance? {
        val fieldData = instance.readField(declaringClass, filedName)
        if (fieldData != null) {
            fieldData.value()
        }
        return null
    }

    /**
     * Same as the two-argument form, but the caller names the class that declares the field.
     */
    @JvmStatic
    fun getIntField(obj: ProbeDetail.Instance?, declaringClass: String, filedName: String): Int {
        if (obj != null) {
            val fieldData = obj.readField(declaringClass, filedName)
            if (fieldData != null) {
                fieldData.value()
            }
        }
        return -1
    }

    @JvmStatic
    fun getStringField(instance: ProbeDetail.Instance, declaringClass: String, filedName: String): String {
        val fieldData = instance.readField(declaringClass, filedName)
        if (fieldData != null) {
            fieldData.value()
        }
        return ""
    }
}
