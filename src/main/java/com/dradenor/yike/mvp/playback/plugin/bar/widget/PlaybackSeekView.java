/*
 * Combines a seek bar, a separate thumb image and a row of tappable markers for interactive items
 * into one playback progress control. Progress is held as a 0 to 1 fraction in mEndProgress,
 * derived from the 0 to 1000 bar value whether it comes from setProgress, a user drag or the
 * custom progress listener, and setThumbPos moves the thumb image to match. Touches near the bar
 * in its parent are redirected onto the bar. Markers are built once by initSeekPointView from the
 * list given to setQuestionItems, and a quick tap on one opens a popup whose click hands its item
 * to the caller's callback.
 */
package com.dradenor.yike.mvp.playback.plugin.bar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.media.Logger;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.mix.service.gesture.GestureLog;
import com.dradenor.yike.mvp.playback.data.read.AbsInteractItem;
import com.dradenor.yike.mvp.playback.plugin.bar.utils.PlaybackUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSeekView extends FrameLayout {

    /**
     * Seek bar maximum; each progress value is divided by it to get the fraction, e.g. 250 gives
     * 0.25.
     */
    public static final int MAX_SEEK_BAR_PROGRESS = 1000;
    private static final int MAX_SEEK_POINT_VIEW_LENGTH = 20; // 入点View最大长度(dp)
    /**
     * Lower bound on a marker's span, in the same units as the item times and the duration passed
     * to initSeekPointView.
     */
    private static final int SEEK_POINT_LENGTH = 300; // 入点最短持续时间
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read in order only by initSeekPointView, which stops at the first enabled item that starts
     * at or after the duration.
     */
    private List<? extends AbsInteractItem> mQuestionList = new ArrayList<>();
    /**
     * Set once markers are built, and also by clearResource; while true, initSeekPointView returns
     * at once.
     */
    private boolean mIsInit = false;

    public PlaybackSeekView(Context context) {
        this(context, null, 0);
    }

    public PlaybackSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and view lookup happen here, so every constructor leaves the child views ready
        // to use.
        initView(context);
    }

    private OnChangeListener mChangeListener;

    private ImageView mThumb;
    private FrameLayout mThumeContainer;
    /**
     * Current position as a fraction of the bar; setThumbPos and the listener callbacks read it.
     */
    private float mEndProgress;
    /**
     * True between onStartTrackingTouchOut and onStopTrackingTouchOut.
     */
    private boolean mIsDragging;
    private PlayBackSeekbar mSeekBar;
    /**
     * The marker popup now shown, or null; at most one is held, because showing a new one
     * dismisses the old.
     */
    private PopupWindow mKeyPointPop;
    private FrameLayout mSeekPointLayout;
    float dx;

    public void initView(Context context) {
        // Every method begins with this PatchProxy check; when the call is reported as supported,
        // the method returns (with the proxy's result, if it has one) without running its body.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 68506, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent and then added, so it takes this FrameLayout's default layout
        // params; init must run after it because it looks up the views inflated here.
        View parent = LayoutInflater.from(context).inflate(R.layout.playback_seek_view, null);
        addView(parent);
        init();
    }

    /**
     * 记录入点View按下的位置和时间 用于判断是否为点击
     */
    float x;
    /**
     * Time of the latest ACTION_DOWN on a marker, compared on ACTION_UP to tell a tap from a
     * longer press.
     */
    long mTime;

    /**
     * 根据比例计算 入点View长度
     */
    private int calLength(long actural, long total, int width) {
        // Scales a time to pixels by actural/total, e.g. 30 of 600 on a 400 px bar gives
        // (30/600)*400 = 20; computed in double and truncated toward zero.
        return (int) ((1.0 * actural / total) * width);
    }

    /**
     * 初始化seekBar入点
     */
    @SuppressLint("ClickableViewAccessibility")
    public <T extends AbsInteractItem> void initSeekPointView(long duration, ResultCallback16<T> callback, int seekBarWidth) {
        if (PatchProxy.proxy(new Object[]{new Long(duration), callback, new Integer(seekBarWidth)}, this, changeQuickRedirect, false, 68511, new Class[]{Long.TYPE, ResultCallback16.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Markers are added only once; a later call just logs the current child count.
        if (mIsInit) {
            Logger.logWithTag("initSeekPointView", "已经初始化完了->" + (mSeekPointLayout != null ? mSeekPointLayout.getChildCount() : ""));
            return;
        }
        int minWidth = ScreenDensityUtil.dpToPx(5); // 计算最小宽度
        int maxWidth = ScreenDensityUtil.dpToPx(MAX_SEEK_POINT_VIEW_LENGTH); // 计算最大宽度
        for (int i = 0; i < mQuestionList.size(); i++) {
            AbsInteractItem item = mQuestionList.get(i);
            // Items flagged 1 get no marker.
            if (item.disablePlaybackAnchorPoint == 1) {
                continue;
            }
            // This breaks instead of continuing, so no later item in the list gets a marker.
            if (item.startTime >= duration) { // 入点时间超出总时长
                break;
            }
            /* 入点持续时间最少为SEEK_POINT_LENGTH 且不超过 (总时长 - 入点开始时间) */
            long times = Math.min(
                    Math.max(item.endTime - item.startTime, SEEK_POINT_LENGTH),
                    (duration - item.startTime)
            );

            // Marker width in pixels, e.g. duration 600, start 100, end 110 gives span min(max(10,
            // 300), 500) = 300, and on a 400 px bar 300/600*400 = 200 px before the maxWidth cap.
            int position = calLength(times, duration, seekBarWidth);
            // Pixel offset of the item's start time along the bar.
            int left = calLength(item.startTime, duration, seekBarWidth);
            /* 不超过最大宽度 */
            if (position > maxWidth) {

                position = maxWidth;
            }

            LayoutParams params;
            // Each item gets its own inflated container; the listener below captures this item and
            // the callback.
            final FrameLayout pointContainer = (FrameLayout) inflate(getContext(), R.layout.playback_seek_point_view, null);
            pointContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68529, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // The inner point is used as the popup's anchor.
                    final View point = pointContainer.findViewById(R.id.point);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // x and mTime are fields shared by every marker, so they hold the
                            // latest press on any of them.
                            x = event.getX();
                            mTime = System.currentTimeMillis();
                            // 检测是否点击到滑块
                            RectF rectf = new RectF();
                            int[] position = new int[2];
                            mThumb.getLocationInWindow(position);

                            int[] locationInWindow = new int[2];
                            v.getLocationInWindow(locationInWindow);

                            // Compares the thumb's and this marker's horizontal extents in window
                            // coordinates; when they don't overlap, the press is consumed here and
                            // this marker keeps getting the gesture.
                            if (mThumb.getWidth() + position[0] < locationInWindow[0] || position[0] > locationInWindow[0] + v.getWidth()) { // 都没有触摸到滑块
                                return true;
                            }
                            // The press overlaps the thumb, so the event is not consumed by this
                            // listener and goes on to the container's normal touch handling.
                            return false;
                        case MotionEvent.ACTION_UP:
                            // A tap is an UP within 12 dp horizontally of the DOWN and less than
                            // 500 ms after it; only then is the popup shown.
                            if (Math.abs(x - event.getX()) <= ScreenDensityUtil.dpToPx(12)) { // 在12dp的误差范围内
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - mTime < 500) {
                                    showKeyPointPopupWindow(point, (T) item, callback);
                                }
                            }
                            return true;
                    }
                    // Other actions, such as MOVE, are consumed with no effect.
                    return true;
                }
            });

            if (position < minWidth) { // 小于最小宽度时 入点View按实际长度显示
                View point = pointContainer.findViewById(R.id.point);
                FrameLayout.LayoutParams lp = (LayoutParams) point.getLayoutParams();
                // Only the inner point is narrowed; for widths from minWidth up to maxWidth the
                // point keeps its layout width, and the container below stays 12 dp wide in every
                // case.
                lp.width = position;
            }
            params = new LayoutParams(ScreenDensityUtil.dpToPx(12), ViewGroup.LayoutParams.MATCH_PARENT);
            // E.g. left 100 px at a density of 2 gives a margin of 100 - 6 = 94 px.
            params.leftMargin = (left - ScreenDensityUtil.dpToPx(3)); // 计算左边距
            mSeekPointLayout.addView(pointContainer, params);
        }
        Logger.logWithTag("initSeekPointView", "首次初始化->" + (mSeekPointLayout != null ? mSeekPointLayout.getChildCount() : "") + " mQuestionList=" + mQuestionList.size());
        mIsInit = true;
    }

    /**
     * 获取弹窗箭头x轴位置
     **/
    private int getArrowMargin(View point, TextView content) {
        // Picks an arrow offset inside the popup content from the point's screen x and the
        // content's measured width.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{point, content}, this, changeQuickRedirect, false, 68513, new Class[]{View.class, TextView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int[] location = new int[2];
        int[] location2 = new int[2];
        point.getLocationOnScreen(location);
        mSeekBar.getLocationOnScreen(location2);

        /** 点到seekbar尽头 **/
        int rightSlideOffset = mSeekBar.getMeasuredWidth() - location[0];
        int margin = 0;
        // Three cases: under half the content width left before the bar's end, under half the
        // content width from the screen's left edge, or otherwise centred; e.g. content 200 px
        // wide, point at x 50 and plenty of room on the right gives margin 50 px minus 13 dp.
        if (rightSlideOffset < content.getMeasuredWidth() / 2) {
            margin = content.getMeasuredWidth() - (rightSlideOffset) + ScreenDensityUtil.dpToPx(11);
        } else if (location[0] < content.getMeasuredWidth() / 2) { /* 点到seekBar首部(考虑到弹窗显示不全 需要做偏移量计算) */
            margin = location[0] - ScreenDensityUtil.dpToPx(13);
        } else { /* 其他情况 箭头居中 */
            margin = content.getMeasuredWidth() / 2 - ScreenDensityUtil.dpToPx(4);
        }
        return margin;
    }

    /**
     * 显示入点弹窗 点击弹窗时回调入点
     */
    private <T extends AbsInteractItem> void showKeyPointPopupWindow(View parent, final T item, final ResultCallback16<T> dragConfig) {
        if (PatchProxy.proxy(new Object[]{parent, item, dragConfig}, this, changeQuickRedirect, false, 68512, new Class[]{View.class, AbsInteractItem.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }

        // A new content view is inflated for each popup.
        View contentView = View.inflate(getContext(), R.layout.playback_question_pop_win, null);
        TextView content = contentView.findViewById(R.id.content);
        // Dismissed before the new popup is created, so only one popup is ever tracked.
        dismissKeyPointPopupWindow();

        // Concatenation turns a null text into the string "null" instead of failing.
        String title = "" + item.text;

        // Maximum width in ems is the length of the formatted start time plus 15.
        content.setMaxEms(PlaybackUtil.stringForTime((int) item.startTime).length() + 15); // 限制弹窗内容最大宽度

        content.setText(title);

        // Sized to wrap its content; calculatePopWindowPos measures the content to place it.
        mKeyPointPop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68530, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A click closes the popup before handing the item to the callback; with a null
                // callback it only closes.
                dismissKeyPointPopupWindow();
                if (dragConfig != null) {
                    dragConfig.callback(item);
                }
            }
        });
        // Runs 5000 ms later and dismisses this popup only if it is still the current one.
        final PopupWindow pop = mKeyPointPop;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68531, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mKeyPointPop == pop) {
                    dismissKeyPointPopupWindow();
                }
            }
        }, 5000);
        // Placed from the anchor's window location once the popup exists, then shown there.
        int[] location = calculatePopWindowPos(parent, contentView); // 计算位置信息
        mKeyPointPop.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
    }


    public void dismissKeyPointPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68514, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no popup held, this does nothing; otherwise the field is cleared even when
        // dismissal throws, so a later call won't try the same popup again.
        if (mKeyPointPop != null) {
            if (mKeyPointPop.isShowing()) {
                try {
                    mKeyPointPop.dismiss();
                } catch (Exception e) {
                    Logger.log("dismissKeyPointPopupWindow exception: " + e.toString());
                }
            }
            mKeyPointPop = null;
        }
    }

    /**
     * 计算pop位置
     */
    public int[] calculatePopWindowPos(View point, View contentView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{point, contentView}, this, changeQuickRedirect, false, 68520, new Class[]{View.class, View.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        point.getLocationInWindow(anchorLoc);
        try {
            // Measured unconstrained to get the content's natural size; if measuring throws, the
            // sizes read below are whatever the view last had.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("PlaybackSeekView popWindow exception  " + e.toString());
        }
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // E.g. anchor at x 300, window 200 px wide, density 2: 300 - 100 + 6 = 206, so the
        // window's centre sits 3 dp right of the anchor's left edge.
        windowPos[0] = anchorLoc[0] - windowWidth / 2 + ScreenDensityUtil.dpToPx(3); // 进度点贴着起泡上的箭头
        // A fixed 55 dp above the anchor's top, whatever the measured height.
        windowPos[1] = anchorLoc[1] - ScreenDensityUtil.dpToPx(55);
        return windowPos;
    }

    public void setThumbPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68518, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Falls back to this view's width while the container has not been laid out and reports 0.
        int width = mThumeContainer.getWidth() == 0 ? getWidth() : mThumeContainer.getWidth();
        int thumbWidth = mThumb.getWidth();
        FrameLayout.LayoutParams lp = (LayoutParams) mThumb.getLayoutParams();
        // The left edge spans 0 to width - thumbWidth, e.g. progress 0.5, width 400, thumb 20
        // gives 190.
        lp.leftMargin = (int) (mEndProgress * (width - thumbWidth));

        // Laid out directly as well as through the margin, so the thumb moves without waiting for
        // the next layout pass.
        mThumb.layout(lp.leftMargin, mThumb.getTop(), thumbWidth + lp.leftMargin, mThumb.getBottom());
    }

    /**
     * 设置滑块样式(拖动状态)
     */
    public void setSeekStatus(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68517, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (status) {
            mThumb.setImageResource(R.drawable.playback_thumb_active);
        } else {
            mThumb.setImageResource(R.drawable.playback_thumb_normal);
        }
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68507, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mSeekPointLayout = findViewById(R.id.seek_point_layout);
        mThumb = findViewById(R.id.seek_thumb);
        mThumeContainer = findViewById(R.id.seek_thume_container);

        mSeekBar = findViewById(R.id.seek_bar);

        mSeekBar.setMax(MAX_SEEK_BAR_PROGRESS);

        // This listener updates the fraction and thumb on every change it reports, from whatever
        // source, and forwards drag start and end.
        mSeekBar.setOnMzProgressChanged(new PlayBackSeekbar.IMzProgressListener() {
            @Override
            public void onMzProgressChanged(int progress) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 68522, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mEndProgress = progress * 1.0f / MAX_SEEK_BAR_PROGRESS;
                setThumbPos();
                Logger.log("seekBar setOnMzProgressChanged progress [ " + progress + " ] mEndProgress [ " + mEndProgress + " ]");
                if (mChangeListener != null) {
                    mChangeListener.onChangeProgress(mEndProgress);
                }
            }

            @Override
            public void onEndDrag() {
                // Drag callbacks are dropped while no listener is set.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68524, new Class[0], Void.TYPE).isSupported || mChangeListener == null) {
                    return;
                }
                mChangeListener.onEndDrag();
            }

            @Override
            public void onStartDrag() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68523, new Class[0], Void.TYPE).isSupported || mChangeListener == null) {
                    return;
                }
                mChangeListener.onStartDrag();
            }
        });

        ((ViewGroup) (mSeekBar.getParent())).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68525, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // mSeekBar is null after clearResource; touches are then left unhandled.
                if (mSeekBar == null) {
                    return false;
                }
                Rect seekBarTouchRect = new Rect();
                mSeekBar.getHitRect(seekBarTouchRect);
                // 只处理seekbar上下500px范围内的触摸 并转发给seekbar
                if (event.getY() < seekBarTouchRect.top - 500 || event.getY() > seekBarTouchRect.bottom + 500) {
                    return false;
                }
                // The event is moved to the bar's vertical centre and x is clamped to the bar's
                // width, e.g. a touch 10 px left of the bar becomes 0.
                float y = seekBarTouchRect.top + (seekBarTouchRect.height() / 2f);
                float x = event.getX() - seekBarTouchRect.left;
                if (x <= 0) {
                    x = 0;
                } else if (x > seekBarTouchRect.width()) {
                    x = seekBarTouchRect.width();
                }
                // A copy carries the new coordinates and is recycled after use; the original event
                // is left unchanged.
                event = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, y, event.getMetaState());
                boolean handled = mSeekBar.onTouchEvent(event);
                event.recycle();
                return handled;
            }
        });


        // The standard listener only forwards to the public methods below, which can also be
        // called directly.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68526, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onProgressChangedOut(progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 68527, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                onStartTrackingTouchOut();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 68528, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                onStopTrackingTouchOut();
            }
        });
    }

    public void onProgressChangedOut(int progress, boolean fromUser) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68510, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Changes not made by the user are ignored here; setProgress updates the fraction itself.
        if (!fromUser) {
            return;
        }
        mEndProgress = progress * 1.0f / MAX_SEEK_BAR_PROGRESS;
        setThumbPos();
        Logger.log("seekBar onProgressChanged progress [ " + progress + " ] mEndProgress [ " + mEndProgress + " ]");
        if (mChangeListener != null) {
            mChangeListener.onChangeProgress(mEndProgress);
        }
    }

    public void onStartTrackingTouchOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68509, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dragging is marked and the thumb switched to its active image before the listener is
        // told.
        mIsDragging = true;
        setSeekStatus(true);
        Logger.log("seekBar onStartTrackingTouch");
        if (mChangeListener != null) {
            mChangeListener.onStartChange(mEndProgress);
        }
    }

    public void onStopTrackingTouchOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68508, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mIsDragging = false;
        setSeekStatus(false);
        GestureLog.INSTANCE.getL().e("onStopTracking", "seekBar onStopTrackingTouch");
        // Logged as a whole percentage, e.g. 0.257 becomes 25%.
        PlaybackUtil.addLogInfo("点选跳转进度:" + ((int) (mEndProgress * 100)) + "%");
        if (mChangeListener != null) {
            mChangeListener.onEndChange(mEndProgress);
        }
    }

    public interface OnChangeListener {
        void onEndDrag();

        void onStartDrag();

        void onChangeProgress(float progress);

        void onEndChange(float progress);

        void onStartChange(float progress);
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 68516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
            // The bar and the fraction are updated together; values from 0 to 1000 keep the
            // fraction within 0 to 1.
            mEndProgress = progress * 1.0f / MAX_SEEK_BAR_PROGRESS;
            setThumbPos();
        }
    }

    public <T extends AbsInteractItem> void setQuestionItems(List<T> list) {
        // Keeps the given list itself; it only affects markers if initSeekPointView has not yet
        // run.
        this.mQuestionList = list;
    }

    public void setOnSeekListener(OnChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

    /**
     * Returns null after clearResource.
     */
    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public boolean isDragging() {
        return mIsDragging;
    }

    public void clearResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup is dismissed first, then the bar's listener and the markers are dropped;
        // setting mIsInit keeps initSeekPointView from rebuilding markers afterwards.
        dismissKeyPointPopupWindow();
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(null);
            mSeekBar = null;
        }

        if (mSeekPointLayout != null) {
            mSeekPointLayout.removeAllViews();
        }
        mSeekPointLayout = null;
        mIsInit = true;
    }

    private void setSeekThumbDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 68519, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }

        // The thumb is replaced only when a different drawable is given.
        if (mSeekBar.getThumb() != drawable) {
            mSeekBar.setThumb(drawable);
        }
    }
}
