/*
 * Draws and drives a two-state toggle entirely on a canvas: a rounded track, a sliding knob with
 * optional centred text and, for the Android style only, a ripple around the knob. Attributes are
 * read once at construction, and measuring then fixes the geometry: the track and knob rectangles
 * and the knob's travel range from minSliderX to maxSliderX. Touch handling moves sliderX. Drawing
 * offsets the knob rectangle by sliderX and flips colours to preview the outcome of a drag.
 * Checked-state changes go through setChecked, which either animates sliderX with a ValueAnimator
 * or jumps it to the end of its travel. Every PatchProxy.proxy guard returns early, or returns the
 * proxy result, when that result reports isSupported.
 */
package com.syronix.iot.pad.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;

import androidx.core.view.MotionEventCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomSwitchButton extends CompoundButton {
    /**
     * Values for switchType: TYPE_ANDROID insets the track by sliderPadding and uses a full-height
     * knob with a shadow and a ripple; TYPE_IOS uses a full-size track with the knob inset by
     * sliderPadding.
     */
    public static final int TYPE_ANDROID = 0;
    public static final int TYPE_IOS = 1;
    /**
     * Touch states: IDLE between gestures, DOWN after a press while sliding is allowed, and
     * DRAGGING once the finger has moved far enough for long enough.
     */
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drag thresholds: while dragging, moves under 2 px are ignored; a drag starts only after 80
     * ms and at least 6 px of travel from the press point.
     */
    private static final int MIN_OFFSET_DISTANCE = 2;
    private static final int MIN_OFFSET_MILL = 80;
    private static final int MIN_START_DISTANCE = 6;
    private Paint mPaint;
    private Interpolator mInterpolator;
    private int touchState = TOUCH_MODE_IDLE;
    private boolean canSlide = true;
    private int switchWidth;
    private int switchHeight;
    /**
     * Defaults to the iOS look unless the switchType attribute or setSwitchType changes it.
     */
    private int switchType = TYPE_IOS;
    private int sliderWidth;
    /**
     * Pixel gap between the track edge and the knob; it also shrinks the knob and its travel range
     * in initRect.
     */
    private int sliderPadding = 10;
    private int switchNormalColor = Color.WHITE;
    private int switchCheckedColor = Color.BLUE;
    private int sliderNormalColor = Color.GRAY;
    private int sliderCheckedColor = Color.YELLOW;
    private int duration = 200;
    /**
     * Fraction of switchWidth that a drag must cross before release toggles the state; 0.5 means
     * past the middle.
     */
    private float minChangeDistanceScale = .5f;
    /**
     * Finger position in knob-local units (see getLocalXInSlider), so setSliderX(downX) centres
     * the knob under the finger; it is reset to 0 at the end of each gesture.
     */
    private float downX = 0;
    /**
     * Press time in ms, compared against MIN_OFFSET_MILL before a drag may begin.
     */
    private long downMill = 0;
    private String sliderText = null;
    private float sliderTextSize = 10F;
    private int sliderTextColor = Color.WHITE;
    private int sliderTextSelectedColor = Color.WHITE;
    /**
     * 是否需要点击状态修改音效
     */
    private boolean needClickSound = true;
    private RectF switchRectF;
    private RectF switchDrawRectF;
    private RectF sliderRectF;
    private RectF sliderDrawRectF;
    /**
     * Horizontal offset of the knob from its unchecked rest position; draw adds it to sliderRectF,
     * and setSliderX keeps it within [minSliderX, maxSliderX].
     */
    private float sliderX;
    private float minSliderX;
    private float maxSliderX;
    private ValueAnimator sliderAnim;
    private RippleDrawable rippleDrawable;
    private boolean inTouch = false;
    /**
     * True while the knob animation runs, so invalidateDrawable can skip ripple-driven redraws
     * because each animation frame already invalidates through setSliderX.
     */
    private boolean inAnim = false;

    public CustomSwitchButton(Context context) {
        this(context, null);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(value = 21)
    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Creates the shared paint and the four rectangles, then reads attributes first from the
     * view's attrs and default style and then from an optional style resource named by index 9.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, 32654, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        switchRectF = new RectF();
        switchDrawRectF = new RectF();
        sliderRectF = new RectF();
        sliderDrawRectF = new RectF();
        mInterpolator = new AccelerateInterpolator();
        final Resources.Theme theme = context.getTheme();
        // The attribute ids are used only by their array position; initStyle matches on these
        // positions 0 to 14, so both arrays must keep the same order.
        final TypedArray ta_1 = theme.obtainStyledAttributes(attrs, new int[]{
                        2130969108,     // 0 needClickSound
                        2130969109,     // 1 canSlide
                        2130969110,     // 2 sliderCheckedColor
                        2130969111,     // 3 sliderNormalColor
                        2130969112,     // 4 sliderPadding
                        2130969113,     // 5 sliderText
                        2130969114,     // 6 sliderTextColor
                        2130969115,     // 7 sliderTextSelectedColor
                        2130969116,     // 8 sliderTextSize
                        2130969117,     // 9 style resource
                        2130969118,     // 10 switchCheckedColor
                        2130969119,     // 11 switchHeight
                        2130969120,     // 12 switchNormalColor
                        2130969121,     // 13 switchType
                        2130969122},    // 14 switchWidth
                defStyleAttr, defStyleRes);
        // A missing style reference yields -1, and then no second TypedArray is built and
        // initStyle(null) returns at once.
        int switchStyleResId = ta_1.getResourceId(9, -1);
        TypedArray ta_2 = null;
        if (switchStyleResId != -1) {
            ta_2 = theme.obtainStyledAttributes(switchStyleResId, new int[]{
                    2130969108,     // 0 needClickSound
                    2130969109,     // 1 canSlide
                    2130969110,     // 2 sliderCheckedColor
                    2130969111,     // 3 sliderNormalColor
                    2130969112,     // 4 sliderPadding
                    2130969113,     // 5 sliderText
                    2130969114,     // 6 sliderTextColor
                    2130969115,     // 7 sliderTextSelectedColor
                    2130969116,     // 8 sliderTextSize
                    2130969117,     // 9 style resource
                    2130969118,     // 10 switchCheckedColor
                    2130969119,     // 11 switchHeight
                    2130969120,     // 12 switchNormalColor
                    2130969121,     // 13 switchType
                    2130969122});   // 14 switchWidth
        }
        // The style resource is applied first and the view's own attrs second, so a value set
        // directly on the view overrides the same value from the referenced style.
        initStyle(ta_2);
        initStyle(ta_1);
    }

    /**
     * Fits the switch into the measured size minus compound padding, then places the knob and its
     * travel for the current type. It must run after measuring, which onMeasure ensures.
     */
    private void initRect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int l = getCompoundPaddingLeft();
        int t = getCompoundPaddingTop();
        int r = getCompoundPaddingRight();
        int mw = getMeasuredWidth();
        int mh = getMeasuredHeight();

        // The right edge is the smaller of left + switchWidth and the available right edge; for
        // example, with zero padding, mw = 200 and switchWidth = 100, it becomes 100.
        r = mw - r > l + switchWidth ? l + switchWidth : mw - r;
        // The clamped size is written back into switchWidth and switchHeight, so the next measure
        // and canSlideByClick use the fitted size rather than the configured one.
        switchWidth = r - l;
        int b = mh - getCompoundPaddingBottom() > t + switchHeight ?
                t + switchHeight : mh - getCompoundPaddingBottom();
        switchHeight = b - t;
        switchRectF.set(l, t, r, b);
        // iOS example: track (0,0,100,50) with padding 10 gives a 30 px knob at (10,10,40,40) and
        // maxSliderX = 100 - 20 - 30 - 0 = 50, so the knob's left edge moves from 10 to 60.
        if (switchType == TYPE_IOS) {
            switchDrawRectF.set(switchRectF);
            // 设置滑块的边界
            sliderWidth = switchHeight - sliderPadding * 2;
            // 设置滑块坐标
            sliderRectF.set(
                    l + sliderPadding,
                    t + sliderPadding,
                    l + sliderPadding + sliderWidth,
                    t + sliderPadding + sliderWidth
            );
            minSliderX = 0;
            maxSliderX = switchRectF.right - sliderPadding * 2 - sliderWidth - l;
            // Snaps the knob to the end that matches the current checked state, discarding any
            // offset from before the re-measure.
            sliderX = isChecked() ? maxSliderX : minSliderX;
        } else {
            // Android example: the same track is drawn inset to (10,10,90,40), while the knob is a
            // 50 px square at (0,0,50,50) with maxSliderX = 100 - 50 - 0 = 50, so the knob
            // overhangs the thinner track.
            switchDrawRectF.set(
                    switchRectF.left + sliderPadding,
                    switchRectF.top + sliderPadding,
                    switchRectF.right - sliderPadding,
                    switchRectF.bottom - sliderPadding
            );
            sliderWidth = switchHeight;
            sliderRectF.set(
                    l,
                    t,
                    l + switchHeight,
                    t + switchHeight
            );
            minSliderX = 0;
            maxSliderX = switchRectF.right - sliderWidth - l;
            sliderX = isChecked() ? maxSliderX : minSliderX;
            // The ripple is created or resized on each measure so that its radii follow the new
            // view and knob size.
            initRippleDrawable();
        }
    }

    /**
     * Creates the ripple once with fixed colours and speed, then on each call updates its radii:
     * the maximum is half the smaller view side and the minimum is half the knob width.
     */
    private void initRippleDrawable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rippleDrawable == null) {
            rippleDrawable = new RippleDrawable();
            rippleDrawable.setSizeFromView(this);
            rippleDrawable.setAutoExit(false);
            rippleDrawable.setBackgroundColor(0x2FCCCCCC);
            rippleDrawable.setColor(0x6FCCCCCC);
            rippleDrawable.setSpeed(10);
        }
        int base = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
        // Makes this view the drawable's callback, so its redraw requests arrive in
        // invalidateDrawable below.
        rippleDrawable.setCallback(this);
        rippleDrawable.setMaxRadius(base);
        rippleDrawable.setMinRadius(sliderWidth / 2);
        rippleDrawable.setRatio(1f);
    }

    /**
     * Applies each attribute present in the array, matched by its position in the id arrays built
     * in init, and then recycles the array, so the same TypedArray must not be passed in twice.
     */
    private void initStyle(TypedArray ta) {
        if (PatchProxy.proxy(new Object[]{ta}, this, changeQuickRedirect, false, 32655, new Class[]{TypedArray.class}, Void.TYPE).isSupported || ta == null) {
            return;
        }
        // getIndexCount and getIndex cover only attributes that actually carry a value, so any
        // attribute not set keeps its current field value.
        int N = ta.getIndexCount();
        int attr;
        for (int i = 0; i < N; i++) {
            attr = ta.getIndex(i);
            if (attr == 14) {
                switchWidth = ta.getDimensionPixelOffset(attr, switchWidth);
            } else if (attr == 11) {
                switchHeight = ta.getDimensionPixelOffset(attr, switchHeight);
            } else if (attr == 4) {
                sliderPadding = ta.getDimensionPixelOffset(attr, sliderPadding);
            } else if (attr == 2) {
                sliderCheckedColor = ta.getColor(attr, sliderCheckedColor);
            } else if (attr == 3) {
                sliderNormalColor = ta.getColor(attr, sliderNormalColor);
            } else if (attr == 10) {
                switchCheckedColor = ta.getColor(attr, switchCheckedColor);
            } else if (attr == 12) {
                switchNormalColor = ta.getColor(attr, switchNormalColor);
            } else if (attr == 0) {
                needClickSound = ta.getBoolean(attr, needClickSound);
            } else if (attr == 1) {
                // canSlide is read as an integer, and only the value 1 enables sliding.
                setCanSlide(ta.getInt(attr, canSlide ? 1 : 0) == 1);
            } else if (attr == 13) {
                // Goes through setSwitchType so the layer type and ripple are set up as well as
                // the field.
                setSwitchType(ta.getInt(attr, switchType));
            } else if (attr == 5) {
                setSliderText(ta.getString(attr));
            } else if (attr == 6) {
                setSliderTextColor(ta.getColor(attr, sliderTextColor));
            } else if (attr == 7) {
                setSliderTextSelectedColor(ta.getColor(attr, sliderTextSelectedColor));
            } else if (attr == 8) {
                // The current float size is truncated to int only to serve as the default; a value
                // that is present is read as whole pixels.
                setSliderTextSize(ta.getDimensionPixelSize(attr, (int) sliderTextSize));
            }
        }
        ta.recycle();
    }


    /**
     * Draws the track, then the ripple, then the knob with its text, so the knob always paints
     * over the ripple and the track.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32659, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        canvas.save();
        // During a drag that has passed the change distance, reset is true and every colour below
        // is flipped by XOR to preview the state that release would produce.
        boolean reset = canSlideByClick() && touchState == TOUCH_MODE_DRAGGING;
        onDrawSwitch(canvas, reset);
        if (rippleDrawable != null) {
            rippleDrawable.draw(canvas);
        }
        onDrawSlider(canvas, reset);
        canvas.restore();
    }

    /**
     * 绘制滑块
     *
     * @param canvas
     */
    private void onDrawSlider(Canvas canvas, boolean reset) {
        if (PatchProxy.proxy(new Object[]{canvas, new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32661, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: unchecked while dragging past the threshold gives false ^ true = true, so the
        // checked knob colour is shown before the state changes.
        int color = (isChecked() ^ reset) ? sliderCheckedColor : sliderNormalColor;
        // A corner radius of half the height turns the knob into a circle or pill.
        float corner = sliderDrawRectF.height() / 2;
        //设置一个颜色
        mPaint.setColor(color);
        // The shadow is set on the shared paint here and cleared in onDrawSwitch, which runs first
        // in every frame, so the track is never drawn with the knob's shadow.
        if (switchType == TYPE_ANDROID) {
            mPaint.setShadowLayer(1, 0, 2, Color.GRAY);
        }
        canvas.drawRoundRect(sliderDrawRectF, corner, corner, mPaint);
        onDrawText(canvas, reset);
    }

    /**
     * 绘制切换器背景
     *
     * @param canvas
     */
    private void onDrawSwitch(Canvas canvas, boolean reset) {
        if (PatchProxy.proxy(new Object[]{canvas, new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32660, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Uses the same XOR preview as the knob, so the track and knob colours switch together
        // during a drag.
        int color = reset ^ isChecked() ? switchCheckedColor : switchNormalColor;
        float corner = switchDrawRectF.height() / 2;
        mPaint.setColor(color);
        mPaint.setShadowLayer(0, 0, 0, 0);
        canvas.drawRoundRect(switchDrawRectF, corner, corner, mPaint);
    }

    /**
     * 绘制滑块文字
     *
     * @param canvas
     */
    private void onDrawText(Canvas canvas, boolean reset) {
        // Nothing is drawn when sliderText is null or empty.
        if (PatchProxy.proxy(new Object[]{canvas, new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32662, new Class[]{Canvas.class, Boolean.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(sliderText)) {
            return;
        }

        // The selected text colour follows the same checked-XOR-drag preview as the knob colour.
        int color = reset ^ isChecked() ? sliderTextSelectedColor : sliderTextColor;
        mPaint.setTextSize(sliderTextSize);

        float textMeasureWidth = mPaint.measureText(sliderText);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();

        // Centres the text horizontally in the knob's current drawn rectangle, so the text moves
        // with sliderX.
        float x = (sliderDrawRectF.width() / 2 - textMeasureWidth / 2) + sliderDrawRectF.left;
        // Puts the baseline so that the text's full height is centred on the knob; for example,
        // top = -12 and bottom = 3 place the baseline 15/2 - 3 = 4.5 px below centre.
        float y = sliderDrawRectF.centerY() +
                (fontMetrics.bottom - fontMetrics.top) / 2 -
                fontMetrics.bottom;

        mPaint.setColor(color);
        canvas.drawText(sliderText, x, y, mPaint);
    }

    /**
     * Grows the measured size to at least the configured switch size plus compound padding, then
     * rebuilds the geometry for the final size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 32656, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int minw = switchWidth + getCompoundPaddingRight() + getCompoundPaddingLeft();
        int minh = switchHeight + getCompoundPaddingTop() + getCompoundPaddingBottom();

        // Only enlarges: a larger size from super.onMeasure is kept, and a smaller one is raised
        // to the minimum.
        w = minw >= w ? minw : w;
        h = minh >= h ? minh : h;

        setMeasuredDimension(w, h);
        // Runs after setMeasuredDimension because initRect reads getMeasuredWidth and
        // getMeasuredHeight.
        initRect();
    }


    /**
     * Consumes every event, even while disabled, so a disabled switch ignores touches but they do
     * not pass through. Toggling is done here through setChecked rather than through the
     * superclass's click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32663, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (!isEnabled()) {
            return true;
        }
        // Other actions, such as secondary pointers, fall through the switch and are still
        // consumed.
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionDown(event);
                inTouch = true;
                if (rippleDrawable != null) {
                    rippleDrawable.startExpand();
                    rippleDrawable.startFade();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(event);
                inTouch = false;
                if (rippleDrawable != null) {
                    rippleDrawable.startRipple();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag animates the knob back to the end that matches the unchanged
                // checked state; a cancel before dragging needs no animation because the knob
                // never moved.
                if (touchState == TOUCH_MODE_DRAGGING) {
                    reset(isChecked(), sliderX);
                }
                downX = 0;
                touchState = TOUCH_MODE_IDLE;
                inTouch = false;
                if (rippleDrawable != null) {
                    rippleDrawable.startRipple();
                }
                break;
        }
        return true;

    }

    /**
     * 判断是否点击到开关
     *
     * @param x
     * @param y
     * @return
     */
    private boolean isHitSwitch(float x, float y) {
        // Reports every point as a hit, so a press anywhere in the view can start a drag.
        return true;
    }

    /**
     * 手指点下
     *
     * @param event
     */
    private void actionDown(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32665, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        // Sliding presses record a knob-local start point and enter DOWN; when sliding is off,
        // touchState stays IDLE and actionUp toggles on release.
        if (canSlide && isHitSwitch(x, y)) {
            touchState = TOUCH_MODE_DOWN;
            downX = getLocalXInSlider(x);
            // Turns off clickability during a slide gesture.
            setClickable(false);
        }
        // The press time is recorded in every case and checked against MIN_OFFSET_MILL in
        // actionMove.
        downMill = System.currentTimeMillis();
    }

    /**
     * 手指移动
     *
     * @param event
     */
    private void actionMove(MotionEvent event) {
        // With sliding off, moves are ignored entirely and actionUp does the toggle.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32666, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || !canSlide) {
            return;
        }
        float localX = getLocalXInSlider(event.getX());
        switch (touchState) {
            case TOUCH_MODE_DOWN:
                // 检测是否偏移到最小值，否则什么都不做
                if (System.currentTimeMillis() - downMill >= MIN_OFFSET_MILL && Math.abs(localX - downX) >= MIN_START_DISTANCE) {
                    touchState = TOUCH_MODE_DRAGGING;
                    // Once dragging, the parent is told not to intercept, so a scrolling container
                    // does not take over the horizontal gesture.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    downX = localX;
                    setSliderX(localX);
                }
                break;
            case TOUCH_MODE_DRAGGING:
                // 左右偏移超过2点才重置位置
                if (Math.abs(localX - downX) >= MIN_OFFSET_DISTANCE) {
                    downX = localX;
                    setSliderX(localX);
                }
                break;
        }
    }

    /**
     * 修改组件内位置 to 滑块内
     *
     * @param x
     */
    private float getLocalXInSlider(float x) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 32669, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return (Float) proxy.result;
        }
        // Converts a view x into a knob offset whose zero is the knob centre at rest. Example:
        // padding 0, sliderPadding 10 and sliderWidth 30 give 60 - 10 - 15 = 35, so the knob
        // centre lands under x = 60.
        return x - getCompoundPaddingLeft() - sliderPadding - sliderWidth / 2f;
    }

    /**
     * 修改滑块内位置 to 组件内
     *
     * @param x
     */
    private float getXByLocalX(float x) {
        // Reverses getLocalXInSlider except for the compound left padding; canSlideByClick
        // compares its result against distances measured from the switch's left edge.
        return x + sliderPadding + sliderWidth / 2f;
    }

    private void setSliderX(float x) {
        if (PatchProxy.proxy(new Object[]{new Float(x)}, this, changeQuickRedirect, false, 32675, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamps the offset to the knob's travel, so drags and animation values beyond the ends
        // pin the knob at an end.
        if (x < minSliderX) {
            x = minSliderX;
        } else if (x > maxSliderX) {
            x = maxSliderX;
        }
        sliderX = x;
        invalidate();
    }

    /**
     * Animates the knob from x, clamped to the travel range, to the end that matches checked. The
     * animator is built lazily on first use, so duration and mInterpolator are read only at that
     * point.
     */
    private void reset(boolean checked, float x) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), new Float(x)}, this, changeQuickRedirect, false, 32674, new Class[]{Boolean.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float toX = checked ? maxSliderX : minSliderX;
        if (x > maxSliderX) {
            x = maxSliderX;
        } else if (x < minSliderX) {
            x = minSliderX;
        }
        if (sliderAnim == null) {
            sliderAnim = new ValueAnimator();
            sliderAnim.setDuration(duration);
            sliderAnim.setInterpolator(mInterpolator);
            sliderAnim.addUpdateListener(updateListener);
            sliderAnim.addListener(animatorListener);
        }
        // Calling start again on the running animator restarts it from the new start value, so a
        // new reset replaces any animation in progress.
        sliderAnim.setFloatValues(x, toX);
        sliderAnim.start();
    }

    /**
     * Jumps without animation: the knob is set straight to the end that matches checked.
     */
    private void reset(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32673, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setSliderX(checked ? maxSliderX : minSliderX);
    }

    /**
     * 手指抬起
     *
     * @param event
     */
    private void actionUp(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32667, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // When sliding is off, every release toggles, with the click sound if enabled.
        if (!canSlide) {
            if (needClickSound) {
                playSoundEffect(SoundEffectConstants.CLICK);
            }
            setChecked(!isChecked());
            return;
        }
        // Takes the release point as the final drag position so canSlideByClick judges where the
        // finger was lifted.
        downX = getLocalXInSlider(event.getX());
        switch (touchState) {
            case TOUCH_MODE_DOWN:
                if (needClickSound) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                setChecked(!isChecked());
                break;
            // When the drag crossed the change distance, setChecked flips the state and animates
            // from the current sliderX; otherwise the knob animates back to its current end.
            case TOUCH_MODE_DRAGGING:
                if (canSlideByClick()) {
                    if (needClickSound) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    setChecked(!isChecked());
                } else {
                    reset(isChecked(), downX);
                }
                break;
        }
        // Clearing downX and touchState ends the gesture; an up with touchState IDLE changes
        // nothing.
        downX = 0;
        touchState = TOUCH_MODE_IDLE;
    }

    /**
     * Decides whether the finger has crossed the change distance toward the opposite state.
     * Example: switchWidth 100 and scale 0.5 give a distance of 50; when unchecked with
     * sliderPadding 10 and sliderWidth 30, the test is downX + 25 > 50, true once downX exceeds
     * 25.
     */
    private boolean canSlideByClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32670, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean ret = false;
        boolean checked = isChecked();
        float changeDistance = switchWidth * minChangeDistanceScale;
        if (checked) {
            // When checked, the finger must move left of switchWidth minus the change distance to
            // count as a switch back to unchecked.
            if (getXByLocalX(downX) < switchWidth - changeDistance) {
                ret = true;
            }
        } else {
            if (getXByLocalX(downX) > changeDistance) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 支持自定义配色
     *
     * @param switchNormalColor
     * @param switchCheckedColor
     * @param sliderNormalColor
     * @param sliderCheckedColor
     */
    public void setColors(int switchNormalColor, int switchCheckedColor, int sliderNormalColor, int sliderCheckedColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(switchNormalColor), new Integer(switchCheckedColor), new Integer(sliderNormalColor), new Integer(sliderCheckedColor)}, this, changeQuickRedirect, false, 32681, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.switchNormalColor = switchNormalColor;
        this.switchCheckedColor = switchCheckedColor;
        this.sliderNormalColor = sliderNormalColor;
        this.sliderCheckedColor = sliderCheckedColor;
        // A single redraw applies all four colours together.
        invalidate();
    }


    /**
     * Takes effect from the next gesture; a gesture in progress keeps the touchState it already
     * has.
     */
    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public boolean canSlide() {
        return this.canSlide;
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32671, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Plain setChecked calls, including those from toggling by touch, request the animated
        // path.
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean action) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), new Byte(action ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32672, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The change is worked out before super.setChecked updates the state, so setting the same
        // value again moves nothing.
        boolean isCheckStatusChange = checked != isChecked();
        super.setChecked(checked);
        if (isCheckStatusChange) {
            // Animation needs a laid-out view, because before layout the travel range is not yet
            // known; when action is false or the width is 0, the knob jumps instead.
            if (action && getWidth() > 0) {
                reset(isChecked(), sliderX);
            } else {
                reset(isChecked());
            }
        }
    }

    /**
     * Changing the type after measuring does not rebuild the rectangles, which are recalculated
     * only in onMeasure through initRect.
     */
    public void setSwitchType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 32676, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switchType = type;
        // The Android type uses a software layer, which carries the paint shadow the knob uses,
        // and creates the ripple; the iOS type uses a hardware layer.
        if (switchType == TYPE_ANDROID) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            initRippleDrawable();
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public int getSwitchType() {
        return switchType;
    }

    /**
     * 设置滑块的文字信息
     *
     * @param sliderText
     */
    public void setSliderText(String sliderText) {
        if (PatchProxy.proxy(new Object[]{sliderText}, this, changeQuickRedirect, false, 32677, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sliderText = sliderText;
        invalidate();
    }

    public String getSliderText() {
        return sliderText;
    }

    public void setSliderTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 32678, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sliderTextSize = size;
        invalidate();
    }

    public float getSliderTextSize() {
        return sliderTextSize;
    }

    public void setSliderTextColor(int sliderTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(sliderTextColor)}, this, changeQuickRedirect, false, 32679, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sliderTextColor = sliderTextColor;
        invalidate();
    }

    public int getSliderTextColor() {
        return sliderTextColor;
    }

    /**
     * Stores the colour without calling invalidate, so it appears at the next redraw.
     */
    public void setSliderTextSelectedColor(int sliderTextSelectedColor) {
        this.sliderTextSelectedColor = sliderTextSelectedColor;
    }

    public int getSliderTextSelectedColor() {
        return sliderTextSelectedColor;
    }


    // 按滑块偏移更新滑块绘制区域与水波纹中心
    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32658, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the drawn knob rectangle from sliderX on every frame; super.draw then calls
        // onDraw, so the knob and text draw at the current offset.
        sliderDrawRectF.set(
                sliderRectF.left + sliderX,
                sliderRectF.top,
                sliderRectF.right + sliderX,
                sliderRectF.bottom
        );

        if (rippleDrawable != null) {
            // Centres the ripple and its clip circle on the knob's current centre, so the ripple
            // follows the knob during drags and animation.
            float cx = (sliderRectF.left + sliderX + sliderRectF.right + sliderX) / 2f;
            float cy = (sliderRectF.top + sliderRectF.bottom) / 2f;
            rippleDrawable.moveCenterX(cx);
            rippleDrawable.moveCenterY(cy);
            rippleDrawable.setClipCircle(cx, cy, rippleDrawable.getMaxRadius());
        }
        super.draw(canvas);
    }

    /**
     * Feeds each animated float into setSliderX, which clamps the value and invalidates, so each
     * frame redraws the knob.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32687, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            float newX = (Float) animation.getAnimatedValue();
            setSliderX(newX);
        }
    };

    /**
     * Keeps inAnim in step with the knob animator; a cancel also clears it.
     */
    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32685, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            inAnim = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32684, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            inAnim = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32686, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            inAnim = false;
        }
    };

    @Override
    public void invalidateDrawable(Drawable who) {
        if (PatchProxy.proxy(new Object[]{who}, this, changeQuickRedirect, false, 32664, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // During knob animation the per-frame invalidations already redraw the view, so ripple
        // requests are skipped; outside the animation they invalidate the whole view, and any
        // other drawable goes to the superclass.
        if (who == rippleDrawable && !inAnim) {
            invalidate();
        } else {
            super.invalidateDrawable(who);
        }
    }

    public int getSwitchWidth() {
        return switchWidth;
    }

    /**
     * Takes effect on the next measure, when initRect fits it to the available space.
     */
    public void setSwitchWidth(int switchWidth) {
        this.switchWidth = switchWidth;
    }

    public int getSwitchHeight() {
        return switchHeight;
    }

    /**
     * Like switchWidth, it is applied only when onMeasure next runs.
     */
    public void setSwitchHeight(int switchHeight) {
        this.switchHeight = switchHeight;
    }

    public void setSwitchCheckedColor(int switchCheckedColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(switchCheckedColor)}, this, changeQuickRedirect, false, 32682, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.switchCheckedColor = switchCheckedColor;
        invalidate();
    }

    public int getSliderWidth() {
        return sliderWidth;
    }

    /**
     * Read only when the animator is first created in reset(boolean, float), so a change after the
     * first animation has no effect.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Read on every canSlideByClick call, so a change applies to the next drag; 0.5 means halfway
     * across the switch.
     */
    public void setMinChangeDistanceScale(float minChangeDistanceScale) {
        this.minChangeDistanceScale = minChangeDistanceScale;
    }

    /**
     * The redraw reuses the old geometry; the knob size and travel follow the new padding only
     * after the next measure calls initRect.
     */
    public void setSliderPadding(int sliderPadding) {
        if (PatchProxy.proxy(new Object[]{new Integer(sliderPadding)}, this, changeQuickRedirect, false, 32680, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sliderPadding = sliderPadding;
        invalidate();
    }
}
