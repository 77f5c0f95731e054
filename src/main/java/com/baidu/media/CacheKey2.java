/*
 * Contract for keys that write their identity into a MessageDigest for disk caching. It also
 * redeclares equals and hashCode so that implementations define both, and it shares a UTF-8
 * Charset constant.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey2 {
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    Charset UTF8_CHARSET = Charset.forName("UTF-8");
}
