/*
 * Mutable holder for a player's readiness, duration, position, decode state, progress, error,
 * decode result and source URL, with one plain setter and getter per field. Setters store values
 * exactly as given, so nothing checks that position stays within duration or that progress stays
 * in any range. Until a setter runs, fields keep Java defaults: false, 0 or null.
 */
package com.baidu.media;

public class PlayerState3 {
    private boolean ready;
    private long durationMs;
    private long positionMs;
    private int decodeState;
    private int progress;

    /**
     * Stored as DownloadError, which must be an Exception subtype since getError returns it as
     * Exception.
     */
    private DownloadError error;

    private TaskCallback decodeResult;
    private String sourceUrl;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    public void setDecodeState(int decodeState) {
        this.decodeState = decodeState;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDecodeResult(TaskCallback decodeResult) {
        this.decodeResult = decodeResult;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }


    public void setError(DownloadError error) {
        this.error = error;
    }


    // ── Getters ─────────────────────────────────────────────────────────────

    public boolean isReady() {
        return ready;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public int getDecodeState() {
        return decodeState;
    }

    public int getProgress() {
        return progress;
    }

    public TaskCallback getDecodeResult() {
        return decodeResult;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Callers get the error only as Exception and need a cast to reach DownloadError members. The
     * result is null if setError was never called.
     */
    public Exception getError() {
        return error;
    }
}
