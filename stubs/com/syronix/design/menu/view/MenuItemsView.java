// Stand-in for the common part of the design library's drop-down menu views (package
// com.syronix.design.menu.view, not served by any registry): a dim full-size layer (getLayerLayout)
// holding a column of the menu's entries, laid out `columns` to a row. A group entry (one with
// children) shows its text as a heading, then its children. A tap on an entry selects it (only it,
// unless multi-select), tells a MenuCallback its position and id, and, when autoDismiss is on, asks
// the callback to dismiss the popup.
package com.syronix.design.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.Dismissable;
import com.baidu.media.MenuCallback;
import com.baidu.media.Selectable;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsView extends FrameLayout {
    protected final LinearLayout content;
    protected final View anchorView;
    protected Dismissable callback;
    protected int columns;
    protected boolean autoDismiss;
    protected boolean multiSelect;
    private final List<Selectable> entries = new ArrayList<>();
    private final List<TextView> entryViews = new ArrayList<>();
    private LinearLayout row;

    public MenuItemsView(Context context, View anchorView, int columns, boolean autoDismiss) {
        super(context);
        this.anchorView = anchorView;
        this.columns = Math.max(1, columns);
        this.autoDismiss = autoDismiss;
        setBackgroundColor(0x66000000);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIMenuCallBack(Dismissable callback) {
        this.callback = callback;
    }

    public View getLayerLayout() {
        return this;
    }

    public void addItems(List<? extends Selectable> items) {
        if (items == null) {
            return;
        }
        for (Selectable item : items) {
            List<? extends Selectable> children = item.getIItemData();
            if (children != null) {
                TextView heading = new TextView(getContext());
                heading.setText(item.getItemText());
                content.addView(heading);
                row = null;
                for (Selectable child : children) {
                    addEntry(child);
                }
                row = null;
            } else {
                addEntry(item);
            }
        }
    }

    protected void addExtraView(View view) {
        row = null;
        content.addView(view);
    }

    private void addEntry(final Selectable item) {
        if (row == null || row.getChildCount() >= columns) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            content.addView(row);
        }
        final TextView view = new TextView(getContext());
        view.setText(item.getItemText());
        view.setSelected(item.getItemSelected());
        final int position = entries.size();
        entries.add(item);
        entryViews.add(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
                if (callback instanceof MenuCallback) {
                    ((MenuCallback) callback).onItemClick(v, position, item.getItemId());
                }
                if (autoDismiss && callback != null) {
                    callback.dismiss();
                }
            }
        });
        row.addView(view);
    }

    private void select(int position) {
        for (int i = 0; i < entries.size(); i++) {
            if (i == position) {
                boolean selected = !multiSelect || !entries.get(i).getItemSelected();
                entries.get(i).setItemSelected(selected);
                entryViews.get(i).setSelected(selected);
            } else if (!multiSelect) {
                entries.get(i).setItemSelected(false);
                entryViews.get(i).setSelected(false);
            }
        }
    }
}
