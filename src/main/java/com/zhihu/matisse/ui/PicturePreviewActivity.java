/*
 * Shows one media item, passed by Uri, full screen in a zoomable image view that Glide loads. If
 * the Uri matches any video MIME type, a play button is shown that hands the Uri to an external
 * video app. createIntent writes the extra under the same key that onCreate reads, and a missing
 * Uri closes the screen at once.
 */
package com.zhihu.matisse.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.media.ImmersiveUtils;
import com.bumptech.glide.Glide;
import com.dradenor.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.base.MatisseBaseActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class PicturePreviewActivity extends MatisseBaseActivity {
    /**
     * Builds the launch intent; the "INPUT_URI" key must match the one read in onCreate.
     */
    public static Intent createIntent(Context activity, Uri uri) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra("INPUT_URI", uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is applied before the content view is installed, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(createContentView(R.layout.activity_matisse_single_media_preview));

        final Uri inputUri = getIntent().getParcelableExtra("INPUT_URI");
        // With no Uri there is nothing to show, so the activity closes instead of loading null.
        if (inputUri == null) {
            finish();
            return;
        }
        final ImageViewTouch imageViewTouch = (ImageViewTouch) findViewById(R.id.image_view);
        // FIT_TO_SCREEN scales the loaded image to fit the view, and the user can zoom in from
        // there.
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        final View playButton = findViewById(R.id.video_play_button);
        if (isVideoUri(inputUri)) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVideo(inputUri);
                }
            });
        } else {
            playButton.setVisibility(View.GONE);
        }

        // The load runs for both images and videos; for a video, the play button is shown over
        // this view.
        Glide.with(PicturePreviewActivity.this)
                .load(inputUri)
                .into(imageViewTouch);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImmersiveUtils.enableImmersive(getWindow());
    }

    /**
     * Returns true on the first video MIME type whose checkType matches the Uri through the
     * content resolver. A null Uri counts as not a video.
     */
    private boolean isVideoUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        for (MimeType item : MimeType.ofVideo()) {
            if (item.checkType(getContentResolver(), uri)) {
                return true;
            }
        }
        return false;
    }

    public void playVideo(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app able to play the video, a toast is shown and the activity stays open
            // instead of crashing.
            Toast.makeText(this, R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
