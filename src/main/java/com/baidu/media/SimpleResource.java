/*
 * Wraps one non-null value as a Resource2 with nothing to release.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

/**
 * 仅仅是一个包装类，对外提供{@link Resource2#get()}和{@link Resource2#recycle()}方法
 */
public class SimpleResource<T> implements Resource2<T> {
  protected final T value;

  public SimpleResource(@NonNull T value) {
    this.value = ByteUtils.checkNotNull(value);
  }

  @Override
  @NonNull
  public final T get() {
    return value;
  }

  @Override
  @NonNull
  public Class<T> getResourceClass() {
    // Uses the value's runtime class, so a subclass instance reports the subclass.
    return (Class<T>) value.getClass();
  }

  @Override
  public final int getSize() {
    // Reports a fixed size of 1, whatever the value holds.
    return 1;
  }

  @Override public void recycle() {
    // Do nothing.
  }
}
