package com.baidu.media

/**
 * A kind of descriptor that a [DescriptorKindFilter] leaves out: its bits are cleared from the filter's mask.
 */
abstract class DescriptorKindExclude {
    /** The kind bits this exclude clears. */
    abstract fun excludeMask(): Int

    override fun toString(): String = this::class.java.simpleName
}
