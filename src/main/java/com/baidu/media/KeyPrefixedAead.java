/*
 * Encrypts with a fresh data key on every call. The key is made from the template, wrapped by the
 * other AEAD with empty associated data, and used to encrypt the payload. The output is a 4-byte
 * big-endian key length, then the wrapped key, then the payload ciphertext, and decrypt reads
 * these parts back in that order.
 */
package com.baidu.media;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyTemplate;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class KeyPrefixedAead implements Aead {
    private static final byte[] EMPTY_AAD = new byte[0];
    private final KeyTemplate keyHandle;
    private final Aead wrappingAead;

    public KeyPrefixedAead(KeyTemplate keyHandle, Aead aead) {
        this.keyHandle = keyHandle;
        this.wrappingAead = aead;
    }

    private byte[] packWithLength(byte[] encryptedKey, byte[] payload) {
        // For a 60-byte wrapped key and a 100-byte payload this yields 164 bytes, starting with
        // the int 60.
        return ByteBuffer.allocate(encryptedKey.length + 4 + payload.length).putInt(encryptedKey.length).put(encryptedKey).put(payload).array();
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] keyBytes = Registry.newKey(this.keyHandle).toByteArray();

        return packWithLength(this.wrappingAead.encrypt(keyBytes, EMPTY_AAD),
                Registry.getPrimitive(this.keyHandle.getTypeUrl(), keyBytes, Aead.class).encrypt(plaintext, associatedData));
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(ciphertext);
            int keyLength = wrap.getInt();
            // Rejects a zero, negative or too-large length before any allocation; input shorter
            // than 4 bytes fails in getInt and is caught below.
            if (keyLength <= 0 || keyLength > ciphertext.length - 4) {
                throw new GeneralSecurityException("invalid ciphertext");
            }
            byte[] encryptedKey = new byte[keyLength];
            wrap.get(encryptedKey, 0, keyLength);
            byte[] payload = new byte[wrap.remaining()];
            wrap.get(payload, 0, wrap.remaining());

            // The caller's associated data is checked only by the inner decrypt, since the key was
            // wrapped with empty data.
            byte[] keyBytes = this.wrappingAead.decrypt(encryptedKey, EMPTY_AAD);

            return Registry.getPrimitive(this.keyHandle.getTypeUrl(), keyBytes, Aead.class).decrypt(payload, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
