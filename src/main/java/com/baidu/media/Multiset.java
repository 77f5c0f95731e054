/*
 * Adds to Collection one method that returns its elements as a Set.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.Set;

public interface Multiset<E> extends Collection<E> {
    Set<E> elementSet();
}
