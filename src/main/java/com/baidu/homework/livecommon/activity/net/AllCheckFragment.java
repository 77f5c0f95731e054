/*
 * Runs the DNS, Ping and TraceRoute pages together on one screen, each hosted as a child fragment
 * inside a row of the list. The children get a copy of this page's arguments with their own title
 * bar and destroy-time logging turned off. When this view is destroyed, their buildLogText results
 * are joined into one text and sent as a single diagnosis.
 */
package com.baidu.homework.livecommon.activity.net;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.activity.net.SimpleRecyclerViewBinder.Item2;
import com.baidu.media.NetDiagnosisTask;
import com.baidu.homework.livecommon.base.LiveBaseFragment;

import java.util.ArrayList;
import java.util.List;

import ws.dyt.adapter.adapter.SuperAdapter;
import ws.dyt.adapter.viewholder.BaseViewHolder;

public class AllCheckFragment extends AbsDetailFragment {
    @Override
    public void setupRecyclerView() {
        List<FragmentEntry> fragmentEntries = new ArrayList<FragmentEntry>(){
            {
                add(new FragmentEntry(null, new DnsFragment()));
                add(new FragmentEntry(null, new PingFragment()));
                add(new FragmentEntry(null, new TraceRouteFragment()));
            }
        };
        //传递参数
        Bundle arguments = new Bundle(getArguments());
        // One copy is shared by all three children; turning off key_enableRecordLogWhenDestroy
        // stops each child from reporting its own log, so the combined report below is the one
        // sent for them.
        arguments.putBoolean("hastitle", false);
        arguments.putBoolean("key_enableRecordLogWhenDestroy", false);
        for (FragmentEntry entry : fragmentEntries) {
            if(entry.fragment != null){
                entry.fragment.setArguments(arguments);
            }
        }
        bindFragmentPages(recyclerView, fragmentEntries, R.layout.live_net_item_dtl_fragment);
    }

    @Override
    public void applyTitleFromArguments() {
        super.applyTitleFromArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String title = getArguments() != null ? getArguments().getString("key_page_title", null) : null;
        if (TextUtils.isEmpty(title)) {
            title = "category-none";
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        StringBuilder result = new StringBuilder();
        // Only AbsDetailFragment children contribute, each tagged with this page's title and
        // followed by a newline.
        for (Fragment fragment : fragments) {
            if(fragment instanceof AbsDetailFragment){
                String text = ((AbsDetailFragment) fragment).buildLogText(title);
                result.append(text);
                result.append("\n");
            }
        }
        if(result.length() > 0){
            String logText = result.toString();
            NetDiagnosisTask.startDiagnosis(title, logText);
        }
    }
    /**
     * Lays the list out vertically and installs an adapter whose rows are containers for the
     * entries' fragments.
     */
    private void bindFragmentPages(RecyclerView listView, List<FragmentEntry> entries, @LayoutRes int layoutId) {
        Context context = listView.getContext();
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(new SuperAdapter<FragmentEntry>(listView.getContext(), entries, layoutId) {
            @Override
            public BaseViewHolder onCreateViewHolderByItemType(int layoutId, ViewGroup parent) {
                return new VH(mInflater.inflate(layoutId, parent, false));
            }

            // 每次生成新的容器id，避免子Fragment之间冲突
            private int generateContainerId(FragmentEntry item) {
                String keyRoot = item.fragment.getClass().getName();
                // The string is the class-name hash, an underscore and the current nanosecond
                // clock, so repeated binds of the same entry get different ids; hashing it again
                // turns it into an int view id.
                int result = (keyRoot.hashCode() + "_" + System.nanoTime()).hashCode();
                return result;
            }

            @Override
            public void convert(BaseViewHolder holder, int position) {
                FragmentEntry item = getItem(position);
                VH vh = ((VH) holder);
                // A recycled row still carries the id from its last bind, so the fragment placed
                // there before is found and removed.
                Fragment fragmentExist = getChildFragmentManager().findFragmentById(vh.container.getId());
                if (fragmentExist != null) {
                    // The removal is committed at once, before the container gets a new id and the
                    // replace is queued.
                    getChildFragmentManager().beginTransaction().remove(fragmentExist).commitNowAllowingStateLoss();
                }
                int containerId = generateContainerId(item);
                vh.container.setId(containerId);

                // Queued rather than immediate; allowing state loss lets it go through even after
                // the state has been saved.
                getChildFragmentManager().beginTransaction().replace(containerId, item.fragment).commitAllowingStateLoss();
            }
        });

    }

    public static class FragmentEntry extends Item2 {

        /**
         * Page shown in this entry's row; the Item2 text is left null.
         */
        private LiveBaseFragment fragment;

        public FragmentEntry(String text, LiveBaseFragment fragment) {
            super(text, null);
            this.fragment = fragment;
        }
    }

    public static class VH extends BaseViewHolder {
        /**
         * Row view that holds a child fragment; its id is rewritten on every bind.
         */
        private ViewGroup container;

        public VH(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.item_fragment_container);
        }
    }
}
