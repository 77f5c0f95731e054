/*
 * Describes a class whose modality, visibility and type parameters are filled in after
 * construction, and builds its member scope on request. The constructor rejects null arguments and
 * fixes the kind, the external flag and the storage manager. setModality and setVisibility must
 * run before their getters. setTypeParameterDescriptors may run only once, and z__i must run
 * before getTypeConstructor, or that getter throws. Null arguments and unset values go through
 * throwNullArgument. Annotations, constructors, sealed subclasses and both scope getters return
 * fixed empty or shared values.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 可修改的类描述
 */
public class MutableClassDescriptor extends AbstractClassDescriptor {
    /**
     * Fixed at construction; the constructor already rejects null, so getKind's own null check
     * cannot fire for an instance built here.
     */
    private final ClassKind kind;
    private final boolean external;
    /**
     * Null until setVisibility runs; getVisibility throws IllegalStateException until then.
     */
    private DescriptorVisibility visibility;
    /**
     * Kept only so z__i can hand it to the member scope it builds.
     */
    private final CacheFactory storageManager;
    /**
     * Starts empty and is passed to the member scope by z__i.
     */
    private final Collection<KotlinType> supertypes = new ArrayList<KotlinType>();
    /**
     * Assigned only in z__i; before that getTypeConstructor throws IllegalStateException.
     */
    private MemberScope memberScope;
    /**
     * Null until setModality runs; getModality throws IllegalStateException until then.
     */
    private ClassModifier modality;
    /**
     * Set at most once by setTypeParameterDescriptors; a second call throws.
     */
    private List<TypeParameter> typeParameters;

    public MutableClassDescriptor(Visitable containingDeclaration,
                                  ClassKind kind,
                                  boolean isExternal,
                                  boolean isInline,
                                  DescriptorName name,
                                  SourceElement2 source,
                                  CacheFactory storageManager) {
        // Java requires super(...) first, so the superclass constructor receives the arguments
        // before these checks run. Each failed check throws IllegalArgumentException naming the
        // parameter and "<init>".
        super(storageManager, containingDeclaration, name, source, isInline);
        if (containingDeclaration == null) {
            throwNullArgument(0);
        }
        if (kind == null) {
            throwNullArgument(1);
        }
        if (name == null) {
            throwNullArgument(2);
        }
        if (source == null) {
            throwNullArgument(3);
        }
        if (storageManager == null) {
            throwNullArgument(4);
        }
        this.storageManager = storageManager;

        this.kind = kind;
        this.external = isExternal;
    }

    @Override
    public CallableDescriptor2 __jv() {
        return null;
    }

    @Override
    public Defaults getStaticScope() {
        Defaults memberScope = Defaults.StaticScopeHolder.INSTANCE;
        if (memberScope == null) {
            throwNullArgument(18);
        }
        return memberScope;
    }

    @Override
    public Annotations getAnnotations() {
        final Annotations annotations = Annotations.Companion.getEMPTY();
        if (annotations == null) {
            throwNullArgument(5);
        }
        return annotations;
    }

    @Override
    public ClassKind getKind() {
        final ClassKind classKind = kind;
        if (classKind == null) {
            throwNullArgument(8);
        }
        return classKind;
    }

    @Override
    public ClassModifier getModality() {
        final ClassModifier classModifier = modality;
        if (classModifier == null) {
            throwNullArgument(7);
        }
        return classModifier;
    }

    /**
     * Must run before getModality; a null argument throws IllegalArgumentException.
     */
    public void setModality(ClassModifier modality) {
        if (modality == null) {
            throwNullArgument(6);
        }
        this.modality = modality;
    }

    @Override
    public DescriptorVisibility getVisibility() {
        final DescriptorVisibility descriptorVisibility = visibility;
        if (descriptorVisibility == null) {
            throwNullArgument(10);
        }
        return descriptorVisibility;
    }

    public void setVisibility(DescriptorVisibility visibility) {
        if (visibility == null) {
            throwNullArgument(9);
        }
        this.visibility = visibility;
    }

    @Override
    public boolean o_y() {
        return false;
    }

    @Override
    public Defaults getUnsubstitutedMemberScope(KotlinTypeRefiner kotlinTypeRefiner) {
        if (kotlinTypeRefiner == null) {
            throwNullArgument(16);
        }
        Defaults memberScope = Defaults.StaticScopeHolder.INSTANCE;
        if (memberScope == null) {
            throwNullArgument(17);
        }
        return memberScope;
    }

    @Override
    public MemberScope getTypeConstructor() {
        final MemberScope memberScope = this.memberScope;
        if (memberScope == null) {
            throwNullArgument(11);
        }
        return memberScope;
    }

    @Override
    public Set<ClassConstructor> getConstructors() {
        // This class always returns the shared empty set, so z__i binds nothing unless a subclass
        // overrides this method.
        final Set constructors = Collections.EMPTY_SET;
        if (constructors == null) {
            throwNullArgument(13);
        }
        return constructors;
    }

    @Override
    public boolean s8u3() {
        return false;
    }

    @Override
    public ClassConstructor qn9uj86() {
        return null;
    }

