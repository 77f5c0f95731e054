/*
 * Holds one privacy row's title, content and action views, looked up once in the constructor, and
 * fills them from an item in bind. The action label shows whether the item is enabled, but a click
 * always opens the auto-start settings page, whatever the item.
 */
package com.baidu.homework.privacypermissions;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.PrivacyItem;
import com.baidu.media.SettingsLauncher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView, contentView, actionView;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_view);
        contentView = itemView.findViewById(R.id.content_view);
        actionView = itemView.findViewById(R.id.action_view);
    }

    public void bind(PrivacyItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15970, new Class[]{PrivacyItem.class},
                void.class).isSupported) {
            return;
        }
        titleView.setText(item.title);
        contentView.setText(item.getContent());
        // LinkMovementMethod makes any links in the content text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        actionView.setText(item.enabled ? "已开启" : "去设置");

        // The listener is set again on every bind because a holder is reused for other positions.
        actionView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 15971, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            SettingsLauncher.openAutoStartSettings(view.getContext());
        });
    }
}
