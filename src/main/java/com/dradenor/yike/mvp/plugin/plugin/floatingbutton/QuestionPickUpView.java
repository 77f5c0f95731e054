/*
 * Builds, attaches and tears down a floating pick-up view over a live activity's root layout,
 * leaving data handling to others. show, show(View) and the animator entry points each call
 * check(), which inflates the layout through initView() on first use and attaches it to mRootView.
 * hideView() and release() detach it and null the views, so the next check() inflates afresh.
 * isShowing is set by both show methods and cleared by hide, hideView and release, and it decides
 * whether hide() tears anything down. Taps on the PickUpView reach the listener from
 * setClickListener, and an H5 hide callback also ends in hideView().
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.media.PopupManager;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.H5ViewControl;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.LogUtil;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view.PickUpView;

/**
 * 问题捡起视图层
 * (负责处理视图部分逻辑，基本不处理数据部分)
 */
public class QuestionPickUpView implements H5ViewControl.H5HideListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to PickUpView.show on every show call; its mActivity supplies activity in both
     * constructors.
     */
    public QuestionPickUpInfo info;
    private ImageView pickUpParentBg, mFloatingIv;
    private PickUpView pickUpView;
    private ViewGroup mRootView;
    private View mBaseView;
    /**
     * Kept across hideView(), so a re-inflated view still forwards taps to it; while it is null,
     * taps are ignored.
     */
    private View.OnClickListener clickListener;

    public H5ViewControl h5ViewControl;
    public LiveBaseActivity activity;
    /**
     * True from a show call until the next hide, hideView or release; hide() skips the teardown
     * when it is false.
     */
    public boolean isShowing;
    /**
     * Set by showTips and never cleared here, so a non-empty value is toasted on every later
     * hide() call, even when nothing is showing.
     */
    private String curTips = "";


    public QuestionPickUpView(@NonNull QuestionPickUpInfo info) {
        this.info = info;
        LiveBaseActivity liveBaseActivity = info.mActivity;
        activity = liveBaseActivity;
        // Uses the activity's own base root; the other constructor takes the parent from the
        // caller instead.
        mRootView =  activity.mBaseRootView;
        h5ViewControl = new H5ViewControl(activity);
        // Registers this object so that an H5 hide notification leads to onH5Hide and then
        // hideView().
        h5ViewControl.setH5HideListener(this);
    }

    public QuestionPickUpView(@NonNull QuestionPickUpInfo info, @NonNull ViewGroup rootView) {
        this.info = info;
        LiveBaseActivity liveBaseActivity = info.mActivity;
        activity = liveBaseActivity;
        mRootView = rootView;
        h5ViewControl = new H5ViewControl(activity);
        h5ViewControl.setH5HideListener(this);
    }

    /**
     * check resource 检查资源,没有现在立即创建
     */
    private void check() {
        // Returns early when PatchProxy reports the call as handled, or once release() has nulled
        // activity, in which case nothing is inflated or attached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73793, new Class[0], Void.TYPE).isSupported || activity == null) {
            return;
        }


        LogUtil.e(" check ");
        if (mBaseView == null) {
            LogUtil.e("check mBaseView is null ");
            initView();
        }
        // Visibility and alpha are reset on each call, because setVisible(false) may have left the
        // reused view GONE.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setAlpha(1f);
        ViewGroup parent = (ViewGroup) mBaseView.getParent();
        // The layout is inflated with no parent, so a new view is added here once; a view that is
        // already attached is not added again, which addView would reject.
        if (parent == null) {
            LogUtil.e("check parent is null addView");
            mRootView.addView(mBaseView);
        }


    }

    /**
     * check pickupview resource
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a root, so it stays detached until check() adds it to mRootView.
        mBaseView = LayoutInflater.from(activity).inflate(R.layout.live_interactive_floating_layout_finish, null);
        pickUpView = mBaseView.findViewById(R.id.view_pick_up);
        pickUpParentBg = mBaseView.findViewById(R.id.iv_pick_up_parent_bg);
        mFloatingIv = pickUpView.findViewById(R.id.iv_floating_window);
        // Touch starts disabled; hide() disables it again before tearing down.
        pickUpView.setCanTouch(false);
        pickUpView.setOnclickListener(new PickUpView.MyOnclickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(MotionEvent motionEvent) {
                if (!PatchProxy.proxy(new Object[]{motionEvent}, this, this.changeQuickRedirect, false, 73806, new Class[]{MotionEvent.class}, Void.TYPE).isSupported && QuestionPickUpView.this.clickListener != null) {
                    // In V2 mode a tap counts only when its raw screen point lies within
                    // mFloatingIv's bounds; in every other mode each reported tap is forwarded,
                    // with pickUpView as the clicked view.
                    if (QuestionPickUpInfo.isInteractiveV2()) {
                        if (QuestionPickUpView.this.isTouchInsideView(QuestionPickUpView.this.mFloatingIv, motionEvent)) {
                            QuestionPickUpView.this.clickListener.onClick(QuestionPickUpView.this.pickUpView);
                        }
                    } else {
                        QuestionPickUpView.this.clickListener.onClick(QuestionPickUpView.this.pickUpView);
                    }
                }
            }

            @Override
            public void bringChildToFront() {
                if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 73807, new Class[0], Void.TYPE).isSupported) {
                    // Raises the whole inflated layout, not just the PickUpView, above its
                    // siblings in mRootView.
                    QuestionPickUpView.this.mRootView.bringChildToFront(QuestionPickUpView.this.mBaseView);
                }
            }
        });
        pickUpView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 73808, new Class[0], Void.TYPE).isSupported && QuestionPickUpView.this.pickUpView != null) {
                    // Removes itself on the first global layout pass, so it runs once per inflated
                    // view.
                    QuestionPickUpView.this.pickUpView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public ImageView getPickUpParentBg() {
        return pickUpParentBg;
    }

    public PickUpView getPickUpView() {
        return pickUpView;
    }

    /**
     * show hasContent logic
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the view as showing, as show(View) does, so a later hide() disables touch and
        // calls hideView().
        check();
        // check() returns without inflating after release(), so pickUpView can still be null here
        // and nothing is marked as showing.
        if (pickUpView == null) {
            return;
        }
        pickUpView.show(this.info);
        LogUtil.e(" show ");
        isShowing = true;
    }

    /**
     * show hasContent logic
     */
    public void show(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73800, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        check();
        if (pickUpView == null) {
            return;
        }
        pickUpView.show(this.info);
        // Unlike show(), this also reveals the float frame.
        if (pickUpView.getFloatFrame() != null) {
            pickUpView.getFloatFrame().setVisibility(View.VISIBLE);
        }
        LogUtil.e(" show ");
        isShowing = true;
    }

    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73801, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only switches between VISIBLE and GONE; the view stays attached, isShowing is unchanged,
        // and before the first check() the call does nothing.
        if (this.mBaseView != null) {
            this.mBaseView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hide(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 73802, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LogUtil.e(" hide ");
        // The pending tip is toasted before the showing test, so it appears even when hide() has
        // nothing to tear down.
        if (!TextUtil.isEmpty(this.curTips)) {
            ToastUtils.showWideTextToast(this.curTips);
        }
        if (this.isShowing) {
            if (this.pickUpView != null) {
                this.pickUpView.setCanTouch(false);
            }
            if (z) {
                hideView();
            } else {
                hideView();
            }
            isShowing = false;
        }
    }

    public void showTips(String tips) {
        curTips = tips;
    }

    public boolean onPickUpViewClick() {
        return false;
    }

    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("hideView ");
        // Releasing and dropping both views means the next check() inflates a new layout, and
        // updateTv or updateStatusTv do nothing until then.
        if (this.pickUpView != null) {
            this.pickUpView.release();
            this.pickUpView = null;
        }
        if (this.mBaseView != null) {
            this.mBaseView.setVisibility(View.GONE);
            // Lets PopupManager move on to its next popup once this view is gone.
            PopupManager.getInstance().showNextPopup(null);
            if (this.mRootView != null) {
                this.mRootView.removeView(this.mBaseView);
            }
            this.mBaseView = null;
        }
        isShowing = false;
    }


    public void showPickUpAnimator(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 73796, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // check() runs first so the view is inflated, visible and attached before AnimatorStrategy
        // receives this object.
        check();
        AnimatorStrategy.showPickUpAnimator(view, this);
    }

    public void showScaleAnimator(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 73795, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        check();
        AnimatorStrategy.showScaleAnimator(view, this);
    }

    public void showTranslationXAnimator(int animatorAnimType, float start, float end, long duration) {
        if (!PatchProxy.proxy(new Object[]{new Integer(animatorAnimType), new Float(start), new Float(end), new Long(duration)}, this, changeQuickRedirect, false, 73794, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // As with the other animators, the view is made to exist and be attached before the
            // animation is started.
            check();
            AnimatorStrategy.showTranslationXAnimator(animatorAnimType, this, start, end, duration);
        }
    }

    public void updateStatusTv(String status) {
        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 73798, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Ignored when no view exists, for example before the first show or after hideView().
            if (pickUpView != null) {
                this.pickUpView.setContentOpearteStatusTv(status);
            }
        }
    }

    public void updateTv(String content) {
        if (!PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 73797, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (pickUpView != null) {
                this.pickUpView.setContentTv(content);
            }
        }
    }


    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("release ");
        // Does everything hideView() does, then also releases h5ViewControl and drops mRootView
        // and activity; afterwards check() returns at once, so this object can no longer show
        // anything.
        isShowing = false;
        if (this.pickUpView != null) {
            this.pickUpView.release();
            this.pickUpView = null;
        }

        if (this.mBaseView != null) {
            this.mBaseView.setVisibility(View.GONE);
            PopupManager.getInstance().showNextPopup(null);
            if (this.mRootView != null) {
                this.mRootView.removeView(this.mBaseView);
            }
            this.mBaseView = null;
        }
        if (this.h5ViewControl != null) {
            this.h5ViewControl.release();
            this.h5ViewControl = null;
        }
        this.mRootView = null;
        this.activity = null;
    }

    public boolean isTouchInsideView(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 73792, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 获取视图的坐标
        int[] location = new int[2];
        // Compares raw screen coordinates with the view's on-screen box, edges included: a 50x40
        // view at (100, 200) accepts a touch at (150, 240), since 150 <= 100 + 50 and 240 <= 200 +
        // 40, but rejects (151, 240).
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // 判断限制区域的点击事件
        if (x >= location[0] && x <= location[0] + view.getWidth() &&
                y >= location[1] && y <= location[1] + view.getHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public void onH5Hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("onH5Hide ");
        // Tears the view down directly, without the tip toast that hide() shows.
        hideView();
    }
}
