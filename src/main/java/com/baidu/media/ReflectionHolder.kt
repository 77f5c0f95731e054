/*
 * Holds the Metadata class reference and a shared object used as a lock.
 */
package com.baidu.media

val METADATA_CLASS = Metadata::class.java
val LOCK = Any()
