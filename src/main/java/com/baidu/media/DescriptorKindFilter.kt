/*
 * Models a set of descriptor kinds as an int bit mask. The companion hands out one bit per kind in
 * declaration order, builds preset filters from those bits, and then reflects over its own public
 * static fields so that toString can turn masks back into names. Filters never change after
 * construction: restrictedTo builds a new filter rather than altering this one, and excludes are
 * applied once in init.
 */
package com.baidu.media

import java.lang.reflect.Modifier

/**
 * Bit mask of descriptor kinds, with the kinds of the [excludes] removed.
 *
 * Immutable.
 */
class DescriptorKindFilter(
    kindMask: Int,
    val excludes: List<DescriptorKindExclude> = emptyList()
) {
    val kindMask: Int

    init {
        var m = kindMask

        for (x in excludes) {
            // Each exclude clears its bits. For example, a mask of 0b111 with an excludeMask of
            // 0b010 leaves 0b101.
            m = m and (x.excludeMask().inv())
        }

        this.kindMask = m
    }

    /**
     * The infix and binds tighter than !=, so this is true when at least one kind bit is shared.
     */
    fun accepts(kindMask: Int): Boolean = kindMask and this.kindMask != 0

    fun restrictedTo(kindMask: Int): DescriptorKindFilter? {
        val newKindMask = kindMask and this.kindMask

        // An empty intersection gives null instead of a filter that accepts nothing. Otherwise the
        // excludes are carried over and applied again.
        return if (newKindMask == 0)
            null
        else
            DescriptorKindFilter(newKindMask, excludes)
    }

    override fun toString(): String {
        // An exact preset match wins. Otherwise the names of the accepted single-bit constants are
        // joined; for example, mask 5 has no preset and gives CLASSIFIERS_BIT and VARIABLES_BIT.
        val name = filterNames.firstOrNull { it.flag == kindMask }?.name ?: flagNames.mapNotNull {
            if (accepts(it.flag)) it.name else null
        }.joinToString(" | ")

        return "DescriptorKindFilter($name, $excludes)"
    }


    companion object {
        /**
         * This shared counter is doubled on every call, so the bits come out as 1, 2, 4, 8, 16 and
         * 32 in declaration order. Reordering the declarations changes their values.
         */
        private var nextBit = 0x01

        private fun calculateNextBit(): Int {
            return nextBit.let {
                nextBit = nextBit shl 1
                it
            }
        }

        @JvmField
        val CLASSIFIERS_BIT: Int = calculateNextBit()
        @JvmField
        val TYPE_ALIASES_BIT: Int = calculateNextBit()
        @JvmField
        val VARIABLES_BIT: Int = calculateNextBit()
        @JvmField
        val PACKAGES_BIT: Int = calculateNextBit()
        @JvmField
        val FUNCTIONS_BIT: Int = calculateNextBit()
        @JvmField
        val SYNTHETIC_BIT: Int = calculateNextBit()

        // Every bit below the next unused one
        val ALL_MASK: Int = calculateNextBit() - 1

        /**
         * 1 | 2 | 4 = 7.
         */
        val CLASSIFIERS_GROUP_MASK: Int = CLASSIFIERS_BIT or TYPE_ALIASES_BIT or VARIABLES_BIT
        private val FUNCTIONS_GROUP_MASK: Int = TYPE_ALIASES_BIT or FUNCTIONS_BIT or SYNTHETIC_BIT
        private val NON_CLASSIFIERS_MASK: Int = FUNCTIONS_BIT or SYNTHETIC_BIT

        @JvmField
        val ALL = DescriptorKindFilter(ALL_MASK)

        @JvmField
        val NON_CLASSIFIERS = DescriptorKindFilter(NON_CLASSIFIERS_MASK)

        @JvmField
        val CLASSIFIERS = DescriptorKindFilter(CLASSIFIERS_BIT)

        @JvmField
        val TYPE_ALIASES = DescriptorKindFilter(TYPE_ALIASES_BIT)

        @JvmField
        val VARIABLES = DescriptorKindFilter(VARIABLES_BIT)

        @JvmField
        val CLASSIFIERS_MASK_FILTER = DescriptorKindFilter(CLASSIFIERS_GROUP_MASK)

        @JvmField
        val PACKAGES = DescriptorKindFilter(PACKAGES_BIT)

        @JvmField
        val FUNCTIONS = DescriptorKindFilter(FUNCTIONS_BIT)

        @JvmField
        val SYNTHETIC = DescriptorKindFilter(SYNTHETIC_BIT)

        @JvmField
        val FUNCTIONS_MASK_FILTER = DescriptorKindFilter(FUNCTIONS_GROUP_MASK)

        /**
         * Companion properties initialize in textual order, so this must stay below the filter
         * fields. Reading them earlier would give null, and the filters would be skipped.
         */
        private val filterNames = DescriptorKindFilter::class.java
            .fields
            .filter { Modifier.isStatic(it.modifiers) }
            .mapNotNull {
                when (val descriptorKindFilter = it[null]) {
                    is DescriptorKindFilter -> FilterFlagName(descriptorKindFilter.kindMask, it.name)
                    else -> null
                }
            }
            .toList()

        private val flagNames =
            DescriptorKindFilter::class.java
                .fields
                .filter { Modifier.isStatic(it.modifiers) }
                .filter { it.type == Integer.TYPE }
                .mapNotNull {
                    val v = it[null] as Int
                    // -v and v isolates the lowest set bit, so only single-bit values pass. A
                    // combined value such as 7 gives 1 and is dropped.
                    if (v == (-v and v))
                        FilterFlagName(v, it.name)
                    else
                        null
                }
                .toList()

        internal class FilterFlagName(val flag: Int, val name: String)
    }
}
