/*
 * Builds the placeholder shown before a big-class session starts. The constructor inflates the
 * layout and tints its background through changeSkin, using the PPT size config from getSize. When
 * an online skin is active, it also swaps the image for the skin's waiting picture. The view is
 * built once and getView returns that same instance; release does nothing.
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
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 大班课未上课
 */

public class BigReadBookUnStartView extends MvpDefaultView {

    private View inflatedView;

    public BigReadBookUnStartView(Activity activity) {
        super(activity);
        // Inflated with no parent, so whoever calls getView must attach it to a container.
        inflatedView = LayoutInflater.from(activity).inflate(R.layout.rcd_bigreadbook_loadpic_layout, null);
        // changeSkin reads getSize, which is overridden below, so the background colour comes from
        // the PPT size config.
        changeSkin(inflatedView);
        ImageView iv = (ImageView) inflatedView.findViewById(R.id.rcd_bigread_iv);

        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        // The skin image is used only when the skin type is online and the skin path is non-empty;
        // otherwise the layout's own image stays.
        if (ChangeSkinUtil.isOnlineSkinType() && !TextUtils.isEmpty(skinPath)) {
            InClassSkin inClassSkin = ChangeSkinUtil.getInClassByJsonObject();
            InClassSkin.CourseWareLoadState courseWareLoadState = inClassSkin.courseWareLoadState;
            // With no load-state block, or with an empty waitingImg, the default image is kept.
            if (courseWareLoadState != null) {
                String waitImg = courseWareLoadState.waitingImg;
                if (!TextUtils.isEmpty(waitImg)) {
                    // The file name gets ".png" appended and is joined to the skin path with "/",
                    // so a path "s" and a name "wait" give "s/wait.png".
                    waitImg += ".png";
                    Bitmap bitmap = ChangeSkinUtil.loadPic(skinPath + "/" + waitImg);
                    GlideApp.with(activity).load_11(bitmap).into(iv);
                }
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return inflatedView;
    }

    @Override
    public ViewType getType() {
        return ViewType.BIG_READ_UNSTART;
    }

    @Override
    public Size getSize() {
        return RcdInClassSizeUtils.getInstance().getPPtSize();
    }
}
