/*
 * Shows the teacher's camera on a WebRTC SurfaceViewRenderer, with a default image that stands in
 * when there is no video and a watermark that follows it. initView finds the image and the
 * renderer, and initConfigView sets the image from the UIConfig. Callers then toggle the image and
 * the surface as the stream changes. Showing the default image hides the watermark and hiding it
 * shows the watermark again, through the shared WaterMarkHelper instance.
 */
package com.dradenor.yike.screen.plugin.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.media.ChatLog2;
import com.baidu.media.WaterMarkHelper;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;
import com.dradenor.yike.screen.plugin.video.base.VideoBaseView;
import com.dradenor.yike.screen.plugin.video.view.config.UIConfig;

import org.webrtc.SurfaceViewRenderer;

/**
 * 老师图像的Fragment
 */
public class TeacherIconFragment extends LiveBaseFragment implements VideoBaseView<ScreenVideoPlayerPlugin, SurfaceViewRenderer> {
    private ImageView defalutIconImg;
    private SurfaceViewRenderer mTeacherIcon;
    private ScreenVideoPlayerPlugin materialsPresenter;

    public static TeacherIconFragment newInstance() {
        return new TeacherIconFragment();
    }

    /**
     * Runs from initView. The surface show and hide methods and initConfigView use these fields
     * without null checks, so they need this to have run first.
     */
    private void findView() {
        defalutIconImg = (ImageView) findViewById(R.id.video_bg_defalut_icon_img);
        mTeacherIcon = (SurfaceViewRenderer) findViewById(R.id.video_teacher_icon);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.layout_screen_video_teacher_icon_fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        findView();
        ChatLog2.log("video module" + "teacher icon initview " + mTeacherIcon);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatLog2.log("video module" + " teachericon onActivityCreated ");
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatLog2.log("video module" + "teachericon onResume ");
    }

    /**
     * 设置水印开关
     *
     * @param switchW 水印开关状态
     */
    public void setWatermarkStatus(int switchW) {
        // Sets the switch on the shared helper, then adds its watermark view to this fragment's
        // root, which must be a ViewGroup for the cast to succeed.
        WaterMarkHelper.getInstance().setShowWaterMark(switchW).addWaterMarkView(getActivity(), (ViewGroup) getContentView());
    }


    @Override
    public SurfaceViewRenderer getSurfaceRender() {
        return mTeacherIcon;
    }

    /**
     * 显示老师默认图像
     */
    public void showTeacherDefaultIcon() {
        // The image is null before initView, but the watermark is still hidden.
        if (defalutIconImg != null) {
            defalutIconImg.setVisibility(View.VISIBLE);
        }
        // 显示的时候水印隐藏
        WaterMarkHelper.getInstance().hideWaterMarkView();

    }


    /**
     * 隐藏老师默认图像
     */
    public void hideTeacherDefaultIcon() {
        if (defalutIconImg != null) {
            // INVISIBLE keeps the image's layout space, while the surface below uses GONE and
            // gives its space up.
            defalutIconImg.setVisibility(View.INVISIBLE);
        }
        // 隐藏默认图像时显示水印
        WaterMarkHelper.getInstance().showWaterMarkView();
    }


    /**
     * 显示老师surface
     */
    public void showTeacherSurface() {
        mTeacherIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏老师surface
     */
    public void hideTeacherSurface() {
        mTeacherIcon.setVisibility(View.GONE);

    }

    /**
     * 初始化配置视图
     */
    public void initConfigView(UIConfig config) {
        // Set as a background, so the drawable is stretched to the image view's bounds.
        defalutIconImg.setBackgroundResource(config.getTeacherIconDrawable());
    }

    @Override
    public void setPresenter(ScreenVideoPlayerPlugin presenter) {
        this.materialsPresenter = presenter;
    }


}
