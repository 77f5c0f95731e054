/*
 * Holds a first-in first-out queue of primitive ints in a circular array whose length is a power
 * of two: 16 at first, doubling when full. Indexes wrap by a bitwise and with mask. size, not head
 * and tail, tells an empty queue from a full one.
 */
package com.baidu.media;

import java.util.NoSuchElementException;

public final class IntQueue
{

    /**
     * The elements in the queue.
     */
    private int[] elements;

    /**
     * The head of the queue.
     */
    private int head = 0;

    /**
     * The tail of the queue.
     */
    private int tail = -1;

    /**
     * Current size of the queue.
     */
    private int size = 0;

    /**
     * Current capacity - 1.
     */
    private int mask;

    /**
     * Constructs an empty IntQueue.
     */
    public IntQueue()
    {
        elements = new int[16];
        mask = elements.length - 1;
    }

    /**
     * Double queue size.
     */
    private void grow()
    {
        int[] a = elements;
        int newCapacity = a.length << 1;
        if(newCapacity < 0){
            throw new IllegalStateException();
        }
        int[] newElements = new int[newCapacity];
        System.arraycopy(a,head, newElements,0,a.length - head);
        // Unrolls the ring into order. For a full 16-slot array with head 10, slots 10 to 15 move
        // to 0 to 5 and slots 0 to 9 move to 6 to 15.
        System.arraycopy(elements, 0, newElements, a.length - head, head);
        head = 0;
        tail = size - 1;
        elements = newElements;
        mask = elements.length - 1;
    }

    public int removeFirst() {
        if(size == 0)
            throw new NoSuchElementException();
        int element = elements[head];
        head = (head + 1) & mask;
        size--;
        return element;
    }

    public void addLast(int e)
    {
        if(size == elements.length){
            grow();
        }
        // Starting from -1, the first add lands at (-1 + 1) & 15 = 0.
        tail = (tail + 1) & mask;
        elements[tail] = e;
        size++;
    }

    public void clear()
    {
        // Old values stay in the array and are overwritten by later adds.
        head = 0;
        tail = -1;
        size = 0;
    }

    public boolean isEmpty(){
        return size == 0;
    }
}
