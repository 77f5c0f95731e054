/*
 * Generic interface of descriptor and type lookups, with static default implementations in the
 * nested class that take the context as their first argument. Only getClassType uses the type
 * parameter T.
 */
package com.baidu.media;

import com.baidu.media.Intrinsics;

import java.util.Collection;

public interface TypeCheckerContext2<T> {
    String getSimpleName(CallableDescriptor2 classDescriptor);

    String getFullName(CallableDescriptor2 classDescriptor);

    void addSupertype(ConstantExpression type, CallableDescriptor2 descriptor);

    ConstantExpression commonSupertype(Collection<ConstantExpression> types);

    boolean supportsFlexible();

    T getClassType(CallableDescriptor2 classDescriptor);

    ConstantExpression simplifyType(ConstantExpression kotlinType);

    /**
     * None of these helpers reads its context argument; it only fixes T for callers.
     */
    final class TypeCheckerContextDefaults {
        /**
         * Runs Intrinsics.checkParameterIsNotNull on the descriptor and then returns null. The simplify default does the same
         * with its type. Flexible types default to supported.
         */
        public static <T> String defaultFullName(TypeCheckerContext2<? extends T> context, CallableDescriptor2 classDescriptor) {
            Intrinsics.checkParameterIsNotNull(classDescriptor, "classDescriptor");
            return null;
        }

        public static <T> boolean defaultSupportsFlexible(TypeCheckerContext2<? extends T> context) {
            return true;
        }

        public static <T> ConstantExpression defaultSimplify(TypeCheckerContext2<? extends T> context, ConstantExpression kotlinType) {
            Intrinsics.checkParameterIsNotNull(kotlinType, "kotlinType");
            return null;
        }
    }
}
