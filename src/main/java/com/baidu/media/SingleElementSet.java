/*
 * A set of one non-null element fixed at construction, with size, membership, iteration, hash and
 * text all answered from that element.
 */
package com.baidu.media;

/**
 * Set holding exactly one element.
 */
public final class SingleElementSet<E> extends f92<E> {
  final transient E element;

  SingleElementSet(E element) {
    this.element = NullChecks.checkNotNull(element);
  }

  @Override public int size() {
    return 1;
  }

  @Override public boolean contains(Object target) {
    return element.equals(target);
  }

  @Override public BaseIterator<E> iterator() {
    return Iterators3.singletonIterator(element);
  }

  @Override public final int hashCode() {
    return element.hashCode();
  }

  @Override boolean jzkjipz() {
    return false;
  }

  /**
   * Writes the element at dst[offset] and returns the next free index, offset + 1.
   */
  @Override int gtk(Object[] dst, int offset) {
    dst[offset] = element;
    return offset + 1;
  }

  @Override public b92<E> ddddd() {
    return b92.t_g(element);
  }

  @Override public String toString() {
    String elementToString = element.toString();
    // The capacity is the element text length plus two brackets, so "a" gives "[a]".
    return new StringBuilder(String.valueOf(elementToString).length() + 2)
        .append('[')
        .append(elementToString)
        .append(']')
        .toString();
  }
}
