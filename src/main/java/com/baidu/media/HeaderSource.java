/*
 * Declares two accessors, one returning a parameter map and one returning a header map, both keyed
 * and valued by strings.
 */
package com.baidu.media;

import java.util.Map;

public interface HeaderSource {
    Map<String, String> getParams();

    Map<String, String> getHeaders();
}
