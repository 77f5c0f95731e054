/*
 * Immutable value holding the five parts of a metric collector route. These are a collector id, a
 * room trace id provider, a business session id, a record sequence source and a record consumer.
 * The constructor passes each argument to RuntimeChecks.checkParameter under its field name before
 * storing it. equals, hashCode and toString all cover the same five fields in declaration order.
 */
package com.baidu.media;

public final class MetricCollectorRoute {
    public final String businessSessionId;
    public final String collectorId;
    public final RecordConsumer recordConsumer;
    public final RoomTraceIdProvider roomTraceId;
    public final RecordSequenceSource nextRecordSequence;

    public MetricCollectorRoute(String collectorId, RoomTraceIdProvider roomTraceId, String businessSessionId, RecordSequenceSource nextRecordSequence, RecordConsumer recordConsumer) {
        RuntimeChecks.checkParameter(collectorId, "collectorId");
        RuntimeChecks.checkParameter(roomTraceId, "roomTraceId");
        RuntimeChecks.checkParameter(businessSessionId, "businessSessionId");
        RuntimeChecks.checkParameter(nextRecordSequence, "nextRecordSequence");
        RuntimeChecks.checkParameter(recordConsumer, "recordConsumer");
        this.collectorId = collectorId;
        this.roomTraceId = roomTraceId;
        this.businessSessionId = businessSessionId;
        this.nextRecordSequence = nextRecordSequence;
        this.recordConsumer = recordConsumer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetricCollectorRoute)) {
            return false;
        }
        MetricCollectorRoute metricCollectorRoute = (MetricCollectorRoute) obj;
        // Fields are compared in declaration order, and the method returns false at the first one
        // that differs.
        if (!RuntimeChecks.areEqual(this.collectorId, metricCollectorRoute.collectorId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.roomTraceId, metricCollectorRoute.roomTraceId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.businessSessionId, metricCollectorRoute.businessSessionId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.nextRecordSequence, metricCollectorRoute.nextRecordSequence)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.recordConsumer, metricCollectorRoute.recordConsumer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the inside out. collectorId's hash times 31, plus roomTraceId's hash, is
        // multiplied by 31 and folded with businessSessionId by HashUtils2.combine.
        // nextRecordSequence's hash is then added, the sum is multiplied by 31, and
        // recordConsumer's hash is added last.
        return this.recordConsumer.hashCode() + ((this.nextRecordSequence.hashCode() + HashUtils2.combine(this.businessSessionId, (this.roomTraceId.hashCode() + (this.collectorId.hashCode() * 31)) * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        String collector = this.collectorId;
        RoomTraceIdProvider roomTraceIdProvider = this.roomTraceId;
        String sessionId = this.businessSessionId;
        RecordSequenceSource sequenceSource = this.nextRecordSequence;
        RecordConsumer consumer = this.recordConsumer;
        return "MetricCollectorRoute(collectorId=" + collector + ", roomTraceId=" + roomTraceIdProvider + ", businessSessionId=" + sessionId + ", nextRecordSequence=" + sequenceSource + ", recordConsumer=" + consumer + ")";
    }
}
