package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

/**
 * Default bodies of InteractHotChatView.HotViewDiffConfigure. The arrow placement is off by default:
 * configurations that draw the popup's arrow (the chat component services) turn it on themselves.
 */
public final class HotViewDiffConfigureDefaults {

    private HotViewDiffConfigureDefaults() {
    }

    public static boolean configArrowParam(InteractHotChatView.HotViewDiffConfigure $this) {
        return false;
    }
}
