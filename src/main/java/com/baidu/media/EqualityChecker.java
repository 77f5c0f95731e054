/*
 * Singleton that rejects null arguments, then compares two OriginType values through
 * TypeEqualityChecker using the default type context.
 */
package com.baidu.media;

public final class EqualityChecker {
    public static final EqualityChecker instance = new EqualityChecker();
    
    private EqualityChecker() {
    
    }
    
    public final boolean areEqual(OriginType other, OriginType that) {
        NullChecks.checkParameter(other, "");
        NullChecks.checkParameter(that, "");
        return TypeEqualityChecker.INSTANCE.equalTypes(DefaultTypeContext.DEFAULT, other, that);
    }
}
