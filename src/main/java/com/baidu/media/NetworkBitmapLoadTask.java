package com.baidu.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.baidu.homework.activity.live.lesson.teachermsg.TouchImageView;
import com.bumptech.glide.Glide;

/**
 * Loads a network picture of the image preview into its TouchImageView. Parameters of execute:
 * the http(s) url, the page index, the activity, the TouchImageView and the page's progress view.
 * The picture is fetched and decoded (at most screen size) through the image loader in the
 * background; the progress view is hidden when the load ends, whether it worked or not.
 */
public class NetworkBitmapLoadTask extends AsyncTask<Object, Void, Bitmap> {
    private TouchImageView imageView;
    private View progressView;
    private Activity activity;
    private int pageIndex;

    @Override
    protected Bitmap doInBackground(Object... params) {
        String url = (String) params[0];
        pageIndex = (Integer) params[1];
        activity = (Activity) params[2];
        imageView = (TouchImageView) params[3];
        progressView = (View) params[4];
        try {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            return Glide.with(activity.getApplicationContext()).asBitmap().load(url)
                    .submit(metrics.widthPixels, metrics.heightPixels).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Nothing is shown once the screen is closing, or when the page of this index is gone.
        if (activity == null || activity.isFinishing() || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        View page = (View) imageView.getParent();
        if (page != null && page.getId() != pageIndex) {
            return;
        }
        try {
            imageView.setImageBitmap(bitmap);
            imageView.setZoom(1.0f);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
