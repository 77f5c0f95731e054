/*
 * Immutable record of one correction change: the old and new correction values, the raw lead value
 * and a required reason text. Equality compares all four fields, the hash code is built from the
 * same four, and toString prints them in declaration order.
 */
package com.baidu.media;

public final class CorrectionChange {

    public final long oldCorrectionUs;

    public final long newCorrectionUs;

    public final long rawLeadUs;

    public final String reason;

    public CorrectionChange(
            long oldCorrectionUs, long newCorrectionUs, long rawLeadUs, String reason) {
        // Rejecting a null reason here lets hashCode call reason.hashCode() without a null check.
        RuntimeChecks.checkNotNull(reason, "reason");

        this.oldCorrectionUs = oldCorrectionUs;
        this.newCorrectionUs = newCorrectionUs;
        this.rawLeadUs = rawLeadUs;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CorrectionChange)) return false;
        CorrectionChange other = (CorrectionChange) o;

        if (this.oldCorrectionUs != other.oldCorrectionUs) return false;
        if (this.newCorrectionUs != other.newCorrectionUs) return false;
        if (this.rawLeadUs != other.rawLeadUs) return false;
        if (!RuntimeChecks.areEqual(this.reason, other.reason)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the first field's hash times 31, folds the next two longs in through
        // HashUtils.combine, then adds the reason's hash last without a further multiply.
        int result = Long.hashCode(this.oldCorrectionUs) * 31;
        result = HashUtils.combine(this.newCorrectionUs, result, 31);
        result = HashUtils.combine(this.rawLeadUs, result, 31);
        result = result + this.reason.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Change(oldCorrectionUs="
                + this.oldCorrectionUs
                + ", newCorrectionUs="
                + this.newCorrectionUs
                + ", rawLeadUs="
                + this.rawLeadUs
                + ", reason="
                + this.reason
                + ')';
    }
}
