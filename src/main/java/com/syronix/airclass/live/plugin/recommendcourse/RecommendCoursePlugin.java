/*
 * A plugin presenter for course recommendations that pairs a CourseRecommendLoader, which fetches
 * data, with a RecommendDelegate, which displays it. The constructor chooses the delegate by
 * lesson type: both playback types get a PlaybackPlaceholderView built from the container, and
 * every other type gets a RecommendDelegate placed at the container's position view. The loader is
 * given this plugin as its RecommendListener, so loaded models arrive in onRecommendLoaded and
 * pass to the delegate. startCard, dispatchMessage and release also forward to the delegate, while
 * updateAttr goes to the container.
 */
package com.syronix.airclass.live.plugin.recommendcourse;

import com.baidu.homework.common.net.model.v1.Getrecommend;
import com.baidu.media.CourseRecommendLoader;
import com.baidu.media.LiveComponent;
import com.baidu.media.PlaybackPlaceholderView;
import com.baidu.media.RecommendDelegate;
import com.baidu.media.RecommendListener;
import com.baidu.media.ViewPositionable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

public class RecommendCoursePlugin extends BasePluginPresenter implements RecommendListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    CourseRecommendLoader presenter;
    LiveComponent config;
    RecommendDelegate delegate;
    ViewPositionable container;

    public RecommendCoursePlugin(LiveComponent config, ViewPositionable container) {
        super(config.mActivity);
        this.config = config;
        this.container = container;
        // Passing this makes the plugin the loader's RecommendListener. onRecommendLoaded is the
        // route by which fetched data reaches the delegate.
        presenter = new CourseRecommendLoader(config,this);
        // mType is switched on with bare constant labels, so it is an enum. A null mType would
        // throw a NullPointerException here.
        switch (config.mType){
            case MATH_PLAY_BACK:
            case PLAY_BACK:
                delegate = new PlaybackPlaceholderView(getActivity(), this.config, container);
                break;
            case MATH_LIVE:
            case LIVE_LESSON:
                delegate = new RecommendDelegate(getActivity(), this.container.getPositionView(), this.config);
                break;
            // Types not listed above fall back to the same RecommendDelegate used for live
            // lessons. As a result, every path through the switch assigns delegate.
            default:
                delegate = new RecommendDelegate(getActivity(), this.container.getPositionView(), this.config);

        }

    }

    /**
     * Both lifecycle callbacks are empty, so neither the delegate nor the loader is paused or
     * resumed along with the activity.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void dispatchMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21096, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only this method checks delegate for null. The others rely on the constructor, whose
        // switch sets delegate on every branch.
        if (this.delegate != null) {
            this.delegate.dispatchMessage(msg);
        }
    }

    public void refreshCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // loadRecommend returns nothing here. The model reaches the delegate only when the loader
        // calls onRecommendLoaded.
        presenter.loadRecommend();
    }

    public void startCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.start();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.release();
    }

    public void updateAttr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attribute updates go to the container passed in at construction, not to the delegate.
        this.container.updateAttr();
    }

    @Override
    public void onRecommendLoaded(Getrecommend model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 21101, new Class[]{Getrecommend.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model is handed over unchanged, so a null model is left for the delegate to deal
        // with.
        this.delegate.bindRecommend(model);
    }
}
