/*
 * Entry page of the network diagnosis tool: a text field prefilled with a host and a list of five
 * tools. Tapping a row calls that row's clear(), which each item overrides to open
 * SingleFragmentContainerActivity with the matching fragment class. The arguments carry the row
 * text as the page title and the host taken from the field at the moment of the tap.
 */
package com.baidu.homework.livecommon.activity.net;

import com.baidu.media.LiveCommonHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.homework.livecommon.activity.net.SimpleRecyclerViewBinder.Item2;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

import ws.dyt.adapter.adapter.SuperAdapter;

/**
 * 网络诊断的入口展示主页
 */
public class MainNetFragment extends AbsNetFragment {

    /**
     * Set in applyTitleFromArguments, which initView calls after the list is built, so it is ready
     * before any row can be tapped.
     */
    private EditText hostInput;

    @Override
    public int getFragmentLayoutId() {
        // This layout is expected to hold both the list and et_input_host, since both are looked
        // up by id.
        return R.layout.live_net_fragment_main;
    }

    private List<Item2> createNetworkMenuItems() {
        return new ArrayList<Item2>() {
            {
                // Each item's clear() calls super first, then launches its page;
                // buildPageArguments(this) passes the item whose text becomes the title.
                add(new Item2<SingleFragmentContainerActivity>("DNS", null) {
                    @Override
                    public void clear() {
                        super.clear();
                        SingleFragmentContainerActivity.launch(MainNetFragment.this.getContext(),
                                DnsFragment.class, buildPageArguments(this));
                    }
                });
                add(new Item2<SingleFragmentContainerActivity>("Ping", null) {
                    @Override
                    public void clear() {
                        super.clear();
                        SingleFragmentContainerActivity.launch(MainNetFragment.this.getContext(),
                                PingFragment.class, buildPageArguments(this));
                    }
                });
                add(new Item2<SingleFragmentContainerActivity>("TraceRoute", null) {
                    @Override
                    public void clear() {
                        super.clear();
                        SingleFragmentContainerActivity.launch(MainNetFragment.this.getContext(),
                                TraceRouteFragment.class, buildPageArguments(this));
                    }
                });
                add(new Item2<SingleFragmentContainerActivity>("网络是否可用", null) {
                    @Override
                    public void clear() {
                        super.clear();
                        SingleFragmentContainerActivity.launch(MainNetFragment.this.getContext(),
                                NetTestFragment.class, buildPageArguments(this));
                    }
                });
                add(new Item2<SingleFragmentContainerActivity>("当前网络状态", null) {
                    @Override
                    public void clear() {
                        super.clear();
                        SingleFragmentContainerActivity.launch(MainNetFragment.this.getContext(),
                                NetStateFragment.class, buildPageArguments(this));
                    }
                });
            }
        };
    }

    private Bundle buildPageArguments(Item2 item) {
        Bundle data = new Bundle();
        data.putString("key_page_title", item.text);
        String host = hostInput.getText().toString();

        Uri uri = Uri.parse(host);
        String hostValue = uri.getHost();
        if (TextUtils.isEmpty(hostValue)) {
            hostValue = host;
        }
        data.putString("key_host", hostValue);
        return data;
    }

    @Override
    public void applyTitleFromArguments() {
        super.applyTitleFromArguments();
        hostInput = (EditText) findViewById(R.id.et_input_host);
        hostInput.clearFocus();
        String clientHost = LiveCommonHelper.getHost5();
        // The field is prefilled with only the host part of the LiveCommonHelper.getHost5() value.
        hostInput.setText(Uri.parse(clientHost).getHost());
        // Moves the cursor to the end of the prefilled text.
        hostInput.setSelection(hostInput.getText().toString().length());
    }

    @Override
    public void setupRecyclerView() {
        SimpleRecyclerViewBinder.setupWithListener(recyclerView, createNetworkMenuItems(), (v, position) -> {
            // The adapter installed by setupWithListener is read back to map the tapped position
            // to its item.
            SuperAdapter<Item2> item2SuperAdapter = (SuperAdapter<Item2>) recyclerView.getAdapter();
            Item2 item2 = item2SuperAdapter.getItem(position);
            item2.clear();
        });

    }
}
