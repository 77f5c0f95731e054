/*
 * Declares lookups that resolve an ActionRequest or a ClassDescriptor to a
 * KotlinClassLookupResult. That sealed result is either class-file bytes or a wrapped
 * ResourceLoader. Callers can branch on the subtype or use asKotlinClass to get the loader, which
 * yields null for the byte case. Both result classes override equals, hashCode and toString around
 * their single payload.
 */
package com.baidu.media

import java.util.Arrays

interface KotlinClassFinder : StreamOpener {
    fun findKotlinClassById(classId: ActionRequest): KotlinClassLookupResult?
    fun findKotlinClassByJavaClass(javaClass: ClassDescriptor): KotlinClassLookupResult?
    sealed class KotlinClassLookupResult {
        class ClassFileContent protected constructor() : KotlinClassLookupResult() {
            /**
             * Starts null and has a private setter; hashCode returns 0 and toString prints null
             * for that case.
             */
            var content: ByteArray? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this !== other) {
                    if (other is ClassFileContent && content == other.content) {
                        return true
                    }
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                val bytes = content
                if (bytes != null) {
                    // Hashes the array's elements rather than the array reference.
                    return Arrays.hashCode(bytes)
                }
                return 0
            }

            override fun toString(): String {
                return "ClassFileContent(content=" + Arrays.toString(content) + ")"
            }

        }

        class KotlinClass(val kotlinJvmBinaryClass: ResourceLoader) : KotlinClassLookupResult() {
            override fun equals(other: Any?): Boolean {
                if (this !== other) {
                    if (other is KotlinClass && kotlinJvmBinaryClass == other.kotlinJvmBinaryClass) {
                        return true
                    }
                    return false
                }
                return true
            }

            override fun hashCode(): Int {
                return kotlinJvmBinaryClass.hashCode()
            }

            override fun toString(): String {
                return "KotlinClass(kotlinJvmBinaryClass=$kotlinJvmBinaryClass)"
            }

        }

        fun asKotlinClass(): ResourceLoader? {
            // The as? cast yields null for ClassFileContent, so callers need no type check before
            // using the loader.
            return (this as? KotlinClass)?.kotlinJvmBinaryClass
        }

    }

}
