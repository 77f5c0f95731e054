/*
 * Wraps a fixed array of raw values under a type name and exposes them as reflection elements.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

public final class ArrayValue extends ReflectionContext implements ElementContainer {
    private final Object[] values;

    /**
     * Builds a fresh list on each call and turns every item into an unnamed element through the
     * shared factory; a null item makes Intrinsics throw.
     */
    @Override
    public List<ReflectionContext> getElements() {
        Object[] values = this.values;
        List<ReflectionContext> elements = new ArrayList<>(values.length);
        for (Object item : values) {
            ReflectionContext.ElementFactory elementFactory = ReflectionContext.elementFactory;
            if (item == null) {
                Intrinsics.throwNpe();
            }
            elements.add(elementFactory.create(item, (DescriptorName) null));
        }
        return elements;
    }

    public ArrayValue(DescriptorName type, Object[] values) {
        super(type);
        // The array is rejected here if null, so getElements can read its length without a check.
        Intrinsics.checkParameterIsNotNull(values, "values");
        this.values = values;
    }
}
