/*
 * Draws a recording indicator: a status text, a centered icon below it, and nine rounded bars
 * mirrored on each side of the icon whose heights follow recent volume values. startRecord creates
 * a RecordTimerHandler on the main looper. Every 100 ms it pushes a height derived from the volume
 * given to setVolume onto the front of the bar list. Every second it advances a seconds counter,
 * reports it to the RecordProgressListener and rewrites the text, invalidating the view after each
 * tick. Tapping inside the icon bounds saved by the last onDraw stops recording, then tells the
 * listener to stop.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AppLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class VoiceLineWaveView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Paint paint;
    private int textColor;
    private float textSize;
    private RecordTimerHandler timeHandler;
    private int lineColor;
    // 右侧竖线起始X、结束X、顶部Y、底部Y
    private RectF rectRight = new RectF();
    // 左侧竖线
    private RectF rectLeft = new RectF();
    // 每条线宽
    private float lineWidth;
    /**
     * Used both as the default bar width when the attribute is missing and as the number of bars
     * drawn on each side, which matches the nine entries in DEFAULT_WAVE_HEIGHT and colors.
     */
    private int LINE_W = 9;
    private int MIN_WAVE_H = 3;
    private int MAX_WAVE_H = 12;
    private int[] DEFAULT_WAVE_HEIGHT = {3, 4, 5, 4, 3, 3, 3, 3, 3};
    private LinkedList<Integer> mWaveList = new LinkedList<>();
    /**
     * Holds the current bar heights in units of lineWidth; index 0 is the bar nearest the icon,
     * and refreshElement keeps its size constant by adding one at the front and dropping one at
     * the end.
     */
    private LinkedList<Integer> list = new LinkedList<>();
    /**
     * Fraction written by setVolume and read by refreshElement on the handler's tick.
     */
    private double volume = 0.0;
    private static final int UPDATE_UI_TIME = 100;
    private static final int UPDATE_TEXT_TIME = 1000;

    private static final String DEFAULT_TEXT = "跟读录音中：00:00 ";
    private String text = DEFAULT_TEXT;

    //9个颜色
    private int[] colors = { Color.parseColor("#8a9efe"), Color.parseColor("#98a9fe"), Color.parseColor("#a4b4fe"),
            Color.parseColor("#afbdff"), Color.parseColor("#bac6ff"), Color.parseColor("#c4cefe"),
            Color.parseColor("#d0d8ff"), Color.parseColor("#dbe2ff"), Color.parseColor("#e6ebff")};
    
    /**
     * Message what codes for the two self-reposting loops in RecordTimerHandler; cancel removes
     * both by these values.
     */
    public static final int HANDLER_MESSAGE_UI = 1118209;
    public static final int HANDLER_MESSAGE_TEXT = 1118210;
    
    // 中间icon
    private Bitmap mIconBitmap;
    
    private int mIconX1;
    private int mIconX2;
    private int mIconY1;
    private int mIconY2;
    
    private RecordProgressListener stopRecordListener;
    
    public void setStopRecordListener(RecordProgressListener stopRecordListener) {
        this.stopRecordListener = stopRecordListener;
    }
    
    public interface RecordProgressListener {
        void onProgress(long progress);
        void stopRecord();
    }

    public VoiceLineWaveView(Context context) {
        super(context);
        initView(context, null);
    }

    public VoiceLineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VoiceLineWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Whenever a registered redirect reports the call as handled, the body is skipped; the
        // same guard opens the other methods.
        if(PatchProxy.proxy(new Object[]{context,attrs}, this, changeQuickRedirect, false, 21537, new Class[]{Context.class,AttributeSet.class}, Void.TYPE).isSupported)
            return ;
        AppLogger.logError("rep2 init....");
        this.context = context;
        paint = new Paint();
        mIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_repeat_record_bg);
        // Seeds the bars with the default heights so the first onDraw has nine values to read.
        resetList(list, DEFAULT_WAVE_HEIGHT);

        // Without attributes, lineColor, lineWidth, textSize and textColor keep their zero
        // defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceLineWaveView);
            if (LiveCommonHelper.isYkEnabled()) {
                lineColor = typedArray.getColor(R.styleable.VoiceLineWaveView_lineColor, Color.parseColor("#7e94fe"));
            } else {
                lineColor = typedArray.getColor(R.styleable.VoiceLineWaveView_lineColor, Color.parseColor("#7e94fe"));
            }
            lineWidth = typedArray.getDimension(R.styleable.VoiceLineWaveView_lineWidth, LINE_W);
            textSize = typedArray.getDimension(R.styleable.VoiceLineWaveView_textSize, 42);
            textColor = typedArray.getColor(R.styleable.VoiceLineWaveView_textColor, Color.parseColor("#999999"));
            typedArray.recycle();
            AppLogger.logError("rep2 init end....");
        }
    }

    private synchronized void refreshElement(){
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21541, new Class[]{}, Void.TYPE).isSupported)
            return ;
        // Maps volume to bar units: setVolume(50) gives 0.5, so h = 3 + round(0.5 * 10) = 8;
        // setVolume(0) gives the minimum of 3.
        int h = (int)(MIN_WAVE_H + Math.round(volume * (MAX_WAVE_H - 2)));
        //移除最下面的一个，并把所有的元素像下移一位
        list.add(0, h);
        // Dropping the oldest value keeps the list length unchanged, so the wave shifts outward by
        // one bar per tick.
        list.removeLast();
    }

    private void resetList(List<Integer> list, int[] sourceArray) {
        if(PatchProxy.proxy(new Object[]{list, sourceArray}, this, changeQuickRedirect, false, 21542, new Class[]{List.class, int[].class}, Void.TYPE).isSupported)
            return ;
        // Clears first, so the list ends up exactly the source values in order.
        list.clear();
        for (int i = 0; i < sourceArray.length; i++) {
            list.add(sourceArray[i]);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21545, new Class[0], Void.TYPE).isSupported)
            return ;
        super.onDetachedFromWindow();
        if (this.timeHandler != null) {
            // Stops pending ticks so the handler does not keep reposting for a view that is no
            // longer shown.
            timeHandler.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 21538, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return ;
        super.onDraw(canvas);

        // 获取中心点坐标
        int w = getWidth() / 2;
        int h = getHeight() / 2;

        // stopRecord nulls paint and recycles the icon, so both are rebuilt here if the view is
        // drawn again afterwards.
        if (paint == null) {
            paint = new Paint();
        }

        if (mIconBitmap == null) {
            mIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_repeat_record_bg);
        }

        // 画文字
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        // Centers the text horizontally and puts its baseline 10 dp above the icon's top edge.
        canvas.drawText(text, w - textWidth / 2, h
                - mIconBitmap.getHeight() / 2 - ScreenDensityUtil.dpToPx(10),
                paint);

        // 画icon的位置
        mIconX1 = w - mIconBitmap.getWidth() / 2;
        mIconX2 = w + mIconBitmap.getWidth() / 2;
        mIconY1 = h - mIconBitmap.getHeight() / 2;
        mIconY2 = h + mIconBitmap.getHeight() / 2;

        canvas.drawBitmap(mIconBitmap, w - mIconBitmap.getWidth() / 2,
                h - mIconBitmap.getHeight() / 2, paint);

        // 音波在icon左右 8dp的边距
        float margin = mIconBitmap.getWidth() / 2 + ScreenDensityUtil.dpToPx(8);

        // 画随声音变动的音波显示
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        // stopRecord empties the list, so the defaults are restored here before the loop reads
        // nine entries.
        if(list.size()==0){
            resetList(list, DEFAULT_WAVE_HEIGHT);
        }
        for (int i = 0; i < LINE_W; i++) {
            // Each bar takes its own shade from colors, overriding lineColor set just above; index
            // 0 is the darkest and sits nearest the icon.
            paint.setColor(colors[i]);
            //圆角矩形距中间icon的间距
            rectRight.left = w + i * 2 * lineWidth + margin+lineWidth;
            // Height is the list value times lineWidth, centered vertically; a value of 3 with
            // lineWidth 9 gives a 27 px bar.
            rectRight.top = h - list.get(i) * lineWidth / 2f;
            rectRight.right = w + i * 2 * lineWidth + lineWidth*2+ margin;
            rectRight.bottom = h + list.get(i) * lineWidth / 2f;

            // Mirror of the right bar across the center x, using the same height.
            rectLeft.left = w - (i * 2 * lineWidth + margin + lineWidth * 2);
            rectLeft.top = h - list.get(i) * lineWidth / 2f;
            rectLeft.right = w - (i * 2 * lineWidth + margin + lineWidth);
            rectLeft.bottom = h + list.get(i) * lineWidth / 2f;

            canvas.drawRoundRect(rectRight, 6, 6, paint);
            canvas.drawRoundRect(rectLeft, 6, 6, paint);
        }
        
        AppLogger.logError("rep2 绘制完成....");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21539, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported)
            return (Boolean) result.result;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Strict comparisons exclude the icon's edges from the hit area.
                if (x < mIconX2 && x > mIconX1 && y > mIconY1 && y < mIconY2) {
                    AppLogger.logError("rep2 关闭录音，开始提交....");
                    if (stopRecordListener != null) {
                        // Stops the local timer and releases drawing resources before notifying
                        // the listener, so the ticks are already cancelled when the listener runs.
                        stopRecord();
                        try {
                            stopRecordListener.stopRecord();
                        } catch (Exception e) {
                            LiveLogger.logError("rep 暂停录音失败...e " + e.toString());
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only replaces the string; the new text appears on the next draw, which the handler triggers
     * with invalidate.
     */
    public synchronized void setText(final String text) {
        this.text = text ;
    }

    public void setVolume(int decibels){
        if(PatchProxy.proxy(new Object[]{new Integer(decibels)}, this, changeQuickRedirect, false, 21540, new Class[]{int.class}, Void.TYPE).isSupported)
            return ;
        // Scales by 1/100, so 100 becomes 1.0; no clamping is applied before refreshElement uses
        // it.
        this.volume = decibels*1.0f/100*1.0f;
        AppLogger.logError("rep2 volume2  " + this.volume);
    }
    
    public synchronized void startRecord() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21543, new Class[]{}, Void.TYPE).isSupported)
            return ;
        // Cancelling the previous handler first keeps two tick loops from running at once; the new
        // handler also restarts seconds at zero.
        if (timeHandler != null) {
            timeHandler.cancel();
            timeHandler = null;
        }
        timeHandler = new RecordTimerHandler(context, this);
        timeHandler.start();
    }
    
    public synchronized void stopRecord() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21544, new Class[]{}, Void.TYPE).isSupported)
            return ;
        LiveLogger.logError("rep 停止录音，资源回收...");
        if (this.timeHandler != null) {
            // The handler reference is kept, so a later startRecord cancels it again before
            // replacing it.
            timeHandler.cancel();
        }
        mWaveList.clear();
        list.clear();
        if (null != mIconBitmap) {
            LiveLogger.logError("rep 停止录音，资源回收.bitmap..");
            mIconBitmap.recycle();
            mIconBitmap = null;
        }
        paint = null;
    }

    /**
     * Runs on the context's main looper, so ticks and the invalidate calls happen on the UI
     * thread. It holds the view only weakly, so a pending message does not keep the view alive.
     */
    public static class RecordTimerHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VoiceLineWaveView> viewRef ;
        private boolean running = false;
        /**
         * Counts elapsed whole seconds for this handler only; each startRecord creates a new
         * handler, so the count restarts from zero.
         */
        public long seconds = 0;

        public RecordTimerHandler(Context context, VoiceLineWaveView voiceLineWaveView) {
            super(context.getMainLooper());
            viewRef = new WeakReference<VoiceLineWaveView>(voiceLineWaveView);
        }

        private String formatTime(long seconds) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(seconds)}, this, changeQuickRedirect, false, 21550, new Class[]{Long.TYPE}, String.class);
            if(result.isSupported)
                return (String) result.result;
            // For 125 seconds, mm = 2 and ss = 5, giving "02:05"; minutes above 99 print with
            // three digits.
            int mm = (int)(seconds / 60);
            int ss = (int)(seconds % 60);
            String mmStr = mm < 10 ? "0"+mm : ""+mm;
            String ssStr = ss < 10 && ss >= 0 ? "0"+ss : ""+ss;

            return "跟读录音中：" + mmStr + ":" + ssStr;
        }

        public void cancel() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21549, new Class[0], Void.TYPE).isSupported)
                return ;
            AppLogger.logError("rep 移除录音消息handle....");
            // Clearing running makes any message already being handled do nothing, in addition to
            // removing the queued ones.
            running = false;
            removeMessages(HANDLER_MESSAGE_UI);
            removeMessages(HANDLER_MESSAGE_TEXT);
        }

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21547, new Class[]{Message.class}, Void.TYPE).isSupported)
                return ;
            super.handleMessage(msg);
            LiveLogger.logError("rep2 录音消息msg....." + running);
            VoiceLineWaveView view = viewRef.get();
            // The view may already have been collected; then the tick is dropped without
            // reposting, ending both loops.
            if (view == null) {
                return;
            }
            if (running) {
                LiveLogger.logError("rep2 录音消息msg...还在运行..");
                switch (msg.what) {
                    case HANDLER_MESSAGE_UI :
                        view.refreshElement() ;
                        // Each loop reposts its own message after handling it, so the chain
                        // continues only while running stays true.
                        sendEmptyMessageDelayed(HANDLER_MESSAGE_UI, UPDATE_UI_TIME);
                        break ;
                    case HANDLER_MESSAGE_TEXT :
                        seconds ++ ;
                        //点击完按钮会调用stoprecord
                        try {
                            // Reports the count before the text is updated, after one more second
                            // has passed.
                            view.stopRecordListener.onProgress(seconds);
                        } catch (Exception e) {
                            LiveLogger.logError("rep2 回调时间失败 e: " + e.toString());
                        }
                        view.setText(formatTime(seconds));
                        sendEmptyMessageDelayed(HANDLER_MESSAGE_TEXT, UPDATE_TEXT_TIME);
                        break ;
                    default: break ;
                }
                // Runs after either message type, so the view redraws every 100 ms and once more
                // on each second.
                view.invalidate();
            }
        }

        public void start() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21548, new Class[0], Void.TYPE).isSupported)
                return ;
            this.running = true;
            AppLogger.logError("rep 开始发送消息....");
            // Both loops start delayed, so the first bar shift comes after 100 ms and the first
            // time update after one second.
            this.sendEmptyMessageDelayed(HANDLER_MESSAGE_UI, UPDATE_UI_TIME);
            this.sendEmptyMessageDelayed(HANDLER_MESSAGE_TEXT, UPDATE_TEXT_TIME);
        }
    }
}
