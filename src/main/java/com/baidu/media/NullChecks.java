package com.baidu.media;

import java.util.Objects;
import java.util.function.Supplier;

public final class NullChecks {
    /**
     * Throws NullPointerException with the supplier's message when obj is null, otherwise returns
     * obj.
     */
    public static Object requireNotNull(Object obj, Supplier supplier) {
        return Objects.requireNonNull(obj, supplier);
    }
}
