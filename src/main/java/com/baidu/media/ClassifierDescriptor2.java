package com.baidu.media;

import java.util.List;

/**
 * A declared classifier (class or type alias) as the reflection model sees it: its type
 * parameters, modifier, source, annotations and visibility. CallableDescriptor2 refines it.
 */
public interface ClassifierDescriptor2 {

    List<TypeParameter> getTypeParameters();

    ClassModifier getModifier();

    Cue getSource();

    AnnotatedType getAnnotatedType();

    DescriptorVisibility getVisibility();
}
