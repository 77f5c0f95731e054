/*
 * Root container for the lecture area. It inflates the lecture layout, adds a hidden status
 * overlay as its last child, and clips itself and its children to rounded corners. Callers insert
 * lecture content into the cl_left container and reach the below-web layer, the before-web layer
 * and the stage container through getters. getVideoArea maps an area code to one of the two
 * layers.
 */
package com.dradenor.yike.mvp.plugin.ppt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.plugin.ppt.widget.PPTViewOutlineProvider;

public class LectureView extends FrameLayout {

    public PPTStatusView statusView;
    private FrameLayout mFragmentMvpBelowWebLayout; //底层mvp view布局
    private FrameLayout mFragmentMvpBeforeWebLayout; //上层mvp view布局, webview
    private FrameLayout mFlStageOnContaninner;  // 大屏组件容器

    public LectureView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.live_fragment_lecture, this);
        // This is an overridable hook, and subclasses may return a different status view such as
        // HalfPPTStatusView. It runs from the constructor, so an override must not rely on
        // subclass fields, which are still unset at that point.
        statusView = generatePptStatusView(getContext());
        statusView.setVisibility(GONE);
        // The overlay is added after the inflated layout, so it is this view's last child and sits
        // above the layout in drawing order.
        this.addView(statusView);
        mFragmentMvpBelowWebLayout = findViewById(R.id.fragment_mvp_below_web);
        mFragmentMvpBeforeWebLayout = findViewById(R.id.fragment_mvp_before_web);
        mFlStageOnContaninner = findViewById(R.id.stage_on_containner);
        // 设置圆角
        setOutlineProvider(new PPTViewOutlineProvider(ScreenDensityUtil.dpToPx(getRadiusInDp())));
        setClipToOutline(true);
    }

    /**
     * 圆角半径dp
     */
    public int getRadiusInDp() {
        return 8;
    }


    public void addLectureContentView(View lectureView) {
        if (null == lectureView) {
            return;
        }
        // The lecture layout must contain cl_left, or container is null here.
        ViewGroup container = findViewById(R.id.cl_left);
        // Index 1 inserts the content right after the container's first child and below any later
        // ones. The container must already hold at least one child, because addView throws
        // IndexOutOfBoundsException when the index exceeds the child count.
        container.addView(lectureView, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 生成状态View
     */
    public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
        // The unchecked cast lets the return type be inferred by the caller. The base always
        // builds a plain PPTStatusView.
        return (StatusView) new PPTStatusView(context);
    }

    public PPTStatusView getPPTStatusView() {
        return statusView;
    }

    public FrameLayout getFragmentMvpBelowWebLayout() {
        return mFragmentMvpBelowWebLayout;
    }

    public FrameLayout getFragmentMvpUpWebLayout() {
        return mFragmentMvpBeforeWebLayout;
    }

    public FrameLayout getStageOnContainner() {
        return mFlStageOnContaninner;
    }

    /**
     * 根据区域获取视频区域
     */
    public ViewGroup getVideoArea(int area){
        // Code 1 selects the lower layer, and every other value, including 2, selects the upper
        // layer.
        if (area == 1){
            return mFragmentMvpBelowWebLayout;
        }else if (area == 2){
            return mFragmentMvpBeforeWebLayout;
        }else {
            return mFragmentMvpBeforeWebLayout;
        }
    }

    /**
     * ppt区域的view
     */
    public ViewGroup getPPTView(){
        return this;
    }
}
