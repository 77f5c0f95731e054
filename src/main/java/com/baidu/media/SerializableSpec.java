/*
 * Abstract serializable base with a package-private constructor, so only classes in this package
 * can extend it.
 */
package com.baidu.media;

import java.io.Serializable;

/**
 * A serializable base type.
 */
public abstract class SerializableSpec<T> implements Serializable {
  private static final long serialVersionUID = 0L;

  SerializableSpec() {
  }

  public abstract boolean isEmpty();

}
