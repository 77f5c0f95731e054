/*
 * Immutable value that pairs an observability record and its config with the epoch of the delivery
 * it belongs to. Equality and hashing cover all three fields.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHObservabilityConfig;

/**
 * PendingRecord —— 待投递的记录载体
 */
public final class PendingRecord {
    public final ObservabilityRecord record;
    public final GuardVHObservabilityConfig config;

    /**
     * 投递任务所属 epoch
     */
    public final long deliveryEpoch;

    /**
     * record and config are checked for null up front; this is what lets hashCode call their
     * hashCode directly. deliveryEpoch may be any long.
     */
    public PendingRecord(ObservabilityRecord record,
                         GuardVHObservabilityConfig config,
                         long deliveryEpoch) {
        Checks.checkNotNullParameter(record, "record");
        Checks.checkNotNullParameter(config, "config");
        this.record = record;
        this.config = config;
        this.deliveryEpoch = deliveryEpoch;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingRecord)) {
            return false;
        }
        PendingRecord pendingRecord = (PendingRecord) other;
        if (!Checks.areEqual(record, pendingRecord.record)) {
            return false;
        }
        if (!Checks.areEqual(config, pendingRecord.config)) {
            return false;
        }
        // Two records that share the same record and config but carry different epochs are not
        // equal.
        return deliveryEpoch == pendingRecord.deliveryEpoch;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with a multiplier of 31. For example, record hash 1, config hash 2
        // and epoch 3 give (1*31+2)*31+3 = 1026.
        return ((record.hashCode() * 31 + config.hashCode()) * 31 + Long.hashCode(deliveryEpoch));
    }

    @Override
    public final String toString() {
        return "PendingRecord(record=" + this.record + ", config=" + this.config + ", deliveryEpoch=" + deliveryEpoch + ")";
    }
}
