/*
 * A base keyframe source that keeps the given list as-is, without copying it.
 */
package com.baidu.media;

import java.util.Arrays;
import java.util.List;

public abstract class ListValue<V, O> implements KeyframeSource<V, O>
{
    final List<Keyframe2<V>> values;

    ListValue(List<Keyframe2<V>> keyframes)
    {
        this.values = keyframes;
    }

    @Override
    public List<Keyframe2<V>> getKeyframes()
    {
        return values;
    }

    @Override
    public boolean isEmpty()
    {
        // Empty with no keyframes or a single static one. Two keyframes count as non-empty even if
        // both are static.
        return values.isEmpty() || (values.size() == 1 && values.get(0).isStatic());
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (!values.isEmpty())
        {
            sb.append("values=");
            sb.append(Arrays.toString(values.toArray()));
        }
        return sb.toString();
    }
}
