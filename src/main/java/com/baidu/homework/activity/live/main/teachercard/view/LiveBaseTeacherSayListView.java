/*
 * Shows a titled, horizontally scrolling strip of teacher items backed by
 * LiveBaseTeacherSayAdapter. onFinishInflate sets up the RecyclerView with a horizontal layout
 * manager, an edge-spacing decoration and the adapter, and registers an exposure event. setData
 * then either hides the card or logs the shown tags, passes the block to the adapter and wires up
 * the more link. dispatchTouchEvent asks parents not to intercept mostly horizontal drags, so
 * those drags reach the strip.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AppContext2;
import com.baidu.media.ExposureListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.StatsReporter;
import com.baidu.homework.activity.live.main.teachercard.adapter.LiveBaseTeacherSayAdapter;
import com.baidu.homework.activity.live.main.teachercard.adapter.TeacherSayDecoration;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 老师说view
 */
public class LiveBaseTeacherSayListView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    private TextView mTitle;
    private TextView mTitleMore;
    private LiveBaseTeacherSayAdapter mTeacherSayAdapter;
    /**
     * Constructor context, used for the layout manager and the adapter; click navigation uses
     * getContext instead.
     */
    private Context mContext;

    public LiveBaseTeacherSayListView(Context context) {
        this(context, null);
    }

    public LiveBaseTeacherSayListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBaseTeacherSayListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates the list layout into this view so that onFinishInflate can find its children.
        LayoutInflater.from(context).inflate(R.layout.live_base_layout_card_teachersay_list, this, true);
    }


    /**
     * Runs after XML inflation and must come before setData, which uses the adapter and title
     * views set up here.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        recyclerView = findViewById(R.id.layout_bottom_card_recycler);
        mTitle = findViewById(R.id.layout_card_title);
        mTitleMore = findViewById(R.id.layout_card_title_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // 10 dp is converted to pixels and placed before the first and after the last teacher
        // item.
        recyclerView.addItemDecoration(new TeacherSayDecoration(ScreenDensityUtil.dpToPx(10.0F)));
        recyclerView.setLayoutManager(layoutManager);
        mTeacherSayAdapter = new LiveBaseTeacherSayAdapter(mContext);
        recyclerView.setAdapter(mTeacherSayAdapter);

        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposure(int itemPosition) {
                if (PatchProxy.proxy(new Object[]{itemPosition}, this, changeQuickRedirect, false, 2442, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Exposure is logged with fixed source tags, independent of any data.
                StatsReporter.logStatEventWithParams("N1_41_3",
                        "ori_sy_teachersaysdongtaicard_sell_",
                        "in_sy_teachersaysdongtaicard_sell_",
                        "",
                        "N1");
            }
        });
    }

    public void setData(Indexoperatedata.TeacherShowBlock teacherShowBlock, String sourceTag) {
        if (PatchProxy.proxy(new Object[]{teacherShowBlock, sourceTag}, this, changeQuickRedirect, false, 2441, new Class[]{Indexoperatedata.TeacherShowBlock.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty block title hides the card before the list is looked at.
        if(TextUtils.isEmpty(teacherShowBlock.blockTitle)) {
            setVisibility(GONE);
            return;
        }
        // At least two teachers are needed; a block with zero or one teacher hides the card.
        if(teacherShowBlock.teacherList.size()>1) {
            setVisibility(VISIBLE);
            // Joins the tagIds in list order with commas, so tags 7, 9 and 12 give "7,9,12", which
            // is sent as one parameter of the shown event.
            StringBuilder tagIds=new StringBuilder();
            for (int i=0;i<teacherShowBlock.teacherList.size();i++){
                if(i!=0){
                    tagIds.append(",");
                }
                tagIds.append(teacherShowBlock.teacherList.get(i).tagId);
            }

            if(!TextUtil.isEmpty(tagIds.toString())){
                StatsReporter.logStatEventWithParams("N1_28_1",
                        "ori_sy_teachersaysdongtaicard_sell_",
                        "in_sy_teachersaysdongtaicard_sell_",
                        "",
                        "N1",
                        StatsReporter.writIdParam,
                        tagIds.toString()
                );
            }
            mTitle.setText(teacherShowBlock.blockTitle);
            // The adapter receives the same block and tag and redraws every row.
            mTeacherSayAdapter.setData(teacherShowBlock, sourceTag);
            // Returns the strip to the first teacher whenever new data arrives.
            recyclerView.scrollToPosition(0);
            // Replaced on each setData. The listener captures this call's teacherShowBlock, so it
            // opens that block's skipMoreUrl.
            mTitleMore.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2443, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatsReporter.logStatEventWithParams("N1_29_2",
                            "ori_sy_teachersaysdongtaicard_sell_",
                            "in_sy_teachersaysdongtaicard_sell_",
                            "",
                            "N1");
                    // skipMoreUrl is first resolved by getWebViewUrl, and then the tracking
                    // parameters are appended.
                    String  url = StatsReporter.appendTrackingParams(AppContext2.getWebViewUrl(teacherShowBlock.skipMoreUrl), "", "ori_sy_teachersaysdongtaicard_sell_", "in_teachersays_select_sell_", "in_sy_teachersaysdongtaicard_sell_","N1");
                    Context context = getContext();
                    // An Activity context uses PageJumpHelper; any other context falls back to
                    // LiveHelper.openUrl.
                    if(context instanceof Activity) {
                        PageJumpHelper.pageJumpByCache((Activity) context, url);
                    }else{
                        LiveHelper.openUrl(context, url);
                    }
                }
            });
        }else{
            setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2440, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // DOWN records the start point, and each MOVE compares the total displacement since that
        // point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = ev.getX();
                y2 = ev.getY();
                //判断如果是左/右滑
                if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
                    // For example, moving 30 px across and 10 px down stops parents from
                    // intercepting, so the strip scrolls. Moving 10 across and 40 down lets a
                    // parent take the gesture.
                    requestDisallowInterceptTouchEvent(true);
                } else {
                    //否则，拦截
                    requestDisallowInterceptTouchEvent(false);
                }
        }
        // Every event still goes through normal dispatch, so children receive it whatever was
        // decided above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Coordinates of the last DOWN and the latest MOVE in this view's space, kept across calls to
     * dispatchTouchEvent.
     */
    private float x1, y1, x2, y2;
}
