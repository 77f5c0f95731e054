package com.baidu.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List factories. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** An unmodifiable list of the given elements, in order. */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length == 0 ? Collections.<T>emptyList() : Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    /** A new modifiable list holding just the given account, e.g. the single-child account. */
    public static <T> List<T> toAccountInfoList(T accountInfo) {
        List<T> list = new ArrayList<>(1);
        list.add(accountInfo);
        return list;
    }
}
