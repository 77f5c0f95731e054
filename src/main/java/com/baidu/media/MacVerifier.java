package com.baidu.media;

import com.google.crypto.tink.prf.Prf;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * Wraps a Prf with a fixed tag size. Verification recomputes the tag and compares.
 */
public class MacVerifier
implements MacPrimitive
{

    @Override
    public void verify(byte tag[], byte data[])
        throws GeneralSecurityException
    {
        byte computed[] = compute(data);
        if (!Bytes.equal(computed, tag))
        {
            // Any mismatch is rejected with an exception rather than a return value.
            throw new GeneralSecurityException("invalid MAC");
        } else
        {
            return;
        }
    }

    public MacVerifier(Prf macpf, int size)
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

    private final Prf mac;
    private final int tagSize;

    @Override
    public byte[] compute(byte data[])
        throws GeneralSecurityException
    {
        return mac.compute(data, tagSize);
    }
}
