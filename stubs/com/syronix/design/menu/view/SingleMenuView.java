// Stand-in for the design library's single-column action menu view (see MenuItemsView): one entry a
// row; a tap closes the menu.
package com.syronix.design.menu.view;

import android.content.Context;
import android.view.View;

public class SingleMenuView extends MenuItemsView {

    public SingleMenuView(Context context, View anchorView) {
        super(context, anchorView, 1, true);
    }
}
