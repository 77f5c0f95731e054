/*
 * Abstract base for home-page course card fragments. It reads the card background and list
 * position from the input bundle, creates a main-looper Handler in initView before calling the
 * subclass's init, and turns a course begin time and status into calls on three refresh hooks,
 * which do nothing here and are meant to be overridden. startRefreshLiveTask runs one hook at once
 * and may post a delayed one. release removes pending posts and drops the handler, after which
 * nothing more is scheduled.
 */
package com.dradenor.yike.senior.homepagecourse.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.PageJumpHelper;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.syronix.airclass.services.in.studycenter.IHomepageCourseService;
import com.dradenor.yike.senior.helper.JumpRacoonHelper;

/**
 * <p>
 * 首页课程Fragment的基类
 */

public abstract class BaseHomePageCourseView<T> extends LiveBaseFragment implements IHomepageCourseService.HomepageCourseMarker {

    //主要参数
    protected static final String PARAM_DATA = "PARAM_DATA";
    protected static final String PARAM_BACKGROUND_RES_ID = "PARAM_BACKGROUND_RES_ID";
    protected static final String PARAM_POSITION = "PARAM_POSITION";
    /**
     * Used when the bundle lacks PARAM_BACKGROUND_RES_ID or no bundle arrives.
     */
    private static final int DEFAULT_CARD_BG = R.drawable.lecture_bg_course_normal_1v1;

    /**
     * <p>开课前30分钟内显示进入教室</p>
     */
    private static int ENTER_CLASS_DURATION_AFTER_LIVE = 1800;
    /**
     * Created in initView and nulled in release; postDelayStartEnterLive skips posting while it is
     * null, so refresh tasks started before initView or after release schedule nothing.
     */
    private Handler mHandler;

    /**
     * <p>位于所属数据列表中的位置</p>
     */
    protected int position;

    /**
     * <p>背景图片资源id</p>
     */
    protected int backgroundResId = DEFAULT_CARD_BG;

    public abstract int getLayoutId();

    @Override
    public int getFragmentLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // Bound to the main looper so the delayed refresh hooks run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Runs after the handler exists so a subclass's init can start refresh tasks right away.
        init();
    }

    public abstract void init();


    @Override
    public void receiveInputBundleParameter(Bundle pageParam) {
        super.receiveInputBundleParameter(pageParam);
        // A null bundle keeps the field defaults: the default card background and position 0.
        if (null != pageParam) {
            backgroundResId = pageParam.getInt(PARAM_BACKGROUND_RES_ID, DEFAULT_CARD_BG);
            position = pageParam.getInt(PARAM_POSITION, 0);
        }
    }

    public void refreshLiveAheadStatus() {

    }

    public void refreshLiveLivingStatus() {

    }

    public void refreshLiveStatusEnable() {

    }

    public void showLiveAnim(ImageView liveStatusImg) {
        liveStatusImg.setBackgroundResource(R.drawable.lecture_bg_card_living_anim);
        AnimationDrawable liveDrawable = (AnimationDrawable) liveStatusImg.getBackground();
        // A running animation is stopped first so that start() restarts it from its first frame.
        if (liveDrawable != null && liveDrawable.isRunning()) {
            liveDrawable.stop();
        }
        if (liveDrawable != null) {
            liveDrawable.start();
        }
        liveStatusImg.setVisibility(View.VISIBLE);

    }

    /**
     * 统一点击跳转逻辑
     */
    public void cardItemClickJump(int type, String url) {
        // Type 2 opens the other app and ignores url; every other type sends url through
        // PageJumpHelper.
        if (type == 2) {
            JumpRacoonHelper.jumpRacoonApp(getActivity());
            return;
        }
        jump(url);
    }

    /**
     * 统一点击跳转逻辑
     */
    public void jump(String url) {
        PageJumpHelper.pageJump(getActivity(), url);
    }

    /**
     * <p>根布局设置背景图片</p>
     */
    public void setRootViewBackground(View rootView) {
        if (null != rootView) {
            rootView.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * <p>设置标签View的显示</p>
     */
    public boolean setTagView(TextView tv_doc, int type, String doneDocCount) {
        // Returns true only for non-empty text with type 1 (unfinished background) or type 2
        // (finished background); empty text or any other type hides the view with GONE and returns
        // false.
        if (!TextUtils.isEmpty(doneDocCount)) {
            if (type == 1) {
                tv_doc.setText(doneDocCount);
                tv_doc.setBackgroundResource(R.drawable.lecture_bg_card_content_un_finish);
                tv_doc.setVisibility(View.VISIBLE);
                return true;
            } else if (type == 2) {
                tv_doc.setText(doneDocCount);
                tv_doc.setBackgroundResource(R.drawable.lecture_bg_card_content_finish);
                tv_doc.setVisibility(View.VISIBLE);
                return true;
            } else {
                tv_doc.setVisibility(View.GONE);
                return false;
            }
        }
        tv_doc.setVisibility(View.GONE);
        return false;
    }

    public void nlog(String event, String... params) {
        StatisticsBase.onNlogStatEvent(event, params);
    }

    public void startRefreshLiveTask(long beginTimestamp, int status) {
        // Status 2 goes straight to the living hook, status 3 is a course not yet started, and any
        // other status goes to refreshLiveStatusEnable.
        if (status == 2) {
            refreshLiveLivingStatus();
        } else if (status == 3) {//未开课
            // Seconds left until the start: beginTimestamp is in seconds, and the server time in
            // milliseconds is divided down to match.
            long liveBeginCountdown = beginTimestamp - DateUtils.getApproximateServerTimeMillis() / 1000L;
            // Zero or a negative countdown means the start time has passed, so the card is shown
            // as living.
            if (liveBeginCountdown > 0) {
                //剩余上课时间是否已超过可进入教室的最大时间限制
                boolean notCanEnterRoom = liveBeginCountdown > ENTER_CLASS_DURATION_AFTER_LIVE;
                // With 3600 s left, the delay is (3600 - 1800) * 1000 = 1,800,000 ms and the ahead
                // hook fires again when the 30-minute window opens. With 600 s left, the delay is
                // 600,000 ms and the living hook fires at the start.
                postDelayStartEnterLive((notCanEnterRoom ? liveBeginCountdown - ENTER_CLASS_DURATION_AFTER_LIVE : liveBeginCountdown) * 1000L, notCanEnterRoom);
                refreshLiveAheadStatus();
            } else {
                refreshLiveLivingStatus();
            }
        } else {
            refreshLiveStatusEnable();
        }
    }

    public abstract View getWithoutShadowCourseCardView();

    /**
     * boolean notCanEnterRoom: true为未到上课时间, false为已到上课时间
     */
    private void postDelayStartEnterLive(final long delayTime, final boolean notCanEnterRoom) {
        // Negative delays are dropped; the callers here always pass a positive delay.
        if (delayTime < 0) {
            return;
        }
        if (null != mHandler) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (notCanEnterRoom) {
                        refreshLiveAheadStatus();
                    } else {
                        refreshLiveLivingStatus();
                    }
                }
            }, delayTime);
        }
    }

    public void release() {
        if (null != mHandler) {
            // A null token removes every pending runnable, so no hook fires on a released card.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
