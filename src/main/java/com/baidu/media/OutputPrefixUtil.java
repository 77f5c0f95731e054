/*
 * Builds the output prefix for a Tink keyset key from the key's output prefix type.
 */
package com.baidu.media;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class OutputPrefixUtil {


    public static final byte[] emptyPrefix = new byte[0];


    public static byte[] getOutputPrefix(com.google.crypto.tink.proto.Keyset.Key key)
            throws GeneralSecurityException {

        // LEGACY and CRUNCHY share a 5-byte prefix of a zero marker byte then the big-endian key
        // id, so id 1 gives 00 00 00 00 01; TINK uses marker 1 instead.
        switch (key.getOutputPrefixType()) {
            case LEGACY:
                // fallthrough
            case CRUNCHY:
                return ByteBuffer.allocate(5).put((byte) 0).putInt(key.getKeyId()).array();
            case TINK:
                return ByteBuffer.allocate(5).put((byte) 1).putInt(key.getKeyId()).array();
            case RAW:
                // RAW keys add no prefix, so the one shared empty array is returned.
                return emptyPrefix;
            default:
                throw new GeneralSecurityException("unknown output prefix type");
        }

    }
}
