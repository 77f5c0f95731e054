/*
 * Registers a key manager for KMS AEAD keys whose key material stays remote: a key holds only
 * parameters with a key URI, and building its primitive asks the KmsClientRegistry client for that
 * URI for an AEAD. New keys are built from a KmsKeyFormat and stamped with version 0. Stored keys
 * are parsed with an empty extension registry and have their version checked against 0.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public class KmsAeadKeyManager extends KeyManagerBase<VersionParams> {

    KmsAeadKeyManager() {
        super(
                VersionParams.class,
                new KeyManagerBase.PrimitiveFactory<AeadPrimitive, VersionParams>(AeadPrimitive.class) {
                    @Override
                    public AeadPrimitive getPrimitive(VersionParams key) throws GeneralSecurityException {
                        // The same URI both selects the client and names the remote key.
                        String keyUri = key.getParams().getKeyUri();
                        return KmsClientRegistry.getClient(keyUri).getAead(keyUri);
                    }
                });
    }

    public int getVersion() {
        return 0;
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsAeadKey";
    }

    @Override
    public KeyData.KeyMaterialType getKeyMaterialType() {
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public VersionParams parseKey(ByteString2 byteString)
            throws InvalidProtocolException {
        return VersionParams.load(byteString, ExtensionRegistry.getEmptyRegistry());
    }

    public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
        // newKeyAllowed is passed straight to Registry together with a fresh manager instance.
        Registry.registerKeyManager(new KmsAeadKeyManager(), newKeyAllowed);
    }

    @Override
    public void validateKey(VersionParams key) throws GeneralSecurityException {
        // Rejects keys whose version KeyValidator finds incompatible with 0.
        KeyValidator.validateVersion(key.getVersion(), getVersion());
    }

    @Override
    public KeyManagerBase.KeyFactory<KmsKeyFormat, VersionParams>
    keyFactory() {
        return new KeyManagerBase.KeyFactory<KmsKeyFormat, VersionParams>(
                KmsKeyFormat.class) {
            // Any key format is accepted, since no fields are checked.
            @Override
            public void validateKeyFormat(KmsKeyFormat format) throws GeneralSecurityException {
            }

            @Override
            public KmsKeyFormat parseKeyFormat(
                    ByteString2 byteString) throws InvalidProtocolException {
                return KmsKeyFormat.parseFrom(byteString, ExtensionRegistry.getEmptyRegistry());
            }

            @Override
            public VersionParams createKey(KmsKeyFormat format) throws GeneralSecurityException {
                // The format becomes the key's params unchanged, tagged with this manager's
                // version.
                return VersionParams.newBuilder().setParams(format).setVersion(KmsAeadKeyManager.this.getVersion()).build();
            }
        };
    }

}
