/*
 * Builds and renders one home-page course card. A static factory packs a course object, a position
 * and an optional background id into a Bundle, and receiveInputBundleParameter reads the course
 * back into myCourseInfo. init then looks up the views and calls renderView, which fills the tag
 * and title and attaches click handlers. renderView then calls renderBannerView to lay out one
 * button per banner item, or to show the empty message. Every click handler reads the shared
 * myCourseInfo, and apart from getLayoutId each method first offers the call to PatchProxy and
 * returns early when a patch reports that it handled it.
 */
package com.dradenor.yike.senior.homepagecourse.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.NamedValue;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.homepagecourse.base.BaseHomePageCourseView;
import com.dradenor.yike.senior.homepagecourse.model.HomePageCourseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomePageCourseView extends BaseHomePageCourseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mBannerContainer;
    private TextView mCourseTagTv;
    private TextView mCourseTitle;
    private TextView mEmptyBannerTv;
    private View mRootView;
    private HomePageCourseInfo myCourseInfo;

    /**
     * Only a HomePageCourseInfo is stored under PARAM_DATA. Any other data, including null, leaves
     * the key absent, so receiveInputBundleParameter later gets null and renderView draws nothing.
     * The background id and the position are stored as ints.
     */
    public static BaseHomePageCourseView newInstance(Object data, int backgroundResId, int position) {
        Object[] args = {data, new Integer(backgroundResId), new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Object.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        // When a patch reports isSupported, its result replaces the whole factory; otherwise the
        // normal construction below runs.
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(args, null, redirect, true, 80168, paramTypes, BaseHomePageCourseView.class);
        if (patchProxyResultProxy.isSupported) {
            return (BaseHomePageCourseView) patchProxyResultProxy.result;
        }
        HomePageCourseView homePageCourseView = new HomePageCourseView();
        Bundle bundle = new Bundle();
        if (data instanceof HomePageCourseInfo) {
            bundle.putSerializable("PARAM_DATA", (Serializable) data);
        }
        bundle.putInt("PARAM_BACKGROUND_RES_ID", backgroundResId);
        bundle.putInt("PARAM_POSITION", position);
        homePageCourseView.setArguments(bundle);
        return homePageCourseView;
    }

    @Override // com.dradenor.yike.senior.homepagecourse.base.BaseHomePageCourseView
    public int getLayoutId() {
        return R.layout.fragment_home_page_course;
    }

    @Override // com.dradenor.yike.senior.homepagecourse.base.BaseHomePageCourseView
    public View getWithoutShadowCourseCardView() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80175, new Class[0], View.class);
        if (patchProxyResultProxy.isSupported) {
            return (View) patchProxyResultProxy.result;
        }
        // Returns the first child of the root view, or null before init has set mRootView; the
        // cast requires the root to be a ViewGroup.
        View view = this.mRootView;
        if (view != null) {
            return ((ViewGroup) view).getChildAt(0);
        }
        return null;
    }

    @Override // com.dradenor.yike.senior.homepagecourse.base.BaseHomePageCourseView
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These fields must be set before renderView, which dereferences them with no null checks.
        this.mRootView = findViewById(R.id.home_page_course_root_view);
        this.mCourseTagTv = (TextView) findViewById(R.id.home_page_course_course_tag_tv);
        this.mCourseTitle = (TextView) findViewById(R.id.home_page_course_course_title_tv);
        this.mBannerContainer = (LinearLayout) findViewById(R.id.home_page_course_banner_lly);
        this.mEmptyBannerTv = (TextView) findViewById(R.id.home_page_course_banner_msg_tv);
        setRootViewBackground(this.mRootView);
        renderView();
    }

    @Override // com.dradenor.yike.senior.homepagecourse.base.BaseHomePageCourseView
    public void receiveInputBundleParameter(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 80170, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(bundle);
        // The cast holds because both factories put nothing but HomePageCourseInfo under
        // PARAM_DATA; a missing key leaves myCourseInfo null.
        if (bundle != null) {
            this.myCourseInfo = (HomePageCourseInfo) bundle.getSerializable("PARAM_DATA");
        }
    }

    /**
     * Same as the three-argument factory but writes no PARAM_BACKGROUND_RES_ID, so that key is
     * absent from the Bundle.
     */
    public static BaseHomePageCourseView newInstance(Object data, int position) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{data, new Integer(position)}, null, changeQuickRedirect, true, 80169, new Class[]{Object.class, Integer.TYPE}, BaseHomePageCourseView.class);
        if (patchProxyResultProxy.isSupported) {
            return (BaseHomePageCourseView) patchProxyResultProxy.result;
        }
        HomePageCourseView homePageCourseView = new HomePageCourseView();
        Bundle bundle = new Bundle();
        if (data instanceof HomePageCourseInfo) {
            bundle.putSerializable("PARAM_DATA", (Serializable) data);
        }
        bundle.putInt("PARAM_POSITION", position);
        homePageCourseView.setArguments(bundle);
        return homePageCourseView;
    }

    private void renderBannerView(List<HomePageCourseInfo.BannerBtnListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 80173, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list shows the empty-banner message and hides the button row.
        if (list == null || list.size() == 0) {
            this.mEmptyBannerTv.setVisibility(View.VISIBLE);
            this.mBannerContainer.setVisibility(View.GONE);
            return;
        }
        this.mEmptyBannerTv.setVisibility(View.GONE);
        this.mBannerContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated render from stacking duplicate buttons.
        this.mBannerContainer.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final HomePageCourseInfo.BannerBtnListItem finalItem = list.get(i);
            // Null items are skipped but still count toward size, so both the layout choice and
            // the divider test go by list length, not by the number of buttons drawn.
            if (finalItem != null) {
                // Lists of one or two items use the two-banner layout and three or more use the
                // three-banner layout; both are read through the same view ids, so a size of 3
                // gives three-banner rows.
                View viewInflate = size <= 2 ? LayoutInflater.from(getActivity()).inflate(R.layout.home_page_course_item_two_banner, (ViewGroup) null) : LayoutInflater.from(getActivity()).inflate(R.layout.home_page_course_item_three_banner, (ViewGroup) null);
                TextView textView = (TextView) viewInflate.findViewById(R.id.home_page_course_banner_three_tv);
                RecyclingImageView recyclingImageView = (RecyclingImageView) viewInflate.findViewById(R.id.home_page_course_banner_three_iv);
                textView.setText(finalItem.text);
                recyclingImageView.bind(TextUtil.getSmallPic(finalItem.icon));
                // Width 0 with weight 1 splits the row evenly between the buttons, and the gravity
                // centres each one.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER;
                this.mBannerContainer.addView(viewInflate, layoutParams);
                viewInflate.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80180, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // finalItem is captured per iteration, so each button opens its own url
                        // and logs its own nloginfo list.
                        HomePageCourseView.this.jump(finalItem.url);
                        HomePageCourseView.this.nlog(finalItem.nloginfo);
                    }
                });
                // With the two-banner layout a 0.5dp by 15dp divider follows the first item. For
                // example, size 2 gives button, divider, button, and size 1 gives button, divider.
                // A null first item adds no divider, because the whole block is skipped.
                if (i == 0 && size <= 2) {
                    View view = new View(getActivity());
                    view.setBackgroundResource(R.drawable.home_page_course_vertical_line_shape);
                    this.mBannerContainer.addView(view, new LinearLayout.LayoutParams(ScreenDensityUtil.dpToPx(0.5f), ScreenDensityUtil.dpToPx(15.0f)));
                    this.mBannerContainer.setGravity(Gravity.CENTER);
                }
            }
        }
    }

    private void renderView() {
        // When a patch handles the call or myCourseInfo is null, no text is set and no click
        // handlers are attached.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80172, new Class[0], Void.TYPE).isSupported && this.myCourseInfo != null) {
            setTagView(this.mCourseTagTv, this.myCourseInfo.courseType, this.myCourseInfo.subject);
            this.mCourseTitle.setText(this.myCourseInfo.courseName);
            this.mRootView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80178, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is true only when lessonInfo exists, isNowLesson equals 1 and
                    // taskSummaryTitle is non-empty; it is logged as "1", otherwise "2".
                    boolean hasTaskSummary = (HomePageCourseView.this.myCourseInfo.lessonInfo == null || HomePageCourseView.this.myCourseInfo.lessonInfo.isNowLesson != 1 || TextUtils.isEmpty(HomePageCourseView.this.myCourseInfo.taskSummaryTitle)) ? false : true;
                    HomePageCourseView homePageCourseView = HomePageCourseView.this;
                    // Logs the course id, the card position and that flag as key/value pairs, then
                    // navigates through cardItemClickJump with the brand id and the course index
                    // url.
                    homePageCourseView.nlog("YK_N324_1_2", new String[]{"courseID", String.valueOf(HomePageCourseView.this.myCourseInfo.courseId), "rankID", String.valueOf(HomePageCourseView.this.position), "whether", hasTaskSummary ? "1" : "2"});
                    HomePageCourseView homePageCourseView2 = HomePageCourseView.this;
                    homePageCourseView2.cardItemClickJump(homePageCourseView2.myCourseInfo.brandId, HomePageCourseView.this.myCourseInfo.jmpUrlForCourseIndex);
                }
            });
            findViewById(R.id.home_page_course_banner_msg_layout).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80179, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HomePageCourseView homePageCourseView = HomePageCourseView.this;
                    // The banner-message area uses the same brand id but jmpUrlForMore.
                    homePageCourseView.cardItemClickJump(homePageCourseView.myCourseInfo.brandId, HomePageCourseView.this.myCourseInfo.jmpUrlForMore);
                }
            });
            // bannerBtnList may be null, in which case renderBannerView shows the empty message.
            renderBannerView(this.myCourseInfo.bannerBtnList);
        }
    }

    // The first two entries form the event, the remaining pairs are sent as extra key/value params.
    private void nlog(List<String> list) {
        // A list shorter than two cannot name an event and is ignored.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 80174, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.size() < 2) {
            return;
        }
        NamedValue namedValue = new NamedValue(list.get(0), list.get(1));
        ArrayList arrayList = new ArrayList();
        // The loop needs both i and i+1 in range, so an odd trailing entry is dropped. For
        // example, five strings give the event from entries 0 and 1 and params from 2 and 3, and
        // entry 4 is ignored.
        for (int i = 2; i < list.size() && i + 1 < list.size(); i += 2) {
            arrayList.add(list.get(i));
            arrayList.add(list.get(i + 1));
        }
        // With no pairs, the plain logEvent call is used instead of logEventWithParams.
        if (arrayList.size() > 0) {
            String[] params = new String[arrayList.size()];
            int index = 0;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                params[index] = (String) it.next();
                index++;
            }
            StatLogger.logEventWithParams(namedValue, params);
            return;
        }
        StatLogger.logEvent(namedValue);
    }
}
