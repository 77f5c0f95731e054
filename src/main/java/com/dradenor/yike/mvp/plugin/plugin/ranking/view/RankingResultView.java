/*
 * Shows the end-of-lesson ranking list in a dialog-style view built on BaseRankingView, filling a
 * RecyclerView through a ranking adapter wrapped in a slide-in animation adapter. updateData shows
 * the view if needed and loads the group list at most once; isFinish then blocks further data
 * until show or hide resets it. hide clears the list data 200 ms after the base class has hidden
 * the view.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.ranking.RankingPlugin;
import com.dradenor.yike.mvp.plugin.plugin.ranking.adpater.RankingResultAdpater;
import com.dradenor.yike.mvp.plugin.plugin.ranking.adpater.SlideInLeftAnimatorAdapter;
import com.dradenor.yike.mvp.plugin.plugin.ranking.model.RankingData;

/**
 * 描述：结束的时候获取课时榜单的样式
 */
public class RankingResultView extends BaseRankingView {
    /**
     * When a patch redirect is set and reports a method as supported, each method below returns
     * the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RankingResultAdpater mAdapter;
    private SlideInLeftAnimatorAdapter slideInLeftAnimatorAdapter;
    /**
     * Set once a non-empty ranking has been loaded; while true, updateData ignores new data.
     */
    private boolean isFinish = false;

    public RankingResultView(Activity activity, IGetLectureListener listener, long groupId) {
        super(activity, listener, groupId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mvp_plugin_ranking_for_result_dialog;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.mvp_plugin_ranking_recycler_view_for_result;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy =
                    PatchProxy.proxy(new Object[0], RankingResultView.this, changeQuickRedirect, false, 74466, new Class[0], RecyclerView.Adapter.class);
            if (proxy.isSupported) {
                return (RecyclerView.Adapter) proxy.result;
            }
        }

        // Both adapters are created together on the first call and reused, so every later call
        // returns the same wrapper around the same data adapter.
        if (mAdapter != null && slideInLeftAnimatorAdapter != null) {
            return slideInLeftAnimatorAdapter;
        }
        mAdapter = new RankingResultAdpater(mActivity, mGroupId);
        // The wrapper receives the list view along with the inner adapter; in this class data is
        // set on the inner adapter, not on the wrapper.
        slideInLeftAnimatorAdapter = new SlideInLeftAnimatorAdapter(mAdapter, mListView);
        return slideInLeftAnimatorAdapter;
    }

    @Override
    public boolean isAutoHide() {
        return true;
    }

    @Override
    public void hide() {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[0], RankingResultView.this, changeQuickRedirect, false, 74469, new Class[0], Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        super.hide();
        // Clearing the flag here lets the next updateData load a fresh ranking after the view is
        // hidden.
        isFinish = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    boolean isSupport = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74470, new Class[0], Void.TYPE).isSupported;
                    if (isSupport) {
                        return;
                    }
                }

                RankingPlugin.L.e("", "closeRank mResultView postDelayed msg");
                View v = RankingResultView.this.mListView;
                // Skips the clear when the list view is gone or no longer has a context.
                if (v != null && v.getContext() != null) {
                    RankingPlugin.L.e("", "closeRank mResultView postDelayed msg clear data");
                    mAdapter.setData(null);
                    mAdapter.notifyDataSetChanged();

                }
            }
        }, 200L);
    }

    @Override
    public void show() {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[0], RankingResultView.this, changeQuickRedirect, false, 74468, new Class[0], Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        resetHandler();
        // A fresh show always accepts the next ranking.
        isFinish = false;
        super.show();
    }

    @Override
    public void updateData(RankingData data) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{data}, RankingResultView.this, changeQuickRedirect, false, 74467, new Class[]{RankingData.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        if (data == null || isFinish) {
            return;
        }
        // Only a non-empty groupInfo list loads; an empty or null list leaves isFinish false, so a
        // later message can still fill the view.
        if (data != null && data.groupInfo != null && data.groupInfo.size() > 0) {
            if (!isShowing()) {
                show();
            }
            // The local variable holds the animation wrapper returned by getAdapter, while
            // this.mAdapter is the inner data adapter that receives the list.
            RecyclerView.Adapter mAdapter = getAdapter();
            this.mAdapter.setData(data.groupInfo);
            mListView.setAdapter(mAdapter);
            isFinish = true;
        }
    }
}
