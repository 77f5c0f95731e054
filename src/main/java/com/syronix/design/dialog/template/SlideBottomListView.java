/*
 * Builds a vertical sheet with a ScrollView of item rows on top and a cancel row beneath. Items
 * and their rows are appended together in addItems, so row i of itemColumn shows items.get(i).
 * Selection lives in the items themselves, and select and refreshRows bring the text colours in
 * line with it before the callback is told.
 */
package com.syronix.design.dialog.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.media.SelectableItem3;
import com.baidu.media.SlideItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of a bottom-sheet dialog without title: the items in a scrollable column (the
 * selected one highlighted) and a cancel row below. Choosing an item marks it as the only selected
 * one and reports it; the cancel row reports a cancel.
 */
public class SlideBottomListView extends LinearLayout {

    private static final int COLOR_TEXT = 0xFF141414;
    private static final int COLOR_SELECTED = 0xFFFF6633;

    private final LinearLayout itemColumn;
    private final TextView cancelView;
    /**
     * Items in display order; an item's index here is both the position reported to the callback
     * and the index of its row in itemColumn.
     */
    private final List<SelectableItem3> items = new ArrayList<>();
    private SlideItemCallback callback;

    public SlideBottomListView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        ScrollView scrollView = new ScrollView(context);
        itemColumn = new LinearLayout(context);
        itemColumn.setOrientation(VERTICAL);
        scrollView.addView(itemColumn, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view only the height left over, so a long list
        // scrolls while the cancel row stays below it.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        cancelView = createRow(context);
        cancelView.setText("取消");
        cancelView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        addView(cancelView);
    }

    private TextView createRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(COLOR_TEXT);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    public void setSlideCallBack(SlideItemCallback callback) {
        this.callback = callback;
    }

    /** Text of the cancel row; empty keeps the default. */
    public void setCancle(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
    }

    /** Appends the items below the ones already shown. */
    public void addItems(List<? extends SelectableItem3> newItems) {
        if (newItems == null) {
            return;
        }
        for (SelectableItem3 item : newItems) {
            if (item == null) {
                continue;
            }
            // The position is fixed when the row is made; a null item is skipped before this, so
            // it neither gets a row nor uses up a position.
            final int position = items.size();
            items.add(item);
            TextView row = createRow(getContext());
            row.setText(item.getItemText());
            row.setOnClickListener(v -> select(position));
            itemColumn.addView(row);
        }
        // Incoming items may already be marked selected, so colours are set right after adding.
        refreshRows();
    }

    private void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Only the clicked item ends up selected; with three items and a click on row 2, items
            // 0 and 1 are cleared and item 2 is set.
            items.get(i).setItemSelected(i == position);
        }
        refreshRows();
        if (callback != null) {
            callback.onItemSelected(items.get(position), position);
        }
    }

    private void refreshRows() {
        for (int i = 0; i < items.size() && i < itemColumn.getChildCount(); i++) {
            ((TextView) itemColumn.getChildAt(i)).setTextColor(items.get(i).getItemSelected() ? COLOR_SELECTED : COLOR_TEXT);
        }
    }
}
