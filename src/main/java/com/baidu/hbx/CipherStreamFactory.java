package com.baidu.hbx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * Construct cipher input or output streams.
 */
public interface CipherStreamFactory {
    /**
     * Return an output stream that encrypts the given output stream.
     *
     * @param out the output stream that will be encrypted
     * @param key the key to use
     * @return a stream that encrypts output and writes to 'out'
     * @throws GeneralSecurityException if there is an encryption problem
     * @throws IOException              if there is an I/O error
     */
    OutputStream createEncryptingStream(OutputStream out, byte[] key)
            throws GeneralSecurityException, IOException;

    /**
     * Return an input stream that decrypts the given input stream.
     *
     * @param in  the input stream to decrypt
     * @param key the key to use
     * @return a new stream that decrypts the input
     * @throws GeneralSecurityException if there is an encryption problem
     * @throws IOException              if there is an I/O error
     */
    InputStream createDecryptingStream(InputStream in, byte[] key)
            throws GeneralSecurityException, IOException;
}
