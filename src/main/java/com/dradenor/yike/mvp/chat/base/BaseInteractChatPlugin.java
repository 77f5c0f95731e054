/*
 * Extends the interactive chat plugin so that the edit and hot-word buttons use configured icons
 * through InteractButtonViewMatch when the request data supplies a nonzero resource, and otherwise
 * defer to the base buttons. Showing hands-up also reports the lesson, room, course, path and
 * current user id to an IMCHelper created per plugin, then puts the hot-word button into its
 * loading state.
 */
package com.dradenor.yike.mvp.chat.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.mix.service.func.imc.IMCHelper;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractButtonView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;

public class BaseInteractChatPlugin extends InteractChatPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor from the same activity; in this class only showHandsUp uses it.
     */
    public IMCHelper imcHelper;

    public BaseInteractChatPlugin(LiveBaseActivity activity, @NonNull IChatRequestData iChatRequestData, @NonNull IChatControlView iChatControlView) {
        super(activity, iChatRequestData, iChatControlView);
        imcHelper = new IMCHelper(activity);
    }

    @Override
    public void addInteractEditButton(ViewGroup vg, View view) {
        // When the Robust redirect reports that it handled the call, the rest of the body is
        // skipped; most methods in these files open with the same guard.
        if (PatchProxy.proxy(new Object[]{vg, view}, this, changeQuickRedirect, false, 63411, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A resource id of 0 means no custom icon: configEditButtonRes() returning 0 keeps the
        // base edit button, and any other id builds a match-parent icon view from it.
        if (iChatRequestData.configEditButtonRes() == 0) {
            super.addInteractEditButton(vg, view);
        } else {
            editButtonView = new InteractButtonViewMatch(mActivity, InteractButtonView.ButtonType.editButton, iChatRequestData.configEditButtonRes());
            editButtonView.addInteractButton(vg, view);
        }

    }

    @Override
    public void addInteractHotWordButton(ViewGroup vg, View view) {
        if (PatchProxy.proxy(new Object[]{vg, view}, this, changeQuickRedirect, false, 63412, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iChatRequestData.configHotWordButtonRes() == 0) {
            super.addInteractHotWordButton(vg, view);
        } else {
            hotWordButtonView = new InteractButtonViewMatch(mActivity, InteractButtonView.ButtonType.hotWordButton, iChatRequestData.configHotWordButtonRes());
            hotWordButtonView.addInteractButton(vg, view);
        }
    }

    @Override
    public void showHandsUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showHandsUp();
        // Runs after the base hands-up handling; the first four identifiers come straight from the
        // request data, and the last is the logged-in uid.
        imcHelper.showHandsUp(
                iChatRequestData.getLessonId(),
                iChatRequestData.getLiveRoomId(),
                iChatRequestData.getCourseId(),
                iChatRequestData.getPathInfo(),
                AppContext2.getInstance().getUid());
        // Expects hotWordButtonView to exist already, as addInteractHotWordButton creates it;
        // 3000L is passed along with the VISIBLE state.
        hotWordButtonView.setShowLoading(View.VISIBLE, 3000L);
    }
}
