/*
 * Asks for a screenshot of a remote stream, named by its id, to be saved at a file path.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.input;

import com.baidu.media.PlayerCallback;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface CaptureRequest extends BaseRequester {
    void takeRemoteScreenShot(String streamId, PlayerCallback playerCallback, String filePath);
}
