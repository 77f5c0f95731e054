/*
 * Recolours the LiveRoomDialog buttons from skin data through the changeSkin hook, which init
 * calls once the views are bound. It returns without changes when getSkinsDownloadType is not 1 or
 * when the skin's dialog block reports isEmpty. Otherwise it sets both button text colours and
 * gives the confirm button normal and pressed background colours.
 */
package com.dradenor.yike.mvp.plugin.plugin.dialog;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class MvpExitDialogHelper extends LiveRoomDialog{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73777, new Class[0], void.class).isSupported) {
            return;
        }
        if (ChangeSkinUtil.getSkinsDownloadType() != 1) {
            return;
        }

        PreSkin.Dialog changeSkinInfo = ChangeSkinUtil.getPreByJsonObject().dialog;
        if (changeSkinInfo.isEmpty()) {
            return;
        }

        // Reached only after both checks pass, so the layout's own colours stay whenever no skin
        // applies.
        tvConfirm.setTextColor(ChangeSkinUtil.Color.parseColor(changeSkinInfo.positiveBtnTextColor));
        tvCancel.setTextColor(ChangeSkinUtil.Color.parseColor(changeSkinInfo.nativeBtnTextColor));

        //背景
        ChangeSkinUtil.setBgColor(tvConfirm, changeSkinInfo.positiveBtnColor, "",
                changeSkinInfo.positiveBtnPressedColor, "", "",
                80F
        );
    }
}
