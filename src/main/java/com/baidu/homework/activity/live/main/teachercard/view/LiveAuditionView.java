/*
 * Shows a trial-course card whose sub-courses rotate as pages of a ViewFlipper. The constructor
 * inflates the card into this view. onFinishInflate finds the flipper, title and more views and
 * registers an exposure callback. setData then stores the TrialCourse and builds one page per
 * sub-course through bindItemView. The stored course is shared state: the exposure callback and
 * the page click handlers read fr, lastfrom and the sub-course list from it when they fire, not
 * when they were created.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.baidu.media.ExposureListener;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.StatsReporter;
import com.baidu.media.ToastUtils2;
import com.baidu.homework.activity.live.main.card.model.TeacherCardData;
import com.baidu.homework.activity.live.main.card.widget.TeacherCardGroup;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.widget.TextViewWithFont;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveAuditionView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout inflated once for each sub-course page in the flipper.
     */
    public static final int LAYOUT_ID = R.layout.live_base_layout_card_audition_item;

    private ViewFlipper mViewFlipper;
    private TextView mTitle;
    private TextView mMore;

    /**
     * Set by setData and read later by the exposure and click callbacks. It is null until the
     * first setData, which the exposure callback checks for.
     */
    private Indexoperatedata.TrialCourse mTrialCourse;

    /**
     * Kept to inflate pages and, on click, to choose between an Activity page jump and
     * LiveHelper.openUrl.
     */
    private Context mContext;

    public LiveAuditionView(Context context) {
        this(context, null);
    }

    public LiveAuditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LiveAuditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // attachToRoot true makes the layout's views children of this LinearLayout, so
        // findViewById in onFinishInflate can reach them.
        LayoutInflater.from(context).inflate(R.layout.live_base_layout_card_audition, this, true);
    }

    /**
     * Runs when this view is inflated from XML; setData relies on the flipper and title views
     * found here.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mViewFlipper = findViewById(R.id.layout_bottom_card_viewFlipper);
        mTitle = findViewById(R.id.title);
        mMore = findViewById(R.id.layout_bottom_card_more);

        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposure(int itemPosition) {
                if (PatchProxy.proxy(new Object[]{itemPosition}, this, changeQuickRedirect, false, 2436, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Exposure can be reported before setData has supplied a course, and in that case
                // nothing is logged.
                if (mTrialCourse == null) {
                    return;
                }
                // Logs the exposure with the course's fr and lastfrom, each paired through
                // firstNonEmpty with its own fallback value.
                StatsReporter.logStatEventWithParams("N1_46_3",
                        StatsReporter.firstNonEmpty(mTrialCourse.fr, ""),
                        StatsReporter.firstNonEmpty(mTrialCourse.lastfrom, "in_sy_shitingke_sell_0"),
                        "",
                        "N1");
            }
        });
    }

    /**
     * Stores the course first, then either hides the card or fills in the title and the flipper
     * pages; coldStart and courseType are passed on to bindItemView.
     */
    public void setData(Indexoperatedata.TrialCourse trialCourse, int coldStart, int courseType) {
        if (PatchProxy.proxy(new Object[]{trialCourse, new Integer(coldStart), new Integer(courseType)}, this, changeQuickRedirect, false, 2434, new Class[]{Indexoperatedata.TrialCourse.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTrialCourse = trialCourse;
        // TextUtils.isEmpty treats null and an empty string alike, so a course without a title
        // hides the card and builds no pages.
        if(TextUtils.isEmpty(trialCourse.title)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mTitle.setText(trialCourse.title);
        // Builds one page per sub-course in list order, binding page i from sub-course i.
        for (int i = 0; i < trialCourse.subCourselist.size(); i++) {
            View view = View.inflate(mContext, LAYOUT_ID, null);
            bindItemView(view, i, coldStart, courseType);
            mViewFlipper.addView(view);
        }
        // Flipping runs only with two or more sub-courses. One sub-course stops it, and zero
        // sub-courses calls neither method.
        if(trialCourse.subCourselist.size() == 1) {
            mViewFlipper.stopFlipping();
        } else if(trialCourse.subCourselist.size() > 1){
            mViewFlipper.startFlipping();
        }
    }

    /**
     * i is final so the click listener can capture it and look the sub-course up again at click
     * time.
     */
    private void bindItemView(View itemView, final int i, int coldStart, int courseType) {
        if (PatchProxy.proxy(new Object[]{itemView, new Integer(i), new Integer(coldStart), new Integer(courseType)}, this, changeQuickRedirect, false, 2435, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final TextView subject = itemView.findViewById(R.id.layout_card_audition_card_subject);
        final TextView topTitle = (TextViewWithFont) itemView.findViewById(R.id.layout_card_audition_card_title);
        topTitle.getPaint().setFakeBoldText(true);
        final TextView time = itemView.findViewById(R.id.layout_card_audition_card_time);
        final TeacherCardGroup teacherCirclePictureGroup = itemView.findViewById(R.id.layout_card_audition_card_teacher);

        subject.setText(mTrialCourse.subCourselist.get(i).subjectName);
        topTitle.setText(mTrialCourse.subCourselist.get(i).courseName);
        time.setText(mTrialCourse.subCourselist.get(i).onlineTime);
        // TeacherCardGroup takes a list, so this page's single teacher is wrapped in a one-element
        // list.
        TeacherCardData item = new TeacherCardData();
        item.teacherAvatar = mTrialCourse.subCourselist.get(i).teacherAvatar;
        item.teacherName = mTrialCourse.subCourselist.get(i).teacherName;
        item.teacherUid = mTrialCourse.subCourselist.get(i).teacherUid;
        List<TeacherCardData> data=new ArrayList<TeacherCardData>();
        data.add(item);
        teacherCirclePictureGroup.updateView(data);
        itemView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2437, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clamps the captured index to the current list. If a later setData left fewer
                // sub-courses, for example index 3 against two entries, entry 1 is used.
                int position = Math.min(i, mTrialCourse.subCourselist.size() - 1);
                // jumpType 1 shows a fixed toast, 2 opens jumpUrl with tracking parameters
                // appended, and any other value opens nothing. The click is logged in every case.
                if(mTrialCourse.subCourselist.get(position).jumpType == 1) {
                    ToastUtils2.showToast("这块代码移除了");
                } else if(mTrialCourse.subCourselist.get(position).jumpType == 2) {
                    String url = StatsReporter.appendTrackingParams(mTrialCourse.subCourselist.get(position).jumpUrl, "", mTrialCourse.fr, "", mTrialCourse.lastfrom, "N1");
                    // An Activity context uses PageJumpHelper; any other context falls back to
                    // LiveHelper.openUrl.
                    if(mContext instanceof Activity) {
                        PageJumpHelper.pageJumpByCache((Activity) mContext, url);
                    }else{
                        LiveHelper.openUrl(mContext, url);
                    }
                }
                String skuId=""+mTrialCourse.subCourselist.get(position).skuId;
                StatsReporter.logStatEventWithParams("N1_47_2",
                        StatsReporter.firstNonEmpty(mTrialCourse.fr, ""),
                        StatsReporter.firstNonEmpty(mTrialCourse.lastfrom, "in_sy_shitingke_sell_0"),
                        "",
                        "N1",
                        StatsReporter.skuIdParam,
                        skuId
                );
            }
        });
        // Reassigned on every page bind, so the listener from the last bound page is the one kept;
        // it only shows a toast.
        mMore.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2438, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils2.showToast("这块代码移除了");
            }
        });
    }
}
