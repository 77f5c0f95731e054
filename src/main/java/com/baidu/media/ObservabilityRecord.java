/*
 * Holds one observability record as public final fields: record identity and sequence, timestamps,
 * session, turn and recovery ids, vendor and configuration details, an optional time window and a
 * metrics map. The constructor takes every field except producer, plus an int defaultsMask. Chosen
 * bits of the mask swap certain arguments for a default, and a mask bit alone decides producer.
 * equals and hashCode cover the same fields in the same order, and toString prints them all.
 */
package com.baidu.media;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObservabilityRecord {
  /**
   * Compared by identity in equals and hashed first; hashCode calls its hashCode directly, so it
   * must not be null.
   */
  @NotNull
  public final RecordType recordType;

  @NotNull
  public final String eventName;

  @NotNull
  public final String recordId;

  /**
   * recordSeq, tsWallMs and tsMonoMs are primitives: equals compares them with != and hashCode
   * folds them through LongHashing.combine.
   */
  public final long recordSeq;

  public final long tsWallMs;

  public final long tsMonoMs;

  @NotNull
  public final String producer;

  /**
   * collectorId, roomTraceId and businessSessionId are stored exactly as passed; no mask bit
   * affects them.
   */
  @Nullable
  public final String collectorId;

  @Nullable
  public final String roomTraceId;

  @Nullable
  public final String businessSessionId;

  /**
   * businessTurnId, sdkTurnId and turnIdSource become null when bits 0x400, 0x800 and 0x1000 are
   * set, respectively.
   */
  @Nullable
  public final String businessTurnId;

  @Nullable
  public final String sdkTurnId;

  @Nullable
  public final String turnIdSource;

  /**
   * sessionId, sessionGeneration, mediaAttemptId and turnId are stored as passed; no mask bit
   * replaces them.
   */
  @Nullable
  public final String sessionId;

  @Nullable
  public final Long sessionGeneration;

  @Nullable
  public final Long mediaAttemptId;

  @Nullable
  public final String turnId;

  /**
   * Becomes null when bit 0x20000 is set.
   */
  @Nullable
  public final String recoveryId;

  /**
   * cloudVendor, configRevision and collectionProfile have no default and always hold the passed
   * values.
   */
  @NotNull
  public final String cloudVendor;

  public final long configRevision;

  @NotNull
  public final String collectionProfile;

  /**
   * Set to "ok" when bit 0x200000 is set; otherwise copied from the metricQuality argument, which
   * the constructor accepts as nullable.
   */
  @NotNull
  public final String metricQuality;

  /**
   * Stored as passed; no mask bit affects it.
   */
  @Nullable
  public final Long summaryRevision;

  /**
   * Each window field is nulled by its own bit: 0x800000 for start, 0x1000000 for end, 0x2000000
   * for duration and 0x4000000 for isPartialWindow. Duration is taken as passed, not computed from
   * start and end.
   */
  @Nullable
  public final Long windowStartMonoMs;

  @Nullable
  public final Long windowEndMonoMs;

  @Nullable
  public final Long windowDurationMs;

  @Nullable
  public final Boolean isPartialWindow;

  /**
   * The very Map object passed in is kept, so later changes to that map change what equals and
   * hashCode see.
   */
  @NotNull
  public final Map metrics;

  /**
   * Any argument with no mask check goes straight to its field; for example, defaultsMask 0 keeps
   * every argument and sets producer to "android_host".
   */
  public ObservabilityRecord(
        @NotNull RecordType recordType,
        @NotNull String eventName,
        @NotNull String recordId,
        long recordSeq,
        long tsWallMs,
        long tsMonoMs,
        @Nullable String collectorId,
        @Nullable String roomTraceId,
        @Nullable String businessSessionId,
        @Nullable String businessTurnId,
        @Nullable String sdkTurnId,
        @Nullable String turnIdSource,
        @Nullable String sessionId,
        @Nullable Long sessionGeneration,
        @Nullable Long mediaAttemptId,
        @Nullable String turnId,
        @Nullable String recoveryId,
        @NotNull String cloudVendor,
        long configRevision,
        @NotNull String collectionProfile,
        @Nullable String metricQuality,
        @Nullable Long summaryRevision,
        @Nullable Long windowStartMonoMs,
        @Nullable Long windowEndMonoMs,
        @Nullable Long windowDurationMs,
        @Nullable Boolean isPartialWindow,
        @NotNull Map metrics,
        int defaultsMask) {
    // Each set bit in defaultsMask makes the matching argument take its default value.
    String resolvedProducer;
    // Example: 0x40 | 0x400 = 0x440 gives producer "android_platform" and a null businessTurnId.
    if ((defaultsMask & 0x40) != 0) {
      resolvedProducer = "android_platform";
    } else {
      resolvedProducer = "android_host";
    }
    String resolvedMetricQuality;
    // Example: with mask 0x200000 the stored quality is "ok", even when a different quality string
    // was passed.
    if ((0x200000 & defaultsMask) != 0) {
      resolvedMetricQuality = "ok";
    } else {
      resolvedMetricQuality = metricQuality;
    }
    String resolvedBusinessTurnId = (defaultsMask & 0x400) != 0 ? null : businessTurnId;
    String resolvedSdkTurnId = (defaultsMask & 0x800) != 0 ? null : sdkTurnId;
    String resolvedTurnIdSource = (defaultsMask & 0x1000) != 0 ? null : turnIdSource;
    String resolvedRecoveryId = (0x20000 & defaultsMask) != 0 ? null : recoveryId;
    Long resolvedWindowStartMonoMs = (0x800000 & defaultsMask) != 0 ? null : windowStartMonoMs;
    Long resolvedWindowEndMonoMs = (defaultsMask & 0x1000000) != 0 ? null : windowEndMonoMs;
    Boolean resolvedIsPartialWindow = (defaultsMask & 0x4000000) != 0 ? null : isPartialWindow;
    Long resolvedWindowDurationMs = (defaultsMask & 0x2000000) != 0 ? null : windowDurationMs;
    // The nine masked arguments and producer are stored from their resolved locals; all other
    // fields are stored from the raw parameters.
    this.recordType = recordType;
    this.eventName = eventName;
    this.recordId = recordId;
    this.recordSeq = recordSeq;
    this.tsWallMs = tsWallMs;
    this.tsMonoMs = tsMonoMs;
    this.producer = resolvedProducer;
    this.collectorId = collectorId;
    this.roomTraceId = roomTraceId;
    this.businessSessionId = businessSessionId;
    this.businessTurnId = resolvedBusinessTurnId;
    this.sdkTurnId = resolvedSdkTurnId;
    this.turnIdSource = resolvedTurnIdSource;
    this.sessionId = sessionId;
    this.sessionGeneration = sessionGeneration;
    this.mediaAttemptId = mediaAttemptId;
    this.turnId = turnId;
    this.recoveryId = resolvedRecoveryId;
    this.cloudVendor = cloudVendor;
    this.configRevision = configRevision;
    this.collectionProfile = collectionProfile;
    this.metricQuality = resolvedMetricQuality;
    this.summaryRevision = summaryRevision;
    this.windowStartMonoMs = resolvedWindowStartMonoMs;
    this.windowEndMonoMs = resolvedWindowEndMonoMs;
    this.windowDurationMs = resolvedWindowDurationMs;
    this.isPartialWindow = resolvedIsPartialWindow;
    this.metrics = metrics;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // The same reference returns true at once, without comparing any fields.
    if (this != other) {
        // instanceof is false for null, so a null argument returns false.
        if (!(other instanceof ObservabilityRecord)) {
            return false;
        } else {
            ObservabilityRecord record = (ObservabilityRecord) other;
            // Fields are checked in declaration order and the first mismatch returns false.
            // recordType uses reference comparison, primitives use !=, and every other field goes
            // through RuntimeChecks.areEqual.
            if (this.recordType != record.recordType) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.eventName, record.eventName)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.recordId, record.recordId)) {
                return false;
            } else if (this.recordSeq != record.recordSeq) {
                return false;
            } else if (this.tsWallMs != record.tsWallMs) {
                return false;
            } else if (this.tsMonoMs != record.tsMonoMs) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.producer, record.producer)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.collectorId, record.collectorId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.roomTraceId, record.roomTraceId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.businessSessionId, record.businessSessionId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.businessTurnId, record.businessTurnId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.sdkTurnId, record.sdkTurnId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.turnIdSource, record.turnIdSource)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.sessionId, record.sessionId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.sessionGeneration, record.sessionGeneration)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.mediaAttemptId, record.mediaAttemptId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.turnId, record.turnId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.recoveryId, record.recoveryId)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.cloudVendor, record.cloudVendor)) {
                return false;
            } else if (this.configRevision != record.configRevision) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.collectionProfile, record.collectionProfile)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.metricQuality, record.metricQuality)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.summaryRevision, record.summaryRevision)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.windowStartMonoMs, record.windowStartMonoMs)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.windowEndMonoMs, record.windowEndMonoMs)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.windowDurationMs, record.windowDurationMs)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.isPartialWindow, record.isPartialWindow)) {
                return false;
            } else {
                // Reached only when all other fields match, so the metrics comparison decides the
                // result.
                return RuntimeChecks.areEqual(this.metrics, record.metrics);
            }
        }
    } else {
        return true;
    }
  }

  @Override
  public int hashCode() {
    // Folds fields in the same order that equals compares them, passing 31 as the multiplier to
    // each combine call.
    int result = this.recordType.hashCode() * 31;
    result = StringHashing.combine(this.eventName, result, 31);
    result = StringHashing.combine(this.recordId, result, 31);
    result = LongHashing.combine(this.recordSeq, result, 31);
    result = LongHashing.combine(this.tsWallMs, result, 31);
    result = LongHashing.combine(this.tsMonoMs, result, 31);
    result = StringHashing.combine(this.producer, result, 31);
    // A null field adds 0, so the step is just result * 31; for example, result 10 with a null
    // collectorId becomes 310.
    result = (result + (this.collectorId == null ? 0 : this.collectorId.hashCode())) * 31;
    result = (result + (this.roomTraceId == null ? 0 : this.roomTraceId.hashCode())) * 31;
    result = (result + (this.businessSessionId == null ? 0 : this.businessSessionId.hashCode())) * 31;
    result = (result + (this.businessTurnId == null ? 0 : this.businessTurnId.hashCode())) * 31;
    result = (result + (this.sdkTurnId == null ? 0 : this.sdkTurnId.hashCode())) * 31;
    result = (result + (this.turnIdSource == null ? 0 : this.turnIdSource.hashCode())) * 31;
    result = (result + (this.sessionId == null ? 0 : this.sessionId.hashCode())) * 31;
    result = (result + (this.sessionGeneration == null ? 0 : this.sessionGeneration.hashCode())) * 31;
    result = (result + (this.mediaAttemptId == null ? 0 : this.mediaAttemptId.hashCode())) * 31;
    result = (result + (this.turnId == null ? 0 : this.turnId.hashCode())) * 31;
    result = (result + (this.recoveryId == null ? 0 : this.recoveryId.hashCode())) * 31;
    // The non-null string and long fields after recoveryId go back to the combine helpers.
    result = StringHashing.combine(this.cloudVendor, result, 31);
    result = LongHashing.combine(this.configRevision, result, 31);
    result = StringHashing.combine(this.collectionProfile, result, 31);
    result = StringHashing.combine(this.metricQuality, result, 31);
    result = (result + (this.summaryRevision == null ? 0 : this.summaryRevision.hashCode())) * 31;
    result = (result + (this.windowStartMonoMs == null ? 0 : this.windowStartMonoMs.hashCode())) * 31;
    result = (result + (this.windowEndMonoMs == null ? 0 : this.windowEndMonoMs.hashCode())) * 31;
    result = (result + (this.windowDurationMs == null ? 0 : this.windowDurationMs.hashCode())) * 31;
    result = (result + (this.isPartialWindow == null ? 0 : this.isPartialWindow.hashCode())) * 31;
    // metrics is added last, with no further multiply by 31.
    return this.metrics.hashCode() + result;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order as name=value; nullable fields that are null print
    // as null.
    return "GuardVHObservabilityRecord(recordType=" + this.recordType + ", eventName=" + this.eventName + ", recordId=" + this.recordId + ", recordSeq=" + this.recordSeq + ", tsWallMs=" + this.tsWallMs + ", tsMonoMs=" + this.tsMonoMs + ", producer=" + this.producer + ", collectorId=" + this.collectorId + ", roomTraceId=" + this.roomTraceId + ", businessSessionId=" + this.businessSessionId + ", businessTurnId=" + this.businessTurnId + ", sdkTurnId=" + this.sdkTurnId + ", turnIdSource=" + this.turnIdSource + ", sessionId=" + this.sessionId + ", sessionGeneration=" + this.sessionGeneration + ", mediaAttemptId=" + this.mediaAttemptId + ", turnId=" + this.turnId + ", recoveryId=" + this.recoveryId + ", cloudVendor=" + this.cloudVendor + ", configRevision=" + this.configRevision + ", collectionProfile=" + this.collectionProfile + ", metricQuality=" + this.metricQuality + ", summaryRevision=" + this.summaryRevision + ", windowStartMonoMs=" + this.windowStartMonoMs + ", windowEndMonoMs=" + this.windowEndMonoMs + ", windowDurationMs=" + this.windowDurationMs + ", isPartialWindow=" + this.isPartialWindow + ", metrics=" + this.metrics + ")";
  }
}
