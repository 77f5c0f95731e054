/*
 * Works out where a PPT of a given pixel size sits when centred in a container view, and keeps the
 * container size, PPT size and the gap on each side. updateSize is the only place values are
 * computed; until it runs with a non-null view, every getter returns 0. The container size is read
 * from the view at call time. The bottom margin also adds the part of the screen height the
 * container does not cover.
 */
package com.dradenor.yike.mvp.plugin.ppt.util;

import android.view.View;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.util.L;

public class PPTSize {
    //PPT容器高
    private int mPPTContainerHeight = 0;
    //PPT容器宽
    private int mPPTContainerWidth = 0;

    //PPT高
    private int mPPTHeight = 0;
    //PPT宽
    private int mPPTWidth = 0;


    //  PPT 距离PPT容器底部的距离
    private int mPPTMarginBottom = 0;
    //  PPT 距离PPT容器 底部距离
    private int mPPTPaddingBottom = 0;
    //  PPT 距离PPT容器 右边距离
    private int mPPTPaddingRight = 0;
    //  PPT 距离PPT容器 左边距离
    private int mPPTPaddingLeft = 0;
    //  PPT 距离PPT容器 顶部边距离
    private int mPPTPaddingTop = 0;


    public int getPPTMarginBottom() {
        L.e("ppt", " getPPTMarginBottom [ " + mPPTMarginBottom + " ]");
        return mPPTMarginBottom;
    }

    public int getPPTPaddingBottom() {
        L.e("ppt", " getPPTPaddingBottom [ " + mPPTPaddingBottom + " ]");
        return mPPTPaddingBottom;
    }


    public int getPPTPaddingLeft() {
        L.e("ppt", " getPPTPaddingLeft [ " + mPPTPaddingLeft + " ]");
        return mPPTPaddingLeft;
    }

    public int getPPTPaddingRight() {
        L.e("ppt", " getPPTPaddingLeft [ " + mPPTPaddingRight + " ]");
        return mPPTPaddingRight;
    }

    public int getPPTPaddingTop() {
        L.e("ppt", " getPPTPaddingLeft [ " + mPPTPaddingTop + " ]");
        return mPPTPaddingTop;

    }

    @Override
    public String toString() {
        return "PPTSize{" +
                "mPPTContainerHeight=" + mPPTContainerHeight +
                ", mPPTContainerWidth=" + mPPTContainerWidth +
                ", mPPTHeight=" + mPPTHeight +
                ", mPPTWidth=" + mPPTWidth +
                ", mPPTMarginBottom=" + mPPTMarginBottom +
                ", mPPTPaddingBottom=" + mPPTPaddingBottom +
                ", mPPTPaddingRight=" + mPPTPaddingRight +
                ", mPPTPaddingLeft=" + mPPTPaddingLeft +
                ", mPPTPaddingTop=" + mPPTPaddingTop +
                '}';
    }

    /**
     * A null view returns early and keeps the previous values. Example: a 1080x720 container and a
     * 960x540 PPT give left and right paddings of 60 and top and bottom paddings of 90. A PPT
     * larger than the container gives negative paddings.
     */
    public void updateSize(int pptHeight, int pptWidth, View viewGroup) {
        if (null == viewGroup) {
            return;
        }

        mPPTContainerWidth = viewGroup.getWidth();
        mPPTContainerHeight = viewGroup.getHeight();

        //PPT居中， 针对一个比例的PPT获取
        mPPTHeight = pptHeight;
        mPPTWidth = pptWidth;

        // 屏幕高度与容器高度之差
        int minusStateHeight = ScreenDensityUtil.getScreenHeight() - viewGroup.getHeight();
        // ppt框和status框的高度差
        int setHeightGap = viewGroup.getHeight() - mPPTHeight;
       // Example: screen height 800 and container height 720 give 80, the height gap 720-540 gives
       // 180, so the margin is 80+90=170.
       mPPTMarginBottom = minusStateHeight + setHeightGap/2;

        // Integer division rounds down, so an odd gap such as 181 gives 90 on each side and leaves
        // one pixel over.
        mPPTPaddingLeft = (mPPTContainerWidth - mPPTWidth) / 2;

        mPPTPaddingTop = (mPPTContainerHeight - mPPTHeight) / 2;
        mPPTPaddingRight = (mPPTContainerWidth - mPPTWidth) / 2;
        mPPTPaddingBottom = (mPPTContainerHeight - mPPTHeight) / 2;

        L.e("ppt", toString());
    }

}
