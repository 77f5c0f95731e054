/*
 * Maps each applicability type to a migrated nullability qualifier and turns the configured entry
 * into a DefaultQualifiers on request.
 */
package com.baidu.hbx;

import java.util.EnumMap;

/**
 * Holds the nullability qualifier configured for each applicability type.
 */
public final class NullabilityConfig {
    private final EnumMap<AnnotationQualifiers.QualifierApplicabilityType, MigratedNullabilityQualifier> nullabilityQualifiers;

    public NullabilityConfig(
            EnumMap<AnnotationQualifiers.QualifierApplicabilityType, MigratedNullabilityQualifier> nullabilityQualifiers) {
        NullChecks.checkNotNullParameter(nullabilityQualifiers, "nullabilityQualifiers");
        this.nullabilityQualifiers = nullabilityQualifiers;
    }

    /**
     * Returns null when the map has no entry for the type; otherwise builds DefaultQualifiers from
     * the entry's qualifier and warning-only flag, passing null and false for the middle two
     * arguments.
     */
    public final DefaultQualifiers forApplicability(
            AnnotationQualifiers.QualifierApplicabilityType applicabilityType) {
        MigratedNullabilityQualifier qualifier =
                nullabilityQualifiers.get(applicabilityType);
        if (qualifier != null) {
            NullChecks.checkNotNullExpressionValue(
                    qualifier,
                    "nullabilityQualifiers[ap\u2026ilityType] ?: return null");
            return new DefaultQualifiers(
                    qualifier.getQualifier(), null, false, qualifier.isForWarningOnly());
        }
        return null;
    }

    public final EnumMap<AnnotationQualifiers.QualifierApplicabilityType, MigratedNullabilityQualifier>
            getNullabilityQualifiers() {
        // Returns the same map the constructor stored, not a copy, so changes made through it
        // change what forApplicability returns.
        return nullabilityQualifiers;
    }
}
