package com.baidu.media;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A key of the image cache: it writes its identifying bytes into a digest, whose result names the
 * cached file. Implementations must also implement equals and hashCode, since keys are map keys
 * of the in-memory (active) resources as well.
 */
public interface DiskCacheKey {
    /** The charset used to turn key strings into digest bytes. */
    Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /** Adds this key's identifying bytes to the digest. */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
