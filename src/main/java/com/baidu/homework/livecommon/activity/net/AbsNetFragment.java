/*
 * Base for the network pages: initView finds the list, lets the subclass install its adapter
 * through setupRecyclerView, keeps that adapter in a field, then applies the page title from the
 * arguments.
 */
package com.baidu.homework.livecommon.activity.net;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.base.LiveBaseFragment;

import ws.dyt.adapter.adapter.SuperAdapter;

/**
 * 支持列表视图的Fragment父类
 */

public abstract class AbsNetFragment extends LiveBaseFragment {

    protected RecyclerView recyclerView;
    protected SuperAdapter<SimpleRecyclerViewBinder.Item2> adapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.live_net_fragment_base;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        setupRecyclerView();
        // The cast relies on setupRecyclerView having put a SuperAdapter on the list; subclasses
        // use this field afterwards.
        adapter = (SuperAdapter<SimpleRecyclerViewBinder.Item2>) recyclerView.getAdapter();
        // Runs last so overrides can already add rows to the adapter.
        applyTitleFromArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The flag is only set when the caller chose none, so a passed false is kept; it is
        // written before super.onCreate so it is in the arguments when the base onCreate runs.
        if(arguments != null && !arguments.containsKey("hastitle")){
            arguments.putBoolean("hastitle", true);
        }
        super.onCreate(savedInstanceState);
    }

    public void applyTitleFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The title may be null when "key_page_title" is absent.
            setTitleText(arguments.getString("key_page_title"));
        }
    }

    public abstract void setupRecyclerView();



}
