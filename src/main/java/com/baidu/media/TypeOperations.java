/*
 * Extends BaseTypeOperations with queries and conversions over type markers: dynamic, error and
 * nothing checks, flexible views, raw types, arguments, scopes and nullability changes.
 * TypeSystemHelpers builds two shared helpers from the interface's own methods.
 */
package com.baidu.media;

public interface TypeOperations extends BaseTypeOperations {

    boolean isDynamicType(StateWritable stateWritable);

    boolean isErrorType(StateWritable stateWritable);

    Marker18 asFlexibleType(StateWritable stateWritable);

    TypeArgumentList getTypeConstructorArgs(StateWritable stateWritable);

    Marker22 getRawType(Marker18 marker18);

    TypeDescriptor getArgumentsOf(StateWritable stateWritable);

    boolean isSubtypeOf(Marker22 marker22, ClassIdentifier classIdentifier);

    Marker22 makeDefinitelyNotNull(Marker22 marker22);

    TypeDescriptor getScope(StateWritable stateWritable);

    Marker22 withNullability(Marker22 marker22);

    boolean isNothingType(Marker22 marker22);

    final class TypeSystemHelpers {

        /**
         * Only a FlexibleKotlinType can be reported nullable; any other marker gives false without
         * calling typeOperations.
         */
        public static boolean isMarkedNullable(TypeOperations typeOperations, Marker22 marker22) {
            NullChecks.checkParameter(marker22, "$this$isMarkedNullable");
            if (marker22 instanceof FlexibleKotlinType) {
                return typeOperations.isNullableType((FlexibleKotlinType) marker22);
            }
            return false;
        }

        public static Marker22 makeNullable(TypeOperations typeOperations, Marker22 marker22) {
            Marker22 nullableType;
            NullChecks.checkParameter(marker22, "$this$makeNullable");
            FlexibleKotlinType flexibleType = typeOperations.asFlexibleKotlinType(marker22);
            // Returns the input marker when it has no flexible view or withMarkedNullable returns
            // null, so a non-null input never gives a null result.
            return (flexibleType == null || (nullableType = typeOperations.withMarkedNullable(flexibleType, true)) == null) ? marker22 : nullableType;
        }
    }
}
