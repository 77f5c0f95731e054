package com.baidu.media;

/**
 * Told how the re-login dialog ended: 1 when the session was renewed, 0 when it was not (failed,
 * cancelled, or a dialog was already showing).
 */
public interface ReloginDialogInfo {
    void exportCallback(int result);
}
