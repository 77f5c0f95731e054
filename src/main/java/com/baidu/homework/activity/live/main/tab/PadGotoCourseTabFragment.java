/*
 * Tablet version of the course tab: after the base view is set up it always removes and hides the
 * top-right navigation container, not only when the base class detects a tablet. It leaves
 * initLeftLayout empty, so no left layout is built from the message, and it uses the same tab data
 * as the base class.
 */
package com.baidu.homework.activity.live.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.SelectTabModel;

import java.util.List;

public class PadGotoCourseTabFragment extends GotoCourseTabFragment {
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        //隐藏头部导航菜单
        ViewGroup liveSelectTabPadTopRight = (ViewGroup) findViewById(R.id.live_select_tab_pad_top_right);
        liveSelectTabPadTopRight.removeAllViews();
        liveSelectTabPadTopRight.setVisibility(View.GONE);
    }

    @Override
    public void initLeftLayout(String msg) {

    }

    @Override
    public List<SelectTabModel.TabInfo> createTabList() {

        return SelectTabModel.getInitData(getActivity(), "上课");
    }
}
