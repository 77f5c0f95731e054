/*
 * Exposes a keyframe list, an emptiness check and a composite value typed by K and A.
 */
package com.baidu.media;

import java.util.List;

public interface KeyframeSource<K,A> {

  boolean isEmpty();

  AbstractCompositeBase<K,A> getKeyframeValue();

  List<KeyframeEntry<K>> getKeyframes();

}
