/*
 * Base for recording sinks, driven in order: begin once, append for each audio chunk, then end,
 * which hands back any SaveError.
 */
package com.lanvatia.media;

/**
 * 录音保存基类
 */
public abstract class RecSave {

    public static class SaveError {
        String msg;

        SaveError(String msg) {
            this.msg = msg;
        }
    }

    RecSave() {
    }

    // 开始
    abstract void begin();

    // 录音中
    abstract void append(byte[] buffer, int len);

    // 结束
    abstract SaveError end();
}
