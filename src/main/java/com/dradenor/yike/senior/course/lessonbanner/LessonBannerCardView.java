/*
 * Vertical list of lesson cards built from a NowLessonInfo. LessonBannerPresenter fetches the
 * data, calls setFoldUpShow(true) and then setData. setData stores the info, converts it under the
 * current fold flag and rebuilds one LessonBannerCardItemView per item. reset2PackOut and
 * reset2SpreadOut flip the flag and rebuild from the stored info. setSpreadStatus raises
 * isFromHomePageJump so that setFoldUpShow calls are ignored. A setData call that produces cards
 * clears the flag, so it survives only when the reset returns early or the converted list is
 * empty.
 */
package com.dradenor.yike.senior.course.lessonbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.model.v1.NowLessonInfo;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.senior.course.lessonbanner.adapter.LessonBannerCardItemView;
import com.dradenor.yike.senior.course.lessonbanner.model.LessonBannerInfo;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;

import java.util.List;

public class LessonBannerCardView extends LinearLayout {
    private Context context;
    /**
     * Created in init with this view, so every constructor path has one before refreshData can be
     * called.
     */
    private LessonBannerPresenter presenter;
    //记录上一次传入的课程数据，用来缓存状态
    private NowLessonInfo originalLessonInfo;
    //精简模式，即收起，展示一条
    //="true"表示课包是收起状态、异常状态，="false"表示课包展开状态
    private boolean foldUpShow = true;
    //用来标识是否是从首页横幅流入，左边栏状态改变引起的数据重刷的
    private boolean isFromHomePageJump = false;

    private CoursePresenter coursePresenter;

    public LessonBannerCardView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LessonBannerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LessonBannerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Shared by all three constructors.
     */
    private void init() {
        presenter = new LessonBannerPresenter(context, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(2131102061));
        isFromHomePageJump = false;
    }

    public void refreshData(){
        presenter.requestData();
    }

    /**
     * foldUpShow为true时置为false，并按当前数据重新刷新
     */
    public void reset2PackOut(){
        if(!foldUpShow){
            return;
        }
        foldUpShow = false;
        setData(originalLessonInfo);
    }

    /**
     * foldUpShow为false时置为true，并按当前数据重新刷新
     */
    public void reset2SpreadOut(){
        if(foldUpShow){
            return;
        }
        foldUpShow = true;
        setData(originalLessonInfo);
    }

    public void setCoursePresenter(CoursePresenter coursePresenter) {
        this.coursePresenter = coursePresenter;
    }

    /**
     * The info is stored even when it converts to nothing, so a later reset rebuilds from it. Old
     * cards are removed before the empty check, so an empty or null result leaves the view blank.
     */
    public void setData(NowLessonInfo info) {
        this.originalLessonInfo = info;
        List<LessonBannerInfo> bannerInfoList = LessonBannerInfo.convert(info, foldUpShow);
        removeAllViews();
        if (bannerInfoList == null || bannerInfoList.size() == 0) {
            return;
        }
        // Reached only when there is at least one card, so the home-page flag persists across
        // empty results.
        isFromHomePageJump = false;
        int size = bannerInfoList.size();
        for (int i = 0; i < bannerInfoList.size(); i++) {
            LessonBannerInfo lessonInfo = bannerInfoList.get(i);
            if (lessonInfo != null) {
                LessonBannerCardItemView cardItemView = new LessonBannerCardItemView(context, this, lessonInfo, coursePresenter);
                cardItemView.setFoldUpShow(foldUpShow);
                View root = cardItemView.getRootView();
                addView(root);
                // Read after addView, because the parent supplies LinearLayout params on add; the
                // margins are set on that object in place.
                LayoutParams layoutParams = (LayoutParams) root.getLayoutParams();
                layoutParams.leftMargin = ScreenDensityUtil.dpToPx(16.0F);
                layoutParams.rightMargin = ScreenDensityUtil.dpToPx(16.0F);
                //第一个上方14，最后一个底部11，中间的间隔（10）=上一个的底部+当前的顶部
                if (i == 0 && i == size - 1) {
                    layoutParams.topMargin = ScreenDensityUtil.dpToPx(14.0F);
                    layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(11.0F);
                } else if (i == 0) {
                    layoutParams.topMargin = ScreenDensityUtil.dpToPx(14.0F);
                } else if (i == size - 1) {
                    layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(11.0F);
                    layoutParams.topMargin = ScreenDensityUtil.dpToPx(10.0F);
                } else {
                    layoutParams.topMargin = ScreenDensityUtil.dpToPx(10.0F);
                }
                cardItemView.convert();
            }
        }
    }

    /**
     * Only stores the flag without rebuilding; the next setData applies it.
     */
    public void setFoldUpShow(boolean foldUpShow) {
        //若是从首页流入，左边栏状态变化不影响右边课包状态
        if(!isFromHomePageJump){
            this.foldUpShow = foldUpShow;
        }
    }

    /**
     * 1：foldUpShow置为false
     * 2：foldUpShow置为true
     * @param mFlag
     */
    public void setSpreadStatus(int mFlag) {
        // Any flag other than 1 or 2 does nothing, and the home-page flag is left unchanged.
        if(mFlag==1){
            isFromHomePageJump = true;//从首页流入
            reset2PackOut();
        }
        else if(mFlag==2){
            isFromHomePageJump = true;//从首页流入
            reset2SpreadOut();
        }
        return;
    }

}
