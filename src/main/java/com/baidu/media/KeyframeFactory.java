/*
 * Holds a list of vector keyframes through ListValue and wraps them in a new
 * VectorKeyframeAnimation on each getKeyframeValue call.
 */
package com.baidu.media;

import java.util.List;

public class KeyframeFactory extends ListValue<VectorValue, VectorValue> {

    public KeyframeFactory(List<KeyframeEntry<VectorValue>> list) {
        super(list);
    }

    @Override
    public AbstractCompositeBase<VectorValue, VectorValue> getKeyframeValue() {
        return new VectorKeyframeAnimation(this.values);
    }
}
