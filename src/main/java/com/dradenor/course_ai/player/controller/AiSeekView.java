/*
 * Draws a lockable playback seek bar, keeping progress on a 0 to MAX_SEEK_BAR_PROGRESS scale
 * (1000) and moving a separate thumb image whenever the seek bar's progress changes. Touches
 * anywhere on the seek bar's parent are rebuilt in seek bar coordinates and fed to it, unless they
 * start inside the area hidden by a cover view that marks the locked part of the timeline.
 * setQuestionItems fills the question list that initSeekPointView turns into tappable markers and
 * that setSeekBarPreventProgress reads to cap progress at the first locked question.
 * updateClockTime only pushes the lock point and cover forward, and unlocks one marker at a time.
 * A drag is driven by setSeekBarProgressAndPreventClockTime and finished by dragUpAndSeek, which
 * share isShouldUseClockTime and clockProgressTime.
 */
package com.dradenor.course_ai.player.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.media.ResultCallback16;
import com.baidu.media.DebugLog;
import com.baidu.media.EventTracker;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.data.AiInteractItem;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiSeekView;
import com.dradenor.course_ai.service.menu.AIDataManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All three constructors end in init, so the layout is inflated and every listener is wired before
 * a caller can use the view. Each method starts with a PatchProxy guard: when the proxy reports
 * the call as supported, the body is skipped, and methods with results return the proxy's result
 * instead.
 */
