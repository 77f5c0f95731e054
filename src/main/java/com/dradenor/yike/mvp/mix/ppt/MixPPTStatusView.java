/*
 * Status view for the mix PPT area that uses its own layout. When the PPT size config has a
 * background colour string, frameLayout is painted with it. A colour that transColor rejects with
 * an exception is only printed, and the default background stays.
 */
package com.dradenor.yike.mvp.mix.ppt;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;

public class MixPPTStatusView extends PPTStatusView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MixPPTStatusView(Context context) {
        super(context);
        Size size = RcdInClassSizeUtils.getInstance().getPPtSize();
        if (size != null && !TextUtils.isEmpty(size.bgColr)) {
            String colorString = size.getBgColr();
            try {
                int bgColor = RcdInClassSizeUtils.transColor(colorString);
                frameLayout.setBackgroundColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int configLayoutResId() {
        // Supplies the mix room layout in place of the parent's.
        return R.layout.layout_live_mix_room_ppt_status_view;
    }
}
