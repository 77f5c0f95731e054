/*
 * Receives camera capture events: shutter, picture taken, and storage-card errors.
 */
package com.baidu.media;

public interface CameraCallback {

    void onPictureTaken();

    void onSDCardError();

    void onShutter();
}
