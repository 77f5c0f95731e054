package com.baidu.media;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * Wraps a MacPrimitive2 with a fixed tag size. Verification recomputes the tag and compares.
 */
public class MacVerifier
implements MacPrimitive
{

    @Override
    public void verifyMac(byte tag[], byte data[])
        throws GeneralSecurityException
    {
        byte computed[] = computeMac(data);
        if (!Bytes.equal(computed, tag))
        {
            // Any mismatch is rejected with an exception rather than a return value.
            throw new GeneralSecurityException("invalid MAC");
        } else
        {
            return;
        }
    }

    public MacVerifier(MacPrimitive2 macpf, int size)
        throws GeneralSecurityException
    {
        mac = macpf;
        tagSize = size;
        // Tags shorter than 10 bytes are rejected.
        if (size < 10)
        {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        } else
        {
            // Fails early if the primitive cannot produce tags of this size
            mac.compute(new byte[0], size);
            return;
        }
    }

    private final MacPrimitive2 mac;
    private final int tagSize;

    @Override
    public byte[] computeMac(byte data[])
        throws GeneralSecurityException
    {
        return mac.compute(data, tagSize);
    }
}
