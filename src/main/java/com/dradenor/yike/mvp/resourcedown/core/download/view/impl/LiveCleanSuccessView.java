/*
 * Shows the cache-clean-success state and reports the CLEAN_SUCCESS type. When the base class
 * hands over its animation and text views, this class picks an animation, makes it visible, starts
 * it and sets the success message. The animation comes from the active skin when one is
 * configured, and otherwise from a bundled raw resource.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

/**
 * 清理成功
 */

public class LiveCleanSuccessView extends LiveBaseCleanView {
    public LiveCleanSuccessView(Activity activity, LiveDownManger avLiveDownManger) {
        super(activity, avLiveDownManger);
    }

    /**
     * Clears any current animation and points image assets at the "images" folder before choosing
     * a source, so whichever animation is set loads its images from there. A skin type other than
     * 1, or an empty skin path, falls back to the bundled default.
     */
    private void changeSkin(LottieAnimationView animationView){
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String path = ChangeSkinUtil.getPreSkinPath();
        animationView.clearAnimation();
        animationView.setImageAssetsFolder("images");
        if (type != 1 || TextUtils.isEmpty(path)){
            //默认动画
            animationView.setAnimation(R.raw.framework_av_core_download_clean_success);
            return;
        }
        PreSkin.DownloadPage loadingObject = ChangeSkinUtil.getPreByJsonObject().downloadPage;
        //清理动画
        String cleanSucLot = loadingObject.cleanSucLot;
        if (!TextUtils.isEmpty(cleanSucLot)){
            String lottieJsonString = ChangeSkinUtil.loadLottie(path,cleanSucLot);
            // If the skin file is empty, no animation is set, not even the default; if it
            // fails to parse, the default is used.
            if (!TextUtils.isEmpty(lottieJsonString)){
                try {
                    // The failure listener swaps in the bundled default if the skin JSON fails to
                    // load. The catch covers exceptions thrown directly by these calls.
                    animationView.setFailureListener(t -> animationView.setAnimation(R.raw.framework_av_core_download_clean_success));
                    animationView.setAnimationFromJson(lottieJsonString,"cleanSucLot");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            //如果没有对应配置 也是默认
            animationView.setAnimation(R.raw.framework_av_core_download_clean_success);
        }
    }

    @Override
    public DownType getDownType() {
        return DownType.CLEAN_SUCCESS;
    }

    @Override
    public void initData(LottieAnimationView animationView, TextView Tv) {
        // Called from the base constructor, so the animation is chosen and started before the view
        // is first returned by getView.
        changeSkin(animationView);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        Tv.setText("缓存清理成功");
    }
}
