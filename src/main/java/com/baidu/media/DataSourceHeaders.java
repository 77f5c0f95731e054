/*
 * Supplies response headers for a media3 DataSource; the method ignores its argument and always
 * returns an empty immutable map.
 */
package com.baidu.media;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataSourceHeaders {
    @UnstableApi
    public static Map<String, List<String>> getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
