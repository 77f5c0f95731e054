/*
 * Shows the cache-cleaning-in-progress state. It uses the same skin lookup as the success view but
 * reads the cleaningLot entry and falls back to the bundled cleaning animation. Unlike the success
 * view, a configured skin animation also applies the skin's loading background colour to the base
 * layout's container.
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
 * 显示清理中
 */

public class LiveCleaningView extends LiveBaseCleanView {
    public LiveCleaningView(Activity activity, LiveDownManger avLiveDownManger) {
        super(activity, avLiveDownManger);
    }

    private void changeSkin(LottieAnimationView animationView){
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String path = ChangeSkinUtil.getPreSkinPath();
        animationView.clearAnimation();
        animationView.setImageAssetsFolder("images");
        if (type != 1 || TextUtils.isEmpty(path)){
            //默认动画
            animationView.setAnimation(R.raw.framework_av_core_download_cleaning_lot);
            return;
        }
        PreSkin.DownloadPage loadingObject = ChangeSkinUtil.getPreByJsonObject().downloadPage;
        //清理动画
        String cleanSucLot = loadingObject.cleaningLot;
        if (!TextUtils.isEmpty(cleanSucLot)){
            String lottieJsonString = ChangeSkinUtil.loadLottie(path,cleanSucLot);
            // If the loaded string is empty, no animation is set at all, but the background colour
            // below is still applied.
            if (!TextUtils.isEmpty(lottieJsonString)){
                try {
                    // If the skin JSON fails to load, the failure listener falls back to the
                    // bundled cleaning animation. Exceptions thrown directly by these calls are
                    // printed.
                    animationView.setFailureListener(t -> animationView.setAnimation(R.raw.framework_av_core_download_cleaning_lot));
                    animationView.setAnimationFromJson(lottieJsonString,"cleaningLot");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            ChangeSkinUtil.setBgColor(cleanLinearLayout,loadingObject.loadingBgColor,"","","","", -1.0f);
        }else {
            //如果没有对应配置 也是默认
            animationView.setAnimation(R.raw.framework_av_core_download_cleaning_lot);
        }
    }

    @Override
    public DownType getDownType() {
        return DownType.CLEANING;
    }

    @Override
    public void initData(LottieAnimationView animationView, TextView Tv) {
        // Runs during the base constructor, so the animation is chosen, shown and started before
        // the view is handed out.
        changeSkin(animationView);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        Tv.setText("清理缓存中...");
    }
}
