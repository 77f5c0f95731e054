/*
 * Lazily yields the source items whose predicate result equals sendWhen, so true keeps matches and
 * false keeps non-matches. Each iterator looks ahead by one item and caches it until next() hands
 * it out.
 */
package com.baidu.media

class FilteredSequence<T>(private val sequence: IterableSource<T>, private val sendWhen: Boolean, private val predicate: (T) -> Boolean) : IterableSource<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        // Because the state is cached, repeated hasNext calls reuse it without consuming more
        // source items.
        private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Example: with source 1, 2, 3, predicate "is even" and sendWhen false, the
                // iterator yields 1 and then 3.
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as T

            // Clean next to avoid keeping reference on yielded instance
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
