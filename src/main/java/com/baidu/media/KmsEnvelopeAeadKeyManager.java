/*
 * Key manager, registered through Registry, for a remote envelope AEAD key type whose stored key
 * holds only parameters: a key URI and a data key template. A primitive is built by looking up the
 * KMS client for that URI and passing its AEAD, with the template, to KeyPrefixedAead. New keys
 * are made from ConfigParams by stamping version 0, and keys are validated against that version.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public class KmsEnvelopeAeadKeyManager extends KeyManagerBase<VersionedConfig2> {
    @Override
    public KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    public int getVersion() {
        return 0;
    }

    KmsEnvelopeAeadKeyManager() {
        super(VersionedConfig2.class, new KeyManagerBase.PrimitiveFactory<AeadPrimitive, VersionedConfig2>(AeadPrimitive.class) {
            @Override
            public AeadPrimitive getPrimitive(VersionedConfig2 versionedConfig2) throws GeneralSecurityException {
                String keyUri = versionedConfig2.getParams().getKeyUri();
                // The client is looked up by keyUri on every getPrimitive call, so each key can
                // point at a different KMS client.
                return new KeyPrefixedAead(versionedConfig2.getParams().getDataKeyTemplate(), KmsClientRegistry.getClient(keyUri).getAead(keyUri));
            }
        });
    }

    /**
     * z is passed unchanged to Registry.registerKeyManager together with a fresh manager instance.
     */
    public static void register(boolean z) throws GeneralSecurityException {
        Registry.registerKeyManager(new KmsEnvelopeAeadKeyManager(), z);
    }

    @Override
    public void validateKey(VersionedConfig2 versionedConfig2) throws GeneralSecurityException {
        // Compares the key's version with getVersion(), which is 0, through KeyValidator.
        KeyValidator.validateVersion(versionedConfig2.getVersion(), getVersion());
    }

    @Override
    public KeyManagerBase.KeyFactory<ConfigParams, VersionedConfig2> keyFactory() {
        return new KeyManagerBase.KeyFactory<ConfigParams, VersionedConfig2>(ConfigParams.class) {
            @Override
            public void validateKeyFormat(ConfigParams configParams) throws GeneralSecurityException {
            }

            @Override
            public VersionedConfig2 createKey(ConfigParams configParams) throws GeneralSecurityException {
                // The created key copies the given parameters as-is and carries this manager's
                // version 0.
                return VersionedConfig2.newBuilder().setParams(configParams).setVersion(KmsEnvelopeAeadKeyManager.this.getVersion()).build();
            }

            @Override
            public ConfigParams parseKeyFormat(ByteString2 byteString2) throws InvalidProtocolException {
                // Parsed with the empty extension registry, so only the base fields of
                // ConfigParams are read.
                return ConfigParams.parseFrom(byteString2, ExtensionRegistry.getEmptyRegistry());
            }
        };
    }

    @Override
    public VersionedConfig2 parseKey(ByteString2 byteString2) throws InvalidProtocolException {
        return VersionedConfig2.load(byteString2, ExtensionRegistry.getEmptyRegistry());
    }
}
