/*
 * Provides a key manager for ChaCha20-Poly1305 keys and adds it to Registry through register.
 * Stored keys are parsed from bytes and must match the version and a 32-byte length; valid keys
 * become KeyedCipher instances exposed as Aead. The nested key factory makes new keys from 32
 * random bytes stamped with this manager's version, and it checks nothing in the format message.
 */
package com.baidu.media

import java.security.GeneralSecurityException

class ChaCha20Poly1305KeyManager : KeyManagerBase<KeyValueMessage>(
    KeyValueMessage::class.java, object :
        KeyManagerBase.PrimitiveFactory<Aead, KeyValueMessage>(
            Aead::class.java
        ) {

        @Throws(GeneralSecurityException::class)
        override fun getPrimitive(key: KeyValueMessage): Aead {
            // The raw key bytes are copied out of the message and wrapped as the Aead primitive.
            return KeyedCipher(
                key.keyValue.toByteArray()
            )
        }
    }
) {
    override fun keyType(): String {
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
    }

    // Always 0. New keys are stamped with it, and validateKey compares a stored key's version
    // against it.
    val version: Int
        get() = 0

    override fun keyMaterialType(): KeyData.KeyMaterialType {
        return KeyData.KeyMaterialType.SYMMETRIC
    }

    @Throws(GeneralSecurityException::class)
    override fun validateKey(keyData: KeyValueMessage) {
        KeyValidator.validateVersion(keyData.version, version)
        // ChaCha20-Poly1305 takes a 256-bit key, so any other length is rejected.
        if (keyData.keyValue.size() != 32) {
            throw GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length")
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    override fun parseKey(byteString: ByteString2): KeyValueMessage {
        return KeyValueMessage.load(
            byteString, ExtensionRegistry.getEmptyRegistry()
        )
    }

    override fun keyFactory(): KeyManagerBase.KeyFactory<ProtoMessage3, KeyValueMessage> {
        return object : KeyManagerBase.KeyFactory<ProtoMessage3, KeyValueMessage>(
            ProtoMessage3::class.java
        ) {
            /**
             * No format fields are checked, so any format, including null, is accepted.
             */
            @Throws(GeneralSecurityException::class)
            override fun validateKeyFormat(format: ProtoMessage3?) {
            }

            @Throws(GeneralSecurityException::class)
            override fun createKey(format: ProtoMessage3?): KeyValueMessage {
                // A new key gets version 0 and 32 fresh random bytes, which is what validateKey
                // requires.
                return KeyValueMessage.newBuilder()
                    .setVersion(version)
                    .setKeyValue(ByteString2.copyFrom(ThreadSecureRandom.randomBytes(32)))
                    .build()
            }

            @Throws(InvalidProtocolBufferException::class)
            override fun parseKey(byteString: ByteString2): ProtoMessage3 {
                return ProtoMessage3.parseFrom(
                    byteString, ExtensionRegistry.getEmptyRegistry()
                )
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun register(newKeyAllowed: Boolean) {
            // A new manager instance is registered, and newKeyAllowed is passed straight to
            // Registry.
            Registry.registerKeyManager(ChaCha20Poly1305KeyManager(), newKeyAllowed)
        }
    }
}
