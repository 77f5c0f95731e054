/*
 * Wires a SellBubblePlugin into the live-room component system. The constructor builds the plugin
 * from the course and lesson recommend switch and two parent views, and the interface calls then
 * forward to it. At build time it shows the bubble only when no countdown service is registered or
 * that service's canShow() returns false. It also re-lays out the plugin when the room view
 * model's chatEnabled value changes. onDestroy drops the plugin, so later calls do nothing.
 */
package com.dradenor.yike.mvp.plugin.sellbubble;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigWrapper;
import com.baidu.media.ConfigKeys;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.LectureViewHost;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.switchvalue.RecommendConfig;
import com.baidu.homework.livecommon.sell.SellBubblePlugin;
import com.google.gson.reflect.TypeToken;
import com.dradenor.yike.mvp.plugin.ptcountdown.IPangtingCountDownService;

public class SellBubbleComponentServiceImpl extends AbsComponentServiceV2 implements ISellBubbleComponentService {

    /**
     * Null after onDestroy, and every caller checks it before use.
     */
    private SellBubblePlugin mPlugin;

    public SellBubbleComponentServiceImpl(ComponentHost port, final ViewGroup recommendParentView,
                                          final ViewGroup bubbleParentView, long courseId, long lessonId) {
        super(port);
        initPlugin(courseId,lessonId,recommendParentView,bubbleParentView);
    }

    /**
     * 初始化插件
     * */
    private void initPlugin(long courseId, long lessonId, final ViewGroup recommendParentView, final ViewGroup bubbleParentView) {
        //处理推荐开关
        ConfigWrapper<RecommendConfig> ret = SwitchConfigs.getSwitchConfig(courseId,lessonId, ConfigKeys.RECOMMENDSWITCH,new TypeToken<RecommendConfig>(){}.getType());

        // The cast needs the controller provider's context to be a LiveBaseActivity, or a
        // ClassCastException is thrown. The same activity scopes the view model and observer
        // below.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        // The recommend string comes from the switch config, and becomes an empty string when the
        // config holds no value.
        mPlugin = new SellBubblePlugin(
                activity,lessonId,courseId,1,
                ret.value != null ? ret.value.recommend:"",

                new LectureViewHost() {
                    @Override
                    public ViewGroup getRecommendParentView() {
                        return recommendParentView;
                    }

                    @Override
                    public ViewGroup getBubbleParentView() {
                        return bubbleParentView;
                    }

                    @Override
                    public boolean isControlbarShowing() {
                        // Always tells the plugin that the control bar is hidden.
                        return false;
                    }
                });

        //需要判断盼停时间是否被占用，被占用时不显示
        IPangtingCountDownService mCountDownService = controllerProvider.getManager(IPangtingCountDownService.class);
        // Shows at once only when no countdown service exists or its canShow() returns false.
        // Otherwise the bubble waits for a later show() or closeRecommend().
        if(mCountDownService == null || !mCountDownService.canShow()){
            mPlugin.show();
        }

        final LivingRoomViewModel mRoomViewModel = LivingRoomViewModel.getInstance(activity);
        // The observer is tied to the activity lifecycle. Null values are ignored.
        mRoomViewModel.chatEnabled.observe(activity,new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enable) {
                if (enable != null){
                    if (mPlugin != null){
                        // A true value calls onLayoutChanged and a false value calls
                        // refreshLayout. Once onDestroy clears mPlugin, the callback does nothing.
                        if (enable){
                            mPlugin.onLayoutChanged();
                        }else{
                            mPlugin.refreshLayout();

                        }
                    }
                }
            }
        });
    }

    @Override
    public void closeRecommend() {
        // Forwards to the plugin's show(), the same as show() below.
        if(mPlugin != null){
            mPlugin.show();
        }
    }
    @Override
    public void hide() {
        if(mPlugin != null){
            mPlugin.hide();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        mPlugin = null;
    }

    @Override
    public void show() {
        if(mPlugin != null){
            mPlugin.show();
        }
    }
}
