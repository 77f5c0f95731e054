/*
 * Uploads a recorded video and its cover image in two stages. upload() checks that the video file
 * is non-empty, then asks the server for upload targets covering "mp4,jpg"; when the reply holds
 * both URLs, two runnables are posted to a private HandlerThread, and each PUTs its file with
 * OkHttp using the URL and headers from that reply. Only the video path reports to the caller
 * (throttled progress, then a finish or error result), and it does so on the activity's UI thread.
 * The two "over" flags are shared between the paths, and quitHandlerThread tears the thread down
 * only once both are set.
 */
package com.dradenor.yike.mvp.util.videorecord.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.media.HttpClientProvider;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OralVideoRecordRequestInfo;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class VideoRecordUploadImpl {
    public static final String TAG = "oral_videoupload";
    private File videoFile;
    private File imageFile;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private ResultCallback16<UploadResult> mReturnCallback;
    private OralVideoRecordRequestInfo mOralVideoRecordRequestUrl;
    /**
     * 视频上传是否完成
     */
    private boolean isFileTaskOver;
    /**
     * 图片上传是否完成
     */
    private boolean isImageTaskOver;
    /**
     * Held weakly so this uploader does not keep the activity alive; each stage reads it first and
     * stops when it has been cleared.
     */
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Runs on the handler thread and reads mOralVideoRecordRequestUrl, so it must only be posted
     * after upload() has stored the server reply.
     */
    private Runnable mUploadFileTask = new Runnable() {
        @Override
        public void run() {
            if (videoFile != null && videoFile.exists() && videoFile.length() > 0) {
                // Read once here and sent as the total with every progress report.
                final long videoLength = videoFile.length();
                Activity activity = mActivityWeakReference.get();
                // If the activity is gone, this task is marked done without reporting anything,
                // and the thread quits only if the image task has also finished.
                if (activity == null) {
                    isFileTaskOver = true;
                    quitHandlerThread();
                    return;
                }
                Request request = new Request.Builder()
                        .url(mOralVideoRecordRequestUrl.mp4.url)
                        .headers(Headers.of(convertListToMap(mOralVideoRecordRequestUrl.mp4.header)))
                        .put(new FileProgressRequestBody(videoFile, "application/octet-stream", new FileProgressRequestBody.ProgressListener() {
                            // Starts at 0, so the first report always passes. For calls at 1000,
                            // 1300 and 1550 ms, the first is sent, 1300 is dropped (300 ms gap)
                            // and 1550 is sent (550 ms gap).
                            long lastProgressTime = 0;
                            @Override
                            public void onProgress(long progress) {
                                // report progress at most every 500 ms
                                if (SystemClock.elapsedRealtime() - lastProgressTime < 500) {
                                    return;
                                }
                                lastProgressTime = SystemClock.elapsedRealtime();
                                callBackOnUiThread(new UploadResult(UploadResult.CODE.UPLOADING, progress, videoLength));
                            }
                        })).build();
                // enqueue returns at once and OkHttp calls back on its own worker thread, not the
                // handler thread. quitHandlerThread is synchronized, so both uploads' callbacks
                // can reach it.
                HttpClientProvider.getInstance().withTimeouts(300, 300).newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        e.printStackTrace();
                        callBackOnUiThread(new UploadResult(UploadResult.CODE.NET_ERROR, "上传失败：" + e.getMessage()));
                        isFileTaskOver = true;
                        quitHandlerThread();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response != null && response.isSuccessful()) {
                            // A finished result carries the server's response message and the
                            // fileId taken from the upload-target reply, not anything parsed from
                            // the PUT response.
                            UploadResult mp4 = new UploadResult(UploadResult.CODE.FINISH, response.message(), mOralVideoRecordRequestUrl.mp4.fileId);
                            if (mOralVideoRecordRequestUrl.mp4.url != null) {
                                mp4.url = mOralVideoRecordRequestUrl.mp4.url;
                            }
                            callBackOnUiThread(mp4);
                        } else {
                            callBackOnUiThread(new UploadResult(UploadResult.CODE.FAIL, response.message()));
                        }
                        // The body is never read; closing the response releases its connection.
                        if (response != null) {
                            response.close();
                        }
                        isFileTaskOver = true;
                        quitHandlerThread();
                    }
                });
            } else {
                // The file is checked again here because it may have been removed between upload()
                // and this task running.
                callBackOnUiThread(new UploadResult(UploadResult.CODE.FILE_NO_EXIST, "文件不存在"));
                isFileTaskOver = true;
                quitHandlerThread();
            }
        }
    };
    /**
     * Mirrors the video task but is silent: its progress listener is empty and neither outcome
     * sends a result, so the caller's FINISH comes from the video alone. Setting isImageTaskOver
     * on each path is still needed so teardown can happen.
     */
    private Runnable mUploadImageTask = new Runnable() {
        @Override
        public void run() {
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                Activity activity = mActivityWeakReference.get();
                if (activity == null) {
                    isImageTaskOver = true;
                    quitHandlerThread();
                    return;
                }

                Request request = new Request.Builder()
                        .url(mOralVideoRecordRequestUrl.jpg.url)
                        .headers(Headers.of(convertListToMap(mOralVideoRecordRequestUrl.jpg.header)))
                        .put(new FileProgressRequestBody(imageFile, "application/octet-stream", new FileProgressRequestBody.ProgressListener() {
                            @Override
                            public void onProgress(long progress) {

                            }
                        }
                        ))
                        .build();
                HttpClientProvider.getInstance().withTimeouts(300, 300).newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        isImageTaskOver = true;
                        quitHandlerThread();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response != null && response.isSuccessful()) {

                        } else {
                        }
                        if (response != null) {
                            response.close();
                        }
                        isImageTaskOver = true;
                        quitHandlerThread();
                    }
                });

            } else {
                isImageTaskOver = true;
                quitHandlerThread();
            }
        }
    };

    /**
     * The thread starts here and the handler is bound to its looper. Posted tasks therefore run
     * one at a time in posting order, though each task only enqueues its request before returning.
     */
    public VideoRecordUploadImpl(Activity activity, File videoFile, File imageFile, ResultCallback16<UploadResult> callback) {
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.videoFile = videoFile;
        this.imageFile = imageFile;
        mReturnCallback = callback;
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * When the activity has been collected, the result is dropped and not delivered. The quit call
     * still tears down only if both flags are already set.
     */
    private void callBackOnUiThread(final UploadResult uploadResult) {
        Activity activity = mActivityWeakReference.get();
        if (activity == null) {
            quitHandlerThread();
            return;
        }
        activity.runOnUiThread(() -> {
            mReturnCallback.callback(uploadResult);
        });
    }

    /**
     * Each header string is split at ':' into key and value; for example "Content-Type:video/mp4"
     * gives key "Content-Type" and value "video/mp4". A null or empty list gives an empty map, so
     * the request is sent with no extra headers.
     */
    private Map convertListToMap(List<String> list) {
        Map map = new TreeMap();
        if (list != null && list.size() > 0) {
            for (String s : list) {
                String[] tempStr = s.split(":");
                map.put(tempStr[0], tempStr[1]);
            }
        }
        return map;
    }

    /**
     * Synchronized because it is called from both the handler thread and OkHttp's callback
     * threads. Every call before both flags are true does nothing.
     */
    private synchronized void quitHandlerThread() {
        if (isImageTaskOver && isFileTaskOver) {
            if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                mActivityWeakReference.clear();
                mActivityWeakReference = null;
            }

            if (mHandler != null) {
                // Drops any still-queued runnables or messages before the looper is stopped.
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mHandlerThread != null) {
                try {
                    // quitSafely lets messages that are already due finish before the looper
                    // stops. Nulling both fields makes any later call skip these blocks.
                    mHandlerThread.quitSafely();
                    mHandlerThread = null;
                    mHandler = null;
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Entry point. Only the video file is checked at this stage; the image file is checked later
     * by its own task.
     */
    public void upload() {
        if (videoFile != null && videoFile.exists() && videoFile.length() > 0) {
            Activity activity = mActivityWeakReference.get();
            if (activity == null) {
                isFileTaskOver = true;
                isImageTaskOver = true;
                quitHandlerThread();
                return;
            }

            OralVideoRecordRequestInfo.Input input = OralVideoRecordRequestInfo.Input.buildInput("put", null, "mp4,jpg");
            Net.post(activity, input, new Net.SuccessListener<OralVideoRecordRequestInfo>() {
                @Override
                public void onResponse(OralVideoRecordRequestInfo response) {
                    // Both target URLs must be non-empty before either upload starts; otherwise
                    // neither task is posted.
                    if (response != null && !TextUtils.isEmpty(response.jpg.url) && !TextUtils.isEmpty(response.mp4.url)) {
                        // Stored before posting because both tasks read it when they run.
                        mOralVideoRecordRequestUrl = response;
                        mHandler.post(mUploadFileTask);
                        mHandler.post(mUploadImageTask);
                    } else {
                        callBackOnUiThread(new UploadResult(UploadResult.CODE.REQUEST_DATA_ERROR, "请求上传参数配置错误"));
                        // Both flags are set because no task was posted and none will set them.
                        isFileTaskOver = true;
                        isImageTaskOver = true;
                        quitHandlerThread();
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    error.printStackTrace();
                    // Network failures while fetching the targets are reported as NET_ERROR, the
                    // same code used for a failed video PUT.
                    callBackOnUiThread(new UploadResult(UploadResult.CODE.NET_ERROR, " 网络异常:" + error));
                    isFileTaskOver = true;
                    isImageTaskOver = true;
                    quitHandlerThread();
                }
            });
        } else {
            // No server request is made when the video is missing, and neither task ever runs.
            callBackOnUiThread(new UploadResult(UploadResult.CODE.FILE_NO_EXIST, "文件不存在"));
            isFileTaskOver = true;
            isImageTaskOver = true;
            quitHandlerThread();
        }
    }

}
