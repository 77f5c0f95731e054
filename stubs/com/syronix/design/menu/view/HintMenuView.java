// Stand-in for the design library's hint menu view (see MenuItemsView): a small list of entries
// under a tip arrow, placed by the tip's offset from the anchor; a tap closes the menu.
package com.syronix.design.menu.view;

import android.content.Context;

public class HintMenuView extends MenuItemsView {

    public HintMenuView(Context context) {
        super(context, null, 1, true);
    }

    public void setTipsTagOffset(int offsetX, int offsetY) {
        content.setTranslationX(offsetX);
        content.setTranslationY(offsetY);
    }
}
