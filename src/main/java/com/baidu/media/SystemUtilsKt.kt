package com.baidu.media

/** The number of processors available to the Java virtual machine. */
val processorCount: Int = Runtime.getRuntime().availableProcessors()

/**
 * Gets the system property indicated by the specified key.
 * Returns `null` if couldn't access the property for security reasons.
 */
internal inline fun getSystemProperty(propertyName: String): String? {
    // A SecurityException yields null, the same result as an unset property.
    return try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        return null
    }
}
