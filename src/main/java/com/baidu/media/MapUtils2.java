/*
 * Null-safe emptiness checks for maps; a null map counts as empty.
 */
package com.baidu.media;

import java.util.Map;

public class MapUtils2 {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
