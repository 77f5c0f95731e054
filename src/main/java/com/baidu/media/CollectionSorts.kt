package com.baidu.media

open class CollectionSorts : CompatBase() {
    companion object {
        /**
         * Sorts elements in the list in-place according to the order specified with [comparator].
         */
        @JvmStatic
        public fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>) {
            // Lists with zero or one element are already sorted, so the sort is skipped and the
            // comparator is never called.
            if (size > 1) java.util.Collections.sort(this, comparator)
        }

        /**
         * Sorts elements in the list in-place according to their natural sort order.
         */
        @JvmStatic
        public fun <T : Comparable<T>> MutableList<T>.sortNatural() {
            if (size > 1) java.util.Collections.sort(this)
        }
    }
}
