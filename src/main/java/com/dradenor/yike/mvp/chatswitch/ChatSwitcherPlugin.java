/*
 * Inflates the chat switch layout into the given container and forwards each check change of its
 * CheckBox to the callback set through setCallback. The listener reads the callback field on every
 * change. A callback set after construction therefore still gets later changes, while changes made
 * before it is set are dropped.
 */
package com.dradenor.yike.mvp.chatswitch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatSwitcherPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnSwitcherCallback callback;

    public ChatSwitcherPlugin(@NonNull Activity context, @NonNull ViewGroup container) {
        super(context);
        // With a null root, the inflated view's own XML layout params are ignored, and addView
        // gives it the container's default params.
        View v = LayoutInflater.from(container.getContext()).inflate(2131558965, null, false);
        container.addView(v);
        // The search starts from the container rather than from v, so the first view with this id
        // anywhere in the container is used.
        CheckBox checkBox = container.findViewById(2131364404);
        // This clears only the selected state; the checked state stays as the layout defines it.
        checkBox.setSelected(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63537, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSwitcherChanged(isChecked);
                }
            }
        });
    }

    /**
     * 设置回调
     */
    public void setCallback(OnSwitcherCallback callback) {
        this.callback = callback;
    }

    public interface OnSwitcherCallback {

        /**
         * 开关改变
         *
         * @param isOpen 是否开关打开
         */
        void onSwitcherChanged(boolean isOpen);
    }
}
