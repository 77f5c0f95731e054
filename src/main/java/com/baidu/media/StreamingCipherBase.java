/*
 * Abstract base for stream ciphers. Subclasses supply key creation, the block, IV, key and tag
 * sizes, and an aj6 from newCipher. The two factory methods wrap the caller's stream in an
 * EncryptingOutputStream or a DecryptingInputStream, passing this object and the given byte array.
 */
package com.baidu.media;

import com.baidu.media.aj6;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public abstract class StreamingCipherBase implements CipherStreamFactory {
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    StreamingCipherBase() {
    }

    public abstract CipherKey createKey(byte[] bytes) throws GeneralSecurityException;

    public abstract int getBlockSize();

    public abstract int getIvSize();

    public abstract int getKeySize();

    public abstract aj6 newCipher() throws GeneralSecurityException;

    public abstract int getTagSize();

    @Override // com.baidu.media.CipherStreamFactory
    public OutputStream newEncryptingStream(OutputStream outputStream, byte[] aad) throws GeneralSecurityException, IOException {
        return new EncryptingOutputStream(this, outputStream, aad);
    }

    @Override // com.baidu.media.CipherStreamFactory
    public InputStream newDecryptingStream(InputStream inputStream, byte[] aad) throws GeneralSecurityException, IOException {
        return new DecryptingInputStream(this, inputStream, aad);
    }
}
