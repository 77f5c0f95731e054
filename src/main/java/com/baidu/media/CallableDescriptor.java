/*
 * Describes a callable by its value and type parameters, receivers, return type, suspend flag and
 * overridden descriptors, with getOriginal and an accept that returns the visitor's type V.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends ViewCallback, VisibleComponent, TypedFactory<CallableDescriptor> {
    boolean isSuspend();

    List<TreeNode> getValueParameters();

    Cue getExtensionReceiverParameter();
    
    KotlinType getReturnType();
    
    <V> V accept(final Visitor<V> p0);
    
    List<TypeParameter> getTypeParameters();
    
    Cue getDispatchReceiverParameter();
    
    Collection<? extends CallableDescriptor> getOverriddenDescriptors();
    
    CallableDescriptor getOriginal();
    
    public interface Visitor<V> { }
}
