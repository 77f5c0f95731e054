/*
 * Pairs a cached entry with its optional MIME type and originating data source as a comparable
 * MediaResult.
 */
package com.baidu.media

class MimeSource(
    val source: CacheEntry3,
    private val mimeType: String?,
    val dataSource: DataSource5,
) : MediaResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // dataSource matches only by identity, never by equals.
        return (other is MimeSource) && (source == other.source) && (mimeType == other.mimeType) && (dataSource === other.dataSource)
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