public class AiSeekView extends FrameLayout implements IAiSeekView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The question whose popup is currently open. A second tap on the same question while its
     * popup shows acts at once; it is cleared when the popup is closed by a tap or by the
     * five-second timer.
     */
    private AiInteractItem clickedInteractItem;
    private Context mContext;
    /**
     * Fraction of the bar reached, as progress divided by MAX_SEEK_BAR_PROGRESS; for example,
     * progress 250 gives 0.25.
     */
    private float mCurrentEndProgress;
    /**
     * Only one key point popup is kept; each call to showKeyPointPopupWindow dismisses the old one
     * and replaces it.
     */
    private PopupWindow mKeyPointPop;
    private AiSeekBar mSeekBar;
    /**
     * Its left edge marks where the locked part of the timeline starts; a touch down to the right
     * of that edge is refused while the cover is not GONE.
     */
    private View mSeekBarCoverView;
    private FrameLayout mSeekPointLayout;
    private ImageView mThumb;
    private FrameLayout mThumbContainer;
    /**
     * Time and X of the last down on a marker circle, read on the matching up to tell a tap from a
     * drag.
     */
    long mTime;
    float x;
    /**
     * Set only by an accepted down and cleared on up or cancel, so a gesture that began outside
     * the allowed area is never forwarded part way through.
     */
    private boolean mForwardTouchToSeekBar = false;
    private List<AiInteractItem> mQuestionList = new ArrayList();
    private boolean mIsInit = false;
    /**
     * setSeekBarProgressAndPreventClockTime scales its offset by a literal 1000, so the two scales
     * agree only while this stays 1000.
     */
    private int MAX_SEEK_BAR_PROGRESS = 1000;
    /**
     * Cached the first time changeCoverLeftMargin runs with a non-zero value; the cover's width is
     * used as the length of the whole timeline.
     */
    private int coverViewWidth = 0;
    private int coverViewLeft = 0;
    /**
     * Largest left margin the cover has had; the cover's margin is never set below it, so the
     * cover only moves right.
     */
    private int maxLeftMargin = 0;
    private boolean isDragState = false;
    /**
     * Start time of the current lock point, with -1 meaning none. It rises only through
     * updateClockTime, except that a locked item with start time -1 resets it to -1.
     */
    private long clockProgressTime = -1;
    /**
     * Set by setSeekBarProgressAndPreventClockTime when the seek bar had gone past the lock point;
     * dragUpAndSeek reads it, then clears it.
     */
    private boolean isShouldUseClockTime = false;
    private SeekBarWrapperCallBack seekBarWrapperCallBack;
    public static TaggedLogger L = new TaggedLogger("AiSeekView", true);

    /**
     * Called after the view has updated its own thumb and drag state; the int passed to
     * onProgressChanged is seek bar progress on the 0 to 1000 scale.
     */
    public interface SeekBarWrapperCallBack {
        void onProgressChanged(int i);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public AiSeekView(Context context) {
        this(context, null);
    }

    public AiSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resets the scale to 1000 before initSeekView reads it for setMax.
     */
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 46876, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.mContext = context;
            this.MAX_SEEK_BAR_PROGRESS = 1000;
            // Inflating with a null root drops the layout attributes of the XML root, so addView
            // gives the child FrameLayout's default parameters.
            addView(LayoutInflater.from(context).inflate(R.layout.ai_view_seek, (ViewGroup) null));
            initSeekView();
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void initSeekView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46877, new Class[0], Void.TYPE).isSupported) {
            // The views looked up here must already be inflated, which is why init adds the layout
            // first.
            this.mSeekPointLayout = (FrameLayout) findViewById(R.id.ai_change_point_layout);
            this.mThumb = (ImageView) findViewById(R.id.ai_seek_bar_thumb);
            this.mThumbContainer = (FrameLayout) findViewById(R.id.ai_seek_bar_thumb_container);
            this.mSeekBarCoverView = findViewById(R.id.ai_seek_bar_cover);
            // A click listener makes the cover clickable, so touches landing on the cover are
            // consumed by it instead of reaching views behind it; the listener itself only logs.
            this.mSeekBarCoverView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46896, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AiSeekView.L.i("", "进度条未解锁区域点击");
                    }
                }
            });
            this.mSeekBar = (AiSeekBar) findViewById(R.id.ai_seek_bar);
            this.mSeekBar.setMax(this.MAX_SEEK_BAR_PROGRESS);
            this.mSeekBar.setThumb((SeekBar) findViewById(R.id.ai_seek_bar_thumb_tmp), this.mSeekBarCoverView);
            this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!PatchProxy.proxy(new Object[]{seekBar, Integer.valueOf(progress), Byte.valueOf(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46897, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        AiSeekView aiSeekView = AiSeekView.this;
                        // For example, progress 500 gives 0.5; the thumb image moves before the
                        // wrapper callback runs, so the callback sees the thumb already in place.
                        aiSeekView.mCurrentEndProgress = (progress * 1.0f) / aiSeekView.MAX_SEEK_BAR_PROGRESS;
                        AiSeekView.this.setThumbPos();
                        if (AiSeekView.this.seekBarWrapperCallBack != null) {
                            AiSeekView.this.seekBarWrapperCallBack.onProgressChanged(progress);
                        }
                    }
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 46898, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                        // Drag state switches the thumb to the highlighted skin and makes
                        // setCurrentProgress and setCurrentCacheProgress ignore playback updates
                        // until the touch ends.
                        AiSeekView.this.setThumbState(true);
                        if (AiSeekView.this.seekBarWrapperCallBack != null) {
                            AiSeekView.this.seekBarWrapperCallBack.onStartTrackingTouch();
                        }
                    }
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 46899, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                        // Leaving drag state restores the normal skin and padding and lets
                        // playback progress drive the bar again.
                        AiSeekView.this.setThumbState(false);
                        if (AiSeekView.this.seekBarWrapperCallBack != null) {
                            AiSeekView.this.seekBarWrapperCallBack.onStopTrackingTouch();
                        }
                    }
                }
            });
            ((ViewGroup) this.mSeekBar.getParent()).setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Lets the seek bar's whole parent act as the touch target. An accepted event is
                // rebuilt at the seek bar's vertical centre with X made relative to the seek bar,
                // and mSeekBar.onTouchEvent's answer is returned.
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 46900, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    if (AiSeekView.this.mSeekBar == null) {
                        return false;
                    }
                    int action = event.getActionMasked();
                    // Only down, move, up and cancel are rewritten and passed to the
                    // seek bar; every other action, such as a second pointer, is refused here.
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // getHitRect gives the seek bar's bounds in its parent's coordinates, the
                        // same space as this listener's event coordinates, so the two can be
                        // compared directly.
                        Rect bounds = new Rect();
                        AiSeekView.this.mSeekBar.getHitRect(bounds);
                        if (action == MotionEvent.ACTION_DOWN) {
                            boolean activeRegion = true;
                            AiSeekView.this.mForwardTouchToSeekBar = false;
                            // A down is accepted only left of the lock cover while the cover is
                            // not GONE, so a drag can never start inside the locked part. Once
                            // the cover is hidden, the whole width is open.
                            if (AiSeekView.this.mSeekBarCoverView.getVisibility() != View.GONE) {
                                Rect coverRect = new Rect();
                                AiSeekView.this.mSeekBarCoverView.getHitRect(coverRect);
                                if (event.getX() > coverRect.left) {
                                    activeRegion = false;
                                }
                            }
                            // Allows 500 px above and below the seek bar; with top 100 and bottom
                            // 140, a down with Y from -400 to 640 is accepted.
                            boolean inSeekRegion = event.getY() >= ((float) (bounds.top - 500)) && event.getY() <= ((float) (bounds.bottom + 500));
                            if (!activeRegion || !inSeekRegion) {
                                return false;
                            }
                            AiSeekView.this.mForwardTouchToSeekBar = true;
                        } else if (!AiSeekView.this.mForwardTouchToSeekBar) {
                            return false;
                        }
                        // Y is pinned to the track's centre so the seek bar always sees the touch
                        // on its track. X is shifted by bounds.left and clamped to the bar's
                        // width; with left 40 and width 600, a raw X of 20 becomes 0, 340 becomes
                        // 300 and 700 becomes 600.
                        float newY = bounds.top + (bounds.height() / 2.0f);
                        float newX = event.getX() - bounds.left;
                        if (newX <= 0.0f) {
                            newX = 0.0f;
                        } else if (newX > bounds.width()) {
                            newX = bounds.width();
                        }
                        // A new event is obtained so the original is left untouched for the rest
                        // of dispatch; the copy is recycled on both the normal and the throwing
                        // path.
                        MotionEvent translated = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), action, newX, newY, event.getMetaState());
                        try {
                            boolean handled = AiSeekView.this.mSeekBar.onTouchEvent(translated);
                            translated.recycle();
                            // Ending the gesture here means the next one must again begin with an
                            // accepted down.
                            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                                AiSeekView.this.mForwardTouchToSeekBar = false;
                            }
                            return handled;
                        } catch (Throwable th) {
                            translated.recycle();
                            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                                AiSeekView.this.mForwardTouchToSeekBar = false;
                            }
                            throw th;
                        }
                    }
                    // Actions other than down, move, up and cancel are not consumed.
                    return false;
                }
            });
            changeSkin(false, true);
        }
    }

    /**
     * Places the thumb image by hand, because the thumb shown to the user is a separate ImageView
     * rather than the seek bar's own thumb.
     */
    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void setThumbPos() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46888, new Class[0], Void.TYPE).isSupported) {
            // A positive clock progress caps the drawn position; with a clock at 0.4 and progress
            // at 0.7, the thumb is drawn at 0.4. Zero or negative means no cap.
            float clockProgressFloat = this.mSeekBar.getClockProgressFloat();
            float currentEndProgress = this.mCurrentEndProgress;
            if (clockProgressFloat > 0.0f && currentEndProgress > clockProgressFloat) {
                currentEndProgress = clockProgressFloat;
            }
            // Before the container is laid out its width is 0, so this view's own width is used
            // instead.
            int containerWidth = this.mThumbContainer.getWidth();
            if (containerWidth == 0) {
                containerWidth = getWidth();
            }
            int thumbImageWidth = this.mThumb.getWidth();
            FrameLayout.LayoutParams thumbLP = (FrameLayout.LayoutParams) this.mThumb.getLayoutParams();
            // The thumb travels over the container width minus its own width; a container of 600,
            // a thumb of 24 and progress 0.5 give 288.
            int drawPos = (int) ((containerWidth - thumbImageWidth) * currentEndProgress);
            // The margin keeps the thumb in place after the next layout pass, and the direct
            // layout call moves it at once without waiting for one.
            thumbLP.leftMargin = drawPos;
            this.mThumb.layout(drawPos, this.mThumb.getTop(), drawPos + thumbImageWidth, this.mThumb.getBottom());
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void setThumbState(boolean on) {
        // Acts only when the state really changes, so repeated calls with the same value do not
        // reload the skin image.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46879, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.isDragState != on) {
            this.isDragState = on;
            if (on) {
                this.mThumb.setPadding(0, 0, 0, 0);
                changeSkin(true, false);
                return;
            }
            // When idle, 2 dp of padding on every side draws the thumb image smaller than during a
            // drag, when the padding is 0.
            int padding = ScreenDensityUtil.dpToPx(2.0f);
            this.mThumb.setPadding(padding, padding, padding, padding);
            changeSkin(false, false);
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void hideSeekPopWindow() {
        PopupWindow popupWindow;
        // The field keeps the dismissed popup, so a later isShowing check on it is false.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46881, new Class[0], Void.TYPE).isSupported && (popupWindow = this.mKeyPointPop) != null) {
            popupWindow.dismiss();
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void setCurrentProgress(int currentProgress) {
        // Ignored during a drag so playback ticks do not pull the bar away from the finger.
        // setProgress also fires the seek bar listener with fromUser false, which forwards to the
        // wrapper callback.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(currentProgress)}, this, changeQuickRedirect, false, 46890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.mSeekBar != null && !this.isDragState) {
            this.mSeekBar.setProgress(currentProgress);
            this.mCurrentEndProgress = (currentProgress * 1.0f) / this.MAX_SEEK_BAR_PROGRESS;
            setThumbPos();
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void setCurrentCacheProgress(int totalBuffered) {
        // Buffered progress goes to the seek bar's secondary progress, with the same drag-state
        // guard as playback progress.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(totalBuffered)}, this, changeQuickRedirect, false, 46891, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.mSeekBar != null && !this.isDragState) {
            this.mSeekBar.setSecondaryProgress(totalBuffered);
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void initSeekPointView(long videoDuration, final ResultCallback16<AiInteractItem> callback) {
        if (!PatchProxy.proxy(new Object[]{new Long(videoDuration), callback}, this, changeQuickRedirect, false, 46886, new Class[]{Long.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            if (this.mIsInit) {
                L.i("", "已经初始化完了");
                return;
            }
            // With an empty directory list the method returns without setting mIsInit, so a later
            // call can still build the markers.
            if (AIDataManager.INSTANCE.getOriginDirectoryList().isEmpty()) {
                L.i("", "目录没有数据");
            } else {
                for (int i = 0; i < this.mQuestionList.size(); i++) {
                    final AiInteractItem item = this.mQuestionList.get(i);
                    // The loop stops at the first item that starts after the video ends, so every
                    // later item is skipped too, whatever its own start time.
                    if (item.startTime > videoDuration) {
                        L.i("", "超过视频时长，直接结束");
                        break;
                    }
                    // Position along the bar, computed over the layout width less 12 dp.
                    int width = AiPlayerUtil.calLength(item.startTime, videoDuration, this.mSeekPointLayout.getWidth() - ScreenDensityUtil.dpToPx(12.0f));
                    RelativeLayout pointRL = (RelativeLayout) View.inflate(getContext(), R.layout.ai_interact_item, null);
                    final View pointDot = pointRL.findViewById(R.id.ai_interact_icon_dot);
                    final View pointIv = pointRL.findViewById(R.id.ai_interact_icon_circle);
                    final View pointClockIv = pointRL.findViewById(R.id.ai_interact_icon_clock);
                    final View pointLockIv = pointRL.findViewById(R.id.ai_interact_icon_lock);
                    // A locked marker shows the clock, lock and dot icons and hides the circle, so
                    // only the clock and lock icons take taps.
                    if (item.isLocked) {
                        pointClockIv.setVisibility(View.VISIBLE);
                        pointLockIv.setVisibility(View.VISIBLE);
                        pointDot.setVisibility(View.VISIBLE);
                        pointIv.setVisibility(View.GONE);
                        // Both the clock and the lock icon open the same locked popup, anchored to
                        // the clock icon.
                        pointClockIv.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View v) {
                                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46901, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    AiSeekView.L.i("", "clock onClick");
                                    AiSeekView.this.showKeyPointPopupWindow(true, pointClockIv, item, AiPlayerUtil.getLocation(pointClockIv, AiSeekView.this.getParentWidth()), callback);
                                }
                            }
                        });
                        pointLockIv.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View v) {
                                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46902, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    AiSeekView.L.i("", "clock2 onClick");
                                    AiSeekView.this.showKeyPointPopupWindow(true, pointClockIv, item, AiPlayerUtil.getLocation(pointClockIv, AiSeekView.this.getParentWidth()), callback);
                                }
                            }
                        });
                    } else {
                        pointClockIv.setVisibility(View.INVISIBLE);
                        pointLockIv.setVisibility(View.GONE);
                        pointDot.setVisibility(View.INVISIBLE);
                        pointIv.setVisibility(View.VISIBLE);
                    }
                    // Only reachable once the circle is visible, meaning the marker is unlocked
                    // here or later by unlockUi.
                    pointIv.setOnTouchListener(new View.OnTouchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.view.View.OnTouchListener
                        public boolean onTouch(View touchView, MotionEvent event) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{touchView, event}, this, changeQuickRedirect, false, 46903, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                            if (proxy.isSupported) {
                                return ((Boolean) proxy.result).booleanValue();
                            }
                            // Uses getAction rather than getActionMasked, so with more than one
                            // pointer the value matches none of these cases and falls to default.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    AiSeekView.L.i("tag5", "pointIv ACTION_DOWN");
                                    AiSeekView.this.x = event.getX();
                                    AiSeekView.this.mTime = System.currentTimeMillis();
                                    int[] thumbLoc = new int[2];
                                    AiSeekView.this.mThumb.getLocationInWindow(thumbLoc);
                                    int[] viewLoc = new int[2];
                                    touchView.getLocationInWindow(viewLoc);
                                    int thumbWidth = AiSeekView.this.mThumb.getWidth();
                                    int thumbLeft = thumbLoc[0];
                                    int viewLeft = viewLoc[0];
                                    // let the thumb take the touch when it overlaps this point
                                    if (thumbWidth + thumbLeft >= viewLeft && thumbLeft <= viewLeft + touchView.getWidth()) {
                                        // Returning false on the down means this marker gets no
                                        // further events of the gesture.
                                        return false;
                                    }
                                    AiSeekView.L.i("tag5", "点触摸事件给mThumb");
                                    return true;
                                case MotionEvent.ACTION_UP:
                                    // A tap is an up within 12 dp of the down X and under 500 ms
                                    // after it; with 12 dp at 36 px, down at 30 and up at 38
                                    // counts as a tap if quick enough.
                                    if (Math.abs(AiSeekView.this.x - event.getX()) <= ScreenDensityUtil.dpToPx(12.0f)) {
                                        long currentTimeMillis = System.currentTimeMillis();
                                        AiSeekView aiSeekView = AiSeekView.this;
                                        if (currentTimeMillis - aiSeekView.mTime < 500) {
                                            int location = AiPlayerUtil.getLocation(pointIv, AiSeekView.this.getParentWidth());
                                            AiSeekView.L.i("tag5", "pointIv ACTION_UP showKeyPoint PopupWindow");
                                            AiSeekView.this.showKeyPointPopupWindow(false, pointIv, item, location, callback);
                                        }
                                        return true;
                                    }
                                    return true;
                                default:
                                    // Returning true for moves and other actions keeps the gesture
                                    // on this marker so its up arrives here.
                                    return true;
                            }
                        }
                    });
                    // Each marker is 20 dp wide and shifted 8 dp left of its computed position; at
                    // a density where 8 dp is 24 px, a position of 300 gives a margin of 276.
                    LayoutParams layoutParams = new LayoutParams(ScreenDensityUtil.dpToPx(20.0f), ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = width - ScreenDensityUtil.dpToPx(8.0f);
                    this.mSeekPointLayout.addView(pointRL, layoutParams);
                }
                // Set even when the loop stopped early at an item beyond the video's length.
                this.mIsInit = true;
            }
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void updateClockTime(long currentItemStartTime, boolean currentIsLock) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentItemStartTime), Byte.valueOf(currentIsLock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46883, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            L.i("", "updateClockProgress=  " + currentItemStartTime);
            // -1 both stored and passed in means no locked question is in play, so the cover is
            // hidden.
            if (this.clockProgressTime == -1 && currentItemStartTime == -1) {
                this.mSeekBarCoverView.setVisibility(View.GONE);
                L.i("", "不存在有锁的互动题");
            }
            boolean isShouldUpdate = currentIsLock && currentItemStartTime == -1;
            if (currentItemStartTime > this.clockProgressTime || isShouldUpdate) {
                this.clockProgressTime = currentItemStartTime;
                if (!isShouldUpdate) {
                    // Turns the start time into a fraction of the video duration; 120000 in a
                    // 600000 duration gives 0.2 for the cover.
                    float clockProgressC = currentItemStartTime / (AiPlayerUtil.getAiPlayerService().getDurationOfMillionSecond() * 1.0f);
                    changeCoverLeftMargin(clockProgressC);
                }
                // The cap is recomputed from mQuestionList rather than from the time passed in.
                setSeekBarPreventProgress();
                if (currentIsLock) {
                    // The first marker still showing its clock icon is switched to the unlocked
                    // look.
                    unlockUi();
                }
            }
        }
    }

    /**
     * Unlocks at most one marker per call: the first child, in the order markers were added, whose
     * clock icon is VISIBLE. Only views change; the items in mQuestionList are left as they are.
     */
    private void unlockUi() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46885, new Class[0], Void.TYPE).isSupported) {
            int i = 0;
            while (true) {
                if (!(i < this.mSeekPointLayout.getChildCount())) {
                    break;
                }
                View childView = this.mSeekPointLayout.getChildAt(i);
                final View pointClockIv = childView.findViewById(R.id.ai_interact_icon_clock);
                if (pointClockIv.getVisibility() != View.VISIBLE) {
                    i++;
                } else {
                    final View pointDot = childView.findViewById(R.id.ai_interact_icon_dot);
                    final View pointIv = childView.findViewById(R.id.ai_interact_icon_circle);
                    final View pointLockIv = childView.findViewById(R.id.ai_interact_icon_lock);
                    pointClockIv.setVisibility(View.INVISIBLE);
                    pointLockIv.setVisibility(View.GONE);
                    pointDot.setVisibility(View.INVISIBLE);
                    pointIv.setVisibility(View.VISIBLE);
                    // Clearing the listeners stops the hidden icons from opening the locked popup.
                    pointClockIv.setOnClickListener(null);
                    pointLockIv.setOnClickListener(null);
                    return;
                }
            }
        }
    }

    /**
     * May be null; every use of it checks for null first.
     */
    public void setSeekBarCallBack(SeekBarWrapperCallBack seekBarWrapperCallBack) {
        this.seekBarWrapperCallBack = seekBarWrapperCallBack;
    }

    public void setSeekBarEnable(boolean isEnable) {
        // Enables or disables the seek bar and all four icons of each marker together.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46880, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            AiSeekBar aiSeekBar = this.mSeekBar;
            if (aiSeekBar != null) {
                aiSeekBar.setEnabled(isEnable);
            }
            for (int i = 0; i < this.mSeekPointLayout.getChildCount(); i++) {
                View childView = this.mSeekPointLayout.getChildAt(i);
                View pointClockIv = childView.findViewById(R.id.ai_interact_icon_clock);
                View pointDot = childView.findViewById(R.id.ai_interact_icon_dot);
                View pointIv = childView.findViewById(R.id.ai_interact_icon_circle);
                View pointLockIv = childView.findViewById(R.id.ai_interact_icon_lock);
                pointClockIv.setEnabled(isEnable);
                pointDot.setEnabled(isEnable);
                pointIv.setEnabled(isEnable);
                pointLockIv.setEnabled(isEnable);
            }
        }
    }

    /**
     * Caps the seek bar at the start of the first locked item in mQuestionList, converted to
     * progress. With no locked item, -1 removes the cap and the cover is hidden.
     */
    public void setSeekBarPreventProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // the first locked question limits how far the seek bar may go
        for (int i = 0; i < this.mQuestionList.size(); i++) {
            AiInteractItem item = this.mQuestionList.get(i);
            if (item.isLocked) {
                this.mSeekBar.setClockProgress(AiPlayerUtil.timeToProgress(item.startTimeM));
                return;
            }
        }
        this.mSeekBar.setClockProgress(-1);
        this.mSeekBarCoverView.setVisibility(View.GONE);
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void changeCoverLeftMargin(float progress) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(progress)}, this, changeQuickRedirect, false, 46889, new Class[]{Float.TYPE}, Void.TYPE).isSupported && this.mSeekBarCoverView.getVisibility() != 8) {
            if (this.coverViewWidth == 0) {
                this.coverViewWidth = this.mSeekBarCoverView.getWidth();
            }
            // Fixed start of the timeline inside this view, 22 dp, cached like the width.
            if (this.coverViewLeft == 0) {
                this.coverViewLeft = ScreenDensityUtil.dpToPx(22.0f);
            }
            float width = this.coverViewWidth;
            // With a left of 66, a width of 900 and progress 0.2, the target is 246.
            int targetMargin = (int) (this.coverViewLeft + (width * progress));
            LayoutParams layoutParams = (LayoutParams) this.mSeekBarCoverView.getLayoutParams();
            int currentMargin = layoutParams.leftMargin;
            int i = this.maxLeftMargin;
            // The margin is the largest of maxLeftMargin, the current margin and the target, so an
            // earlier or smaller value never pulls the cover back.
            if (currentMargin > i) {
                i = currentMargin;
                this.maxLeftMargin = i;
            }
            if (targetMargin > i) {
                i = targetMargin;
                this.maxLeftMargin = i;
            }
            layoutParams.leftMargin = i;
            this.mSeekBarCoverView.setLayoutParams(layoutParams);
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void setQuestionItems(List<AiInteractItem> questionItems) {
        // Copies the items into the view's own list, replacing any earlier ones; this must run
        // before initSeekPointView or setSeekBarPreventProgress can see them.
        if (!PatchProxy.proxy(new Object[]{questionItems}, this, changeQuickRedirect, false, 46882, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.mQuestionList.clear();
            this.mQuestionList.addAll(questionItems);
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void setSeekBarProgressAndPreventClockTime(float val) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(val)}, this, changeQuickRedirect, false, 46892, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            setThumbState(true);
            int clockProgressInt = -1;
            if (this.clockProgressTime > -1) {
                long seekTime = AiPlayerUtil.progressToTime(this.mSeekBar.getProgress());
                long j = this.clockProgressTime;
                if (seekTime > j) {
                    this.isShouldUseClockTime = true;
                    this.mSeekBar.setProgress(AiPlayerUtil.timeToProgress(j));
                    L.i("", AiPlayerUtil.progressToTime(this.mSeekBar.getProgress()) + "滑动拦截" + this.clockProgressTime);
                    return;
                }
            }
            this.isShouldUseClockTime = false;
            // Converts the lock time once, only when a lock point is set.
            if (this.clockProgressTime > -1) {
                clockProgressInt = AiPlayerUtil.timeToProgress(this.clockProgressTime);
            }
            // With progress 400 and val 0.05, the destination is 350; if the lock sits at progress
            // 300, the bar is set to 300 instead.
            int destProgress = this.mSeekBar.getProgress() - ((int) (1000.0f * val));
            if (this.clockProgressTime > -1 && destProgress > clockProgressInt) {
                L.i("", "滑动拦截,设置当前允许最大Progress= " + clockProgressInt);
                this.mSeekBar.setProgress(clockProgressInt);
            } else {
                this.mSeekBar.setProgress(destProgress);
            }
            setThumbState(true);
        }
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void dragUpAndSeek(long time) {
        if (!PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 46893, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            L.i("", "dragUp time= " + time + " isUseClockTime= " + this.isShouldUseClockTime);
            IAIPlayService aiPlayService = AiPlayerUtil.getAiPlayerService();
            if (this.isShouldUseClockTime) {
                aiPlayService.seekTo(this.clockProgressTime);
                AiInteractManager.clearInteract();
                // The tracker gets whole seconds; 125400 ms becomes 125.
                EventTracker.getInstance().onSeek((int) (this.clockProgressTime / 1000));
            } else {
                aiPlayService.updateQuestionFlag(false);
                long validTime = AiPlayerUtil.getThresholdTime(time);
                L.i("", "drag threshold time= " + validTime);
                aiPlayService.seekTo(validTime);
                AiInteractManager.clearInteract();
                EventTracker.getInstance().onSeek((int) (validTime / 1000));
            }
            // Reset here so the next drag starts unflagged, and leaving drag state lets playback
            // progress move the bar again.
            this.isShouldUseClockTime = false;
            setThumbState(false);
        }
    }

    public boolean getDragState() {
        return this.isDragState;
    }

    @Override // com.dradenor.course_ai.player.interfacePlayer.IAiSeekView
    public void showKeyPointPopupWindow(boolean isLocked, View anchor, AiInteractItem question, int orientationXPos, ResultCallback16<AiInteractItem> callback) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLocked ? (byte) 1 : (byte) 0), anchor, question, new Integer(orientationXPos), callback}, this, changeQuickRedirect, false, 46887, new Class[]{Boolean.TYPE, View.class, AiInteractItem.class, Integer.TYPE, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.mKeyPointPop;
        if (popupWindow != null && popupWindow.isShowing()) {
            AiInteractItem aiInteractItem = this.clickedInteractItem;
            // Questions are matched by interactId, not by object identity.
            if (aiInteractItem != null && aiInteractItem.interactId == question.interactId) {
                this.mKeyPointPop.dismiss();
                if (isLocked) {
                    ToastUtils.showShortToast("当前环节未解锁");
                    return;
                } else {
                    callback.callback(question);
                    return;
                }
            }
        }
        this.clickedInteractItem = question;
        View contentView = View.inflate(getContext(), R.layout.pop_key_point, null);
        View popupPointKuangIv = contentView.findViewById(R.id.pop_point_kuang_iv);
        TextView timeTv = (TextView) contentView.findViewById(R.id.pop_point_time_tv);
        ImageView popupPointIv = (ImageView) contentView.findViewById(R.id.pop_point_lock_iv);
        TextView pointNameTv = (TextView) contentView.findViewById(R.id.pop_point_indexName_str);
        final ImageView pointNameIv = (ImageView) contentView.findViewById(R.id.pop_point_indexName_iv);
        timeTv.setText("互动题:" + question.text);
        if (isLocked) {
            popupPointIv.setVisibility(View.VISIBLE);
            pointNameTv.setTextColor(Color.parseColor("#80FFFFFF"));
            pointNameIv.setImageResource(R.drawable.player_icon_close_pop);
        } else {
            popupPointIv.setVisibility(View.GONE);
            int i = Color.parseColor("#1E7DFF");
            pointNameTv.setTextColor(i);
            pointNameIv.setImageResource(R.drawable.player_icon_more_points_blue);
            LinearLayout.LayoutParams ll_popu = (LinearLayout.LayoutParams) timeTv.getLayoutParams();
            ll_popu.leftMargin = ScreenDensityUtil.dpToPx(12.0f);
            timeTv.setLayoutParams(ll_popu);
        }
        // 1 and 2 choose the left or right bubble background; any other value keeps the background
        // from the layout.
        if (orientationXPos == 1) {
            popupPointKuangIv.setBackground(this.mContext.getResources().getDrawable(R.drawable.ai_bg_left_pop));
        } else if (orientationXPos == 2) {
            popupPointKuangIv.setBackground(this.mContext.getResources().getDrawable(R.drawable.ai_bg_right_pop));
        }
        PopupWindow popupWindow2 = this.mKeyPointPop;
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
        }
        String contentStr = "互动题: " + question.text;
        // Width limit in ems is the length of the formatted start time plus 15, so a 5-character
        // time gives 20.
        timeTv.setMaxEms(AiPlayerUtil.stringForTime((int) question.startTime).length() + 15);
        timeTv.setText(contentStr);
        this.mKeyPointPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup shown by this call is captured for the timer below.
        final PopupWindow shownPop = this.mKeyPointPop;
        contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (AiSeekView.this.mKeyPointPop != null) {
                        AiSeekView.this.mKeyPointPop.dismiss();
                    }
                    AiSeekView.this.clickedInteractItem = null;
                    // Taps on the popup act like the second-tap path: a toast for a locked
                    // question, the callback otherwise.
                    if (isLocked) {
                        ToastUtils.showShortToast("当前环节未解锁");
                    } else {
                        callback.callback(question);
                    }
                }
            }
        });
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                // Closes only if no newer popup has replaced this one, so an older call's timer
                // cannot close a later popup or clear its question.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46905, new Class[0], Void.TYPE).isSupported && AiSeekView.this.mKeyPointPop == shownPop) {
                    if (AiSeekView.this.mKeyPointPop != null) {
                        AiSeekView.this.mKeyPointPop.dismiss();
                    }
                    AiSeekView.this.clickedInteractItem = null;
                }
            }
        }, 5000L);
        int[] pos = AiPlayerUtil.calculatePopWindowPos(anchor, contentView, orientationXPos, isLocked);
        // Gravity 0 places the popup at the absolute window coordinates from
        // AiPlayerUtil.calculatePopWindowPos.
        this.mKeyPointPop.showAtLocation(anchor, 0, pos[0], pos[1]);
    }

    /**
     * Loads the thumb image from the in-class skin: the highlighted image while dragging, the
     * normal one otherwise. Nothing changes when the skin or its aiPlayer part is missing.
     */
    private void changeSkin(boolean isDragState, boolean isInit) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isDragState ? (byte) 1 : (byte) 0), Byte.valueOf(isInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46878, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            DebugLog.log("changeSkin,isHigh=" + isDragState + "init=" + isInit);
            InClassSkin inclassSkinBean = ChangeSkinUtil.getInClassByJsonObject();
            if (inclassSkinBean != null && inclassSkinBean.aiPlayer != null) {
                String skinPath = ChangeSkinUtil.getInclassSkinPath();
                String progressThumbImage = null;
                if (isDragState) {
                    progressThumbImage = inclassSkinBean.aiPlayer.progressTrackhHighlightedImage;
                } else {
                    progressThumbImage = inclassSkinBean.aiPlayer.progressTrackImage;
                }
                if (!TextUtils.isEmpty(progressThumbImage)) {
                    // The file path is the skin folder, the image name and a .png suffix; a
                    // failure while setting the drawable is printed and the old image stays.
                    Bitmap bitmap = ChangeSkinUtil.loadPic(skinPath + "/" + progressThumbImage + ".png");
                    try {
                        ChangeSkinUtil.setIvDrawable(this.mThumb, null, null, null, new BitmapDrawable(this.mContext.getResources(), bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The 24 dp thumb size is applied only on the first call from initSeekView, and
                // only when a skin is present.
                if (isInit && this.mThumb != null) {
                    FrameLayout.LayoutParams thumbLP = (FrameLayout.LayoutParams) this.mThumb.getLayoutParams();
                    thumbLP.height = ScreenDensityUtil.dpToPx(24.0f);
                    thumbLP.width = ScreenDensityUtil.dpToPx(24.0f);
                    this.mThumb.setLayoutParams(thumbLP);
                }
            }
        }
    }

    /**
     * Width of the direct parent, used to place popups, or the screen width while the view is
     * detached.
     */
    private int getParentWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46894, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int width = ScreenDensityUtil.getScreenWidth();
        ViewParent parent = getParent();
        if (parent != null) {
            return ((View) parent).getWidth();
        }
        return width;
    }
}
