/*
 * Passes class lookups on to a DescriptorResolver that is injected after construction through
 * setResolver. A resolver must be set before resolve is called; when none is set, resolve passes
 * the property name "resolver" to NullChecks.throwUninitializedPropertyAccessException.
 */
package com.baidu.media;

public final class JavaClassResolverHolder implements ClassResolver {
    public DescriptorResolver resolver;

    @Override // com.baidu.media.ClassResolver
    public CallableDescriptor2 resolve(JavaClassElement javaClass) {
        NullChecks.checkNotNullParameter(javaClass, "javaClass");
        DescriptorResolver resolver = this.resolver;
        if (resolver == null) {
            NullChecks.throwUninitializedPropertyAccessException("resolver");
        }
        return resolver.resolveClass(javaClass);
    }

    public final void setResolver(DescriptorResolver resolver) {
        NullChecks.checkNotNullParameter(resolver, "<set-?>");
        this.resolver = resolver;
    }
}
