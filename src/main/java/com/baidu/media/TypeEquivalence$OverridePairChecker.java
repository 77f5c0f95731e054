/*
 * Matches two MemberScope values during the override check in TypeEquivalence.isOverridableBy,
 * which hands an instance to OverridePolicy.verifyInput. Equal scopes match. Scopes whose
 * declarations are both TypeParameter are compared through TypeEquivalence, where only the
 * callable pair a and b counts as equivalent owners. Anything else does not match.
 */
package com.baidu.media;

public final class TypeEquivalence$OverridePairChecker implements ItemDiffer.Matcher2 {
    /**
     * Passed on unchanged to TypeEquivalence, so nested descriptor checks follow the same copy
     * rule.
     */
    final boolean allowCopiesFromTheSameDeclaration;
    final CallableDescriptor a;
    final CallableDescriptor b;

    TypeEquivalence$OverridePairChecker(boolean allowCopiesFromTheSameDeclaration, CallableDescriptor a, CallableDescriptor b) {
        this.allowCopiesFromTheSameDeclaration = allowCopiesFromTheSameDeclaration;
        this.a = a;
        this.b = b;
    }

    @Override // com.baidu.media.ItemDiffer.Matcher2
    public boolean matches(MemberScope first, MemberScope second) {
        return checkPair(first, second);
    }

    public final boolean checkPair(MemberScope c1, MemberScope c2) {
        Intrinsics.checkNotNullParameter(c1, "c1");
        Intrinsics.checkNotNullParameter(c2, "c2");
        if (Intrinsics.areEqual(c1, c2)) {
            return true;
        }
        ClassifierDescriptor d1 = c1.getDeclaration();
        ClassifierDescriptor d2 = c2.getDeclaration();
        if ((d1 instanceof TypeParameter) && (d2 instanceof TypeParameter)) {
            // Treats only the pair of callables being compared as equivalent
            final class SameCallables extends LambdaBase implements TwoArgFunction {
                SameCallables() {
                    super(2);
                }

                public final boolean compare(Visitable x, Visitable y) {
                    // Order matters: owners (a, b) match but (b, a) do not, so each parameter is
                    // compared as belonging to a on the left and b on the right.
                    return Intrinsics.areEqual(x, TypeEquivalence$OverridePairChecker.this.a) && Intrinsics.areEqual(y, TypeEquivalence$OverridePairChecker.this.b);
                }

                @Override
                public Object invoke(Object x, Object y) {
                    return compare((Visitable) x, (Visitable) y);
                }
            }
            return TypeEquivalence.areEquivalent(TypeEquivalence.instance, (TypeParameter) d1, (TypeParameter) d2, this.allowCopiesFromTheSameDeclaration, new SameCallables());
        }
        return false;
    }
}
