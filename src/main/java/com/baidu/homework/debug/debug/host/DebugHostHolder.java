/*
 * Displays one DebugItemData as a title and content pair of text views and reports taps to the
 * listener supplied by the adapter. The constructor inflates the row layout and looks up both
 * views once; onBindViewHolder refills them on every bind, and onClick forwards the current
 * adapter position.
 */
package com.baidu.homework.debug.debug.host;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.debug.debug.DebugBaseHolder;
import com.baidu.homework.debug.debug.DebugItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugHostHolder extends DebugBaseHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DebugBaseHolder.DebugItemClickListener listener;
    public TextView titleView;
    public TextView contentView;

    public DebugHostHolder(Context context, ViewGroup parent, DebugBaseHolder.DebugItemClickListener listener) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        super(context, parent, LayoutInflater.from(context).inflate(2131558722, parent, false));
        this.listener = listener;
        this.titleView = (TextView) this.itemView.findViewById(2131362921);
        this.contentView = (TextView) this.itemView.findViewById(2131362920);
    }

    @Override
    public void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Taps are ignored when no listener was given, or when getAdapterPosition reports -1,
        // meaning the row currently has no position, for example while it is being removed.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect2, false, 10156, new Class[]{View.class}, Void.TYPE).isSupported || this.listener == null || getAdapterPosition() == -1) {
            return;
        }
        this.listener.onItemClick(view, getAdapterPosition(), false);
    }

    @Override
    public void onBindViewHolder(DebugItemData itemData, int position) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{itemData, new Integer(position)}, this, changeQuickRedirect2, false, 10155, new Class[]{DebugItemData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text becomes "", so a recycled row never keeps the previous item's text.
        this.titleView.setText(TextUtils.isEmpty(itemData.title) ? "" : itemData.title);
        this.contentView.setText(TextUtils.isEmpty(itemData.content) ? "" : itemData.content);
        // Checked rows get larger text (14 and 12 sp) and their own color. Every other row is
        // reset to 13 and 11 sp and the other color, because recycled views keep whatever was set
        // last.
        if (itemData.isChecked) {
            this.titleView.setTextSize(14.0f);
            this.contentView.setTextSize(12.0f);
            this.titleView.setTextColor(-16776961);
            this.contentView.setTextColor(-16776961);
            return;
        }
        this.titleView.setTextSize(13.0f);
        this.contentView.setTextSize(11.0f);
        this.titleView.setTextColor(-16777216);
        this.contentView.setTextColor(-16777216);
    }
}
