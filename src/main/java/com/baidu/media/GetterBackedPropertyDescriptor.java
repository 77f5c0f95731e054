/*
 * Describes a property by its getter. Modality, visibility and source come from the getter, the
 * name comes from the overridden property, and a flag records whether a setter exists.
 */
package com.baidu.media;

public final class GetterBackedPropertyDescriptor extends BasePropertyDescriptor {
    public GetterBackedPropertyDescriptor(CallableDescriptor2 ownerDescriptor, BuilderSource getterMethod, BuilderSource setterMethod, Segment overriddenProperty) {
        // getterMethod and overriddenProperty must be non-null. A null setterMethod passes false
        // for the setter flag.
        super(ownerDescriptor, AnnotationSet.Companion.empty(), getterMethod.getModality(), getterMethod.getVisibility(), setterMethod != null, overriddenProperty.getName(), getterMethod.getSource(), null, CallableMember.Kind.DECLARATION, false, null);
    }
}
