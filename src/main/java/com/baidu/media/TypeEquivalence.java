/*
 * Decides whether two descriptors are equivalent by recursing through their containers.
 * areEquivalentDescriptors picks a rule by kind: fully qualified name, type-parameter equality,
 * mutual overridability, node value, or plain equality. Type parameters match when their
 * containers are equivalent and their indices agree. Callables match when their names agree,
 * neither is local, their containers are equivalent, and each can override the other. A
 * caller-supplied function decides whenever a container is a callable member, which lets
 * isOverridableBy treat the compared pair's own type parameters as matching. The singleton holds
 * no state.
 */
package com.baidu.media;

import java.util.Collection;

public final class TypeEquivalence {

    public static final TypeEquivalence instance = new TypeEquivalence();

    public static final boolean areEquivalent(TypeEquivalence equivalence, TypeParameter p1, TypeParameter p2, boolean allowCopiesFromTheSameDeclaration, TwoArgFunction<? super Visitable, ? super Visitable, Boolean> equivalentCallables) {
        return equivalence.areEqualTypes(p1, p2, allowCopiesFromTheSameDeclaration, equivalentCallables);
    }

    /**
     * Bit 8 of the mask resets ignoreReturnType to false, so the return type is checked.
     */
    public static boolean areOverridableDefault(TypeEquivalence typeEquivalence, CallableDescriptor callableDescriptor, CallableDescriptor callableDescriptor2, boolean z, boolean z2, int i, Object obj) {
        if ((i & 8) != 0) {
            z2 = false;
        }
        return typeEquivalence.isOverridableBy(callableDescriptor, callableDescriptor2, z, z2);
    }

    static boolean areEqualTypesDefault(TypeEquivalence typeEquivalence, TypeParameter x, TypeParameter y, boolean allowCopiesFromTheSameDeclaration, TwoArgFunction<? super Visitable, ? super Visitable, Boolean> equivalentCallables, int i, Object obj) {
        // A caller passing null for the comparator must set bit 8, which replaces it with a
        // function that rejects every pair.
        if ((i & 8) != 0) {
            equivalentCallables = TypeEquivalence$StubFalseLeft.instance;
        }
        return typeEquivalence.areEqualTypes(x, y, allowCopiesFromTheSameDeclaration, equivalentCallables);
    }

    /**
     * Returns the source of the first descriptor in the chain that is not a fake override, or null
     * when a fake override lists no overridden descriptor. At each step only the first overridden
     * descriptor is followed.
     */
    private final SourceElement2 findOriginalSource(CallableDescriptor callableDescriptor) {
        CallableDescriptor original = callableDescriptor;
        // Follow fake overrides back to the first real declaration
        while (original instanceof CallableMemberDescriptor) {
            CallableMemberDescriptor member = (CallableMemberDescriptor) original;
            if (member.getKind() != CallableMemberDescriptor.Kind.FAKE_OVERRIDE) {
                break;
            }
            Collection collection = member.getOverriddenDescriptors();
            Intrinsics.checkNotNullExpressionValue(collection, "overriddenDescriptors");
            original = (CallableMemberDescriptor) CollectionsKt2.firstOrNull((Iterable) collection);
            if (original == null) {
                return null;
            }
        }
        return original.getSource();
    }

    private final boolean areEqualTypes(TypeParameter x, TypeParameter y, boolean allowCopiesFromTheSameDeclaration, TwoArgFunction<? super Visitable, ? super Visitable, Boolean> equivalentCallables) {
        if (Intrinsics.areEqual(x, y)) {
            return true;
        }
        Visitable visitable = x.reverse();
        Visitable reverse = y.reverse();
        // Distinct parameters of the same owner are never equivalent, for example T and U of one
        // function.
        if (Intrinsics.areEqual(visitable, reverse)) {
            return false;
        }
        if (!arePartsEquivalent(x, y, equivalentCallables, allowCopiesFromTheSameDeclaration)) {
            return false;
        }
        // Once the containers match, position decides: the first parameter of each owner matches,
        // but the first against the second never does.
        return x.getIndex() == y.getIndex();
    }

    private final boolean areSameFqName(CallableDescriptor2 callableDescriptor2, CallableDescriptor2 callableDescriptor22) {
        return Intrinsics.areEqual(callableDescriptor2.getFqName(), callableDescriptor22.getFqName());
    }

