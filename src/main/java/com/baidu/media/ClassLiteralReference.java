/*
 * Describes a reference to a class literal that carries annotations, exposes its class id and
 * arguments, and can be resolved to a class descriptor.
 */
package com.baidu.media;

import java.util.Collection;

public interface ClassLiteralReference extends Annotated {
    /**
     * @return class id.
     */
    ActionRequest getClassId();

    /**
     * @return arguments.
     */
    Collection<ValueArgument> getArguments();

    boolean isInline();

    ClassDescriptor resolve();

    final class Defaults {
        /**
         * Fallback for implementations with no inline form: always reports false.
         */
        public static boolean isInline(ClassLiteralReference classLiteralReference) {
            return false;
        }
    }
}
