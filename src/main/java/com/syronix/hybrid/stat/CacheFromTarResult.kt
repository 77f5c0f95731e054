package com.syronix.hybrid.stat

import com.syronix.hybrid.cache.ZybTarArchiveEntry

/**
 * Outcome of reading a cache tar's catalog (TarParser.parseCatalogFromTarWithJava): the entries
 * found in the archive, each with its name, size and data offset.
 */
class CacheFromTarResult(val entries: List<ZybTarArchiveEntry>)