    private final boolean arePartsEquivalent(Visitable visitable, Visitable visitable2, TwoArgFunction<? super Visitable, ? super Visitable, Boolean> equivalentCallables, boolean allowCopiesFromTheSameDeclaration) {
        Visitable containerA = visitable.reverse();
        Visitable containerB = visitable2.reverse();
        // The check recurses only when neither container is a callable member; if either one is,
        // the supplied function alone decides, so a mixed pair also goes to the function.
        if (!(containerA instanceof CallableMemberDescriptor) && !(containerB instanceof CallableMemberDescriptor)) {
            return areEquivalentDescriptors(containerA, containerB, allowCopiesFromTheSameDeclaration);
        }
        return equivalentCallables.invoke(containerA, containerB).booleanValue();
    }

    public final boolean areEquivalentDescriptors(Visitable a, Visitable b, boolean allowCopiesFromTheSameDeclaration) {
        // Branch order matters: a descriptor of several kinds takes the first rule it fits, and a
        // pair of different kinds falls through to plain equality.
        if (a instanceof CallableDescriptor2 && b instanceof CallableDescriptor2) {
            return areSameFqName((CallableDescriptor2) a, (CallableDescriptor2) b);
        }
        if (a instanceof TypeParameter && b instanceof TypeParameter) {
            return areEqualTypesDefault(this, (TypeParameter) a, (TypeParameter) b, allowCopiesFromTheSameDeclaration, null, 8, null);
        } else if (a instanceof CallableDescriptor && b instanceof CallableDescriptor) {
            return areOverridableDefault(this, (CallableDescriptor) a, (CallableDescriptor) b, allowCopiesFromTheSameDeclaration, false, 8, null);
        } else if (a instanceof Node2 && b instanceof Node2) {
            return Intrinsics.areEqual(((Node2) a).getValue(), ((Node2) b).getValue());
        } else {
            return Intrinsics.areEqual(a, b);
        }
    }

    public final boolean isOverridableBy(CallableDescriptor a, CallableDescriptor b, boolean allowCopiesFromTheSameDeclaration, boolean ignoreReturnType) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        if (Intrinsics.areEqual(a, b)) {
            return true;
        }
        if (!Intrinsics.areEqual(a.getName(), b.getName())) {
            return false;
        }
        Visitable x = a.reverse();
        Visitable reverse = b.reverse();
        // Two descriptors with the same container are accepted only as copies: the flag must allow
        // it, both must trace to the same original source, and annotated ones must share the same
        // annotation owner object.
        if (Intrinsics.areEqual(x, reverse)) {
            if (!allowCopiesFromTheSameDeclaration) {
                return false;
            }
            if (!Intrinsics.areEqual(findOriginalSource(a), findOriginalSource(b))) {
                return false;
            }
            if ((a instanceof Annotated2) && (b instanceof Annotated2) && ((Annotated2) a).getAnnotationOwner() != ((Annotated2) b).getAnnotationOwner()) {
                return false;
            }
        }
        if (DescriptorUtils.isLocal(a) || DescriptorUtils.isLocal(b)) {
            return false;
        }
        // StubFalse makes containers that are callable members fail, so only non-callable
        // containers can pass here.
        if (!arePartsEquivalent(a, b, TypeEquivalence$StubFalse.instance, allowCopiesFromTheSameDeclaration)) {
            return false;
        }
        // The checker lets type parameters of a and b match each other while the two signatures
        // are compared.
        OverridePolicy verifyInput = OverridePolicy.verifyInput(new TypeEquivalence$OverridePairChecker(allowCopiesFromTheSameDeclaration, a, b));
        Intrinsics.checkNotNullExpressionValue(verifyInput, "OverridingUtil.createWit\u2026= a && y == b }\n        }");
        OverridePolicy overridePolicy = verifyInput;
        // Return types are compared unless ignoreReturnType is set, and both directions must
        // report OVERRIDABLE.
        OverridePolicy.Result checkOverridable = overridePolicy.checkOverridable(a, b, null, !ignoreReturnType);
        Intrinsics.checkNotNullExpressionValue(checkOverridable, "overridingUtil.isOverrid\u2026 null, !ignoreReturnType)");
        if (checkOverridable.getOverridability() == OverridePolicy.Result.Kind.OVERRIDABLE) {
            OverridePolicy.Result checkOverridable2 = overridePolicy.checkOverridable(b, a, null, !ignoreReturnType);
            Intrinsics.checkNotNullExpressionValue(checkOverridable2, "overridingUtil.isOverrid\u2026 null, !ignoreReturnType)");
            if (checkOverridable2.getOverridability() == OverridePolicy.Result.Kind.OVERRIDABLE) {
                return true;
            }
        }
        return false;
    }

    private TypeEquivalence() {
    }
}
