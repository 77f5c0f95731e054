// Stand-in for the design library's "more" menu view (see MenuItemsView): a title, the grouped
// entries `columns` to a row, and an OK button that tells its OkButtonCallBack. The dim layer shows
// only when showLayer is on.
package com.syronix.design.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MoreMenuView extends MenuItemsView {

    public interface OkButtonCallBack {
        void onOkClick();
    }

    /** Binds an entry's view as the page wants it; none here (each entry shows its text). */
    public interface BindViewCallBack {
        void onBindView(View view, int position);
    }

    private OkButtonCallBack okButtonCallBack;

    public MoreMenuView(Context context, int columns, boolean showLayer, String title, int maxRows, View anchorView) {
        super(context, anchorView, columns, false);
        if (!showLayer) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            addExtraView(titleView);
        }
    }

    public void setOkButtonCallBack(OkButtonCallBack callBack) {
        this.okButtonCallBack = callBack;
    }

    public void setBindViewCallBack(BindViewCallBack callBack) {
    }

    public void setOkBtn(String text) {
        Button ok = new Button(getContext());
        ok.setText(text);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okButtonCallBack != null) {
                    okButtonCallBack.onOkClick();
                }
            }
        });
        addExtraView(ok);
    }
}
