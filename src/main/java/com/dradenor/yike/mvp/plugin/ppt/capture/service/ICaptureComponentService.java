/*
 * Component service contract for triggering a capture with a boolean flag, supplying capture
 * inputs such as an image path or Base64 strings, and resetting capture.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import com.baidu.media.IComponentService;

public interface ICaptureComponentService extends IComponentService {
    void doCapture(boolean z);

    void setCocosStyle(boolean z);

    void setZhibo(boolean z);

    void setCocosImagePath(String str, int i, int i2);

    void setCocosImageBase64(String str);

    void setPaintNotesBase64(String str, String str2);

    void resetCapture();
}
