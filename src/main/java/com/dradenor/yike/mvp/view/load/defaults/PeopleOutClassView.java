/*
 * Shows the layout for a class over its size limit. The constructor inflates it and tints it with
 * the PPT size config. When an online skin is active, it replaces the image with the skin's
 * finishImg picture. Compared with the before-class view, it checks the load-state block with
 * isEmpty rather than for null, and checks the image view for null.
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

/*
 * 人数超出上课人数限制
 */
public class PeopleOutClassView extends MvpDefaultView {

    private View inflatedView;


    public PeopleOutClassView(Activity activity) {
        super(activity);
        inflatedView = LayoutInflater.from(activity).inflate(R.layout.peopleoutclassview_layout, null);
        // getSize is overridden to the PPT size, so that config's bgColr sets the background.
        changeSkin(inflatedView);
        ImageView iv = (ImageView) inflatedView.findViewById(R.id.over_class_iv);

        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        // The skin picture applies only for an online skin with a non-empty path; otherwise the
        // layout's own image stays.
        if (ChangeSkinUtil.isOnlineSkinType() && !TextUtils.isEmpty(skinPath)) {
            InClassSkin inClassSkin = ChangeSkinUtil.getInClassByJsonObject();
            InClassSkin.CourseWareLoadState courseWareLoadState = inClassSkin.courseWareLoadState;
            // Only a load-state block that isEmpty reports as non-empty is used.
            if (!courseWareLoadState.isEmpty()) {
                String finishedImg = courseWareLoadState.finishImg;
                if (!TextUtils.isEmpty(finishedImg)) {
                    // If the layout lacks the over-class image id, no picture is loaded.
                    if (iv != null) {
                        // The name gets ".png" and is joined with "/", so path "s" and name "full"
                        // load "s/full.png".
                        finishedImg += ".png";
                        Bitmap bitmap = ChangeSkinUtil.loadPic(skinPath + "/" + finishedImg);
                        GlideApp.with(activity).load_11(bitmap).into(iv);
                    }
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
        return ViewType.PEOPLE_OUT_CLASS;
    }

    @Override
    public Size getSize() {
        return RcdInClassSizeUtils.getInstance().getPPtSize();
    }

}
