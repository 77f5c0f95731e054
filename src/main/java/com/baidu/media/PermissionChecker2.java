/*
 * Singleton that answers, for one UnwrappedType, whether it has a not-null supertype by delegating
 * to SubtypeChecker.
 */
package com.baidu.media;

public final class PermissionChecker2 {
    public static final PermissionChecker2 INSTANCE = new PermissionChecker2();

    /**
     * Private constructor: INSTANCE is the one instance this class creates.
     */
    private PermissionChecker2() { }

    // Checks the lower bound of the type for a non-null supertype.
    public final boolean checkPermission(UnwrappedType type) {
        ArgumentChecks.checkNotNullParameter(type, "type");
        return SubtypeChecker.INSTANCE.hasNotNullSupertype(
                SimpleTypeSystemContext.INSTANCE.newTypeCheckerContext(false, true),
                FlexibleTypes.lowerIfFlexible(type),
                TypeCheckerContext.SupertypeHandler.UpperBoundHandler.instance);
    }
}
