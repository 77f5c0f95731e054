/*
 * Holds a task's progress: code, step, message, byte counts and a percent, with succeed setting
 * phase 0 and fail setting phase 2 plus the error.
 */
package com.baidu.media;

public class TaskProgress {

    private int code;
    private int step;
    private String message;
    private Throwable error;
    private int phase;

    private boolean paused;
    private boolean cancelled;
    private int percent;

    private long totalBytes;
    private long completedBytes;

    public TaskProgress() {
        // reset leaves percent untouched, so the constructor sets it.
        reset();
        this.percent = 0;
    }

    public void reset() {
        step = -1;
        code = 0;
        message = null;
        totalBytes = 0;
        completedBytes = 0;
    }

    public void advance(long n) {
        completedBytes += n;
        // totalBytes must be nonzero or the division throws; 250 of 1000 gives 25, and 1200 of
        // 1000 gives 120, which is capped to 100.
        long p = completedBytes * 100 / totalBytes;
        percent = (int) p;
        if (percent > 100) {
            percent = 100;
        }

        // Blocks the caller in 150 ms sleeps while paused is true; interrupts are swallowed and
        // the loop goes on.
        while (paused) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public void fail(Throwable e) throws ErrorCodeException {
        // Clears code, step, message and byte counts but keeps percent.
        reset();
        this.phase = 2;
        this.error = e;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void succeed() throws ErrorCodeException {
        reset();
        this.phase = 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }
}
