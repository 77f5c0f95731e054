package com.baidu.media;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

public final class CacheKeyUtil {

  static {
    CacheKeyFactory factory = CacheKeyFactory.DEFAULT;
  }

  /**
   * @param dataSpec A {@link DataSpec}.
   * @return {@link DataSpec#key} if set, otherwise the string form of the data spec's uri.
   */
  public static String getCacheKey(DataSpec dataSpec) {
    // A set key wins even when it differs from the uri, so specs sharing a key share a cache key.
    String key = dataSpec.key;
    if (key != null) {
      return key;
    } else {
      return dataSpec.uri.toString();
    }
  }
}
