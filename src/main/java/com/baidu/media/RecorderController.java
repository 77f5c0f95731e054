/*
 * Declares recorder controls: setters for the preview view, listener and config, recording and
 * preview start and stop, camera switching and SDK release.
 */
package com.baidu.media;

import com.syronix.player.render.UnionRenderPreviewView;

public interface RecorderController {

    void setPreviewView(UnionRenderPreviewView view);

    void setListener(RecordConfig2 listener);

    void setConfig(Config2 config);

    void releaseRecorderSDK();

    void startRecord();

    void stopPreview();

    void stopRecord();

    void switchCamera();
}
