/*
 * Shows a download's progress bar, percentage text and retry button, and drives the download
 * itself through the shared DownloadMaterialTask instance. start() records the url and type, then
 * routes progress callbacks into updateProgress and the final result into onFinish or
 * onDownloadError, notifying whichever optional listener is set. The retry button calls start()
 * again with the recorded url and type, so a retry only repeats a request after start() has run
 * once. Listeners are read when the result arrives, so they should be set before start() is
 * called.
 */
package com.dradenor.yike.senior.secondpage.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.secondpage.material.DownloadMaterialTask;

public class MaterialProgressView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept because setContentView inflates through it; each constructor assigns it before init()
     * for that reason.
     */
    Context context;
    ProgressBar mProgress;
    View mRootView;
    TextView mCurrentProgressTv;
    Button mDownloadAgaginBtn;
    /**
     * Last url and type passed to start(), reused by the retry button.
     */
    String resourceUrl;
    String mType;

    /**
     * Both listeners are optional; a null one is simply not called.
     */
    private IDownloadErrorListener errorListener;
    private IDownloadFinishListener finishListener;

    public MaterialProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView();
    }

    private void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied;
        // addView below attaches it with FrameLayout's default params.
        mRootView = LayoutInflater.from(context).inflate(R.layout.material_progress, null);
        mProgress = mRootView.findViewById(R.id.download_progress);
        mCurrentProgressTv = mRootView.findViewById(R.id.download_progress_per);
        mDownloadAgaginBtn = mRootView.findViewById(R.id.download_again);
        mDownloadAgaginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80408, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                start(resourceUrl, mType);
            }
        });
        addView(mRootView);
    }


    /**
     * Sets the bar and fills the number into the download_progress string. onFinish uses 100 as
     * the full value, so callers are expected to report on a 0 to 100 scale, e.g. 42 shows the bar
     * at 42 with 42 in the text.
     */
    public void updateProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 80404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mProgress.setProgress(progress);
        mCurrentProgressTv.setText(getResources().getString(R.string.download_progress, progress));
    }

    /**
     * Resets the bar to 0, shows the failure text and reveals the retry button; the button is
     * hidden again only by a later successful download.
     */
    public void onDownloadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgress.setProgress(0);
        mCurrentProgressTv.setText(getResources().getString(R.string.download_failured));
        mDownloadAgaginBtn.setVisibility(VISIBLE);
    }

    /**
     * Forces the display to 100 whatever progress was last reported.
     */
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgress.setProgress(100);
        mCurrentProgressTv.setText(getResources().getString(R.string.download_progress, 100));
    }

    public void setErrorListener(IDownloadErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setFinishListener(IDownloadFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void start(String url, String type) {
        if (PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 80407, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the download begins so the retry button repeats this exact request.
        this.resourceUrl = url;
        this.mType = type;

        DownloadMaterialTask
                .getInstance()
                .download(url, type, new ResultCallback16<Boolean>() {
                    @Override
                    public void callback(Boolean success) {
                        if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 80409, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On success the retry button is hidden, the view shows 100, and the
                        // finish listener gets the local path that getCacheDir derives from the
                        // same url and type.
                        if (success) {
                            mDownloadAgaginBtn.setVisibility(GONE);
                            MaterialProgressView.this.onFinish();
                            if (MaterialProgressView.this.finishListener != null) {
                                MaterialProgressView.this.finishListener.onFinish(MaterialProgressView.this, DownloadMaterialTask.getInstance().getCacheDir(url, type));
                            }
                        } else {
                            // On failure the error listener is told first, with the url, and only
                            // then does the view switch to its error state.
                            if (MaterialProgressView.this.errorListener != null) {
                                MaterialProgressView.this.errorListener.onError(MaterialProgressView.this, url);
                            }
                            MaterialProgressView.this.onDownloadError();
                        }
                    }
                }, new DownloadMaterialTask.IDownloadProgress() {
                    @Override
                    public void onProgress(int progress) {
                        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 80411, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        MaterialProgressView.this.updateProgress(progress);
                    }
                });
    }

    /**
     * Both callbacks receive this view as their first argument, letting one listener tell several
     * progress views apart.
     */
    public interface IDownloadErrorListener {
        void onError(View view, String url);
    }

    public interface IDownloadFinishListener {
        void onFinish(View view, String filePath);
    }
}
