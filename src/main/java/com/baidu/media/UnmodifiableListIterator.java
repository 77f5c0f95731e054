package com.baidu.media;

import java.util.ListIterator;

/**
 * Both mutators always throw and are final, so subclasses cannot make the iterator writable.
 */
public abstract class UnmodifiableListIterator<E> extends BaseIterator<E>
    implements ListIterator<E> {

  protected UnmodifiableListIterator() {}

  /** Guaranteed to throw an exception and leave the underlying data unmodified. 
   * @deprecated Unsupported operation. */
  @Deprecated
  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }

  /** Guaranteed to throw an exception and leave the underlying data unmodified. 
   * @deprecated Unsupported operation. */
  @Deprecated
  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
