/*
 * Builds the out-of-class courseware placeholder: it inflates a layout, applies the base-class
 * skin, and then, for an online skin with a skin path, replaces the finish image with a picture
 * loaded from the skin folder. getSize reports the PPT size and getType reports FAKE_OUT_CLASS.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

public class RecordOutClassView extends MvpDefaultView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;

    public RecordOutClassView(Activity activity) {
        super(activity);
        rootView = LayoutInflater.from(activity).inflate(R.layout.huanying_pt_ppt_outclass, null);
        changeSkin(rootView);
        ImageView completedImg = rootView.findViewById(R.id.huanying_main_skin_coursewareloading_finish_img_bg);
        String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
        // Every condition must hold (online skin, non-empty skin path, a non-empty load state with
        // a non-empty finishImg, and a found image view); otherwise the image from the layout
        // stays.
        if (ChangeSkinUtil.isOnlineSkinType() && !TextUtils.isEmpty(inclassSkinPath)) {
            InClassSkin.CourseWareLoadState courseWareLoadState = ChangeSkinUtil.getInClassByJsonObject().courseWareLoadState;
            if (!courseWareLoadState.isEmpty() && !TextUtils.isEmpty(courseWareLoadState.finishImg) && completedImg != null) {
                String path = courseWareLoadState.finishImg;
                // The file path is the skin folder, a slash, the name and .png; for skin path /a
                // and finishImg done this gives /a/done.png.
                Bitmap bitmap = ChangeSkinUtil.loadPic(inclassSkinPath + "/" + path + ".png");
                // The decoded Bitmap goes to Glide, whose request is bound to the activity's
                // lifecycle, for display in completedImg.
                GlideApp.with(activity)
                        .load(bitmap)
                        .into(completedImg);
            }

        }

    }


    @Override
    public Size getSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79062, new Class[0], Size.class);
        if (proxyResult.isSupported) {
            return (Size) proxyResult.result;
        }
        return RcdInClassSizeUtils.getInstance().getPPtSize();
    }

    @Override
    public ViewType getType() {
        return ViewType.FAKE_OUT_CLASS;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
    }
}
