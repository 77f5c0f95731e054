/*
 * Supplies tab views for a TabPageIndicatorV2, each a TagTextView whose text, width and selected
 * colours it sets. setData stores the tab list and picks the current item, createView builds a
 * view and keeps its TagTextView, and setSelected restyles that kept view, so the calls must run
 * in that order.
 */
package com.baidu.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;
import com.syronix.design.tag.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class TabTitleAdapter extends TabPageIndicatorV2.TabAdapter<TabItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<TabItem> tabs;
    private int position;
    /**
     * Item picked by the last setData; createView takes its text from here, not from its own
     * position argument.
     */
    private TabItem tab;
    /**
     * Only the view from the most recent createView is kept, so setSelected always restyles that
     * one.
     */
    private TagTextView tagView;
    private boolean selected;

    public TabTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, new Integer(position)}, this, changeQuickRedirect, false, 24477, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated without a parent, so the layout params are set explicitly below.
        View view = inflater.inflate(R.layout.tab_item_layout, null);

        tagView = view.findViewById(R.id.tabTagView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tagView.setText(TextFormatter.format(tab.getText()));

        // fewer than five tabs share the screen width evenly, otherwise each tab is padded
        if (tabs.size() < 5) {
            // For example, three tabs on a 1080-pixel-wide screen get 360 pixels each; with five
            // or more, the width stays WRAP_CONTENT and the 16dp padding sets the spacing.
            layoutParams.width = ScreenUtil.getScreenWidth() / tabs.size();
        } else {
            tagView.setPadding(ScreenUtil.dp2px(16.0f), 0, ScreenUtil.dp2px(16.0f), 0);
        }
        view.setLayoutParams(layoutParams);
        return view;

    }

    @Override
    public void setSelected(int position, boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24478, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.position = position;
        tagView.setVisibility(View.VISIBLE);
        tagView.getPaint();
        // Selected tabs use the c29 fill and c22 text, unselected ones c1 and c32, both with the
        // same 12dp value; position and selected are stored as well.
        if (selected) {
            this.selected = true;
            tagView.bindSolidView(ContextCompat.getColor(context, R.color.c29), ScreenUtil.dp2px(12.0f));
            tagView.setTextColor(ContextCompat.getColor(context, R.color.c22));

        } else {
            this.selected = false;
            tagView.bindSolidView(ContextCompat.getColor(context, R.color.c1), ScreenUtil.dp2px(12.0f));
            tagView.setTextColor(ContextCompat.getColor(context, R.color.c32));
        }
    }

    @Override
    public void setData(int position, List<TabItem> tabs) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), tabs}, this, changeQuickRedirect, false, 24476, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes an empty one, and a position past the end leaves tab as it was,
        // possibly null.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        this.tabs = tabs;
        if (position < tabs.size())
            this.tab = this.tabs.get(position);
    }

}
