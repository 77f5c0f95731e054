/*
 * A draggable floating button overlay. The constructors inflate one of several layouts, chosen by
 * the static mode flags on QuestionPickUpInfo. onFinishInflate binds the matching child views,
 * checking the flags in the same order, and registers PickUpViewLayoutListener, which records the
 * frame size and moves the view to its starting corner. dispatchTouchEvent turns a DOWN followed
 * by an UP within 150 ms into a MyOnclickListener click, and turns MOVE events into clamped drags
 * while isCanDrag is set. Each method first asks PatchProxy whether a patch replaces it and, if
 * so, returns that result instead.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.baidu.media.AppLogger;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.model.Point;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class PickUpView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Width and height of mFloatFrame in pixels, filled by PickUpViewLayoutListener after the
     * first layout. They stay 0 until then, so clamping and corner placement ignore the button
     * size before that point.
     */
    int buttonWidth;
    int buttonHeight;
    /**
     * Last position reached by a drag, returned by getLastPoint; it stays (-1, -1) until the first
     * drag step.
     */
    private float lastX = -1;
    private float lastY = -1;
    /**
     * Pixel offsets of the starting position from the left edge and from the bottom edge, read
     * from dimension resources in initView.
     */
    float correctX;
    float correctY;
    private float lastRawX;
    private float lastRawY;
    private boolean isCanTouch = true;
    private boolean isCanDrag = false;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared against the UP time in isClickTime.
     */
    long clickTime = 0;
    private QuestionPickUpInfo info;
    /**
     * Position captured at the first touch; it is the target of resetLocation and the value of
     * getInitPoint, and reads (0, 0) before any touch.
     */
    private float initX;
    private float initY;
    LinearLayout mFloatFrame;
    private ImageView mFloatingAnimatorBg;
    private FrameLayout mFloatingBg;
    private RelativeLayout mFloatingButton;
    private ImageView mFloatingIcon;

    private ImageView mFloatingIv;
    private TextView mFloatingStatusTv;
    private TextView mFloatingTv;
    private FrameLayout mRootView;
    private MyOnclickListener onclickListener;

    /**
     * Uses the downloaded skin image only when the skin type is 1, the skin path is non-empty,
     * cocosInteract exists and it names a button image. Every other case falls back to the bundled
     * drawable and the fixed text colour. For example, a path "/skins" and image name "btn" load
     * "/skins/btn.png".
     */
    private void changeSkin(ImageView iv, TextView contentTv) {
        if (PatchProxy.proxy(new Object[]{iv, contentTv}, this, changeQuickRedirect, false, 73858, new Class[]{ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        int skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType();
        String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
        if (skinsDownloadType == 1 && !TextUtils.isEmpty(inclassSkinPath)) {
            if (ChangeSkinUtil.getInClassByJsonObject().cocosInteract == null) {
                iv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_inclass_live_question_icon, null));
                contentTv.setTextColor(Color.parseColor("#ff8e360d"));
                return;
            }
            String str = ChangeSkinUtil.getInClassByJsonObject().cocosInteract.questionButtonBgImage;
            if (TextUtils.isEmpty(str)) {
                iv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_inclass_live_question_icon, null));
                contentTv.setTextColor(Color.parseColor("#ff8e360d"));
                return;
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), ChangeSkinUtil.loadPic(inclassSkinPath + "/" + str + ".png"));
            iv.setImageDrawable(bitmapDrawable);
            contentTv.setTextColor(getResources().getColor(R.color.cocos_skin_tv_color));
            return;
        }
        iv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_inclass_live_question_icon, null));
        contentTv.setTextColor(Color.parseColor("#ff8e360d"));
    }

    public PickUpView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Moves by the raw-coordinate change since the previous event, so each MOVE adds only its
     * increment. The result is clamped to stay fully on screen: with a screen width of 1080 and
     * buttonWidth 200, an x of 950 becomes 880.
     */
    private void dragView(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 73869, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float dx = event.getRawX() - lastRawX;
        float dy = event.getRawY() - lastRawY;
        float x = getX() + dx;
        float y = getY() + dy;
        if (x < 0.0f) {
            x = 0.0f;
        }
        if (x > ScreenDensityUtil.getScreenWidth() - buttonWidth) {
            x = ScreenDensityUtil.getScreenWidth() - buttonWidth;
        }
        if (y < 0.0f) {
            y = 0.0f;
        }
        if (y > ScreenDensityUtil.getScreenHeight() - buttonHeight) {
            y = ScreenDensityUtil.getScreenHeight() - buttonHeight;
        }
        if (onclickListener != null) {
            onclickListener.bringChildToFront();
        }

        // A zero-duration animation applies the new x and y at once, through the same animator
        // that the reset and placement methods use.
        animate().x(x).y(y).setDuration(0).start();
        // Updating the baseline after each step keeps the next delta incremental; without it the
        // view would accelerate away from the finger.
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        lastX = getX();
        lastY = getY();
        AppLogger.logError("point lastX [ " + lastX + " ]  lastY [ " + lastY + " ]");
    }

    /**
     * Returns null while the view is not attached to a parent; the layout listener then falls back
     * to the screen height.
     */
    final ViewGroup getParentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73860, new Class[0], ViewGroup.class);
        return proxy.isSupported ? (ViewGroup) proxy.result : (ViewGroup) getParent();
    }

    /**
     * Binds the views of the interactive layout; mFloatingIcon bound here is what show later
     * changes for the interactive and fallback modes.
     */
    private void initInteractView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = (FrameLayout) findViewById(R.id.root_view);
        mFloatFrame = (LinearLayout) findViewById(R.id.float_button_frame_layout);
        mFloatingTv = (TextView) findViewById(R.id.float_content);
        mFloatingButton = (RelativeLayout) findViewById(R.id.rl_floating_button);
        mFloatingBg = (FrameLayout) findViewById(R.id.pick_up_anwser_blink_bg_cl);
        mFloatingAnimatorBg = (ImageView) findViewById(R.id.float_anwser_blink_bg_iv);
        mFloatingIcon = (ImageView) findViewById(R.id.icon);

    }

    /**
     * The V2 layout uses its own IDs and leaves mRootView, mFloatingButton, mFloatingBg,
     * mFloatingAnimatorBg and mFloatingIcon null. For that reason setFloatingBgVisble checks for
     * null, and show never touches the icon in this mode.
     */
    private void initInteractViewV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFloatFrame = (LinearLayout) findViewById(R.id.float_button_frame_layout_v2);

        mFloatingTv = (TextView) findViewById(R.id.float_content_v2);
        mFloatingStatusTv = (TextView) findViewById(R.id.float_content_operate_status);
        mFloatingIv = (ImageView) findViewById(R.id.float_icon);
        changeSkin(mFloatingIv, mFloatingTv);

    }

    /**
     * Also used for target mode, because onFinishInflate routes both nobook and target here with
     * the same IDs as the interactive layout.
     */
    private void initNobookView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = (FrameLayout) findViewById(R.id.root_view);
        mFloatFrame = (LinearLayout) findViewById(R.id.float_button_frame_layout);
        mFloatingTv = (TextView) findViewById(R.id.float_content);
        mFloatingButton = (RelativeLayout) findViewById(R.id.rl_floating_button);
        mFloatingBg = (FrameLayout) findViewById(R.id.pick_up_anwser_blink_bg_cl);
        mFloatingAnimatorBg = (ImageView) findViewById(R.id.float_anwser_blink_bg_iv);
        mFloatingIcon = (ImageView) findViewById(R.id.icon);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The checks run in the same order as in onFinishInflate, so the inflated layout and the
        // IDs bound later agree; any mode not listed falls back to the interactive layout.
        if (QuestionPickUpInfo.isInteractive()) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_float_interactive_course, this);
        } else if (QuestionPickUpInfo.isNobook()) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_float_nobook, this);
        } else if (QuestionPickUpInfo.isTarget()) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_float_target, this);
        } else if (QuestionPickUpInfo.isInteractiveV2()) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_float_interactive_course_v2, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_float_interactive_course, this);
        }
        correctX = getContext().getResources().getDimension(R.dimen.dp_32);
        correctY = getContext().getResources().getDimension(R.dimen.dp_80);
    }

    private boolean isClickTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73867, new Class[0], Boolean.TYPE);
        // Measured from ACTION_DOWN rather than from movement, so a fast drag that ends within 150
        // ms still counts as a click. For example, DOWN at 1000 ms and UP at 1120 ms gives 120 ≤
        // 150, which is a click; an UP at 1200 ms is not.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : System.currentTimeMillis() - clickTime <= 150;
    }

    private boolean isEffectiveButton(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 73868, new Class[]{MotionEvent.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : event.getRawY() - getY() > ScreenDensityUtil.dpToPx(buttonHeight) && event.getRawX() - getX() > ScreenDensityUtil.dpToPx(buttonWidth);
    }

    /**
     * While touch is enabled, every event is consumed here and never passed to child views. Clicks
     * reach the listener instead. Actions other than DOWN, UP, MOVE and CANCEL, including
     * multi-touch pointer events, are consumed and ignored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 73861, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With touch disabled, events follow normal dispatch to the children instead of being
        // consumed here.
        if (!isCanTouch) {
            return super.dispatchTouchEvent(motionEvent);
        }
        // initY is captured together with initX. If the view sits at x = 0, the capture repeats on
        // every event until x becomes non-zero.
        if (initX == 0.0f) {
            initX = getX();
            initY = getY();
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
            // DOWN must record the raw position before any MOVE arrives, otherwise the first drag
            // delta would be measured from a stale point.
            clickTime = System.currentTimeMillis();
            lastRawX = motionEvent.getRawX();
            lastRawY = motionEvent.getRawY();
        } else if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    setPressed(false);
                }
            } else if (isCanDrag) {
                dragView(motionEvent);
            }
        } else {
            setPressed(false);
            // Without a listener a short tap only clears the pressed state.
            if (isClickTime() && onclickListener != null) {
                onclickListener.onClick(motionEvent);
            }
        }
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

    public Point getInitPoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73863, new Class[0], Point.class);
        // Returns a new Point on each call, built from the recorded fields.
        return proxy.isSupported ? (Point) proxy.result : new Point(initX, initY);
    }

    public Point getLastPoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73862, new Class[0], Point.class);
        return proxy.isSupported ? (Point) proxy.result : new Point(lastX, lastY);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        if (QuestionPickUpInfo.isInteractive()) {
            initInteractView();
        } else if (QuestionPickUpInfo.isNobook()) {
            initNobookView();
        } else if (QuestionPickUpInfo.isTarget()) {
            initNobookView();
        } else if (QuestionPickUpInfo.isInteractiveV2()) {
            initInteractViewV2();
        } else {
            initInteractView();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new PickUpViewLayoutListener(this));
    }

    /**
     * Hides the view and detaches it from its parent; if it has no parent, it is only hidden.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73874, new Class[0], Void.TYPE).isSupported) {
            setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
        }
    }

    public void resetLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps immediately to the position captured at the first touch, or to (0, 0) if the view
        // was never touched.
        animate().x(initX).y(initY).setDuration(0).start();
    }

    /**
     * Stays in effect until show, which turns touch back on.
     */
    public void setCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    public void setContentOpearteStatusTv(String str) {
        // Null or empty text is ignored, so the label keeps its previous value; the status label
        // exists only in the V2 layout.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 73866, new Class[]{String.class}, Void.TYPE).isSupported || mFloatingStatusTv == null || TextUtil.isEmpty(str)) {
            return;
        }
        mFloatingStatusTv.setText(str);
    }

    public void setContentTv(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 73865, new Class[]{String.class}, Void.TYPE).isSupported || mFloatingTv == null || TextUtil.isEmpty(str)) {
            return;
        }
        mFloatingTv.setText(str);
    }

    /**
     * Has no effect unless the layout bound mFloatingBg, which the V2 layout does not.
     */
    public void setFloatingBgVisble(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 73864, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout frameLayout = mFloatingBg;
        if (frameLayout != null) {
            frameLayout.setVisibility(visibility);
        }
    }

    public void setOnclickListener(MyOnclickListener myOnclickListener) {
        onclickListener = myOnclickListener;
    }

    public void show(QuestionPickUpInfo questionPickUpInfo) {
        if (PatchProxy.proxy(new Object[]{questionPickUpInfo}, this, changeQuickRedirect, false, 73873, new Class[]{QuestionPickUpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        info = questionPickUpInfo;
        // Showing always turns touch back on, undoing an earlier setCanTouch(false).
        isCanTouch = true;
        setVisibility(View.VISIBLE);
        // Only the interactive mode and the fallback mode set the icon, and only for LIVE_LESSON
        // and MATH_LIVE; other types keep the layout's default icon.
        if (QuestionPickUpInfo.isInteractive()) {
            PluginType pluginType = questionPickUpInfo.mType;
            if (pluginType == PluginType.LIVE_LESSON) {
                mFloatingIcon.setImageResource(R.drawable.float_icon_number);
            } else if (pluginType == PluginType.MATH_LIVE) {
                mFloatingIcon.setImageResource(R.drawable.float_icon_math);
            }
        } else if (!QuestionPickUpInfo.isNobook() && !QuestionPickUpInfo.isTarget()
                && !QuestionPickUpInfo.isInteractiveV2()) {
            PluginType pluginType2 = questionPickUpInfo.mType;
            if (pluginType2 == PluginType.LIVE_LESSON) {
                mFloatingIcon.setImageResource(R.drawable.float_icon_number);
            } else if (pluginType2 == PluginType.MATH_LIVE) {
                mFloatingIcon.setImageResource(R.drawable.float_icon_math);
            }
        }
    }

    public void translationInitLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the screen height rather than the parent's height. With a 1920-pixel screen,
        // correctY of 240 pixels and buttonHeight of 150, y becomes 1530.
        animate().x(correctX).y(ScreenDensityUtil.getScreenHeight() - (correctY + buttonHeight)).setDuration(10).start();
    }

    /**
     * bringChildToFront is called on each drag step, and onClick on each UP that passes
     * isClickTime.
     */
    public interface MyOnclickListener {
        void bringChildToFront();

        void onClick(MotionEvent motionEvent);
    }

    public PickUpView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }
}
