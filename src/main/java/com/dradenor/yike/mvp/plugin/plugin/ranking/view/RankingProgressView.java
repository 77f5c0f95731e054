/*
 * Shows the group progress ranking in a panel with a collapsible progress area. updateData shows
 * the panel when it is hidden, installs a new adapter, and then passes the group list to the
 * adapter. The rl_expand toggle collapses or expands the progress area, and the iv_expand selected
 * state stands for collapsed. hide slides the panel out and, 200 ms later, empties the adapter
 * that was current and restores the expanded state.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.ranking.RankingPlugin;
import com.dradenor.yike.mvp.plugin.plugin.ranking.adpater.RankingProgressAdpater;
import com.dradenor.yike.mvp.plugin.plugin.ranking.model.RankingData;

public class RankingProgressView extends BaseRankingView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by each getAdapter call, so it always points to the adapter most recently handed to the
     * list.
     */
    private RankingProgressAdpater mAdapter;
    private View mProgressLayout;
    private ImageView mExpandIv;

    public RankingProgressView(Activity context, IGetLectureListener getLectureListener, long groupId) {
        super(context, getLectureListener, groupId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ranking_progress_layout;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rl_progress_content;
    }


    /**
     * Runs from the base constructor, before this class's constructor body, once findViewById can
     * reach the inflated layout.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74459, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initView();

        mProgressLayout = findViewById(R.id.progress_layout);
        mExpandIv = findViewById(R.id.iv_expand);

        findViewById(R.id.rl_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74464, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Selected means collapsed. Each click flips both the progress area's visibility
                // and the selected state.
                if (mExpandIv.isSelected()) {
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mExpandIv.setSelected(false);
                } else {
                    mProgressLayout.setVisibility(View.GONE);
                    mExpandIv.setSelected(true);
                }
            }
        });
    }

    /**
     * Builds a new adapter on every call. Calling it without attaching the result leaves mAdapter
     * out of step with the list.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74461, new Class[0], RecyclerView.Adapter.class);
        if (result.isSupported) {
            return (RecyclerView.Adapter) result.result;
        }

        mAdapter = new RankingProgressAdpater(mActivity, mGroupId);
        return mAdapter;
    }

    @Override
    public void updateData(RankingData rankingData) {
        if (PatchProxy.proxy(new Object[]{rankingData}, this, changeQuickRedirect, false, 74463, new Class[]{RankingData.class}, Void.TYPE).isSupported) {
            return;
        }

        update(rankingData);
    }

    /**
     * Precondition: data must not be null, since groupInfo is read without a check. A hidden panel
     * is shown and gets a new adapter, so rows from the previous session do not carry over.
     */
    private void update(RankingData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 74460, new Class[]{RankingData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowing()) {
            show();
            mListView.setAdapter(getAdapter());
        }
        mAdapter.setData(data.groupInfo);
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.hide();
        // 清空数据
        RankingPlugin.L.e("", "mProgressView hide ");
        // The adapter in use at hide time is captured here. If update re-shows the panel within
        // 200 ms and installs a new adapter, the delayed clear empties only the old one.
        final RankingProgressAdpater hiddenAdapter = mAdapter;
        // The 200 ms delay is shorter than the 300 ms slide-out, so the data is cleared while the
        // panel is still moving.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74465, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RankingPlugin.L.e("", "mProgressView hide postDelayed msg");
                View mListView = RankingProgressView.this.mListView;
                if (mListView == null || mListView.getContext() == null) {
                    return;
                }
                RankingPlugin.L.e("", "mProgressView hide postDelayed msg clear data");
               hiddenAdapter.setData(null);
               hiddenAdapter.notifyDataSetChanged();
                // Resets the panel to expanded so the next show starts with the progress area
                // open.
                mProgressLayout.setVisibility(View.VISIBLE);
                mExpandIv.setSelected(false);
            }
        }, 200);
    }
}
