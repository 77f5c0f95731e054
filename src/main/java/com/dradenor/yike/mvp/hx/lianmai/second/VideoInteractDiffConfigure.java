/*
 * Per-variant configuration that lets shared video mic code look up a user's avatar view by uid.
 */
package com.dradenor.yike.mvp.hx.lianmai.second;

import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public interface VideoInteractDiffConfigure extends IPluginVariantDiffConfigure {
    <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long uid);
}
