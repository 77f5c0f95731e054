/*
 * A floating pickup button whose layout is chosen from the static LessonStateController state when
 * the view is built. initView inflates the layout for that state, and onFinishInflate binds the
 * children. On the first global layout it records the frame size and moves to the bottom-left
 * resting spot. While touch is enabled, dispatchTouchEvent consumes all events, reports quick taps
 * through PickUpClickListener, and moves the view on screen when dragging is on. getButtonWidth
 * feeds PickUpTipsView.setMargin.
 */
package com.syronix.airclass.live.plugin.h5questionpickup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.AppLogger;
import com.baidu.media.FloatPoint;
import com.baidu.media.LessonStateController;
import com.baidu.media.LessonType;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;

public class PickUpView extends FrameLayout {

    /**
     * Pixel offsets of the resting position from the left and bottom screen edges, read from
     * dimensions in initView.
     */
    private float correctX;
    private float correctY;
    /**
     * Position captured on the first touch event and used by resetLocation; both stay 0 until
     * then.
     */
    private float initX;
    private float initY;
    private LinearLayout mFloatFrame;
    private TextView mFloatingTv;
    private ImageView mFloatingAnimatorBg;
    private ImageView mFloatingIcon;
    private RelativeLayout mFloatingButton;
    private PickUpClickListener onclickListener;
    private int buttonHeight;
    private int buttonWidth;
    private LessonStateController info;
    private float lastRawX;
    private float lastRawY;
    /**
     * Position after the latest drag step. Until a drag happens it stays -1, and getLastPoint
     * returns it as is.
     */
    private float lastX = -1;
    private float lastY = -1;
    private FrameLayout mRootView;
    private boolean isCanTouch = true;
    private boolean isCanDrag = false;
    private FrameLayout mFloatingBg;

    public PickUpView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PickUpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    //移动包含floating
    private void dragView(MotionEvent event) {

        float curRawX = event.getRawX();
        float curRawY = event.getRawY();

        float tranX = curRawX - lastRawX;
        float tranY = curRawY - lastRawY;

        // The new position is the current position plus the raw finger movement since the previous
        // event, clamped so the whole button stays on screen. For example, on a 1080 px screen
        // with a 200 px button at x 850, a 60 px move gives 910, which is clamped to 880.
        float setX = getX() + tranX;
        float setY = getY() + tranY;
        if (setX < 0) setX = 0;
        if (setX > ScreenDensityUtil.getScreenWidth() - buttonWidth)
            setX = ScreenDensityUtil.getScreenWidth() - buttonWidth;
        if (setY < 0) setY = 0;
        if (setY > ScreenDensityUtil.getScreenHeight() - buttonHeight)
            setY = ScreenDensityUtil.getScreenHeight() - buttonHeight;
        if (onclickListener != null)
            onclickListener.bringChildToFront();
        // Zero duration makes the move immediate. The raw coordinates are stored afterwards, so
        // the next event measures only its own movement.
        animate().x(setX).y(setY).setDuration(0).start();
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        lastX = getX();
        lastY = getY();
        AppLogger.logError("point lastX [ "+lastX+" ]  lastY [ "+lastY+" ]");
    }
    private void initInteractView(){

        mRootView = (FrameLayout) findViewById(R.id.rl_content);
        mFloatFrame = (LinearLayout) findViewById(R.id.ll_pickup_floatframe);
        mFloatingTv = (TextView) findViewById(R.id.tv_floating);
        mFloatingButton = (RelativeLayout) findViewById(R.id.rl_pickup_float);
        mFloatingBg = findViewById(R.id.fl_select);
        mFloatingAnimatorBg = (ImageView) findViewById(R.id.iv_pickup_bg);
        mFloatingIcon = (ImageView) findViewById(R.id.iv_pickup_icon);
    }
    private void initNobookView(){

        mRootView = (FrameLayout) findViewById(R.id.rl_content);
        mFloatFrame = (LinearLayout) findViewById(R.id.ll_pickup_floatframe);
        mFloatingTv = (TextView) findViewById(R.id.tv_floating);
        mFloatingButton = (RelativeLayout) findViewById(R.id.rl_pickup_float);
        mFloatingBg = findViewById(R.id.fl_select);
        mFloatingAnimatorBg = (ImageView) findViewById(R.id.iv_pickup_bg);
        mFloatingIcon = (ImageView) findViewById(R.id.iv_pickup_icon);
    }
    private void initView() {
        // The initial state and any unlisted state share the interactive layout. onFinishInflate
        // branches the same way to bind children.
        if(LessonStateController.isInitialState()){
            LayoutInflater.from(getContext()).inflate(R.layout.live_layout_float_btn, this);
        }else if(LessonStateController.isPausedState()){
            LayoutInflater.from(getContext()).inflate(R.layout.live_layout_float_btn_nobook, this);
        }else if(LessonStateController.isEndedState()){
            LayoutInflater.from(getContext()).inflate(R.layout.live_layout_float_btn_nobook_end, this);
        }else{
            LayoutInflater.from(getContext()).inflate(R.layout.live_layout_float_btn, this);
        }
        correctX = getContext().getResources().getDimension(R.dimen.live_common_dp_6);
        correctY = getContext().getResources().getDimension(R.dimen.live_common_dp_46);
    }

