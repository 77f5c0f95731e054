/*
 * A value source that also exposes a list of child value sources, so callers can walk nested
 * elements.
 */
package com.baidu.media;

import java.util.List;

public interface ElementContainer extends ValueSource {
    List<ValueSource> getElements();
}
