/*
 * Shows a titled, horizontally scrolling list of video items and logs statistics when the block is
 * bound and when it is exposed. The constructors inflate the layout as children of this view.
 * onFinishInflate then wires the RecyclerView, its adapter and an exposure listener. setData
 * decides whether the block is visible and feeds the adapter. dispatchTouchEvent compares how far
 * the finger moved on each axis to decide whether ancestors may intercept the gesture, so
 * horizontal swipes stay with the list.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ExposureListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.StatParamUtils;
import com.baidu.homework.activity.live.main.teachercard.adapter.LiveBaseYiKeVideoAdapter;
import com.baidu.homework.activity.live.main.teachercard.adapter.TeacherSayDecoration;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveBaseYiKeVideoListView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTitle;
    private RecyclerView recyclerView;
    private Context mContext;
    private LiveBaseYiKeVideoAdapter mYiKeVideoAdapter;
    /**
     * Touch points in this view's coordinates: x1/y1 come from the last ACTION_DOWN and x2/y2 from
     * the latest ACTION_MOVE. Only dispatchTouchEvent reads or writes them.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    public LiveBaseYiKeVideoListView(Context context) {
        this(context, null);
    }

    public LiveBaseYiKeVideoListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true adds the layout's views as
     * children of this LinearLayout, so onFinishInflate can find them by id.
     */
    public LiveBaseYiKeVideoListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_live_base_yike_video_list, this, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the patch proxy reports isSupported, its boolean is returned and the tracking below
        // does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2445, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // ACTION_DOWN stores the start point. ACTION_MOVE
        // compares the current point against that start.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = ev.getX();
                y2 = ev.getY();
                float f = x2 - x1;
                float f2 = y2 - y1;
                // Example: down at (100, 50) and a move to (130, 60) gives |30| > |10|, so the
                // parent is told not to intercept and the list keeps the gesture. A tie such as
                // (110, 60) counts as vertical and leaves the parent free to intercept.
                if (Math.abs(f) <= Math.abs(f2)) {
                    requestDisallowInterceptTouchEvent(false);
                    break;
                } else {
                    requestDisallowInterceptTouchEvent(true);
                    break;
                }
        }
        // The event always continues to normal dispatch; the switch only changes the parent's
        // intercept permission.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        recyclerView = findViewById(R.id.recycle);
        mTitle = findViewById(R.id.title);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Item spacing is 10 dp converted to pixels for the current density and handed to the
        // decoration.
        recyclerView.addItemDecoration(new TeacherSayDecoration(ScreenDensityUtil.dpToPx(10.0F)));
        recyclerView.setLayoutManager(manager);
        mYiKeVideoAdapter = new LiveBaseYiKeVideoAdapter(mContext);
        recyclerView.setAdapter(mYiKeVideoAdapter);

        // Registers this view with the ListViewTouchGuard singleton. On each exposure a fixed
        // event is logged with constant source values, and the count argument is ignored.
        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onExposure(int count) {
                if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 2447, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatParamUtils.logStatEventWithParams("N1_24_3", "in_sy_experience_sell_", "ori_sy_experience_sell_", "", "N1");
            }
        });

    }

    public void setData(Indexoperatedata.VideoBlock videoBlock) {
        if (PatchProxy.proxy(new Object[]{videoBlock}, this, changeQuickRedirect, false, 2446, new Class[]{Indexoperatedata.VideoBlock.class}, Void.TYPE).isSupported) {
            return;
        }
        // The block is shown only with a non-empty title and at least two videos, so a single
        // video hides the whole view. videoBlock and its videos list are dereferenced, so both
        // must be non-null.
        if (!TextUtils.isEmpty(videoBlock.blockTitle) && videoBlock.videos.size() > 1) {
            setVisibility(VISIBLE);

            StringBuilder builder = new StringBuilder();

            // Joins every tagId with commas; for example, tags 7, 9 and 12 give "7,9,12".
            for (int i = 0; i < videoBlock.videos.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(videoBlock.videos.get(i).tagId);
            }

            // Uses the first video's fr and lastfrom as source fields, and each falls back to its
            // fixed default when empty. The joined tag ids go in as the video id parameter.
            if (!TextUtil.isEmpty(builder.toString())) {
                StatParamUtils.logStatEventWithParams("N1_24_1",
                        TextUtils.isEmpty(videoBlock.videos.get(0).fr) ? "ori_sy_experience_sell_" : videoBlock.videos.get(0).fr,
                        TextUtils.isEmpty(videoBlock.videos.get(0).lastfrom) ? "in_sy_experience_sell_" : videoBlock.videos.get(0).lastfrom,
                        "", "N1", StatParamUtils.videoIdParam, builder.toString());
            }

            if (!TextUtils.isEmpty(videoBlock.blockTitle)) {
                mTitle.setText(videoBlock.blockTitle);
            }

            // The adapter receives the whole block. The scroll back to item 0 keeps a rebound
            // block from keeping the previous horizontal offset.
            mYiKeVideoAdapter.setData(videoBlock);
            recyclerView.scrollToPosition(0);
        } else {
            setVisibility(GONE);
        }
    }

}
