/*
 * Immutable singly linked list where each node holds one element and the rest of the list. prepend
 * shares every existing node, and removal rebuilds only the nodes in front of the removed element.
 * All lists end in one shared empty node, and each node stores its own length, so size() needs no
 * walk. Reads start an iterator at the wanted node and step tail by tail.
 */
package com.baidu.media;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConsList<E> implements Iterable<E> {
    private final int size;
    /**
     * Shared end node with size 0 and null head and tail; empty() casts it to any element type,
     * which works because it holds no element.
     */
    private static final ConsList<Object> EMPTY = new ConsList();
    final E head;
    final ConsList<E> tail;

    public static <E> ConsList<E> empty() {
        return (ConsList<E>) EMPTY;
    }

    private ConsList() {
        size = 0;
        head = null;
        tail = null;
    }

    private ConsList(E head, ConsList<E> tail) {
        this.head = head;
        this.tail = tail;
        // Each node's size is its tail's plus one, e.g. prepending twice to empty gives sizes 1
        // and then 2.
        this.size = tail.size + 1;
    }

    public int size() {
        return size;
    }

    public ConsList<E> prepend(E e) {
        return new ConsList(e, this);
    }

    /**
     * Returns a list without the first element equal to o, reusing everything after it; when
     * nothing matches it returns this very instance.
     */
    private ConsList<E> without(Object o) {
        if (size != 0) {
            if (head.equals(o)) {
                return tail;
            } else {
                ConsList<E> tail2 = tail.without(o);
                // Identity check: an unchanged tail means no match further on, so this node is
                // kept rather than copied.
                if (tail2 != tail) {
                    return new ConsList(head, tail2);
                }
            }
        }
        return this;
    }

    private ConsList<E> nodeAt(int index) {
        // index == size is accepted and yields the empty end node, so an iterator can start just
        // past the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException();
        } else if (index == 0) {
            return this;
        } else {
            return tail.nodeAt(index - 1);
        }
    }

    private Iterator<E> iteratorFrom(int index) {
        return new Iter<E>(nodeAt(index));
    }

    public E get(int index) {
        // Stricter than nodeAt, because index == size would read the empty node's null head.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return iteratorFrom(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    @Override
    public Iterator<E> iterator() {
        return iteratorFrom(0);
    }

    /**
     * Removes the first element equal to the one at index, which can be an earlier duplicate: for
     * [a, b, a], removeAt(2) gives [b, a].
     */
    public ConsList<E> removeAt(int index) {
        return without(get(index));
    }

    public static class Iter<E> implements Iterator<E> {
        private ConsList<E> node;

        public Iter(ConsList<E> node) {
            this.node = node;
        }

        @Override
        public boolean hasNext() {
            // Only the shared empty node has size 0, so iteration stops there.
            return node.size > 0;
        }

        @Override
        public E next() {
            E t = node.head;
            node = node.tail;
            return t;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

}
