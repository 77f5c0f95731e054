/*
 * Frame layout that inflates a chat operation bar layout and, through bind, hands its edit and
 * hot-word containers to a ChatPluginDelegate and wires their clicks. Both click handlers first
 * read the hosting activity's video-record view model and ignore taps while its cancel state is
 * true. Otherwise they log a stat event and open the send view, or, for the hot-word button,
 * either hands-up or the hot-word panel, depending on isIMCHandsUp.
 */
package com.dradenor.yike.mvp.chat.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatPluginDelegate;

public class ChatPluginComponent extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    /**
     * Chosen at construction; when true, the hot-word button triggers hands-up instead of the
     * hot-word chat view.
     */
    private boolean isIMCHandsUp = false;

    public ChatPluginComponent(@NonNull Context context, @LayoutRes int resId) {
        super(context);
        mContext = context;
        // Inflated without a parent, so the layout root's own layout params are dropped and
        // addView gives it FrameLayout defaults.
        addView(LayoutInflater.from(getContext()).inflate(resId, null, false));
    }

    public ChatPluginComponent(@NonNull Context context, @LayoutRes int resId, boolean isIMCHandsUp) {
        this(context, resId);
        // Set only after the delegating constructor has already inflated and added the layout.
        this.isIMCHandsUp = isIMCHandsUp;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();

    }

    private void init() {
    }


    public void bind(ChatPluginDelegate chatPluginDelegate) {
        if (PatchProxy.proxy(new Object[]{chatPluginDelegate}, this, changeQuickRedirect, false, 63418, new Class[]{ChatPluginDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        // The inflated layout must contain these four ids; a missing container or button yields
        // null here.
        chatPluginDelegate.addInteractEditButton((ViewGroup) findViewById(R.id.ll_send_editBox), findViewById(R.id.chat_interact_editBtn));
        chatPluginDelegate.addInteractHotWordButton((ViewGroup) findViewById(R.id.ll_hot_editBox), findViewById(R.id.chat_interact_hotWordBtn));

        findViewById(R.id.chat_interact_hotWordBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are swallowed while isInVideoRecord is true, so no stat is logged for them
                // either.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63421, new Class[]{View.class}, Void.TYPE).isSupported || isInVideoRecord()) {
                    return;
                }
                StatLogger.log(MvpStat.YK_N294_112_2);
                if (isIMCHandsUp) {
                    chatPluginDelegate.showHandsUp();
                } else {
                    chatPluginDelegate.showHotChatView(view);
                }
            }
        });

        findViewById(R.id.chat_interact_editBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63422, new Class[]{View.class}, Void.TYPE).isSupported || isInVideoRecord()) {
                    return;
                }
                StatLogger.log(MvpStat.YK_N294_111_2);
                chatPluginDelegate.showSendView((ViewGroup) view);
            }
        });
    }

    /**
     * Requires the context to be a FragmentActivity for the cast; a null context or an unset
     * LiveData value both count as not recording.
     */
    private boolean isInVideoRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63419, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mContext == null) {
            return false;
        }
        Boolean value = RecordVideoViewModel.of((FragmentActivity) mContext).getCancelState().getValue();
        return value == null ? false : value.booleanValue();
    }

}
