/*
 * Shows basic information entries as a vertical list. initView inflates the layout, finds the
 * RecyclerView inside it and gives it a vertical linear layout manager. It then fills a
 * BasicInfoAdapter with the entries from ActionManager's basic info, each converted to a
 * KeyValuePair.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.work.debugplugin.core.message.basicinfo.basic.BasicInfoAdapter;

import java.util.ArrayList;

public class BasicInfoPanel extends ActivityViewBase {
    private Activity hostActivity;

    private RecyclerView recyclerView;
    private BasicInfoAdapter adapter;

    public BasicInfoPanel(Activity activity){
        super(activity);

        this.hostActivity = activity;
    }

    /**
     * Copies each key and value into a KeyValuePair with a third argument of 1, in the same order.
     * An empty entry list gives an empty list. The list is built once in initView, so later
     * changes to the entries are not shown.
     */
    private ArrayList<KeyValuePair> buildBasicInfoItems() {
        ArrayList<KeyValuePair4<String, String>> entries = ActionManager.getInstance().getBasicInfo().getEntries();
        ArrayList<KeyValuePair> items = new ArrayList<>();
        for (KeyValuePair4<String, String> entry : entries) {
            items.add(new KeyValuePair(entry.getKey(), entry.getValue(), 1));
        }
        return items;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(2131558734, null);

        recyclerView = rootView.findViewById(2131363001);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BasicInfoAdapter(context);
        adapter.setData(buildBasicInfoItems());
        recyclerView.setAdapter(adapter);
    }
}
