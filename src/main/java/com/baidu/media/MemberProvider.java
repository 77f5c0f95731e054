/*
 * Declares lookups of a class descriptor's nested class names, constructors, properties and
 * functions by name. It includes EmptyMemberProvider, a singleton whose lookups each check their
 * arguments through NullChecks and answer with EmptyCollections.emptyList().
 */
package com.baidu.media;

import java.util.Collection;

public interface MemberProvider {

    Collection<DescriptorName> getNestedClassNames(CallableDescriptor2 classDescriptor);

    Collection<ClassConstructor> getConstructors(CallableDescriptor2 classDescriptor);

    Collection<ConstantExpression> getProperties(CallableDescriptor2 classDescriptor);

    /**
     * Unlike the other lookups, this one takes a name in addition to the descriptor.
     */
    Collection<BuilderSource> getFunctions(DescriptorName name, CallableDescriptor2 classDescriptor);

    /**
     * Implementation that returns empty collections for every request.
     */
    final class EmptyMemberProvider implements MemberProvider {
        /**
         * The only instance, because the private constructor keeps callers from creating others.
         */
        public static final EmptyMemberProvider INSTANCE = new EmptyMemberProvider();

        private EmptyMemberProvider() {}

        @Override
        public Collection<DescriptorName> getNestedClassNames(CallableDescriptor2 classDescriptor) {
            // The descriptor is checked even though the result does not depend on it.
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return EmptyCollections.emptyList();
        }

        @Override
        public Collection<ClassConstructor> getConstructors(CallableDescriptor2 classDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return EmptyCollections.emptyList();
        }

        @Override
        public Collection<ConstantExpression> getProperties(CallableDescriptor2 classDescriptor) {
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return EmptyCollections.emptyList();
        }

        @Override
        public Collection<BuilderSource> getFunctions(DescriptorName name,
                                                   CallableDescriptor2 classDescriptor) {
            // Both arguments are checked, name first, before the empty result is returned.
            NullChecks.checkParameter(name, "name");
            NullChecks.checkParameter(classDescriptor, "classDescriptor");
            return EmptyCollections.emptyList();
        }
    }
}
