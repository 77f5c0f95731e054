/*
 * Callback that receives one value per accept call, used by KeyedValueTrack for values it drops.
 */
package com.baidu.media;

public interface ValueConsumer<T> {
  void accept(T value);
}
