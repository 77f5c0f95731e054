/*
 * Builds a message naming the Kotlin class and the string form of a value the checker could not
 * handle; a null argument throws.
 */
package com.baidu.media;

public final class TypeCheckerErrors {
    public static final String unhandledTypeMessage(Object arg) {
        return buildTypeMessage(arg);
    }

    private static final String buildTypeMessage(Object unknownType) {
        return "ClassicTypeCheckerContext couldn't handle " + kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(unknownType.getClass()) + " " + unknownType;
    }
}
