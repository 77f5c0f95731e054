/*
 * A playback seek bar that turns SeekBar progress on a 0 to 1000 scale into a fraction, moves a
 * separate thumb image to match, and reports the start, change and end of each drag to a
 * SeekChangeListener. Above the bar it places one small point view per question item, positioned
 * by the item's start time against the total duration. Tapping a point opens a popup card above
 * it, and tapping the card records statistics and hands the item's start time to the caller's
 * callback. The shared fraction mEndProgress is written by user drags and setProgress, and read by
 * thumb placement, listener calls and getTrackPosition. setQuestionItems must come before
 * initSeekPointView, which builds the points only once, and clearResource ends use of the view.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.media.EventTracker;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SeekBarTrackingListener;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PlaybackMathSeekView extends FrameLayout {
    /**
     * Consulted by every PatchProxy.proxy call below; when that call reports isSupported, the
     * method returns early, or returns the proxied result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Progress range of the seek bar; progress is divided by 1000 to get the fraction in
     * mEndProgress, so 250 gives 0.25.
     */
    public static final int MAX_SEEK_BAR_PROGRESS = 1000;
    /**
     * Cap, in dp, on a point's computed width.
     */
    private static final int MAX_SEEK_POINT_VIEW_LENGTH = 20;
    /**
     * Minimum span, in the same units as item start and end times, used when sizing a point, so a
     * very short item still gets a measurable width.
     */
    private static final int SEEK_POINT_LENGTH = 300;
    private boolean mIsInit = false;

    public int mTeachingType = 0;
    private boolean mIsDragging;
    float dx;
    /**
     * Current position as a fraction of the bar, shared by thumb placement, listener callbacks and
     * getTrackPosition.
     */
    private float mEndProgress;
    private FrameLayout mSeekPointLayout;
    private SeekBar mSeekBar;
    private SeekChangeListener mChangeListener;
    protected ImageView mThumb;
    private PopupWindow mQuestionCardPop;
    private FrameLayout mThumeContainer;
    private int durationSeconds;
    private List<Videomap.ExerciseNewListItem> mQuestionList = new ArrayList();
    /**
     * Down time and x position of the last touch on a seek point, read on ACTION_UP to tell a tap
     * from a drag.
     */
    long mTime;
    float x;

    public PlaybackMathSeekView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PlaybackMathSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackMathSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view; the child references are only assigned later, in
        // onFinishInflate.
        inflate(context, R.layout.livevip_playback_seek_bar_layout, this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mSeekPointLayout = (FrameLayout) findViewById(R.id.seek_point_layout);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mSeekBar.setThumb(getResources().getDrawable(R.drawable.livevip_playback_seekbar_thumb));

        mThumb=(ImageView) findViewById(R.id.thumb);
        mThumeContainer=(FrameLayout) findViewById(R.id.thumb_container);
        mSeekBar.setMax(MAX_SEEK_BAR_PROGRESS);
        mSeekBar.setOnSeekBarChangeListener(new SeekBarTrackingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getTrackPosition() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19493, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                } else {
                    // Converts the current fraction to the listener's position value, or returns 0
                    // when no listener is set.
                    return mChangeListener != null ? mChangeListener.progressToSeconds(mEndProgress) : 0;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19490, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    super.onProgressChanged(seekBar, progress, fromUser);
                    // Only user drags update mEndProgress here; programmatic changes go through
                    // setProgress, which sets it itself.
                    if (fromUser) {
                        mEndProgress = (1.0f * progress) / 1000;
                        setThumbPos();
                        if (mChangeListener != null) {
                            mChangeListener.onChangeProgress(mEndProgress);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 19491, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onStartTrackingTouch(seekBar);
                mIsDragging = true;
                // Switches to the focused thumb drawable for the length of the drag;
                // onStopTrackingTouch switches it back.
                setSeekStatus(true);
                if (mChangeListener != null) {
                    // Passes the fraction held in mEndProgress, the value set by the most recent
                    // progress update.
                    mChangeListener.onStartChange(mEndProgress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 19492, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onStopTrackingTouch(seekBar);
                mIsDragging = false;
                setSeekStatus(false);
                // Logs the final position as a whole percentage, truncated, so 0.257 is logged as
                // 25%.
                LessonLogUtil.log("点选跳转进度:" + (int) (mEndProgress * 100) + "%");
                if (mChangeListener != null) {
                    mChangeListener.onEndChange(mEndProgress);
                }
            }
        });
    }

    public SeekBar getmSeekBar() {
        return mSeekBar;
    }

    public void setType(int type) {
        mTeachingType = type;
    }

    public void setDuration(int duration) {
        durationSeconds = duration;
    }


    public void setSeekStatus(boolean isTracking) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTracking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19486, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isTracking) {
            setSeekThumbDrawable(getResources().getDrawable(R.drawable.livevip_playback_seekbar_thumb_focus));
        } else {
            setSeekThumbDrawable(getResources().getDrawable(R.drawable.livevip_playback_seekbar_thumb));
        }
    }

    public void setOnSeekListener(SeekChangeListener listener) {
        mChangeListener = listener;
    }

    private void setSeekThumbDrawable(final Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 19488, new Class[]{Drawable.class}, Void.TYPE).isSupported
                && mSeekBar.getThumb() != drawable) {
            mSeekBar.setThumb(drawable);
        }
    }

    public void dismissQuestionCardPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mQuestionCardPop != null) {
            if (mQuestionCardPop.isShowing()) {
                mQuestionCardPop.dismiss();
            }
            // Clearing the reference makes repeated calls do nothing until a new card is shown.
            mQuestionCardPop = null;
        }
    }

    public void setQuestionItems(List<Videomap.ExerciseNewListItem> list) {
        mQuestionList = list;
    }

    private int calLength(long startTime, long duration, int w) {
        // Scales a time span to pixels proportionally, in double and then truncated: startTime
        // 600, duration 2400 and w 1000 give 250.
        return (int) (((startTime * 1.0) / duration) * w);
    }

    public void initSeekPointView(int w, int duration, final ResultCallback16<Integer> callback) {

        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(duration), callback}, this, changeQuickRedirect, false, 19481, new Class[]{Integer.TYPE, Integer.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Points are added only on the first call; later calls return without rebuilding, even
        // with a new width or list.
        if (mIsInit) {
            return;
        }
        int minWeight = ScreenDensityUtil.dpToPx(5.0f);
        int standradWidth = SEEK_POINT_LENGTH;
        List tempQuestionList = new ArrayList();
        int len = mQuestionList.size();
        for (int i = 0; i < len; i++) {
            Videomap.ExerciseNewListItem item = mQuestionList.get(i);
            if (i + 1 < len) {
                tempQuestionList.add(item);
            } else {
                tempQuestionList.add(item);
            }
        }
        int maxWeight = ScreenDensityUtil.dpToPx(MAX_SEEK_POINT_VIEW_LENGTH);
        // Pixel width used for positioning, 24dp narrower than the given width.
        final int realWidth = w - ScreenDensityUtil.dpToPx(24.0f);
        int size = tempQuestionList.size();
        for (int i = 0; i < size; i++) {
            final Videomap.ExerciseNewListItem item = (Videomap.ExerciseNewListItem) tempQuestionList.get(i);
            // Stops at the first item that starts at or after the duration, so no item after it is
            // placed either.
            if (item.startTime >= duration) {
                break;
            }
            // Span is the item's length raised to at least 300 and clipped to the time left: start
            // 600, end 700 and duration 2400 give min(max(100, 300), 1800) = 300.
            long temp = Math.min(Math.max(item.endTime - item.startTime, (long) standradWidth), duration - item.startTime);
            int weight = calLength(temp, duration, realWidth);
            // This local dx is the point's left offset in pixels; it shadows the field of the same
            // name.
            int dx = calLength(item.startTime, duration, realWidth);
            if (weight > maxWeight) {
                weight = maxWeight;
            }

            View viewDvider =  View.inflate(getContext(), R.layout.livevip_playback_new_seek_point_item,null);
            final View divider = viewDvider.findViewById(R.id.point_divider);

            viewDvider.setOnTouchListener(new OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19494, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            // Stores the down position and time in the shared fields read by the
                            // ACTION_UP branch.
                            mTime = System.currentTimeMillis();
                            RectF rect = new RectF();
                            int [] thumbLocation =new int[2];
                            mThumb.getLocationInWindow(thumbLocation);

                            int[] xy = new int[2];
                            v.getLocationInWindow(xy);

                            int thumbWidth=mThumb.getWidth();
                            int left=thumbLocation[0];
                            int viewLeft=xy[0];
                            //滑块与该点不重叠时才消费此次触摸
                            return left+thumbWidth<viewLeft||left>(viewLeft+v.getWidth());
                        case MotionEvent.ACTION_UP:
                            // Counts as a tap only when the up is within 12dp horizontally of the
                            // down and under 500 ms after it; only then does the card open.
                            if (Math.abs(x - event.getX()) <= ((float) ScreenDensityUtil.dpToPx(12.0f)) && System.currentTimeMillis() - mTime < 500) {
                                showQuestionCardPopupWindow(divider, item, callback);
                            }
                            return true;
                        default:
                            return true;
                    }
                }
            });

            //修改点的颜色
            if(item.hideDot == 1){
                divider.setVisibility(View.GONE);
            }else{
                divider.setVisibility(View.VISIBLE);
            }
            if(item.errorRed == 1){
                divider.setBackgroundResource(R.drawable.livevip_error_seak_point_bg);
            }else{
                divider.setBackgroundResource(R.drawable.livevip_playback_seek_point_bg);
            }
            // Narrows the dot only when the computed width is under 5dp; otherwise the width from
            // the item layout is kept.
            if (weight < minWeight) {
                ((LayoutParams) divider.getLayoutParams()).width = weight;
            }
            // Each point view is 12dp wide and full height, shifted 3dp left of the computed
            // offset.
            FrameLayout.LayoutParams lp=new LayoutParams(ScreenDensityUtil.dpToPx(12.0f),LayoutParams.MATCH_PARENT);
            int position=dx-ScreenDensityUtil.dpToPx(3.0f);
            lp.leftMargin=position;
            mSeekPointLayout.addView(viewDvider,lp);
    }

        mIsInit = true;

    }

    public void showQuestionCardPopupWindow(View v, final Videomap.ExerciseNewListItem item, final ResultCallback16<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{v, item, callback}, this, changeQuickRedirect, false, 19482, new Class[]{View.class, Videomap.ExerciseNewListItem.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // A card that is already open is dismissed before the new one replaces the reference, so
        // only one card is shown at a time.
        View textView = inflate(getContext(), R.layout.livevip_playback_seek_question_card_layout, null);
        TextView mQuesetion=(TextView)textView.findViewById(R.id.question_tv);
        if (mQuestionCardPop != null) {
            mQuestionCardPop.dismiss();
        }
        mQuesetion.setText(item.exerciseTypeName);


        int w=LayoutParams.WRAP_CONTENT;
        int h=LayoutParams.WRAP_CONTENT;


        mQuestionCardPop = new PopupWindow(textView, w, h);
        textView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19495, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mQuestionCardPop != null) {
                    mQuestionCardPop.dismiss();
                }
                try {
                    // Exceptions from tracking are caught so the statistics and the callback below
                    // still run.
                    EventTracker.getInstance().trackEvent(-1, (int) item.startTime, "进度条题目点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StatisticsBase.onNlogStatEvent("PLAYERBACK_BUBBLE_CLICK_ENTER", new String[]{"lessonId", String.valueOf(item.exerciseId), "type", item.exerciseType + ""});

                String uid = String.valueOf(LiveCommonHelper.getInstance().getUid3());
                String lessonId = String.valueOf(item.exerciseId);
                // Items with errorRed set and other items are counted under different event names.
                if (item.errorRed == 1) {
                    StatisticsBase.onNlogStatEvent("LIVE_ERROR_PRACTICE_CLICKED", new String[]{"uid", uid,
                            "lessonId", lessonId});
                } else {
                    StatisticsBase.onNlogStatEvent("LIVE_HUDONG_CLICKED", new String[]{"uid", uid,
                            "lessonId", lessonId});
                }
                // Hands the item's start time, truncated to int, to the caller.
                callback.callback(Integer.valueOf((int) item.startTime));


            }
        });
        int [] xy=calculatePopWindowPos(v,textView);
        mQuestionCardPop.showAtLocation(v, 0, xy[0], xy[1]);
    }

    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchorView, contentView}, null, changeQuickRedirect, true, 19489, new Class[]{View.class, View.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationInWindow(anchorLoc);
        final int windowHeight;
        // measure(0, 0) passes unspecified specs, so the card reports its natural size before it
        // is shown.
        contentView.measure(0, 0);
        windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // Centers the card on the anchor's left edge, shifted 3dp right and raised 60dp above it:
        // anchor x 400 with a 120px wide card gives 340 plus 3dp.
        windowPos[0] = anchorLoc[0] - windowWidth / 2 + ScreenDensityUtil.dpToPx(3.0f);
        windowPos[1] = anchorLoc[1] - ScreenDensityUtil.dpToPx(60.0f);

        return windowPos;
    }

    public void setThumbPos(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams lp=(LayoutParams) mThumb.getLayoutParams();
        // Places the thumb within the container's free width: container 500, thumb 40 and fraction
        // 0.25 give left 115 and right 155.
        int left=(int)((mThumeContainer.getWidth()-mThumb.getWidth()) * mEndProgress);
        int right=left+mThumb.getWidth();
         lp.leftMargin=left;
        // Lays the thumb out directly so it moves at once; the leftMargin set above keeps it there
        // when the parent lays out again.
        mThumb.layout(left,mThumb.getTop(),right,mThumb.getBottom());

    }

    public void setProgress(int progress){
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 19485, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing once clearResource has cleared the seek bar.
        if (mSeekBar != null) {
            // SeekBar reports this change with fromUser false, so the listener above makes no
            // SeekChangeListener call.
            mSeekBar.setProgress(progress);
            mEndProgress = (1.0f * progress) / 1000;
            setThumbPos();
        }
    }
    public boolean isDragging() {
        return mIsDragging;
    }

    public void clearResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissQuestionCardPopupWindow();
        // After this, mSeekBar and mSeekPointLayout are null, so only methods that check for null,
        // such as setProgress, remain usable.
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar = null;
        mSeekPointLayout.removeAllViews();
        mSeekPointLayout = null;
    }

    /**
     * Receives positions as fractions of the bar, from 0 to 1 for user drags; progressToSeconds
     * converts such a fraction to the int that getTrackPosition returns.
     */
    public interface SeekChangeListener {
        void onChangeProgress(float f);

        void onEndChange(float f);

        int progressToSeconds(float f);

        void onStartChange(float f);
    }
}
