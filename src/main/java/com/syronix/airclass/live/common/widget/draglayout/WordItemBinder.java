/*
 * Fills a drag tile from a DragLayout.DragItem. It shows the item's text and stores the item as
 * the view's tag, which WordSpellView.getResult reads back later.
 */
package com.syronix.airclass.live.common.widget.draglayout;

import android.view.View;
import android.widget.TextView;

import com.baidu.media.ViewBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WordItemBinder implements ViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WordItemBinder() {
    }

    @Override
    public void bind(View view, Object data) {
        if (!PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 18531, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
            // The view must be a TextView and the data a DragItem, or the casts throw
            // ClassCastException.
            this.bindItem(view, (DragLayout.DragItem)data);
        }
    }

    public void bindItem(View view, DragLayout.DragItem item) {
        if (!PatchProxy.proxy(new Object[]{view, item}, this, changeQuickRedirect, false, 18530, new Class[]{View.class, DragLayout.DragItem.class}, Void.TYPE).isSupported) {
            TextView tv = (TextView)view;
            tv.setText(item.text);
            view.setTag(item);
        }
    }
}
