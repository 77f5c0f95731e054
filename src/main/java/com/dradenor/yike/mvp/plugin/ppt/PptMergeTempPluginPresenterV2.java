package com.dradenor.yike.mvp.plugin.ppt;

import android.content.Intent;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;

/**
 * Base of the courseware plugin while it lives in both presenter worlds: it is a
 * {@link PluginPresenterV2} (it follows the activity's lifecycle as an observer) and, for the pages
 * that still keep their plugins in a presenter map, an {@link IPresenter}. The lifecycle steps come
 * from the observer, so the presenter-map steps add nothing of their own, and a destroy from either
 * side tears the plugin down once.
 */
public abstract class PptMergeTempPluginPresenterV2 extends PluginPresenterV2<LiveBaseActivity> implements IPresenter<LiveBaseActivity> {

    public PptMergeTempPluginPresenterV2(LiveBaseActivity activity) {
        super(activity);
    }

    @Override
    public void init() {
    }

    /**
     * A page destroying its presenters tears the plugin down as the activity's destroy would;
     * afterwards activity is null, so a later lifecycle destroy finds nothing left to do.
     */
    @Override
    public void onDestroy() {
        if (activity != null) {
            onDestroy(activity);
        }
    }

    // Start, resume, pause and stop already reach the plugin as lifecycle callbacks.
    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void finish() {
    }

    /** Activity results reach the courseware through its component service (onGetActivityResult). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public LiveBaseActivity getActivity() {
        return activity;
    }
}
