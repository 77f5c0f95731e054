/*
 * Decodes one boolean from the given bytes when constructed and exposes it read-only; decode
 * errors throw IOException.
 */
package com.baidu.media;

import java.io.IOException;

public class ByteFlags {
    private final boolean enabled;

    public ByteFlags(byte[] data) throws IOException {
        this.enabled = BytesDecoder.decodeFlag(data, 504);
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