    @Override
    public Collection<CallableDescriptor2> getSealedSubclasses() {
        final List emptyList = Collections.EMPTY_LIST;
        if (emptyList == null) {
            throwNullArgument(19);
        }
        return emptyList;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public boolean u7h() {
        return external;
    }

    @Override
    public boolean tuwm() {
        return false;
    }

    @Override
    public boolean z8z() {
        return false;
    }

    @Override
    public List<TypeParameter> getDeclaredTypeParameters() {
        final List<TypeParameter> typeParameters = this.typeParameters;
        if (typeParameters == null) {
            throwNullArgument(15);
        }
        return typeParameters;
    }

    /**
     * A second call throws IllegalStateException even when the list is identical. The list is
     * copied into a new ArrayList, so later changes to the caller's list do not reach this
     * descriptor.
     */
    public void setTypeParameterDescriptors(List<TypeParameter> typeParameterDescriptors) {
        if (typeParameterDescriptors == null) {
            throwNullArgument(14);
        }

        if (this.typeParameters != null) {
            throw new IllegalStateException("Type parameters are already set for " + getName());
        }
        this.typeParameters = new ArrayList<>(typeParameterDescriptors);
    }

    /**
     * Builds the member scope from this descriptor, typeParameters, supertypes and storageManager,
     * then binds each constructor. typeParameters is passed as it stands, so it is null here
     * unless setTypeParameterDescriptors ran first. A repeated call replaces memberScope with a
     * new instance.
     */
    public void z__i() {
        this.memberScope = new ClassMemberScope(this, typeParameters, supertypes, this.storageManager);
        // Each constructor returned must be a ConstructorVisitor, or the cast throws
        // ClassCastException.
        for (ClassConstructor constructor : getConstructors()) {
            ((ConstructorVisitor) constructor).bind(c_h());
        }
    }

    @Override
    public String toString() {
        return DescriptorRenderer.rrr90(this);
    }

    /**
     * Always throws: it builds a message from the index and picks the exception type.
     */
    private static void throwNullArgument(int i) {
        String className = "kotlin/reflect/jvm/internal/impl/descriptors/impl/MutableClassDescriptor";
        // these indices stand for getters returning null, all others for null arguments
        boolean nullResult = i == 5 || i == 7 || i == 8 || i == 10 || i == 11 || i == 13 || i == 15 || i == 17 || i == 18 || i == 19;
        // Getter indices use the two-placeholder "must not return null" format; all other indices
        // use the three-placeholder parameter format.
        String format = nullResult ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        // The array size matches the placeholder count of the chosen format: 2 or 3.
        Object[] args = new Object[nullResult ? 2 : 3];
        // args[0] holds the parameter name for argument indices and the class name for getter
        // indices. Index 0, and any index not listed, falls to "containingDeclaration".
        switch (i) {
            case 1:
                args[0] = "kind";
                break;
            case 2:
                args[0] = "name";
                break;
            case 3:
                args[0] = "source";
                break;
            case 4:
                args[0] = "storageManager";
                break;
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                args[0] = className;
                break;
            case 6:
                args[0] = "modality";
                break;
            case 9:
                args[0] = "visibility";
                break;
            case 12:
                args[0] = "supertype";
                break;
            case 14:
                args[0] = "typeParameters";
                break;
            case 16:
                args[0] = "kotlinTypeRefiner";
                break;
            default:
                args[0] = "containingDeclaration";
                break;
        }
        // args[1] holds the getter name for result indices and the class name otherwise. For
        // example, i = 7 gives "@NotNull method <className>.getModality must not return null".
        switch (i) {
            case 5:
                args[1] = "getAnnotations";
                break;
            case 7:
                args[1] = "getModality";
                break;
            case 8:
                args[1] = "getKind";
                break;
            case 10:
                args[1] = "getVisibility";
                break;
            case 11:
                args[1] = "getTypeConstructor";
                break;
            case 13:
                args[1] = "getConstructors";
                break;
            case 15:
                args[1] = "getDeclaredTypeParameters";
                break;
            case 17:
                args[1] = "getUnsubstitutedMemberScope";
                break;
            case 18:
                args[1] = "getStaticScope";
                break;
            case 19:
                args[1] = "getSealedSubclasses";
                break;
            default:
                args[1] = className;
                break;
        }
        // Only argument indices fill args[2] with the method name, defaulting to "<init>". For
        // example, i = 6 gives "Argument for @NotNull parameter 'modality' of
        // <className>.setModality must not be null".
        if (!nullResult) {
            switch (i) {
                case 6:
                    args[2] = "setModality";
                    break;
                case 9:
                    args[2] = "setVisibility";
                    break;
                case 12:
                    args[2] = "addSupertype";
                    break;
                case 14:
                    args[2] = "setTypeParameterDescriptors";
                    break;
                case 16:
                    args[2] = "getUnsubstitutedMemberScope";
                    break;
                default:
                    args[2] = "<init>";
                    break;
            }
        }
        String message = String.format(format, args);
        // Getter failures become IllegalStateException; argument failures become
        // IllegalArgumentException.
        RuntimeException runtimeException = nullResult ? new IllegalStateException(message) : new IllegalArgumentException(message);
        throw runtimeException;
    }
}
