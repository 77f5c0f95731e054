/*
 * Holds recording settings for a video answer: an output directory under the app cache,
 * resolution, frame rate, audio format, and the identifiers and paths of the current recording.
 * The constructor first ensures the cache directory exists, then writes 1280x720 at 15 fps with 48
 * kHz mono audio. It finally probes the camera with ID 1, which may lower the resolution; that
 * order lets the probe override the defaults.
 */
package com.dradenor.yike.mvp.util.videorecord;

import android.hardware.Camera;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

public class VideoRecordConfig {
    public static final int DEFAULT_AUDIOCHANNELS = 1;
    public static final int DEFAULT_AUDIOSAMPLERATE = 48000;
    public static final int DEFAULT_VIDEOFPS = 15;
    public static transient ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "oral_videorecord_config";
    public int audioChannels;
    public int audioSamplerate;
    public String courseId;
    /**
     * Field initializers run before the constructor body, so checkPath can rely on this being set.
     */
    public File parentFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "oral_videorecord");
    public String imagePath;
    public String lastFileId;
    public String lessonId;
    public int videoDuration;
    public int videoFps;
    public int videoHeight;
    public String videoPath;
    public int videoWidth;

    public VideoRecordConfig() {
        checkPath();
        this.videoWidth = 1280;
        this.videoHeight = 720;
        this.videoFps = 15;
        this.audioSamplerate = 48000;
        this.audioChannels = 1;
        autoSettingCameraParams();
    }

    private void checkPath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.parentFile.exists()) {
            if (!this.parentFile.mkdirs()) {
                VideoRecordHelper.L.e("VideoRecordConfig", " 创建文件失败：" + this.parentFile.getAbsolutePath());
            }
        } else if (!TextUtils.isEmpty(this.lastFileId) && !VideoRecordHelper.getInstance().isNewVersion.booleanValue()) {
            // The filter is used only for its side effect. It deletes each regular file whose name
            // does not contain lastFileId and returns false, so the listing itself comes back
            // empty and is discarded.
            this.parentFile.list((file, name) -> {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{file, name}, this, changeQuickRedirect, false, 78502, new Class[]{File.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                File child = new File(file, name);
                if (!name.contains(this.lastFileId) && child.isFile()) {
                    child.delete();
                }
                return false;
            });
        }
    }

    private void autoSettingCameraParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The camera is released right after its preview sizes are read, so it is not held
            // during the scan. If opening or querying throws, the catch below leaves the 1280x720
            // defaults in place.
            Camera camera = Camera.open(1);
            List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
            camera.release();
            int i = 0;
            while (true) {
                // Fall back to 640x480 when the front camera has no 1280x720 preview size
                if (i >= supportedPreviewSizes.size()) {
                    this.videoWidth = 640;
                    this.videoHeight = 480;
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("PictureSizes:");
                sb.append(supportedPreviewSizes.get(i).height);
                sb.append("*");
                sb.append(supportedPreviewSizes.get(i).width);
                VideoRecordHelper.L.i("VideoRecordConfig", sb.toString());
                // Only an exact 1280-wide, 720-high entry keeps the defaults; for example, a list
                // holding 1920x1080 and 640x480 ends the loop with 640x480.
                if (supportedPreviewSizes.get(i).width == 1280 && supportedPreviewSizes.get(i).height == 720) {
                    return;
                }
                i++;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
