/*
 * Combines three descriptor interfaces and adds one accessor returning a ClassDescriptor.
 */
package com.baidu.media;

public interface DescriptorWithScope extends AnnotationsOwner, ModifiableDescriptor, NamedSource {
    ClassDescriptor getScope();
}
