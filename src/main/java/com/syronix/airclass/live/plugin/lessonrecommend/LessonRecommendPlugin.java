/*
 * Shows a lesson-recommendation dialog and, once it is closed, a side banner that can reopen it.
 * initView inflates the banner, attaches it to the host parent view aligned left, builds and shows
 * the dialog from lessonData, sets the banner title, and keeps the banner invisible. Closing the
 * dialog fires onDismiss, which slides the banner in; the banner's close image reopens the dialog
 * and slides the banner out. setLessonData must come before initView, since both the dialog and
 * getCourseTitle read lessonData. removeView2 tears it down, and the popup methods defer to
 * PopupHelper.
 */
package com.syronix.airclass.live.plugin.lessonrecommend;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.ParentViewProvider;
import com.baidu.media.PopupHelper;
import com.baidu.media.PopupManager;
import com.baidu.media.Root;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.lessonrecommend.view.LessonRecommendDialog;

import java.util.List;

/**
 * 课程推荐
 */
public class LessonRecommendPlugin extends BasePluginPresenter implements View.OnClickListener,
        DialogInterface.OnDismissListener, PopupManager.Popup {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the teacher, course-type and lesson ids for the statistics events and the disabled
     * flag behind isEnabled.
     */
    private LessonRecommendParams params;
    RelativeLayout recommendLayout;//广告图片
    private LiveBaseActivity activity;
    private View rootView;
    private TextView titleView;
    private ImageView closeButton;//关闭按钮
    /**
     * Created once in initView and reused across reopenings; removeView2 sets it back to null.
     */
    private LessonRecommendDialog dialog;
    private ParentViewProvider parentHost;
    private Root lessonData;


    /**
     * Only stores its arguments; the views are built later by initView.
     */
    public LessonRecommendPlugin(LiveBaseActivity activity, LessonRecommendParams lessonRecommendParams, ParentViewProvider parentHost) {
        super(activity);
        this.parentHost = parentHost;
        this.activity = activity;
        this.params = lessonRecommendParams;

    }

    /**
     * 仅用于获取横向平移动画
     *
     * @param isShow 如若为true 表示从左边滑向右边呈现 如若为false 方式相反
     */
    private TranslateAnimation createSlideAnimation(boolean isShow) {
        Object[] objArr = {Byte.valueOf(isShow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20433, clsArr, TranslateAnimation.class);
        if (proxy.isSupported) {
            return (TranslateAnimation) proxy.result;
        }
        // Despite the Y in their names, these feed the X positions of the animation, so the banner
        // moves sideways.
        float mStartY = 0;
        float mEndY = 0;
        // With a density of 2, 88 dp is 176 px: showing moves the banner from -176 to 0, and
        // hiding moves it from 0 to -176.
        if (isShow) {
            mStartY = -ScreenDensityUtil.dpToPx(88.0F);
        } else {
            mEndY = -ScreenDensityUtil.dpToPx(88.0F);
        }

        TranslateAnimation slideAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, mStartY,
                TranslateAnimation.ABSOLUTE, mEndY,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0);
        slideAnimation.setDuration(500);
        slideAnimation.setInterpolator(new AccelerateInterpolator());
        // Keeps the banner where the animation ends, so after hiding it stays off screen while
        // still VISIBLE.
        slideAnimation.setFillAfter(true);
        return slideAnimation;
    }

    /**
     * Picks the banner title from lessonData.region.items, falling back to the default below when
     * nothing matches or the list is null.
     */
    private String getCourseTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20436, clsArr, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "课程推荐";
        List<Root.Entry> entries = lessonData.region.items;
        if (entries != null) {
            // A single entry named "*" applies to every grade and wins before any grade lookup.
            if (entries.size() == 1 && "*".equals(entries.get(0).name)) {
                return entries.get(0).value;
            }
            for (int i = 0; i < entries.size(); i++) {
                Root.Entry entry = entries.get(i);
                // Grades are matched by text: a user gradeId of 3 matches an entry whose name is
                // "3", and the first match is returned.
                if (("" + AppContext2.getInstance().getUserInfo().gradeId).equals(entry.name)) {
                    return entry.value;
                }
            }
        }
        return str;
    }

    /**
     * Only showing logs the float-show statistics event; both directions play the slide and then
     * make the banner VISIBLE.
     */
    private synchronized void playSlideAnimation(boolean isShow) {
        Object[] objArr = {Byte.valueOf(isShow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Boolean.TYPE};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20432, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            StatisticsBase.onNlogStatEvent(LiveStatEvents.classCourseRecommendFloatShow.value, new String[]{"teacherID", "" + params.teacherId, "courseType", "" + params.courseType, "lessonID", "" + params.lessonId});
            recommendLayout.startAnimation(createSlideAnimation(isShow));
        } else {
            recommendLayout.startAnimation(createSlideAnimation(isShow));
        }
        // Showing needs this because initView left the banner INVISIBLE; after hiding, the
        // fill-after end position keeps it out of sight.
        recommendLayout.setVisibility(View.VISIBLE);
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean canShow() {
        return PopupHelper.canShow(this);
    }

    @Override
    public int getPriority() {
        return PopupHelper.getPriority(this);
    }


    @Override
    public void hide() {
        PopupHelper.hide(this);
    }

    /**
     * Runs once per display and needs parentHost, activity and lessonData already set.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20431, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflated without a parent, so the layout params given to addView below decide its size
        // and alignment.
        rootView = LayoutInflater.from(activity).inflate(R.layout.live_activity_course_recommend, null);
        closeButton = rootView.findViewById(R.id.close_img);
        titleView = rootView.findViewById(R.id.recommend_study_title);
        //广告图片
        recommendLayout = rootView.findViewById(R.id.recommend_study_img);
        closeButton.setOnClickListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ViewGroup vgRoot = parentHost.getParetView();
        vgRoot.addView(rootView, params);

        // An existing dialog is reused, so its lessonData is the one it was first built with.
        if (dialog == null) {
            //这里使用持有的lessonData进行
            dialog = new LessonRecommendDialog(activity, lessonData);
        }
        dialog.show();
        // From here on every dismissal slides the banner in through onDismiss.
        dialog.setOnDismissListener(this);
        titleView.setText(getCourseTitle());
        // Hidden until the first dismissal; playSlideAnimation(true) makes it visible.
        recommendLayout.setVisibility(View.INVISIBLE);

    }

    public boolean isEnabled() {
        // The negation of the disabled flag passed in through LessonRecommendParams.
        return !params.disabled;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {View.class};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20437, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.close_img) {
            StatisticsBase.onNlogStatEvent(LiveStatEvents.classCourseRecommendFloatClick.value, new String[]{"teacherID", "" + params.teacherId, "courseType", "" + params.courseType, "lessonID", "" + params.lessonId});
            if (dialog != null) {
                dialog.show();
                playSlideAnimation(false);
            }
        }
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 20438, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        playSlideAnimation(true);
    }

    @Override
    public void release() {
    }

    /**
     * Needs initView to have run, because rootView is used without a null check.
     */
    public void removeView2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            // The listener is dropped before dismissing, so this dismissal does not slide in a
            // banner that is about to be removed.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        rootView.setVisibility(View.GONE);
        ViewGroup vgRoot = parentHost.getParetView();
        vgRoot.removeView(rootView);
    }

    public void setLessonData(Root lessonData) {
        this.lessonData = lessonData;
    }

    @Override
    public void show() {
        PopupHelper.show(this);
    }


    /**
     * Carries the ids used in statistics events and the flag behind isEnabled.
     */
    public static class LessonRecommendParams {

        public long courseId;

        public long teacherId;

        public int courseType;

        public long lessonId;

        public boolean disabled;

        /**
         * The constructor takes teacherId before courseId, an order that differs from the field
         * order.
         */
        public LessonRecommendParams(long teacherId, long courseId, int courseType, long lessonId, boolean disabled) {
            this.teacherId = teacherId;
            this.courseId = courseId;
            this.courseType = courseType;
            this.lessonId = lessonId;
            this.disabled = disabled;
        }
    }

}
