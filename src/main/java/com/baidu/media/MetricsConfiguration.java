/*
 * Immutable value holding two nullable Boolean switches and a nullable profile. equals() compares
 * the Booleans through EqualityUtils.areEqual and the profile by reference. hashCode() folds the
 * three fields with the usual multiplier of 31, using 0 for null.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHObservabilityProfile;

public final class MetricsConfiguration {
    public final Boolean collectionEnabled;

    public final Boolean reportEnabled;

    public final GuardVHObservabilityProfile profile;

    public MetricsConfiguration(Boolean collectionEnabled, Boolean reportEnabled, GuardVHObservabilityProfile profile) {
        this.collectionEnabled = collectionEnabled;
        this.reportEnabled = reportEnabled;
        this.profile = profile;
    }

    /**
     * Every field is null here, so this instance equals any other built with three nulls.
     */
    public MetricsConfiguration() {
        this((Boolean)null, (Boolean)null, (GuardVHObservabilityProfile)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MetricsConfiguration)) {
            return false;
        } else {
            MetricsConfiguration that = (MetricsConfiguration)other;
            if (!EqualityUtils.areEqual(this.collectionEnabled, that.collectionEnabled)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.reportEnabled, that.reportEnabled)) {
                return false;
            } else {
                // Reference comparison: two separate profile objects are unequal even if their
                // contents match.
                return this.profile == that.profile;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.collectionEnabled == null ? 0 : this.collectionEnabled.hashCode();
        // The result is (a*31 + b)*31 + c with 0 for each null field, so the all-null instance
        // hashes to 0.
        int combined = (result * 31 + (this.reportEnabled == null ? 0 : this.reportEnabled.hashCode())) * 31;
        GuardVHObservabilityProfile profile = this.profile;
        return combined + (profile == null ? 0 : profile.hashCode());
    }

    @Override
    public String toString() {
        Boolean collectionEnabled = this.collectionEnabled;
        Boolean reportEnabled = this.reportEnabled;
        GuardVHObservabilityProfile profile = this.profile;
        // The label printed differs from the class name.
        return "GuardVHMetricsConfiguration(collectionEnabled=" + collectionEnabled + ", reportEnabled=" + reportEnabled + ", profile=" + profile + ")";
    }
}
