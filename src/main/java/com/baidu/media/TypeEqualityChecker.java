/*
 * Singleton that decides whether two type markers are structurally equal, asking a
 * TypeSystemContext for every property it compares. equalTypes null-checks its arguments and hands
 * off to equalTypesDeep, which accepts identical references, compares two simple types by
 * classifier, and compares two flexible types by their lower and upper bounds. equalClassifiers
 * and equalTypesDeep call each other through type arguments, so nested arguments are compared
 * recursively.
 */
package com.baidu.media;

public final class TypeEqualityChecker {
    public static final TypeEqualityChecker INSTANCE;

    private final boolean equalClassifiers(TypeSystemContext context, FlexibleKotlinType type1, FlexibleKotlinType type2) {
        // Cheap checks first: a mismatch in argument count, nullability or presence of a not-null
        // variant rejects the pair before constructors or arguments are examined.
        if (context.argumentCount(type1) != context.argumentCount(type2) || context.isNullable(type1) != context.isNullable(type2)) {
            return false;
        }
        boolean first = context.notNullVariant(type1) == null;
        if ((context.notNullVariant(type2) == null) != first) {
            return false;
        }
        if (!context.sameConstructors(context.constructorOf(type1), context.constructorOf(type2))) {
            return false;
        }
        // When the context reports identical arguments, the per-argument loop is skipped.
        if (context.identicalArguments(type1, type2)) {
            return true;
        }
        // Taking the count from type1 alone is enough, since unequal counts were rejected at the
        // start.
        int numberOfArguments = context.argumentCount(type1);
        for (int i = 0; i < numberOfArguments; i++) {
            MarkerInterface3 arg1 = context.argumentAt(type1, i);
            MarkerInterface3 arg2 = context.argumentAt(type2, i);
            // A wildcard only matches a wildcard; two non-wildcards must share variance and have
            // argument types equal under equalTypesDeep.
            if (context.isWildcard(arg1) != context.isWildcard(arg2)) {
                return false;
            }
            if (!context.isWildcard(arg1)) {
                if (context.varianceOf(arg1) != context.varianceOf(arg2)) {
                    return false;
                }
                if (!equalTypesDeep(context, context.typeOf(arg1), context.typeOf(arg2))) {
                    return false;
                }
            }
        }
        return true;
    }

    private final boolean equalTypesDeep(TypeSystemContext aIContext, Marker22 aType, Marker22 bType) {
        if (aType == bType) {
            return true;
        }
        FlexibleKotlinType aSimple = aIContext.asSimpleType(aType);
        FlexibleKotlinType bSimple = aIContext.asSimpleType(bType);
        // Classifiers are compared directly only when both sides are simple types; otherwise both
        // must be flexible, or the result is false.
        if (aSimple != null && bSimple != null) {
            return equalClassifiers(aIContext, aSimple, bSimple);
        }
        FlexibleMarker aFlexible = aIContext.asFlexibleType(aType);
        FlexibleMarker bFlexible = aIContext.asFlexibleType(bType);
        // Flexible types match only if their lower bounds and their upper bounds each pass
        // equalClassifiers.
        if (aFlexible == null || bFlexible == null || !equalClassifiers(aIContext, aIContext.lowerBound(aFlexible), aIContext.lowerBound(bFlexible)) || !equalClassifiers(aIContext, aIContext.upperBound(aFlexible), aIContext.upperBound(bFlexible))) {
            return false;
        }
        return true;
    }

    public final boolean equalTypes(TypeSystemContext typeSystemContext, Marker22 type1, Marker22 type2) {
        // Null arguments are rejected here, reported as context, a and b, before any comparison.
        Intrinsics.checkNotNullParameter(typeSystemContext, "context");
        Intrinsics.checkNotNullParameter(type1, "a");
        Intrinsics.checkNotNullParameter(type2, "b");
        return equalTypesDeep(typeSystemContext, type1, type2);
    }

    private TypeEqualityChecker() {
    }

    static {
        // With the constructor private, this is the only instance created.
        TypeEqualityChecker typeEqualityChecker = new TypeEqualityChecker();
        INSTANCE = typeEqualityChecker;
    }
}
