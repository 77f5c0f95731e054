/*
 * Builds a vertical sheet of a bold title row, a ScrollView of item rows and a confirm row in the
 * highlight colour; the title row stays hidden until a non-empty title is set. Items and rows are
 * appended together, so row i shows items.get(i), and selection lives in the items. Clicking a row
 * reselects and recolours before reporting, while the confirm row looks up the current selection
 * only when pressed.
 */
package com.syronix.design.dialog.template;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.media.ListDialogCallback;
import com.baidu.media.SelectableItem3;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the titled list bottom sheet (ListDialogBuilder, style 10): a title row, the items in a scrollable
 * column (the selected one highlighted) and a confirm row below. Choosing an item marks it as the only selected
 * one and reports it; the confirm row reports the item selected at that moment.
 */
public class SlideCustomListView extends LinearLayout {

    private static final int COLOR_TEXT = 0xFF141414;
    private static final int COLOR_SELECTED = 0xFFFF6633;

    private final TextView titleView;
    private final LinearLayout itemColumn;
    private final TextView confirmView;
    /**
     * Items in display order; an item's index here is both its reported position and its row's
     * index in itemColumn.
     */
    private final List<SelectableItem3> items = new ArrayList<>();
    private ListDialogCallback callback;

    public SlideCustomListView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        titleView = createRow(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(View.GONE);
        addView(titleView);

        ScrollView scrollView = new ScrollView(context);
        itemColumn = new LinearLayout(context);
        itemColumn.setOrientation(VERTICAL);
        scrollView.addView(itemColumn, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view only the space the title and confirm rows
        // leave, so long lists scroll between them.
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        confirmView = createRow(context);
        confirmView.setText("确定");
        confirmView.setTextColor(COLOR_SELECTED);
        confirmView.setOnClickListener(v -> {
            if (callback != null) {
                int position = selectedPosition();
                // With nothing selected the callback gets null and -1; with items A, B, C and B
                // selected it gets B and 1.
                callback.onConfirm(position >= 0 ? items.get(position) : null, position);
            }
        });
        addView(confirmView);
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

    /** Title row text; empty hides the row. */
    public void setTitleText(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null as empty, so a null title hides the row too.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** Text of the confirm row; empty keeps the default. */
    public void setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    public void setSlideCustomCallBack(ListDialogCallback callback) {
        this.callback = callback;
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
            // The position is captured when the row is made; null items are skipped before this,
            // so they take neither a row nor a position.
            final int position = items.size();
            items.add(item);
            TextView row = createRow(getContext());
            row.setText(item.getItemText());
            row.setOnClickListener(v -> select(position));
            itemColumn.addView(row);
        }
        // Recolours at once because incoming items may already be marked selected.
        refreshRows();
    }

    private int selectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            // If the items mark more than one as selected, the first of them wins.
            if (items.get(i).getItemSelected()) {
                return i;
            }
        }
        return -1;
    }

    private void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Clears every other item, so at most one is selected when refreshRows and the
            // callback run.
            items.get(i).setItemSelected(i == position);
        }
        refreshRows();
        if (callback != null) {
            callback.onItemSelected(items.get(position), position);
        }
    }

    private void refreshRows() {
        // Bounded by both counts, so colours are applied only to rows that have a matching item.
        for (int i = 0; i < items.size() && i < itemColumn.getChildCount(); i++) {
            ((TextView) itemColumn.getChildAt(i)).setTextColor(items.get(i).getItemSelected() ? COLOR_SELECTED : COLOR_TEXT);
        }
    }
}
