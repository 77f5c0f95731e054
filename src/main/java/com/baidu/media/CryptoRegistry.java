/*
 * Fills public key type name constants from freshly built key manager objects. It points three
 * deprecated registry fields at the one default KeysetRegistry and registers all configurations,
 * all during static initialization. Any first use of the class therefore triggers registration. A
 * GeneralSecurityException raised there makes class initialization fail.
 */
package com.baidu.media;

import java.security.GeneralSecurityException;

public final class CryptoRegistry {
    public static final String aeadKeyTypeName;
    public static final String aesCmacKeyTypeName;
    public static final String aesCtrHmacKeyTypeName;
    public static final String chaChaKeyTypeName;

    @Deprecated
    public static final KeysetRegistry legacyRegistry;
    @Deprecated
    public static final KeysetRegistry legacyRegistryAlias;
    @Deprecated
    public static final KeysetRegistry legacyRegistryAliasTwo;
    public static final String macKeyTypeName;
    public static final String signatureKeyTypeName;
    public static final String hpkeKeyTypeName;
    public static final String eciesKeyTypeName;

    static {
        // Each constant holds whatever getKeyType returns for the class built on its own line, so
        // read that class, not the field name, to learn which type it carries.
        aeadKeyTypeName = new AesCtrHmacAeadKeyManager().getKeyType();
        aesCtrHmacKeyTypeName = new AesCtrHmacKeyTypes().getKeyType();
        aesCmacKeyTypeName = new AesCmacKeyTypes().getKeyType();
        eciesKeyTypeName = new EciesKeyTypes().getKeyType();
        hpkeKeyTypeName = new KmsAeadKeyManager().getKeyType();
        chaChaKeyTypeName = new KmsEnvelopeAeadKeyManager().getKeyType();
        signatureKeyTypeName = new ChaCha20Poly1305KeyManager().getKeyType();
        macKeyTypeName = new XChaCha20Poly1305KeyManager().getKeyType();
        legacyRegistry = KeysetRegistry.getDefaultInstance();
        // The three deprecated fields all refer to the same default instance.
        KeysetRegistry keysetRegistry = legacyRegistry;
        legacyRegistryAlias = keysetRegistry;
        legacyRegistryAliasTwo = legacyRegistryAlias;
        try {
            CryptoRegistry.registerAll();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Kept as a deprecated entry point that only delegates to registerAllConfigs.
     */
    @Deprecated
    public static void registerAll() throws GeneralSecurityException {
        registerAllConfigs();
    }

    public static void registerAllConfigs() throws GeneralSecurityException {
        // RegistryInitializer.register runs before any key manager registers, and
        // PrefixedAeadWrapper registers last.
        RegistryInitializer.register();
        AesCtrHmacAeadKeyManager.register(true);
        EciesKeyTypes.register(true);
        AesCtrHmacKeyTypes.register(true);
        AesCmacKeyTypes.register(true);
        ChaCha20Poly1305KeyManager.register(true);
        KmsAeadKeyManager.register(true);
        KmsEnvelopeAeadKeyManager.register(true);
        XChaCha20Poly1305KeyManager.register(true);
        PrefixedAeadWrapper.register();
    }
}
