/*
 * Draws one debug row from a DebugItemData and reports taps through the listener the adapter
 * passes in. The constructor inflates the row layout and finds its views once. onBindViewHolder
 * then sets visibility, height, background and switch state on every bind, choosing a value in
 * both branches so that a recycled holder loses what it showed for its previous row. Row clicks
 * and switch toggles both end in onItemClick, which forwards the holder's current adapter
 * position.
 */
package com.baidu.homework.debug.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugHolder extends DebugBaseHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView contentView;
    public LinearLayout debugItemBg;
    public DebugItemClickListener listener;
    public TextView stateView;
    public SwitchButton switchButton;
    public TextView titleView;

    public DebugHolder(Context context, ViewGroup parent, DebugItemClickListener listener2) {
        super(context, parent, LayoutInflater.from(context).inflate(R.layout.debug_item_layout, parent, false));
        this.listener = listener2;
        this.debugItemBg = (LinearLayout) this.itemView.findViewById(R.id.debug_title_bg);
        this.titleView = (TextView) this.itemView.findViewById(R.id.debug_title_text);
        this.contentView = (TextView) this.itemView.findViewById(R.id.debug_title_content);
        this.stateView = (TextView) this.itemView.findViewById(R.id.debug_title_state);
        this.switchButton = (SwitchButton) this.itemView.findViewById(R.id.debug_item_switch_button);
    }

    @Override // com.baidu.homework.debug.debug.DebugBaseHolder
    public void onBindViewHolder(DebugItemData data, int position) {
        if (!PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 10002,
                new Class[]{DebugItemData.class, int.class}, void.class).isSupported) {
            // An empty or null title removes the
            // view from layout.
            if (TextUtils.isEmpty(data.title)) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(data.title);
            }
            // itemName 0 is ITEM_NAME.TITLE and draws a section header 35dp tall on 0xFFCCCCCC
            // grey with no content line. Other rows are 55dp tall on -1, which is opaque white in
            // ARGB.
            if (data.itemName == 0) {
                this.debugItemBg.setMinimumHeight(ScreenDensityUtil.dpToPx(35.0f));
                this.debugItemBg.setBackgroundColor(-3355444);
                this.contentView.setVisibility(View.GONE);
            } else {
                this.debugItemBg.setMinimumHeight(ScreenDensityUtil.dpToPx(55.0f));
                this.debugItemBg.setBackgroundColor(-1);
                if (TextUtils.isEmpty(data.content)) {
                    this.contentView.setVisibility(View.GONE);
                } else {
                    this.contentView.setVisibility(View.VISIBLE);
                    this.contentView.setText(data.content);
                }
            }
            // Set on every bind, so a recycled row never keeps the previous row's state text.
            this.stateView.setText(data.stateString == null ? "" : data.stateString);
            if (data.showSwitchButton) {
                this.switchButton.setVisibility(View.VISIBLE);
                this.switchButton.setChecked(data.isChecked);
                // A fresh listener replaces the old one on each bind, and it reports the switch's
                // current checked state rather than the lambda argument.
                this.switchButton.setOnCheckedChangeListener(isChecked -> {
                    if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 10005, new Class[]{boolean.class}, void.class).isSupported) {
                        return;
                    }
                    onItemClick(this.switchButton, this.switchButton.isChecked());
                });
            } else {
                this.switchButton.setVisibility(View.GONE);
            }
            // Example: a switch is shown and isItemClickableWhenShowSwitchButton is false, so the
            // row is not clickable and only the switch reports. With no switch, the row is always
            // clickable.
            this.itemView.setClickable(!data.showSwitchButton || data.isItemClickableWhenShowSwitchButton);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10003, new Class[]{View.class},
                void.class).isSupported) {
            // Plain row clicks always report false as the checked value.
            onItemClick(view, false);
        }
    }

    private void onItemClick(View view, boolean checked) {
        if (!PatchProxy.proxy(new Object[]{view, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 10004, new Class[]{View.class, boolean.class}, void.class).isSupported
                && this.listener != null && getAdapterPosition() != -1) {
            this.listener.onItemClick(view, getAdapterPosition(), checked);
        }
    }
}
