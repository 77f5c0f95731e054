package com.baidu.media

import java.util.LinkedHashSet

open class SetsKt2 :SetsKt(){

    companion object {
        /**
         * Returns a set containing all elements of the original set and then all elements of the specified collection [elements].
         */
        @JvmStatic
        public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T>{
            // With a known size the capacity covers both sizes, e.g. 3 + 2 gives capacity(5).
            // Otherwise it assumes twice this set's size. Original elements come first, and
            // duplicates keep their first position.
            val result = LinkedHashSet<T>(MapUtils4.capacity(elements.sizeOrNull()?.let { size + it } ?: size * 2))
            result.addAll(this)
            result.addAll(elements)
            return result
        }

        /**
         * Returns a set containing all elements of the original set and the specified element [element].
         */
        @JvmStatic
        public fun <T> Set<T>.plusElement(element: T): Set<T> {
            val result = LinkedHashSet<T>(MapUtils4.capacity(size + 1))
            result.addAll(this)
            result.add(element)
            return result
        }

        /**
         * Returns a set containing all elements of the original set except the elements contained in the given [elements] collection.
         */
        @JvmStatic
        public operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
            // An empty other returns a copy. For a Set, elements are filtered against it, which
            // keeps the original order. For anything else, removeAll is used on a copy.
            val other = elements.convertToSetForSetOperationWith()
            if (other.isEmpty())
                return this.toSet()
            if (other is Set)
                return this.filterNotTo(LinkedHashSet<T>()) { it in other }
            val result = LinkedHashSet<T>(this)
            result.removeAll(other)
            return result
        }
    }
}
