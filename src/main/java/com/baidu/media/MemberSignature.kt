/*
 * Builds string keys for JVM members: methods join name and descriptor directly, fields join them
 * with '#', and withIndex appends '@' and an index to an existing key.
 */
package com.baidu.media

public data class MemberSignature private constructor(val signature: String) {
    public companion object {
        /**
         * Resolves the name and descriptor indices through the NameResolver before joining, so
         * name foo with desc ()V gives foo()V.
         */
        public fun fromMethod(nameResolver: NameResolver, signature: JvmProtoBuf.JvmMethodSignature): MemberSignature {
            return fromJoinedNameDesc(nameResolver.getString(signature.name), nameResolver.getString(signature.desc))
        }
        public fun fromFieldNameAndDesc(name: String, desc: String): MemberSignature {
            return MemberSignature("$name#$desc")
        }
        public fun withIndex(signature: MemberSignature, index: Int): MemberSignature {
            return MemberSignature("${signature.signature}@$index")
        }
        public fun fromJvmMemberSignature(signature: Descriptor): MemberSignature {
            return when (signature) {
                is Descriptor.Method -> {
                    fromJoinedNameDesc(signature.name, signature.desc)
                }
                is Descriptor.Field -> {
                    fromFieldNameAndDesc(signature.name, signature.desc)
                }
            }
        }
        public fun fromJoinedNameDesc(name: String, desc: String): MemberSignature {
            return MemberSignature("$name$desc")
        }
    }
}
