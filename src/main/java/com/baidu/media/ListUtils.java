package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;

import kotlin.jvm.functions.Function1;

/**
 * Static collection helpers (first element, copy, lazy view, membership, joining, random pick) usable
 * from Java and Kotlin alike.
 */
public final class ListUtils {
    private static final Random RANDOM = new Random();

    private ListUtils() {
    }

    /** The first element, or null when there is none. */
    public static <T> T firstOrNull(Iterable<? extends T> items) {
        Iterator<? extends T> iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /** The first element of the list, or null when the list is null or empty. */
    public static <T> T getFirst(List<? extends T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** A snapshot copy, safe to iterate while the source changes. */
    public static <T> List<T> copy(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /** A lazy view of the iterable: each iteration asks the iterable for a new iterator. */
    public static <T> IterableSource<T> asSequence(final Iterable<? extends T> items) {
        return new IterableSource<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public Iterator<T> iterator() {
                return (Iterator<T>) items.iterator();
            }
        };
    }

    /** True when the iterable holds an element equal to {@code element}. */
    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        if (items instanceof Collection) {
            return ((Collection<?>) items).contains(element);
        }
        for (T item : items) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /** An immutable empty list. */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /** A random element of the collection; throws NoSuchElementException when it is empty. */
    public static <T> T pickRandom(Collection<? extends T> items) {
        if (items.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        int index = RANDOM.nextInt(items.size());
        if (items instanceof List) {
            return ((List<? extends T>) items).get(index);
        }
        Iterator<? extends T> iterator = items.iterator();
        for (int i = 0; i < index; i++) {
            iterator.next();
        }
        return iterator.next();
    }

    /**
     * Appends the elements to {@code buffer}: prefix, elements (each through {@code transform} when given)
     * split by {@code separator}, then postfix; past {@code limit} elements (when limit >= 0) the rest is
     * replaced by {@code truncated}. Bits of {@code mask} select the defaults: 2 separator ", ", 4 prefix "",
     * 8 postfix "", 16 limit -1 (no limit), 32 truncated "...", 64 no transform.
     */
    public static <T> Appendable joinToString(Iterable<? extends T> items, Appendable buffer, CharSequence separator,
                                              CharSequence prefix, CharSequence postfix, int limit,
                                              CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
                                              int mask, Object unused) {
        if ((mask & 2) != 0) separator = ", ";
        if ((mask & 4) != 0) prefix = "";
        if ((mask & 8) != 0) postfix = "";
        if ((mask & 16) != 0) limit = -1;
        if ((mask & 32) != 0) truncated = "...";
        if ((mask & 64) != 0) transform = null;
        try {
            buffer.append(prefix);
            int count = 0;
            for (T element : items) {
                if (++count > 1) {
                    buffer.append(separator);
                }
                if (limit >= 0 && count > limit) {
                    buffer.append(truncated);
                    break;
                }
                if (transform != null) {
                    buffer.append(transform.invoke(element));
                } else if (element == null || element instanceof CharSequence) {
                    buffer.append((CharSequence) element);
                } else if (element instanceof Character) {
                    buffer.append((Character) element);
                } else {
                    buffer.append(element.toString());
                }
            }
            buffer.append(postfix);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return buffer;
    }
}
