/*
 * Pairs a nullability qualifier with the collection of places it applies to, as a value object
 * with final fields whose equals, hashCode and toString cover both fields.
 */
package com.baidu.media;

import java.util.Collection;

public final class NullabilityQualifierWithApplicability {
    private final NullabilityQualifierInfo nullabilityQualifier;
    private final Collection<TypeQualifiers.ApplicabilityType> qualifierApplicabilityTypes;

    public NullabilityQualifierWithApplicability(NullabilityQualifierInfo nullabilityQualifier,
                                                 Collection<? extends TypeQualifiers.ApplicabilityType> qualifierApplicabilityTypes) {
        NullChecks.checkParameterNotNull(nullabilityQualifier, "nullabilityQualifier");
        NullChecks.checkParameterNotNull(qualifierApplicabilityTypes, "qualifierApplicabilityTypes");
        this.nullabilityQualifier = nullabilityQualifier;
        // The collection is kept as given, not copied; the unchecked cast only narrows the
        // wildcard element type.
        this.qualifierApplicabilityTypes = (Collection<TypeQualifiers.ApplicabilityType>) qualifierApplicabilityTypes;
    }

    public final NullabilityQualifierInfo getNullabilityQualifier() {
        return this.nullabilityQualifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NullabilityQualifierWithApplicability) {
                NullabilityQualifierWithApplicability other = (NullabilityQualifierWithApplicability) o;
                // Collection equality follows the stored collections' own equals, so a List and a
                // Set with the same elements are not equal.
                return NullChecks.areEqual(this.nullabilityQualifier, other.nullabilityQualifier) &&
                        NullChecks.areEqual(this.qualifierApplicabilityTypes, other.qualifierApplicabilityTypes);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        NullabilityQualifierInfo qualifier = this.nullabilityQualifier;
        // Combines the fields as 31 * qualifier hash + collection hash, treating null as 0, over
        // the same two fields that equals compares.
        int i = (qualifier != null ? qualifier.hashCode() : 0) * 31;
        Collection<TypeQualifiers.ApplicabilityType> types = this.qualifierApplicabilityTypes;
        return i + (types != null ? types.hashCode() : 0);
    }

    public final Collection<TypeQualifiers.ApplicabilityType> getQualifierApplicabilityTypes() {
        return qualifierApplicabilityTypes;
    }

    @Override
    public String toString() {
        return "NullabilityQualifierWithApplicability(nullabilityQualifier=" + nullabilityQualifier +
                ", qualifierApplicabilityTypes=" + qualifierApplicabilityTypes + ")";
    }
}
