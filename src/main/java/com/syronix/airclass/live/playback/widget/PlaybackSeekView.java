/*
 * Draws a playback seek bar with knowledge-point markers laid over it, plus a popup that lets the
 * user jump to a marker's time. The host supplies points with setKeyPointListItems and then calls
 * initSeekPointView with the container width and duration. Only the first such call builds
 * markers, and each marker is placed by its time's share of the track width. Tapping a marker
 * opens a popup above it, and tapping the popup's title hands that point's time to the caller's
 * callback. Dragging the bar keeps the last user position as a 0 to 1 fraction in mEndProgress and
 * reports it to the SeekListener when a drag starts, while it moves, and when it ends.
 */
package com.syronix.airclass.live.playback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.media.ChatLog2;
import com.baidu.media.EventTracker;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.SeekBarTrackingListener;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.net.model.v1.Videomap.KnowledgeMapItem;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSeekView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scale of the bar: onFinishInflate sets max to the same 1000 as a literal, and
     * onProgressChanged divides by 1000, so progress 0..1000 maps to a fraction 0..1.
     */
    public static final int MAX_SEEK_BAR_PROGRESS = 1000;
    private static final int MAX_SEEK_POINT_VIEW_LENGTH = 20;
    private static final int SEEK_POINT_LENGTH = 300;
    public PlaybackConfig4 mData;
    /**
     * Last position the user set on the bar, as progress/1000 in 0 to 1; programmatic setProgress
     * calls report fromuser false and leave it unchanged.
     */
    private float mEndProgress;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; read through isDragging.
     */
    private boolean mIsDragging;
    private SeekBar mSeekBar;
    private FrameLayout mSeekPointLayout;
    private PopupWindow mKeyPointPop;
    private SeekListener mChangeListener;
    private List<Videomap.KnowledgeMapItem> mKeyPointList = new ArrayList();
    /**
     * Set at the end of initSeekPointView; once true, later calls return at once, so markers are
     * built a single time per view.
     */
    private boolean mIsInit = false;

    public PlaybackSeekView(Context context) {
        this(context, null);

    }

    public PlaybackSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_playback_seek_panel, this);
    }

    public void initSeekPointView(final long courseId, final int containerWidth, int duration, final ResultCallback16<Integer> callback) {
        // When PatchProxy reports the call as supported, its redirect handles it and the body is
        // skipped; the same guard opens many methods here.
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Integer(containerWidth), new Integer(duration), callback}, this, changeQuickRedirect, false, 19498, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, ResultCallback16.class}, Void.TYPE).isSupported || this.mIsInit) {
            return;
        }
        // Threshold of 5dp below which the inner point view is narrowed to the marker width
        // further down.
        final int pointWidth = ScreenDensityUtil.dpToPx(5.0f);
        List<KnowledgeMapItem> arrayList = new ArrayList<>();
        int index = 0;
        // Copies each item of mKeyPointList into arrayList in order; both branches add the item,
        // so the copy has the same size and order.
        while (index < this.mKeyPointList.size()) {
            KnowledgeMapItem item = this.mKeyPointList.get(index);
            index++;
            if (index < this.mKeyPointList.size()) {
                arrayList.add(item);
                continue;
            }
            arrayList.add(item);
        }
        int i = 0;
        int maxPointLength = ScreenDensityUtil.dpToPx(20.0f);
        // Track width is the container less 24dp; e.g. a 1080px container at density 3 gives 1080
        // - 72 = 1008px.
        final int seekWidth = containerWidth - ScreenDensityUtil.dpToPx(24.0f);
        for (i = 0; i < arrayList.size(); i++) {
            final KnowledgeMapItem knowledgeMapItem = arrayList.get(i);
            // Stops at the first item whose time is at or past the duration, so later items are
            // skipped even if their time is smaller; with duration 0 any item with t >= 0 ends the
            // loop and no marker is drawn.
            if (((long) knowledgeMapItem.t) >= ((long) duration)) {
                break;
            }
            // The marker width is 20dp whatever the left offset. For example, t=6, duration=1200,
            // seekWidth=800 gives a 4px offset and a 20dp wide marker.
            int calLength = maxPointLength;
            // Offset from the track's left edge; e.g. t=300 of duration 1200 on a 1008px track
            // gives 300 / 1200 * 1008 = 252px.
            final int leftMargin = calLength((long) knowledgeMapItem.t, duration, seekWidth);
            if (calLength > maxPointLength) {
                calLength = maxPointLength;
            }
            View pointItemView = View.inflate(getContext(), R.layout.view_playback_knowledge_point, null);
            final View pointView = pointItemView.findViewById(R.id.v_control_seek_point);
            // Each marker captures its own item and point view, so a tap opens the popup over that
            // marker and logs the tap with courseId and mData.
            pointItemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19511, new Class[]{View.class}, Void.TYPE).isSupported) {
                        StatisticsBase.onNlogStatEvent("KZ_N4_1_2", new String[]{"courseID", courseId + "", "pageId", "KZ_N4"});
                        PlaybackSeekView.this.showKeyPointPopupWindow(pointView, knowledgeMapItem, callback);
                        LessonLogUtil.logEvent(LiveStatEvents.replayKnowledgePointEntry, PlaybackSeekView.this.mData);
                    }
                }
            });
            pointView.setBackgroundResource(R.drawable.control_seek_point_bg);
            // Narrows the inner point view to the marker width when that width is under 5dp; the
            // cast requires its layout params to be FrameLayout params.
            if (calLength < pointWidth) {
                ((FrameLayout.LayoutParams) pointView.getLayoutParams()).width = calLength;
            }
            // Width is calLength, height is MATCH_PARENT. The left margin places the marker
            // at its time on the track.
            FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(calLength, ViewGroup.LayoutParams.MATCH_PARENT);
            pointParams.leftMargin = leftMargin;
            this.mSeekPointLayout.addView(pointItemView, pointParams);
        }
        this.mIsInit = true;
    }

    /**
     * Stores the caller's list by reference; it is read only when initSeekPointView runs, so it
     * has to be set before that call to show any markers.
     */
    public void setKeyPointListItems(List<KnowledgeMapItem> list) {
        this.mKeyPointList = list;
    }

    /**
     * Scales value by width/totalValue in double and truncates toward zero; e.g. 450 of 1800 on
     * 800px gives 200. A totalValue of 0 gives an infinite or NaN double, which the int cast turns
     * into Integer.MAX_VALUE or 0.
     */
    private int calLength(long value, long totalValue, int width) {
        return (int) ((((double) value) * 1.0d) / ((double) totalValue) * ((double) width));
    }

    private int getArrowMargin(View view, TextView textView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, textView}, this, changeQuickRedirect, false, 19500, new Class[]{View.class, TextView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int[] viewLoc = new int[2];
        int[] seekBarLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        this.mSeekBar.getLocationOnScreen(seekBarLoc);
        // Half the title's measured width less 7dp, added by the caller to the popup's x so the
        // arrow sits under the title's middle; e.g. a 300px title at density 2 gives 150 - 14 =
        // 136px.
        return (textView.getMeasuredWidth() / 2) - ScreenDensityUtil.dpToPx(7.0f);
    }

    public int[] calculatePopWindowPos(View view, View popView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, popView}, this, changeQuickRedirect, false, 19506, new Class[]{View.class, View.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] anchorLoc = new int[2];
        view.getLocationOnScreen(anchorLoc);
        try {
            // measure(0, 0) passes UNSPECIFIED specs so the popup content reports its natural
            // size; if it throws, the error is logged and the widths used below keep whatever
            // values they already held.
            popView.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            ChatLog2.log("PlaybackSeekView popWindow exception  " + e.toString());
        }
        popView.getMeasuredHeight();
        int[] popPos = new int[2];
        // Centres the popup on the anchor's left edge, nudged right by 3dp, and lifts it 45dp
        // above; e.g. at density 2 an anchor at (400, 1000) with a 200px popup gives x = 400 - 100
        // + 6 = 306 and y = 1000 - 90 = 910.
        popPos[0] = (anchorLoc[0] - (popView.getMeasuredWidth() / 2)) + ScreenDensityUtil.dpToPx(3.0f);
        popPos[1] = anchorLoc[1] - ScreenDensityUtil.dpToPx(45.0f);
        return popPos;
    }

    public void showKeyPointPopupWindow(View anchor, KnowledgeMapItem knowledgeMapItem, final ResultCallback16<Integer> callback) {
        if (!PatchProxy.proxy(new Object[]{anchor, knowledgeMapItem, callback}, this, changeQuickRedirect, false, 19499, new Class[]{View.class, KnowledgeMapItem.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            View popView = View.inflate(getContext(), R.layout.popwindow_playback_key_point, null);
            final TextView mKeyPointTitleView = (TextView) popView.findViewById(R.id.tv_key_point_title);
            ImageView mKeyPointBottomArrow = (ImageView) popView.findViewById(R.id.iv_key_point_bottom_arrow);
            // Dismisses a popup left from an earlier tap before mKeyPointPop is replaced by the
            // new one.
            PopupWindow popupWindow = this.mKeyPointPop;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            String title = knowledgeMapItem.title;
            final KnowledgeMapItem clickedItem = knowledgeMapItem;
            // Caps the title at the length of the formatted time plus 15 ems; if formatTime
            // returns 5 characters, the title may span 20 ems.
            mKeyPointTitleView.setMaxEms(LessonLogUtil.formatTime(knowledgeMapItem.t).length() + 15);
            mKeyPointTitleView.setText(title);
            // The horizontal offset is applied later as left
            // margins of the title and arrow, not as an x position.
            this.mKeyPointPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mKeyPointPop.setOutsideTouchable(true);
            mKeyPointTitleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19512, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (PlaybackSeekView.this.mKeyPointPop != null) {
                            PlaybackSeekView.this.mKeyPointPop.dismiss();
                        }
                        try {
                            // A failure in the tracking call is caught, so the callback below
                            // still receives the point's time.
                            EventTracker.getInstance().trackEvent(-1, clickedItem.t, "进度条题目点击");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hands the point's time t to the caller's callback after the popup is
                        // dismissed.
                        callback.callback(Integer.valueOf(clickedItem.t));
                    }
                }
            });
            // Measuring popView here also gives the title its measured width, which getArrowMargin
            // reads on the next statement, so this call must come first.
            int[] popPos = calculatePopWindowPos(anchor, popView);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Arrow margin is the title's margin plus the half-width offset, e.g. 306 + 136 =
            // 442px with the numbers above.
            arrowParams.setMargins(getArrowMargin(anchor, mKeyPointTitleView) + popPos[0], 0, 0, 0);
            mKeyPointBottomArrow.setLayoutParams(arrowParams);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(popPos[0], 0, 0, 0);
            mKeyPointTitleView.setLayoutParams(titleParams);
            // Gravity 0 with x 0 pins the full-width popup to the window's left edge at the
            // computed y.
            this.mKeyPointPop.showAtLocation(anchor, 0, 0, popPos[1]);
        }
    }

    public void dismissKeyPointPopupWindow() {
        PopupWindow popupWindow;
        // Dismisses only a popup that is still showing, but clears the field in either case so the
        // next tap builds a fresh one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19501, new Class[0], Void.TYPE).isSupported && (popupWindow = this.mKeyPointPop) != null) {
            if (popupWindow.isShowing()) {
                this.mKeyPointPop.dismiss();
            }
            this.mKeyPointPop = null;
        }
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19497, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            // Runs only when this view is inflated from XML; a view built in code never gets these
            // fields or the bar listener set.
            this.mSeekPointLayout = (FrameLayout) findViewById(R.id.fl_seek_point_layout);
            this.mSeekBar = (SeekBar) findViewById(R.id.sb_play_control);
            this.mSeekBar.setMax(1000);
            this.mSeekBar.setOnSeekBarChangeListener(new SeekBarTrackingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.SeekBarTrackingListener
                public int getTrackPosition() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19510, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    if (PlaybackSeekView.this.mChangeListener != null) {
                        // Converts the stored fraction into the listener's own position scale; 0
                        // when no listener is set.
                        return PlaybackSeekView.this.mChangeListener.getProgressValue(PlaybackSeekView.this.mEndProgress);
                    }
                    return 0;
                }

                @Override // com.baidu.media.SeekBarTrackingListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                    if (!PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromuser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19507, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        super.onProgressChanged(seekBar, progress, fromuser);
                        if (fromuser) {
                            // Only user moves update the fraction; e.g. progress 250 becomes 0.25
                            // and is sent to onChangeProgress.
                            PlaybackSeekView.this.mEndProgress = ((float) progress) * 1.0f / 1000.0f;
                            if (PlaybackSeekView.this.mChangeListener != null) {
                                PlaybackSeekView.this.mChangeListener.onChangeProgress(PlaybackSeekView.this.mEndProgress);
                            }
                        }
                    }
                }

                @Override // com.baidu.media.SeekBarTrackingListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 19508, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                        super.onStartTrackingTouch(seekBar);
                        // Marks the drag and swaps in the dragging thumb before telling the
                        // listener, which receives whatever mEndProgress holds at that moment.
                        PlaybackSeekView.this.mIsDragging = true;
                        PlaybackSeekView.this.setSeekStatus(true);
                        if (PlaybackSeekView.this.mChangeListener != null) {
                            PlaybackSeekView.this.mChangeListener.onStartChange(PlaybackSeekView.this.mEndProgress);
                        }
                    }
                }

                @Override // com.baidu.media.SeekBarTrackingListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (!PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 19509, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                        super.onStopTrackingTouch(seekBar);
                        PlaybackSeekView.this.mIsDragging = false;
                        PlaybackSeekView.this.setSeekStatus(false);
                        // Logs the fraction as a whole percent, e.g. 0.257 becomes 25.
                        LessonLogUtil.logMessage("点选跳转进度:" + ((int) (PlaybackSeekView.this.mEndProgress * 100)) + "%");
                        if (PlaybackSeekView.this.mChangeListener != null) {
                            PlaybackSeekView.this.mChangeListener.onEndChange(PlaybackSeekView.this.mEndProgress);
                        }
                    }
                }
            });
        }
    }

    public void clearResource() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19502, new Class[0], Void.TYPE).isSupported) {
            // Dismisses the popup first, then drops the bar listener and all marker views and
            // nulls both fields; setProgress still works after this through its null check.
            dismissKeyPointPopupWindow();
            this.mSeekBar.setOnSeekBarChangeListener(null);
            this.mSeekBar = null;
            this.mSeekPointLayout.removeAllViews();
            this.mSeekPointLayout = null;
        }
    }

    public boolean isDragging() {
        return this.mIsDragging;
    }

    public void setOnSeekListener(SeekListener seekListener) {
        this.mChangeListener = seekListener;
    }

    /**
     * Expects a value on the bar's 0..1000 scale; it does nothing once clearResource has nulled
     * the bar. The change reaches onProgressChanged with fromuser false, so mEndProgress and the
     * listener stay untouched.
     */
    public void setProgress(int progress) {
        if (!PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 19503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            SeekBar seekBar = this.mSeekBar;
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
        }
    }

    public void setData(PlaybackConfig4 playbackConfig4) {
        this.mData = playbackConfig4;
    }

    public void setSeekStatus(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19504, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // True selects the thumb used while dragging, false the resting one; the drag
            // callbacks call it with those values.
            if (z) {
                setSeekThumbDrawable(getResources().getDrawable(R.drawable.layer_control_thumb));
            } else {
                setSeekThumbDrawable(getResources().getDrawable(R.drawable.layer_control_thumb_status));
            }
        }
    }

    private void setSeekThumbDrawable(Drawable drawable) {
        // Sets the thumb only when the new drawable is not the same instance as the current one.
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 19505, new Class[]{Drawable.class}, Void.TYPE).isSupported && this.mSeekBar.getThumb() != drawable) {
            this.mSeekBar.setThumb(drawable);
        }
    }

    public SeekBar getmSeekBar() {
        return this.mSeekBar;
    }

    /**
     * Every progress argument is the 0 to 1 fraction from mEndProgress; getProgressValue turns it
     * into the int that getTrackPosition returns.
     */
    public interface SeekListener {
        int getProgressValue(float progress);

        void onChangeProgress(float progress);

        void onEndChange(float progress);

        void onStartChange(float progress);
    }

}
