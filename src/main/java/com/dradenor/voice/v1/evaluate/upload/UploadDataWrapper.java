/*
 * Holds one queued uploader payload: the raw bytes plus a flag marking a text control message,
 * such as the local uploader's EOS, rather than audio.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.meituan.robust.ChangeQuickRedirect;

public class UploadDataWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte[] bytes;
    private int size;
    private boolean textMsg;

    public byte[] getBytes() {
        return this.bytes;
    }

    public int getSize() {
        return this.size;
    }

    public boolean isTextMsg() {
        return this.textMsg;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTextMsg(boolean textMsg) {
        this.textMsg = textMsg;
    }
}
