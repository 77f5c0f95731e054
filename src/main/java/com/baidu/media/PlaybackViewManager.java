package com.baidu.media;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.Videomap;

/**
 * The layer over the playback page that the question views (cards, tests, recommendations) are put
 * in: a full-size FrameLayout added on top of the playback activity's content on first use.
 * resetViews empties it; release takes it off the page.
 */
public class PlaybackViewManager {

    private final ActivityHolder playbackHost;
    private FrameLayout container;
    private Videomap.ExerciseNewListItem currentItem;

    public PlaybackViewManager(ActivityHolder playbackHost) {
        this.playbackHost = playbackHost;
    }

    /** The layer, added over the page when first asked for; null once the page is gone. */
    public ViewGroup getContainer() {
        if (container != null) {
            return container;
        }
        Activity activity = playbackHost == null ? null : playbackHost.getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        container = new FrameLayout(activity);
        content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /** The exercise whose views the layer shows now. */
    public void bindItem(Videomap.ExerciseNewListItem item) {
        this.currentItem = item;
    }

    /** Makes the layer visible (creating it if needed) for the bound exercise. */
    public void showViews() {
        ViewGroup layer = getContainer();
        if (layer != null) {
            layer.setVisibility(android.view.View.VISIBLE);
            layer.bringToFront();
        }
    }

    /** Removes the question views shown in the layer. */
    public void resetViews() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /** Empties the layer and takes it off the page. */
    public void release() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
        container = null;
    }
}
