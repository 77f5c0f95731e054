/*
 * Immutable value pairing an epoch number with a critical flag, with equality, hashing and text
 * form all based on both fields.
 */
package com.baidu.media;

public final class DeliveryAdmission {

    public final long epoch;

    public final boolean critical;

    public DeliveryAdmission(long epoch, boolean critical) {
        this.epoch = epoch;
        this.critical = critical;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeliveryAdmission)) {
            return false;
        }
        DeliveryAdmission o = (DeliveryAdmission) other;
        return epoch == o.epoch && critical == o.critical;
    }

    @Override
    public final int hashCode() {
        // Epoch hash times 31, plus 1 when critical, so the two admissions of one epoch hash one
        // apart.
        return 31 * Long.hashCode(epoch) + (critical ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "DeliveryAdmission(epoch=" + epoch + ", critical=" + critical + ")";
    }
}
