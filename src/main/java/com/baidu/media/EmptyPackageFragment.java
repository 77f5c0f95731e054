/*
 * A package fragment for one FqName that holds nothing: descriptor, annotation and supertype
 * queries return empty lists and classifier lookup returns null. Its identity is the FqName alone,
 * returned by getMemberScope, which equals, hashCode and toString all use.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EmptyPackageFragment extends AbstractMessageChannel implements ClassDescriptor2 {
    private final FqName fqName;

    public EmptyPackageFragment(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public Collection<ClassDescriptor> getDescriptors(Function1<? super ContainerContext, Boolean> nameFilter) {
        // The filter is checked for null but not applied, as there is nothing to filter.
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        return ListUtils.emptyList();
    }

    @Override
    public ClassLiteralReference findClassifier(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return null;
    }

    @Override
    public List<ClassLiteralReference> getAnnotations() {
        return ListUtils.emptyList();
    }

    @Override
    public FqName getMemberScope() {
        return this.fqName;
    }

    @Override
    public Collection<ClassDescriptor2> getSupertypes() {
        return ListUtils.emptyList();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public String toString() {
        return EmptyPackageFragment.class.getName() + ": " + getMemberScope();
    }

    @Override
    public boolean equals(Object obj) {
        // Two distinct instances with equal names compare equal, matching hashCode.
        return (obj instanceof EmptyPackageFragment) && Intrinsics.areEqual(getMemberScope(), ((EmptyPackageFragment) obj).getMemberScope());
    }

    @Override
    public int hashCode() {
        return getMemberScope().hashCode();
    }
}
