package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base of the playback download entry's error / tip pages (unzip failed, entering the room failed,
 * mobile-data tip), the playback counterpart of the live room's LiveBaseErrorView: one message
 * and one action button ("好的" for a request error, "重试" otherwise) inside the download error
 * layout; the button runs the page's {@link #onRetry()}. Shown by the {@link CleanupView}.
 */
public abstract class BasePlaybackPage implements ProgressOverlay {
    private static final String TAG = "LiveDown ";

    public ViewGroup rootView;
    protected Button actionButton;
    protected TextView messageView;
    /** The page belongs to a playback (not a live room): some messages differ. */
    protected boolean isPlayback;
    protected CleanupView cleanupView;
    private Activity activity;

    public BasePlaybackPage(Activity activity, CleanupView cleanupView) {
        this.activity = activity;
        this.cleanupView = cleanupView;
        // Set before initView so the subclass hooks called from it can already read it.
        isPlayback = activity != null && activity.getIntent() != null
                && PlaybackLauncher.isPlaybackIntent(activity.getIntent());
        initView();
    }

    /**
     * Runs from the constructor: getDownType and getErrorMessage are subclass overrides called
     * before the subclass fields are initialised.
     */
    private void initView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.framework_av_core_download_error_view, null);
        messageView = rootView.findViewById(R.id.tv_error_content);
        actionButton = rootView.findViewById(R.id.bt_retry);
        // A request error offers no retry, so the button only acknowledges.
        actionButton.setText(getDownType() == DownTouchType.REQUEST_ERROR ? "好的" : "重试");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HybridLogger.logError(TAG + "错误重试");
                onRetry();
            }
        });
        messageView.setText(getErrorMessage() + "");
    }

    /** The text shown on the page. */
    public abstract String getErrorMessage();

    /** What the action button does (retry the load, close the page, continue...). */
    public abstract void onRetry();

    /** Hides the page's container. */
    public void hide() {
        cleanupView.setHidden(true);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setProgress(int progress) {
        // An error page shows no progress.
    }

    @Override
    public void release() {
        HybridLogger.logError(TAG + "错误页view，资源释放...");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        activity = null;
    }
}
