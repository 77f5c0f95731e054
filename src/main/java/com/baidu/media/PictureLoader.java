/*
 * Uploads picture bytes and opens a tapped picture in a full-screen viewer. uploadPicture posts
 * the bytes and converts the server's picture model into the common Picture type for its callback.
 * ImageClickListener reads a small and a big picture path from a view's tags, cancels any earlier
 * pending ImageLoadTask and starts a new one. The task swaps each path for a local cache file when
 * one exists, then launches PhotoShowActivity with the big path unless the device is offline and
 * that path is still a remote URL.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.photo.PhotoShowActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PictureLoader {
    Map<PictureSource, AsyncTask> loadingTasks = new HashMap<PictureSource, AsyncTask>();
    private ImageClickListener clickListener = new ImageClickListener();
    /**
     * Holds only the most recent click's task, so each new click cancels the previous one.
     */
    ImageLoadTask pendingTask;

    public static boolean isHttpUrl(String path) {
        // Any path that starts with "http" counts, so "https" URLs match too; null or empty gives
        // false.
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    public NetRequest2 uploadPicture(Activity activity, byte[] bytes, ResultCallback16<Picture> callback) {
        // Null or empty bytes send no request: the callback gets null at once and the method
        // returns null.
        if (bytes == null || bytes.length <= 0) {
            callback.callback(null);
            return null;
        }
        Net.SuccessListener successListener = new Net.SuccessListener<com.baidu.homework.common.net.model.v1.Picture>() {
            @Override
            public void onResponse(com.baidu.homework.common.net.model.v1.Picture pic) {
                // Copies pid, width, height and url from the network model into the common Picture
                // type; its other fields keep their defaults.
                Picture picture = new Picture();
                picture.pid = pic.pid;
                picture.width = pic.width;
                picture.height = pic.height;
                picture.url = pic.url;
                callback.callback(picture);
            }
        };
        Net.ErrorListener errorListener = new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Shows the error text as a toast, then reports failure as a null picture, so
                // callers see null both for empty input and for network errors.
                ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
                callback.callback(null);
            }
        };
        // The bytes are posted under the form field name "image", and the resulting request is
        // returned to the caller.
        NetRequest2 netRequest =
                Net.post(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", bytes,
                        successListener, errorListener);

        return netRequest;
    }

    public static enum PictureSource implements Serializable {
        CHAT, SUMMER, ASKTEACHER, HOMEWORK, FORUM_POST, FORUM_REPLY, SUBMIT_QUESTION, WEBVIEW
    }

    public class ImageClickListener implements View.OnClickListener {

        ImageClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The tags must hold Strings or null, or the cast throws.
            String smallPicturePath = (String) v.getTag(R.id.live_chat_small_picture_path);
            String bigPicturePath = (String) v.getTag(R.id.live_chat_big_picture_path);
            if (pendingTask != null) {
                // cancel(true) may interrupt the older task's thread; its doInBackground checks
                // isCancelled, and AsyncTask then calls onCancelled instead of onPostExecute.
                pendingTask.cancel(true);
            }
            pendingTask = new ImageLoadTask(v);
            // Index 0 of the arguments is the small path and index 1 the big one, matching the
            // order doInBackground reads them in.
            pendingTask.execute(smallPicturePath, bigPicturePath);
        }
    }

    public class ImageLoadTask extends AsyncTask<String, Void, String[]> {
        private View view;

        public ImageLoadTask(View view) {
            this.view = view;
        }


        @Override
        public String[] doInBackground(String... params) {
            // isCancelled is checked before and after each cache lookup, so a cancelled task stops
            // early and returns null.
            if (isCancelled()) {
                return null;
            }
            String smallImage = params[0];
            String bigImage = params[1];

            File smallPicture = null;
            File bigPicture = null;
            if (!isCancelled()) {
                // Net.getImageCacheFile maps the path and a fixed file name to a cache file, which
                // is used below only if it exists.
                smallPicture = Net.getImageCacheFile(smallImage, "cache_small_picture_path" + ".jpg");
            }
            if (isCancelled()) {
                return null;
            }
            if (!isCancelled()) {
                bigPicture = Net.getImageCacheFile(bigImage, "cache_big_picture_path" + ".jpg");
            }

            // Each entry falls back to the original string when no cached file exists, so an
            // uncached "http" big path stays a URL and triggers the offline check later.
            String[] paths = new String[]{
                    (smallPicture == null || !smallPicture.exists()) ? smallImage : smallPicture
                            .getAbsolutePath(),
                    (bigPicture == null || !bigPicture.exists()) ? bigImage : bigPicture
                            .getAbsolutePath()
            };
            if (!isCancelled()) {
                return paths;
            }
            return null;
        }

        @Override
        public void onPostExecute(final String[] param) {
            super.onPostExecute(param);
            // A null result from a cancelled task, or a view with no context, ends here without
            // any UI action.
            if (param == null || view == null || view.getContext() == null) {
                return;
            }
            // An uncached remote big picture while offline is refused with a toast; the statistics
            // event is logged only when the view's context is an Activity.
            if (!NetUtils.isNetworkConnected() && !TextUtils.isEmpty(param[1]) && param[1].startsWith("http")) {
                if (view.getContext() instanceof Activity) {
                    StatisticsBase.onNlogStatEvent("PICTURE_BIG_DOWNLOAD_NONET");
                }
                ToastUtils.showShortToast("下载原图失败，请检查网络");
                return;
            } else {
                // Otherwise the view's context is cast to Activity, and PhotoShowActivity opens
                // with the big path, which is a local file path when a cached copy exists.
                Activity activity = (Activity) view.getContext();
                activity.startActivity(PhotoShowActivity.createIntent(activity, param[1], "", true, true));
                // overridePendingTransition affects the transition just started, so it has to
                // follow startActivity.
                activity.overridePendingTransition(R.anim.common_photo_open_anima, 0);
            }
        }
    }
}
