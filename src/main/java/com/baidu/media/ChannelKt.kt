package com.baidu.media

/**
 * Creates a channel with the specified buffer capacity (a rendezvous channel by default).
 *
 * @param capacity -2 for a buffered channel of the default size, -1 for a conflated channel,
 *        0 for a rendezvous channel, [Int.MAX_VALUE] for an unlimited channel,
 *        or any other value for a buffered channel of that size.
 *
 * @param onBufferOverflow configures an action on buffer overflow (defaults to [BufferOverflow.SUSPEND]).
 *
 * @param onUndeliveredElement an optional hook for handling undelivered elements (`null` by default).
 *
 * @throws IllegalArgumentException when [onBufferOverflow] is not [BufferOverflow.SUSPEND] and `capacity == -1`.
 */
fun <E> create(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel2<E> =
    when (capacity) {
        -2 -> BufferedChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) Channel2.defaultBuffer else 1,
            onBufferOverflow,
            onUndeliveredElement
        )
        -1 -> {
            // Conflated already keeps only the latest element, so another overflow policy
            // conflicts.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        0 -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                RendezvousChannel(onUndeliveredElement)
            } else {
                // A rendezvous channel cannot drop elements, so dropping policies get a one-slot
                // buffer.
                BufferedChannel(1, onBufferOverflow, onUndeliveredElement)
            }
        }
        // Unlimited never overflows, so onBufferOverflow is ignored.
        Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement)
        else -> if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
            // One slot that drops the oldest behaves exactly like a conflated channel.
            ConflatedChannel(onUndeliveredElement)
        } else {
            BufferedChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }
