/*
 * Annotated class description giving its member scope, supertypes, and descriptors whose names
 * pass a filter.
 */
package com.baidu.media;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface ClassDescriptor2 extends AnnotationsOwner, Annotated {
    ClassIdentifier getMemberScope();

    Collection<ClassDescriptor2> getSupertypes();

    Collection<ClassDescriptor> getDescriptors(Function1<? super DescriptorName, Boolean> nameFilter);
}