    //是否点击事件
    long clickTime = 0;

    /**
     * A tap is any press released within 150 ms of ACTION_DOWN, however far the finger moved.
     */
    private boolean isClickTime() {
        return System.currentTimeMillis() - clickTime <= 150;
    }

    //是否有效点击区域
    private boolean isEffectiveButton(MotionEvent event) {
        return event.getRawY() - getY() > ScreenDensityUtil.dpToPx(buttonHeight) && event.getRawX() - getX() > ScreenDensityUtil.dpToPx(buttonWidth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With touch disabled, normal dispatch lets the child views handle the event.
        if (!isCanTouch) {
            return super.dispatchTouchEvent(event);
        }
        // An x of 0 counts as not yet captured, so the capture repeats on each event while the
        // view sits at x 0.
        if (initX == 0) {
            initX = getX();
            initY = getY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                clickTime = System.currentTimeMillis();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                //判断是否为点击事件
                if (isClickTime()) {
                    if (onclickListener != null)
                        onclickListener.onClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are applied only when isCanDrag is true; otherwise only the tap timing
                // matters.
                if (isCanDrag) {
                    dragView(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        // Returning true without calling super consumes the whole gesture here, so child views
        // never see these touches.
        return true;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public int getButtonWidth() {
        return buttonWidth;
    }

    public LinearLayout getFloatFrame() {
        return mFloatFrame;
    }

    public ImageView getFloatingBg() {
        return mFloatingAnimatorBg;
    }

    public FloatPoint getInitPoint() {
        return new FloatPoint(initX, initY);
    }

    public FloatPoint getLastPoint() {
        return new FloatPoint(lastX, lastY);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if(LessonStateController.isInitialState()){
            initInteractView();
        }else if(LessonStateController.isPausedState()){
            initNobookView();
        }else if(LessonStateController.isEndedState()){
            initNobookView();
        }else{
            initInteractView();
        }
        // The frame size is known only after layout, so the listener removes itself on its first
        // call. It then places the view at x = correctX and y = screen height - (correctY + button
        // height). For example, 1920 - (138 + 150) = 1632.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                buttonWidth = mFloatFrame.getWidth();
                buttonHeight = mFloatFrame.getHeight();
                animate().x(correctX).y(ScreenDensityUtil.getScreenHeight() - (correctY + buttonHeight)).setDuration(10).start();
            }
        });
    }

    /**
     * 回收资源
     */
    public void release() {
        setVisibility(GONE);
        // Removes this view from its parent's hierarchy as well as hiding it.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
    }

    /**
     * 复位到初始位置
     */
    public void resetLocation() {
        // Before any touch, initX and initY are 0, so this moves the view to the top-left corner.
        animate().x(initX).y(initY).setDuration(0).start();
    }

    public void setCanTouch(boolean canTouch) {
        isCanTouch = canTouch;
    }

    public void setContentTv(String content){
        if(mFloatingTv != null  && !TextUtil.isEmpty(content)){
            mFloatingTv.setText(content);
        }
    }

    public void setFloatingBgVisble(int visble) {
        mFloatingBg.setVisibility(visble);
    }

    public void setOnclickListener(PickUpClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Re-enables touch on every call. The icon is set only in the initial or an unlisted state,
     * and only for the two lesson types checked; otherwise the current icon stays.
     */
    public void show(LessonStateController infos) {
        this.info = infos;
        isCanTouch = true;
        setVisibility(VISIBLE);
        if(LessonStateController.isInitialState()){
            if (info.mType == LessonType.LIVE_LESSON) {
                mFloatingIcon.setImageResource(R.drawable.pickup_icon);
            }else if(info.mType == LessonType.MATH_LIVE){
                mFloatingIcon.setImageResource(R.drawable.math_icon);
            }

        }else if(LessonStateController.isPausedState()){
        }else if(LessonStateController.isEndedState()){
        }else{
            if (info.mType == LessonType.LIVE_LESSON) {
                mFloatingIcon.setImageResource(R.drawable.pickup_icon);
            }else if(info.mType == LessonType.MATH_LIVE){
                mFloatingIcon.setImageResource(R.drawable.math_icon);
            }
        }
    }

    public void translationInitLocation() {
        // Uses the same resting spot as the first layout. If called before that layout,
        // buttonHeight is 0, so the top edge sits correctY above the screen bottom.
        animate().x(correctX).y(ScreenDensityUtil.getScreenHeight() - (correctY + buttonHeight)).setDuration(10).start();
    }

    /**
     * bringChildToFront is called on every drag step, before the move; onClick is called on each
     * quick tap.
     */
    public interface PickUpClickListener {

        void bringChildToFront();

        void onClick();
    }

}
