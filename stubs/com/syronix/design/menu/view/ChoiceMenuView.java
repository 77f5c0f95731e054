// Stand-in for the design library's choice (grid) menu view (see MenuItemsView): entries columnCount
// to a row; a tap closes the menu when autoDismiss is on.
package com.syronix.design.menu.view;

import android.content.Context;
import android.view.View;

public class ChoiceMenuView extends MenuItemsView {

    public ChoiceMenuView(Context context, int columnCount, boolean autoDismiss, View anchorView) {
        super(context, anchorView, columnCount, autoDismiss);
    }

    public void setBindViewCallBack(MoreMenuView.BindViewCallBack callBack) {
    }
}
