/*
 * Declares one operation that turns a tar file path into a nullable catalog result.
 */
package com.syronix.hybrid.cache

import com.syronix.hybrid.stat.CacheFromTarResult

interface TarParser {
    fun parseCatalogFromTarWithJava(tarFilePath: String): CacheFromTarResult?
}
