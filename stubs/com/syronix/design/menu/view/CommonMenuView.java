// Stand-in for the design library's common menu view (see MenuItemsView): a hint line, the grouped
// entries spanCount to a row (single or multi select), and a confirm button that tells its
// ConfirmCallback; entries can be added while it shows.
package com.syronix.design.menu.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.media.Selectable;

import java.util.List;

public class CommonMenuView extends MenuItemsView {

    public interface ConfirmCallback {
        void onConfirmClick();
    }

    public CommonMenuView(Context context, View anchorView, int spanCount, boolean multiSelect, boolean autoDismiss,
                          String hintText) {
        super(context, anchorView, spanCount, autoDismiss);
        this.multiSelect = multiSelect;
        if (hintText != null) {
            TextView hint = new TextView(context);
            hint.setText(hintText);
            addExtraView(hint);
        }
    }

    public void setConfirm(String text, final ConfirmCallback callback) {
        if (text == null) {
            return;
        }
        Button confirm = new Button(getContext());
        confirm.setText(text);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmClick();
                }
            }
        });
        addExtraView(confirm);
    }

    /** Adds entries below those shown; columns (when positive) sets how many go to a row from here on. */
    public void addItems(List<? extends Selectable> items, int columns, boolean multiSelect) {
        if (columns > 0) {
            this.columns = columns;
        }
        this.multiSelect = multiSelect;
        addItems(items);
    }
}
