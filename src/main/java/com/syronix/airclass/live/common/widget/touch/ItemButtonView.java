/*
 * A TextView that the user drags between answer slots inside a TouchMoveLayout. Once a finger
 * moves more than 20 pixels the view follows it. On release it hit-tests the raw point against the
 * original parent area and the slot list, then reports a removal, a drop onto a slot or a release
 * outside through ItemDragListener. Callers wire setRootLayout, setOnChangeEvent,
 * setResultPositionList and setInitialParentLayoutPosition first, since onTouchEvent reads them
 * directly. The to… methods place or slide the view so its centre lands on a given point, waiting
 * for the next layout pass when the view has no size yet.
 */
package com.syronix.airclass.live.common.widget.touch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.baidu.media.ModulePosition;
import com.baidu.media.TouchPoint;
import com.dradenor.yike.home.gtc2.widget.view.ViewTransfer;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ItemButtonView extends TextView {
    /**
     * Robust hot-patch hook: the methods that call PatchProxy first ask whether a patch handles
     * the call and, if so, return early, with the patch's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemButtonView(Context context) {
        super(context);
    }

    public ItemButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int from;

    /**
     * Applies one of two looks once, at the next global layout, so the non-1 branch can read the
     * real width and height. The parameter is captured by the listener, and the field copy is not
     * read there.
     */
    public void setUserFrom(final Context context, final int from) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(from)}, this, changeQuickRedirect, false, 18568, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.from = from;
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18573, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Unregisters itself first so later layout passes do not restyle the view or build
                // a new bitmap background.
                ItemButtonView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (from == 1) {
                    ItemButtonView.this.setBackgroundResource(2131233052);
                    ItemButtonView.this.setTextColor(ItemButtonView.this.getResources().getColor(2131100702));
                    // Padding is converted from dp, for example 20, 7, 20 and 10 dp on left, top,
                    // right and bottom.
                    ItemButtonView.this.setPadding(ScreenDensityUtil.dpToPx(20.0F), ScreenDensityUtil.dpToPx(7.0F), ScreenDensityUtil.dpToPx(20.0F), ScreenDensityUtil.dpToPx(10.0F));
                } else {
                    ItemButtonView.this.setTextColor(ItemButtonView.this.getResources().getColor(2131100625));
                    ItemButtonView.this.setPadding(ScreenDensityUtil.dpToPx(5.0F), ScreenDensityUtil.dpToPx(0.0F), ScreenDensityUtil.dpToPx(5.0F), ScreenDensityUtil.dpToPx(0.0F));
                    // Colour and padding are set before this call, and the view's current width
                    // and height are passed to ViewTransfer.loadBitmapFromView to build the new
                    // background.
                    ItemButtonView.this.setBackgroundDrawable(new BitmapDrawable(ViewTransfer.loadBitmapFromView(ItemButtonView.this, ItemButtonView.this.getWidth(), ItemButtonView.this.getHeight())));
                }
            }
        });
    }

    /**
     * Moves the view without animation so that its centre sits on the given point.
     */
    public void to(final TouchPoint position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18567, new Class[]{TouchPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both sizes being zero means the view has not been laid out yet, so centring waits for
        // the first layout. If only one size is zero, the view is placed at once.
        if (getWidth() == 0 && getHeight() == 0) {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18572, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ItemButtonView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Example: target (300, 400) with a 100 by 40 view gives top-left (250, 380).
                    TouchPoint now = new TouchPoint(position.x - getWidth() / 2, position.y - getHeight() / 2);
                    setX(now.x);
                    setY(now.y);
                }
            });
        } else {
            TouchPoint now = new TouchPoint(position.x - getWidth() / 2, position.y - getHeight() / 2);
            setX(now.x);
            setY(now.y);
        }
    }

    int w;
    int h;

    /**
     * Each of w and h is stored only while it is still zero, so the first nonzero value sticks and
     * later calls cannot change it.
     */
    public void setHW(int w, int h) {
        if (this.w == 0) {
            this.w = w;
        }
        if (this.h == 0) {
            this.h = h;
        }
    }

    /**
     * Slides the view over 200 ms so its centre ends on the point. Clicks are disabled until the
     * slide ends.
     */
    public void toWithAnimation(final TouchPoint position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18566, new Class[]{TouchPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getWidth() == 0 && getHeight() == 0) {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18569, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ItemButtonView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ItemButtonView.this.setClickable(false);
                    // Centring uses w and h from setHW, not the measured size, so setHW must have
                    // been called or the offset is zero.
                    final TouchPoint now = new TouchPoint(position.x - w / 2, position.y - h / 2);
                    // A TranslateAnimation only shifts the drawing, so the deltas run from the
                    // current X and Y to the target.
                    TranslateAnimation anim = new TranslateAnimation(0, now.x - getX(), 0, now.y - getY());
                    anim.setFillBefore(false);
                    anim.setDuration(200);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18570, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The real position is committed before the animation is cleared, so
                            // the view is drawn at the target once the translation is dropped.
                            ItemButtonView.this.setClickable(true);
                            setX(now.x);
                            setY(now.y);
                            clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    startAnimation(anim);
                }
            });
        } else {
            setClickable(false);
            // Same centring and slide as the deferred branch, run at once because the view already
            // has a size.
            final TouchPoint now = new TouchPoint(position.x - w / 2, position.y - h / 2);
            TranslateAnimation anim = new TranslateAnimation(0, now.x - getX(), 0, now.y - getY());
            anim.setFillBefore(false);
            anim.setDuration(200);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18571, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ItemButtonView.this.setClickable(true);
                    setX(now.x);
                    setY(now.y);
                    clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(anim);
        }
    }

    /**
     * Starts the same 200 ms slide, centred with the measured size, but leaves X and Y unchanged,
     * so any final placement is up to the given listener.
     */
    public void toWithAnimationListener(TouchPoint position, Animation.AnimationListener animationListener) {
        if (PatchProxy.proxy(new Object[]{position, animationListener}, this, changeQuickRedirect, false, 18565, new Class[]{TouchPoint.class, Animation.AnimationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        TouchPoint now = new TouchPoint(position.x - getWidth() / 2, position.y - getHeight() / 2);
        TranslateAnimation anim = new TranslateAnimation(0, now.x - getX(), 0, now.y - getY());
        anim.setFillBefore(false);
        anim.setDuration(200);
        anim.setAnimationListener(animationListener);
        startAnimation(anim);
    }

    public ItemDragListener listener;

    /**
     * Tests whether a raw point lies in the original parent area. Only the left, right and top
     * edges are checked, with strict bounds, so any point below the top edge counts.
     */
    public boolean checkInitialPosition(float x, float y) {
        TouchPoint leftTop = initialParentLayoutPosition.leftTop;
        TouchPoint rightDown = initialParentLayoutPosition.rightBottom;
        return x > leftTop.x && x < rightDown.x && y > leftTop.y;
    }

    /**
     * Returns the first slot in list order whose bounds strictly contain the point. Null entries
     * are skipped, and null is returned when nothing matches.
     */
    private ModulePosition check(float x, float y) {
        Float rawX = x;
        Float rawY = y;
        Object[] argsArray = new Object[]{rawX, rawY};
        PatchProxyResult result = PatchProxy.proxy(argsArray, this, changeQuickRedirect, false, 18564, new Class[]{Float.TYPE, Float.TYPE}, ModulePosition.class);
        if (result.isSupported) {
            return (ModulePosition) result.result;
        }
        for (int i = 0; i < resultPositionList.size(); i++) {
            ModulePosition position = resultPositionList.get(i);
            if (position != null) {
                TouchPoint leftTop = position.leftTop;
                if (x > leftTop.x && x < position.rightBottom.x && y > leftTop.y && y < position.rightBottom.y) {
                    return position;
                }
            }
        }
        return null;
    }

    public void setInitialPosition(ModulePosition initialPosition) {
        this.initialPosition = initialPosition;
    }

    public void setCurrentPosition(ModulePosition currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setInitialParentLayoutPosition(ModulePosition initialParentLayoutPosition) {
        this.initialParentLayoutPosition = initialParentLayoutPosition;
    }

    /**
     * currentPosition is the slot the item occupies: its optionIndex keys the resultMap removal
     * and it is passed back on a release outside.
     */
    public ModulePosition initialPosition;
    public ModulePosition initialParentLayoutPosition;
    public ModulePosition currentPosition;

    public void setOnChangeEvent(ItemDragListener listener) {
        this.listener = listener;
    }

    //点击的view
    public TouchMoveView touchMoveView;

    public void initialView(TouchMoveView touchMoveView) {
        this.touchMoveView = touchMoveView;
    }

    /**
     * Callbacks for the end of a drag. In onItemDroppedOnPosition the second argument is the slot
     * found under the release point.
     */
    public interface ItemDragListener {
        void onItemDroppedOnPosition(ItemButtonView view, ModulePosition currentPosition);

        void onItemReleasedOutside(ModulePosition initialParentLayoutPosition, ItemButtonView view);

        void onItemRemoved(ItemButtonView preView);
    }

    //移动的layout
    public TouchMoveLayout touchMoveLayout;

    public void setRootLayout(TouchMoveLayout relativeLayout) {
        this.touchMoveLayout = relativeLayout;
    }

    /**
     * Stays true from ACTION_DOWN until the finger moves more than 20 pixels, and decides whether
     * ACTION_UP counts as a tap.
     */
    private boolean isClick = false;
    /**
     * Raw screen coordinates of the press, compared with the raw move coordinates.
     */
    private float downx, downy;
    /**
     * Candidate drop slots searched by check; must be set before a drag is released.
     */
    public List<ModulePosition> resultPositionList;
    public int optionIndex;

    public void setOptionIndex(int index) {
        this.optionIndex = index;
    }

    public void setResultPositionList(List<ModulePosition> resultPositionList) {
        this.resultPositionList = resultPositionList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18563, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the layout forbids moving, the view behaves as a plain TextView.
        if (!touchMoveLayout.moveAble) {
            return super.onTouchEvent(event);
        }
        int eventAction = event.getAction();
        switch (eventAction) {
            //按下
            case MotionEvent.ACTION_DOWN:
                //可以点击
                isClick = true;
                // view显示在最上层
                bringToFront();
                // 回调点击监听
                if (null != touchMoveLayout.onMoveListener) {
                    touchMoveLayout.onMoveListener.onMoveStart();
                }
                downx = event.getRawX();
                downy = event.getRawY();

                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                float xv = event.getRawX() - downx;
                float yv = event.getRawY() - downy;
                // Example: press at (100, 100), move to (115, 125): yv is 25 > 20, so it becomes a
                // drag and stops being a tap.
                if (Math.abs(yv) > 20 || Math.abs(xv) > 20) {
                    isClick = false;
                    // Centres the view horizontally on the finger and lifts it a full height plus
                    // YOFFSET above it, keeping it visible above the finger.
                    setX(event.getRawX() - getWidth() / 2);
                    setY(event.getRawY() - getHeight() - touchMoveLayout.YOFFSET);

                }

                break;
            //抬起
            case MotionEvent.ACTION_UP:

                // A tap on a placed item removes it: its answer is dropped from resultMap, the
                // layout is told the move was cancelled, and the listener removes the view. If
                // there is no current slot, nothing is reported.
                if (isClick) {
                    if (null == currentPosition) {
                        return super.onTouchEvent(event);
                    }
                    touchMoveLayout.resultMap.remove(Integer.valueOf(currentPosition.optionIndex));
                    if (null != touchMoveLayout.onMoveListener) {
                        touchMoveLayout.onMoveListener.onMoveCancel();
                    }

                    listener.onItemRemoved(this);
                } else {
                    Float rawX = event.getRawX();
                    Float rawY = event.getRawY();
                    // Dropping back inside the original parent area also counts as a removal,
                    // handled the same way as a tap.
                    if (checkInitialPosition(rawX, rawY)) {
                        if (null == currentPosition) {
                            return super.onTouchEvent(event);
                        }
                        touchMoveLayout.resultMap.remove(Integer.valueOf(currentPosition.optionIndex));
                        if (null != touchMoveLayout.onMoveListener) {
                            touchMoveLayout.onMoveListener.onMoveCancel();
                        }
                        listener.onItemRemoved(this);
                    } else {
                        // The y value is shifted by YOFFSET before the slot test.
                        ModulePosition targetItemPosition = check(rawX, rawY - touchMoveLayout.YOFFSET);
                        if (null != targetItemPosition) {
                            listener.onItemDroppedOnPosition(this, targetItemPosition);
                        } else {
                            listener.onItemReleasedOutside(currentPosition, this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag sends the item back to its slot.
                listener.onItemReleasedOutside(currentPosition, this);
                break;

        }
        // The result comes from TextView's own handling. After ACTION_DOWN, Android only delivers
        // the rest of the gesture if that result is true.
        return super.onTouchEvent(event);
    }

}
