/*
 * Builds the download data from the host activity's intent and hands it, with the check view, to a
 * PermissionCheckPresenter. It forwards onResume to the presenter and releases the presenter on
 * destroy.
 */
package com.dradenor.yike.mvp.plugin.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckPresenter;
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckView;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;

public class PermissionFragment extends LiveBaseFragment {
    private PermissionCheckView permissionCheckView;
    private PermissionCheckPresenter checkPresenter;
    /**
     * Public so the hosting activity can read course and lesson ids; null until initView runs.
     */
    public BaseDownData downData;

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.live_fragment_permission;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        permissionCheckView = (PermissionCheckView) findViewById(R.id.permission_check_view);
        Intent intent = getActivity().getIntent();
        // The intent selects playback or live data; either conversion must return non-null, since
        // setActivity is called unguarded.
        if (BaseDownData.isPlayBack(intent)) {
            downData = DownPlayBackData.convertDownFromIntent(intent);
        } else {
            downData = DownData.convertDownFromIntent(intent);
        }
        downData.setActivity(getLiveBaseActivity());
        checkPresenter = new PermissionCheckPresenter(getActivity(), permissionCheckView, downData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the presenter is only created in initView.
        if (checkPresenter != null) {
            checkPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkPresenter != null) {
            checkPresenter.release();
        }
    }

}
