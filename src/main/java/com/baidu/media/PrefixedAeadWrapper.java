package com.baidu.media;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.Registry;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * This primitive wrapper accepts a set of Aead-primitives.
 *
 * <p>When encrypting, this wrapper prepends ciphertexts with the identifier of the
 * primary primitive.
 *
 * <p>When decrypting, this wrapper first tries the primitives whose 5-byte identifier
 * prefixes the ciphertext. If there is no such primitive, or if none of them can decrypt
 * the ciphertext, then it tries the raw primitives of the set on the whole ciphertext.
 */
public class PrefixedAeadWrapper implements com.google.crypto.tink.PrimitiveWrapper<Aead, Aead> {
  private static final Logger logger =
      Logger.getLogger(PrefixedAeadWrapper.class.getName());

  /** Aead that encrypts with the primary primitive and decrypts with any matching primitive. */
  public static class PrefixedAead implements Aead {
    private final PrimitiveSet<Aead> primitives;

    /**
     * Private, so instances come only from wrap.
     */
    private PrefixedAead(PrimitiveSet<Aead> primitives) {
      this.primitives = primitives;
    }

    @Override
    public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
        throws GeneralSecurityException {
      // Output is the primary's identifier followed by the primary primitive's ciphertext.
      return Bytes.concat(
          primitives.getPrimary().getIdentifier(),
          primitives.getPrimary().getPrimitive().encrypt(plaintext, associatedData));
    }

    @Override
    public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
        throws GeneralSecurityException {
      // Strictly greater than 5, so a ciphertext of 5 bytes or fewer skips the prefix lookup and
      // only reaches the raw primitives.
      if (ciphertext.length > 5) {
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix =
            Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        // The ciphertext starts with a 5-byte prefix, so we try all the
        // primitives with that prefix.
        for (PrimitiveSet.Entry<Aead> entry : primitives.getPrimitive(prefix)) {
          try {
            return entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
          } catch (GeneralSecurityException e) {
            // A failure here is logged and the next entry with the same prefix is tried.
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
          }
        }
      }
      // Fall back to the raw primitives on the whole ciphertext.
      for (PrimitiveSet.Entry<Aead> entry : primitives.getRawPrimitives()) {
        // The raw primitives get the whole ciphertext, prefix bytes included; their failures are
        // dropped silently.
        try {
          return entry.getPrimitive().decrypt(ciphertext, associatedData);
        } catch (GeneralSecurityException e) {
        }
      }
      // Reached only when every candidate failed, so no detail on which key was tried is kept.
      throw new GeneralSecurityException("decryption failed");
    }
  }

  PrefixedAeadWrapper() {}

  public static void register() throws GeneralSecurityException {
    Registry.registerPrimitiveWrapper(new PrefixedAeadWrapper());
  }

  @Override
  public Class<Aead> getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Class<Aead> getInputPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Aead wrap(final PrimitiveSet<Aead> primitives) throws GeneralSecurityException {
    return new PrefixedAead(primitives);
  }
}
