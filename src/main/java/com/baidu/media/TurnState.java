/*
 * Records one conversational turn. It keeps identifiers and input details that are fixed at
 * construction, plus timestamps, an answer id and flags that callers fill in later. equals,
 * hashCode and toString cover every field and treat an orphan media count as a constant zero.
 */
package com.baidu.media;

import java.util.Objects;

/**
 * 单轮对话状态。
 */
public final class TurnState {
    public final String id;
    public final String businessTurnId;
    public final String turnIdSource;
    public final String lcsInteractId;
    public final String lcsRequestId;
    public final String interactType;
    public final String inputType;
    /**
     * acceptedMonoMs is the one required timestamp; the nullable Long values below stay null until
     * a caller sets them.
     */
    public final long acceptedMonoMs;
    /**
     * Mutable, unlike the identifiers above, so it can change after construction.
     */
    public boolean inputFinal;
    public Long playbackStartedMonoMs;
    public Long processedMonoMs;
    public Long providerSentMonoMs;
    public Long baiduAnswerId;
    public boolean baiduSeiBound;
    public boolean correlatedMediaEmitted;

    public TurnState(String id, String businessTurnId, String turnIdSource, String lcsInteractId, String lcsRequestId,
            String interactType, String inputType, long acceptedMonoMs, boolean inputFinal) {
        this.id = id;
        this.businessTurnId = businessTurnId;
        this.turnIdSource = turnIdSource;
        this.lcsInteractId = lcsInteractId;
        this.lcsRequestId = lcsRequestId;
        this.interactType = interactType;
        this.inputType = inputType;
        this.acceptedMonoMs = acceptedMonoMs;
        this.inputFinal = inputFinal;
        // Each later-stage value starts unset: the timestamps and answer id are null and the flags
        // are false.
        playbackStartedMonoMs = null;
        processedMonoMs = null;
        providerSentMonoMs = null;
        baiduAnswerId = null;
        baiduSeiBound = false;
        correlatedMediaEmitted = false;
    }

    /**
     * Fields are compared in declaration order with the null-tolerant Objects.equals. Because the
     * mutable timestamps and flags take part, two states with identical ids stop being equal once
     * one of them records a timestamp, and the hash code changes with them.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TurnState)) {
            return false;
        }
        TurnState other = (TurnState) o;
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        if (!Objects.equals(businessTurnId, other.businessTurnId)) {
            return false;
        }
        if (!Objects.equals(turnIdSource, other.turnIdSource)) {
            return false;
        }
        if (!Objects.equals(lcsInteractId, other.lcsInteractId)) {
            return false;
        }
        if (!Objects.equals(lcsRequestId, other.lcsRequestId)) {
            return false;
        }
        if (!Objects.equals(interactType, other.interactType)) {
            return false;
        }
        if (!Objects.equals(inputType, other.inputType)) {
            return false;
        }
        if (acceptedMonoMs != other.acceptedMonoMs) {
            return false;
        }
        if (inputFinal != other.inputFinal) {
            return false;
        }
        if (!Objects.equals(playbackStartedMonoMs, other.playbackStartedMonoMs)) {
            return false;
        }
        if (!Objects.equals(processedMonoMs, other.processedMonoMs)) {
            return false;
        }
        if (!Objects.equals(providerSentMonoMs, other.providerSentMonoMs)) {
            return false;
        }
        if (!Objects.equals(baiduAnswerId, other.baiduAnswerId)) {
            return false;
        }
        if (baiduSeiBound != other.baiduSeiBound) {
            return false;
        }
        return correlatedMediaEmitted == other.correlatedMediaEmitted;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the same fields equals compares; guarded nulls add 0 and
        // booleans add 1 or 0.
        int result = id.hashCode();
        result = result * 31 + (businessTurnId == null ? 0 : businessTurnId.hashCode());
        result = result * 31 + turnIdSource.hashCode();
        result = result * 31 + (lcsInteractId == null ? 0 : lcsInteractId.hashCode());
        result = result * 31 + (lcsRequestId == null ? 0 : lcsRequestId.hashCode());
        result = result * 31 + (interactType == null ? 0 : interactType.hashCode());
        result = result * 31 + inputType.hashCode();
        result = result * 31 + Long.hashCode(acceptedMonoMs);
        result = result * 31 + (inputFinal ? 1 : 0);
        result = result * 31 + (playbackStartedMonoMs == null ? 0 : playbackStartedMonoMs.hashCode());
        result = result * 31 + (processedMonoMs == null ? 0 : processedMonoMs.hashCode());
        result = result * 31 + (providerSentMonoMs == null ? 0 : providerSentMonoMs.hashCode());
        result = result * 31 + (baiduAnswerId == null ? 0 : baiduAnswerId.hashCode());
        result = result * 31 + (baiduSeiBound ? 1 : 0);
        result = result * 31 + (correlatedMediaEmitted ? 1 : 0);
        // The extra multiply reserves a slot for the orphan media count. Long.hashCode(0L) is 0,
        // so the result is 31 times the running value; for example, a running value of 2 returns
        // 62.
        result = result * 31;
        // orphan media count is always reported as 0
        return Long.hashCode(0L) + result;
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order and ends with a fixed orphanMediaCount=0, matching
        // the zero folded into hashCode.
        return "TurnState(id=" + id + ", businessTurnId=" + businessTurnId + ", turnIdSource=" + turnIdSource
                + ", lcsInteractId=" + lcsInteractId + ", lcsRequestId=" + lcsRequestId + ", interactType="
                + interactType + ", inputType=" + inputType + ", acceptedMonoMs=" + acceptedMonoMs + ", inputFinal="
                + inputFinal + ", playbackStartedMonoMs=" + playbackStartedMonoMs + ", processedMonoMs="
                + processedMonoMs + ", providerSentMonoMs=" + providerSentMonoMs + ", baiduAnswerId=" + baiduAnswerId
                + ", baiduSeiBound=" + baiduSeiBound + ", correlatedMediaEmitted=" + correlatedMediaEmitted
                + ", orphanMediaCount=0)";
    }
}
