/*
 * Declares a descriptor contract that combines ViewportCallback and ClassifierDescriptor2 and
 * re-declares several of their accessors under @Override. It adds queries for types, substitution,
 * overridden descriptors, copies and constructors, and getOriginal and newCopy return this same
 * interface type.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor2 extends ViewportCallback, ClassifierDescriptor2 {
    @Override
    List<TypeParameter> getTypeParameters();

    Defaults getReturnType();

    Defaults substitute(TypeSubstitution typeSubstitution);

    Defaults getDefaultType();

    @Override
    ClassModifier getModifier();

    @Override
    Cue getSource();

    @Override
    AnnotatedType getAnnotatedType();

    CallableDescriptor2 getOriginal();

    Visitable reverse();

    Collection<CallableDescriptor2> getOverriddenDescriptors();
    Defaults getDispatchReceiver();
    boolean isInline();
    CallableDescriptor2 newCopy();
    @Override
    DescriptorVisibility getVisibility();
    boolean isExpect();
    ClassKind getKind();
    boolean isActual();
    ClassConstructor getCompanionObjectDescriptor();
    Collection<ClassConstructor> getConstructors();
}
