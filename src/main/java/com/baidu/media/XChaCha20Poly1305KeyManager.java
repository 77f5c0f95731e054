/*
 * Registers and serves XChaCha20-Poly1305 symmetric keys: it parses and validates keys, creates
 * new ones with 32 random bytes at version 0, and turns a key into an AeadPrimitive by building a
 * SessionCipher from its raw bytes. keyFormat supplies the factory used for new keys, and register
 * hands a new instance to Registry.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public class XChaCha20Poly1305KeyManager extends KeyManagerBase<XChaCha20Poly1305Key> {
    XChaCha20Poly1305KeyManager() {
        // The factory builds a fresh SessionCipher on each getPrimitive call; within this class
        // only validateKey checks the 32-byte key length.
        super(XChaCha20Poly1305Key.class, new KeyManagerBase.PrimitiveFactory<AeadPrimitive, XChaCha20Poly1305Key>(AeadPrimitive.class) {
            @Override // com.baidu.media.KeyManagerBase.PrimitiveFactory
            public AeadPrimitive getPrimitive(XChaCha20Poly1305Key xChaCha20Poly1305Key) throws GeneralSecurityException {
                return new SessionCipher(xChaCha20Poly1305Key.getKeyValue().toByteArray());
            }
        });
    }

    public static void register(boolean z) throws GeneralSecurityException {
        // The boolean is passed through to Registry unchanged.
        Registry.registerKeyManager(new XChaCha20Poly1305KeyManager(), z);
    }

    @Override // com.baidu.media.KeyManagerBase
    public KeyManagerBase.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key> keyFormat() {
        return new KeyManagerBase.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key>(XChaCha20Poly1305KeyFormat.class) {
            @Override // com.baidu.media.KeyManagerBase.KeyFactory
            public void validateKeyFormat(XChaCha20Poly1305KeyFormat xChaCha20Poly1305KeyFormat) throws GeneralSecurityException {
            }

            @Override // com.baidu.media.KeyManagerBase.KeyFactory
            public XChaCha20Poly1305Key createKey(XChaCha20Poly1305KeyFormat xChaCha20Poly1305KeyFormat) throws GeneralSecurityException {
                // Uses getVersion so new keys pass validateKey's version check, and 32 random
                // bytes so they meet its length check.
                return XChaCha20Poly1305Key.newBuilder().setVersion(XChaCha20Poly1305KeyManager.this.getVersion()).setKeyValue(ByteString2.copyFrom(ThreadSecureRandom.randomBytes(32))).build();
            }

            @Override // com.baidu.media.KeyManagerBase.KeyFactory
            public XChaCha20Poly1305KeyFormat parseKeyFormat(ByteString2 byteString2) throws InvalidProtocolException {
                return XChaCha20Poly1305KeyFormat.parseFrom(byteString2, ExtensionRegistry.getEmptyRegistry());
            }
        };
    }

    @Override // com.baidu.media.KeyManagerBase
    public XChaCha20Poly1305Key parseKey(ByteString2 byteString2) throws InvalidProtocolException {
        return XChaCha20Poly1305Key.load(byteString2, ExtensionRegistry.getEmptyRegistry());
    }

    @Override // com.baidu.media.KeyManagerBase
    public String getKeyType() {
        // Fixed type URL identifying this key type, in the form Tink uses.
        return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    public int getVersion() {
        return 0;
    }

    @Override // com.baidu.media.KeyManagerBase
    public KeyData.KeyMaterialType getKeyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override // com.baidu.media.KeyManagerBase
    public void validateKey(XChaCha20Poly1305Key xChaCha20Poly1305Key) throws GeneralSecurityException {
        KeyValidator.validateVersion(xChaCha20Poly1305Key.getVersion(), getVersion());
        // The version is checked against 0 first; then any key value other than exactly 32 bytes,
        // such as a 16-byte key, is rejected.
        if (xChaCha20Poly1305Key.getKeyValue().size() != 32) {
            throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
        }
    }
}
