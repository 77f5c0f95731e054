package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Host of the download entry's overlay pages: keeps one {@link ProgressOverlay} at a time inside the
 * given container (the cache-cleaning page while the storage cleaner works, then the
 * cleaned-success page; the error and tip pages reach it back through restart, closePage and
 * setHidden), forwards progress to it, and hands the host's start/load requests to the
 * {@link LoadCallback}.
 */
public class CleanupView {

    /** Requests from the pages back to the download presenter. */
    public interface LoadCallback {
        /** Begin downloading the resources. */
        void startLoad();

        /** Load the entry data (after a finish or a retry). */
        void loadData();
    }

    private Activity activity;
    private ViewGroup container;
    private LoadCallback loadCallback;
    private ProgressOverlay overlay;
    private PresenterState.Stage stage;
    private String statusText = "";

    public CleanupView(PlaybackLauncher input, FrameLayout container, LoadCallback loadCallback) {
        this.activity = input.activity;
        this.container = container;
        this.loadCallback = loadCallback;
    }

    /** Shows the cache-cleaning page. */
    public void showLoading() {
        HybridLogger.logError("LiveDown 显示清理中view...");
        show(new CacheCleanHolder(activity, this));
    }

    /** Ends the cleaning page by showing the cleaned-success page in its place. */
    public void hideLoading() {
        HybridLogger.logError("LiveDown 显示清理成功view...");
        show(new CacheCleanSuccessView(activity, this));
    }

    /**
     * Leaves the current page and goes back to loading; {@code startLoad} true (a retry after a
     * failure) asks the presenter to start the download again, false to load the entry data.
     */
    public void restart(boolean startLoad) {
        HybridLogger.logError("LiveDown 重新加载 startLoad=" + startLoad);
        remove(overlay);
        overlay = null;
        if (loadCallback != null) {
            if (startLoad) {
                loadCallback.startLoad();
            } else {
                loadCallback.loadData();
            }
        }
    }

    /** Closes the host page (the user can't go on from a failed room entry). */
    public void closePage() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Hides (or shows again) the page on screen without releasing it. */
    public void setHidden(boolean hidden) {
        View view = overlay == null ? null : overlay.getView();
        if (view != null) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /** Progress goes to the page on screen; without one it is dropped. */
    public void setProgress(int progress) {
        if (overlay != null) {
            overlay.setProgress(progress);
        }
    }

    /** Whether the user let the download go on over mobile data (the traffic tip's consent). */
    public boolean allowMobileData() {
        return MobileDataTipView.isConfirmed();
    }

    /** Holds the download on mobile data: the traffic tip asks the user first. */
    public void pauseDownload() {
        HybridLogger.logError("LiveDown 显示4g提示view...");
        show(new MobileDataTipView(activity, this));
    }

    /** The download can't start (nothing to load): the entry error page, which closes the page. */
    public void showErrorPage() {
        HybridLogger.logError("LiveDown 显示下载失败view... code=" + statusText);
        show(new RoomEnterErrorPage(activity, this));
    }

    /** The stage the load is in. */
    public void setState(PresenterState.Stage stage) {
        this.stage = stage;
        HybridLogger.logError("LiveDown stage=" + stage);
    }

    /** The code of the download list (see {@link DefaultItemLabeler}), kept for the failure pages' log. */
    public void setStatusText(String text) {
        this.statusText = text;
    }

    /** The download speed: logged while the download runs (no page shows it). */
    public void updateSpeed(long speed, String speedText) {
        HybridLogger.logError("LiveDown speed " + speed + " " + speedText);
    }

    /** Shows or hides the page on screen (the storage check's page once it is done). */
    public void setLoadingVisible(boolean visible) {
        setHidden(!visible);
    }

    /** Detaches and releases the page, clears the container and drops every reference. */
    public void release() {
        HybridLogger.logError("LiveDown 释放资源...");
        remove(overlay);
        overlay = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        loadCallback = null;
        activity = null;
    }

    // Replaces the current page; a no-op after release() so late callbacks can't bring one back.
    private void show(ProgressOverlay next) {
        if (container == null || activity == null) {
            next.release();
            return;
        }
        if (overlay != null && overlay.getDownType() == next.getDownType()) {
            next.release();
            return;
        }
        remove(overlay);
        overlay = next;
        View view = next.getView();
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(view);
    }

    private void remove(ProgressOverlay page) {
        if (page == null) {
            return;
        }
        View view = page.getView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        page.release();
    }
}
