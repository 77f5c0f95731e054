/*
 * Builds the group screen's content. It reads the lesson's download data from the host activity's
 * intent, ties it to the live activity, and hands it with the root FrameLayout to a
 * GroupPresenter, which it registers and asks to load the group info. GroupActivity reads its
 * public downData for statistics, and GroupPresenter writes to its logger.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

public class GroupFragment extends LiveBaseFragment {
    /**
     * Shared tagged logger; GroupPresenter writes through it as well.
     */
    public static final TaggedLogger log = new TaggedLogger("ERLog_group", true);
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initView runs; public so the host activity can read it for its statistics.
     */
    public DownData downData;
    private GroupPresenter presenter;

    public static GroupFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 71568, new Class[0], GroupFragment.class);
        // Takes no arguments; the fragment gets its data from the activity's intent instead.
        return proxy.isSupported ? (GroupFragment) proxy.result : new GroupFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mvp_fragment_group;
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 71569, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downData = DownData.convertDownFromIntent(getActivity().getIntent());
        // Must come before the presenter is built, because its constructor and initData read
        // downData.activity.
        this.downData.setActivity(getLiveBaseActivity());
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mvp_group_root_view);
        this.presenter = new GroupPresenter(this.downData, frameLayout);
        // Registered with the base fragment under its own class as key.
        addPresenter(this.presenter.getClass(), this.presenter);
        // Started last, once the presenter and its root container are in place.
        this.presenter.requestGroupInfo();
    }
}
