/*
 * Holds one header name and value as byte strings and compares headers by their content, so equals
 * and hashCode agree.
 */
package com.baidu.media;

import okio.ByteString;

/**
 * One HTTP/2 header field (name and value) of a header block passed to {@link Http2Listener}.
 */
public final class Header {
    public final ByteString name;
    public final ByteString value;

    public Header(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Both strings are encoded as UTF-8.
     */
    public Header(String name, String value) {
        this(ByteString.encodeUtf8(name), ByteString.encodeUtf8(value));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Header)) {
            return false;
        }
        Header that = (Header) other;
        return name.equals(that.name) && value.equals(that.value);
    }

    @Override
    public int hashCode() {
        // This is the usual 31-based fold seeded with 17, since 527 = 31 * 17: 31 * (31 * 17 +
        // hash(name)) + hash(value).
        return 31 * (527 + name.hashCode()) + value.hashCode();
    }

    @Override
    public String toString() {
        return name.utf8() + ": " + value.utf8();
    }
}
