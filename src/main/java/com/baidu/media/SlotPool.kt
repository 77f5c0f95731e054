package com.baidu.media

import kotlin.coroutines.resume

/**
 * A Pool for all the slots.
 *
 * @param S the type of slot.
 */
abstract class SlotPool<S : FlowRule<*>> {
    /**
     * Created lazily on first acquire with two entries.
     */
    private var slots: Array<S?>? = null // guarded by this
    private var nextIndex = 0 // guarded by this

    /**
     * This property holds the current number of the occupied slots.
     */
    private var count = 0 // guarded by this

    /**
     * New Slot Array.
     *
     * @param size The size of new slot array.
     */
    protected abstract fun newSlotArray(size: Int): Array<S?>

    /**
     * New Slot
     *
     * Create a new slot instance.
     */
    protected abstract fun newSlot(): S

    protected val slots_: Array<S?>?
        get() = slots
    protected val count_: Int
        get() = count

    /**
     * Allocates a slot, reusing an existing slot object when one accepts this pool.
     * The slot array grows when all of its entries are occupied.
     *
     * @return This function returns a free slot.
     */
    protected fun acquire(): S {
        // All pool state changes happen under this lock.
        return synchronized(this) {
            var slots = slots
            when {
                slots == null -> {
                    slots = newSlotArray(2)
                    this.slots = slots
                }

                // Grows only when every counted slot is taken, so after growth a free slot exists.
                // Sizes go 2, 4, 8; copyOf keeps old slots at their indices and leaves new ones
                // null.
                count >= slots.size -> {
                    slots = slots.copyOf(2 * slots.size)
                    this.slots = slots
                }
            }

            var position = nextIndex

            var slot: S
            // Round-robin search from nextIndex, creating slots lazily where empty; ends only when
            // some slot accepts this pool.
            do {
                slot = slots[position] ?: newSlot().also { slots[position] = it }
                position++
                if (position >= slots.size) position = 0
            } while (!slot.accepts(this))

            nextIndex = position
            count++
            slot
        }
    }

    /**
     * Releases [slot] and resumes the continuations it hands back.
     */
    protected fun release(slot: S) {
        val steps = synchronized(this) {
            // Restarts the search at index 0 once the pool is empty.
            count--
            if (count == 0) nextIndex = 0
            slot.steps(this)
        }
        // Continuations are resumed after the lock is released, so resumed code never runs while
        // holding it.
        for (d in steps) {
            d?.resume(Unit)
        }
    }
}
