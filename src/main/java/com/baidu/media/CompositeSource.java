/*
 * Abstract specialization of AbstractCompositeBase with both type parameters set to T, built from
 * a keyframe list.
 */
package com.baidu.media;

import java.util.List;

public abstract class CompositeSource<T> extends AbstractCompositeBase<T, T> {
    CompositeSource(List<? extends Keyframe2<T>> list) {
        super(list);
    }
}
