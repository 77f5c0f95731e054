package com.baidu.media

/**
 * Returns a fixed Size2 from awaitSize without suspending; two holders are equal exactly when
 * their sizes are equal.
 */
class SizeHolder(private val size: Size2) : SizeProvider {

    override suspend fun awaitSize(): Size2 {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeHolder) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
