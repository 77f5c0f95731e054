/*
 * Captures a lecture from a Cocos container. captrue looks the container up through
 * ContainerManager, sends it a cocosScreenShot command and posts a polling Runnable on the shared
 * handler. The Runnable accepts either a base64 image in captureContext.cocsBase64 or an image
 * file at captureContext.captureTempPath, decodes it into resultBitmap and reports through
 * captureCallback. A sentinel reply, a failed decode and a timeout after about 4 s each end with
 * error(). The temp file is removed after it is read.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.appimpl.BaseNaCocosAppContainer;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.impl.ContainerViewNaCocosImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;

import java.io.File;

public class ContainerRuntimePPTCaptureStrategy extends CaptureStrategy {
    private final String TAG = "RuntimeCapture";
    /**
     * Elapsed polling time in milliseconds. It starts at 50 to match the first delay and grows by
     * 50 on each poll.
     */
    private long useTime = 50;

    @Override
    public boolean captrue(ViewGroup view) {
        // The container is looked up by this fixed id. A null result ends the capture with error()
        // and false.
        AbsAppContainer baseNaCocosAppContainer = ContainerManager.getInstance().obtainAppContainer("COCOS_LECTURE_ID_1");
        if (baseNaCocosAppContainer == null) {
            if (captureCallback != null) {
                captureCallback.error();
                AppLogger.errorWithTag(TAG, "cocosContainer null error");
            }
            return false;
        }
        // For any other container type nothing is requested and no poll is posted, yet true is
        // returned and no callback fires.
        if (baseNaCocosAppContainer instanceof BaseNaCocosAppContainer) {
            ContainerViewNaCocosImpl containerViewCocos = ((BaseNaCocosAppContainer) baseNaCocosAppContainer).getContainerNaCocosImpl();
            if (containerViewCocos == null) {
                if (captureCallback != null) {
                    captureCallback.error();
                    AppLogger.errorWithTag(TAG, "containerViewCocos null error");
                }
                return false;
            }
            // The JSON payload repeats the action name with empty data.
            containerViewCocos.runCocosCommand("cocosScreenShot",
                    "{\"action_type\":\"cocosScreenShot\",\"data\":\"\"}");
            // Reset before posting so that each capture gets the full polling window.
            useTime = 50;
            handler.postDelayed(runnable, 50);
        }

        return true;
    }

    // Polls every 50 ms for a base64 image or a temp file path until about 4 s have passed
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If isActivity() is false the poll ends with no callback at all.
            if(!isActivity()){
                return;
            }
            // Trace: polls at useTime 50 through 4000 are 80 runs. The run that sees 4050 reports
            // a timeout.
            if (useTime <= 4000) {
                // The base64 reply takes priority. The temp path is used only when it is empty,
                // and the poll reposts only when both are empty.
                if (TextUtils.isEmpty(captureContext.cocsBase64)) {
                    if (!TextUtils.isEmpty(captureContext.captureTempPath)) {
                        // The same sentinel string can arrive in the path field and is reported as
                        // an error.
                        if (captureContext.captureTempPath.equals("PICTURE_RETURN_NON")) {
                            if (captureCallback != null) {
                                captureCallback.error();
                                AppLogger.errorWithTag(TAG, "action return null error");
                            }
                            return;
                        }
                        pathTemp = captureContext.captureTempPath;
                        // captureContext.width and height are passed as the size arguments for
                        // reading the file.
                        resultBitmap = BitmapUtil.getThumbnailBitmapFromFile(new File(captureContext.captureTempPath), captureContext.width, captureContext.height);
                        // The temp file is deleted once it has been read, whether or not the
                        // decode succeeded.
                        FileUtils.delFile(pathTemp);
                        if (resultBitmap != null) {
                            if (captureCallback != null) {
                                captureCallback.success(resultBitmap);
                                AppLogger.errorWithTag(TAG, "success");
                            }
                        } else {
                            if (captureCallback != null) {
                                captureCallback.error();
                                AppLogger.errorWithTag(TAG, "base64 to bitmap error");
                            }
                        }
                    } else {
                        handler.postDelayed(runnable, 50);
                    }
                } else {
                    // Sentinel reply in the base64 field, reported as an error and ending the
                    // poll.
                    if (captureContext.cocsBase64.equals("PICTURE_RETURN_NON")) {
                        if (captureCallback != null) {
                            captureCallback.error();
                            AppLogger.errorWithTag(TAG, "action return null error");
                        }
                        return;
                    }
                    resultBitmap = CaptureUtil.decode64ToBitmap(captureContext.cocsBase64);
                    if (resultBitmap != null) {
                        if (captureCallback != null) {
                            captureCallback.success(resultBitmap);
                            AppLogger.errorWithTag(TAG, "success");
                        }
                    } else {
                        if (captureCallback != null) {
                            captureCallback.error();
                            AppLogger.errorWithTag(TAG, "base64 to bitmap error");
                        }
                    }
                }
                // Only the branch with both fields empty reposts, so this counts toward the next
                // run.
                useTime += 50;
            } else {
                if (captureCallback != null) {
                    captureCallback.error();
                    AppLogger.errorWithTag(TAG, "timeout error");
                }
            }
        }
    };

    /**
     * Holds the temp path just read, so that it can be deleted after decoding.
     */
    private String pathTemp;

    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy captureATypeStrategy, @NonNull CaptureStrategy captureBTypeStrategy) {

    }

    @Override
    public boolean isCombineCaptureNull() {
        return false;
    }
}
