/*
 * Base for a ranking panel that is inflated once and then slides in and out of a container
 * supplied on each show. The constructor inflates the subclass layout, attaches its adapter and
 * calls initView. show moves the panel into the current container, cancels any slide-out and plays
 * a slide-in. With auto-hide it also posts a 5-second message that calls hide. hide plays a
 * slide-out whose end listener notifies OnHideListener, clears pending messages and sets the view
 * to GONE, unless show ran again in the meantime. isShowing is the shared flag that keeps these
 * paths consistent.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.ranking.RankingPlugin;
import com.dradenor.yike.mvp.plugin.plugin.ranking.model.RankingData;

public abstract class BaseRankingView {
    public static ChangeQuickRedirect changeQuickRedirect;

    //根布局
    private ViewGroup mRootView;

    //ranking_view根布局
    private View mRankingView;

    /**
     * Set true by show and false by hide. The slide-out end listener reads it to tell a finished
     * hide from one cut short by show.
     */
    private boolean isShowing = false;

    protected Activity mActivity;
    protected long mGroupId;

    /**
     * Both animators are created lazily on first use and then reused. The slide-out distance is
     * therefore fixed at the panel width measured the first time hide runs.
     */
    private ObjectAnimator mAnimIn;
    private ObjectAnimator mAnimOut;

    protected RecyclerView mListView;

    /**
     * Asked for the container on every show, so the panel can be moved to a new parent between
     * shows.
     */
    private IGetLectureListener getLectureListener;

    // 展示结果 自动隐藏消息
    private Message mHideMsg = null;
    /**
     * The what code of the auto-hide message that mHandler turns into a hide call.
     */
    private static final int MSG_HIDE = 1;

    public interface IGetLectureListener{
        ViewGroup getLecture();
    }

    private OnHideListener onHideListener;
    /**
     * Called once per completed slide-out, before the view is set to GONE.
     */
    public interface OnHideListener{
        void onHide();
    }
    public void setOnHideListener(OnHideListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    // 是否自动隐藏
    public boolean isAutoHide(){
        return false;
    }

    /**
     * init runs inside this constructor, so subclass overrides of getLayoutResId,
     * getRecyclerViewId, getAdapter and initView run before the subclass constructor body. Fields
     * they set must not carry initializers in the subclass, or those values would be overwritten
     * afterward.
     */
    public BaseRankingView(Activity context, IGetLectureListener getLectureListener, long groupId) {
        this.mActivity = context;
        this.mGroupId = groupId;
        this.getLectureListener = getLectureListener;
        init();
    }

    /**
     * The layout is inflated with no parent, so its root layout params come from the container it
     * is later added to. The panel starts GONE until show.
     */
    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRankingView == null) {
            mRankingView = LayoutInflater.from(mActivity).inflate(getLayoutResId(), null);
            mListView = mRankingView.findViewById(getRecyclerViewId());
            mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        mRankingView.setVisibility(View.GONE);
        // The adapter is attached after the layout manager is set and before initView, so initView
        // can rely on both.
        mListView.setAdapter(getAdapter());
        initView();
    }

    public abstract int getLayoutResId();
    public abstract int getRecyclerViewId();
    public abstract RecyclerView.Adapter getAdapter();
    /**
     * Builds the slide-in animator only once.
     */
    private void initAnimIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAnimIn == null) {
            mAnimIn = getAnimIn(mRankingView);
        }
    }

    /**
     * Creates the slide-out animator and adds its end listener only on the first call, so the
     * listener is never registered twice.
     */
    private void initAnimOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAnimOut == null) {
            mAnimOut = getAnimOut(mRankingView);
            mAnimOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74458, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);

                    // A slide-out cut short by show() leaves the panel as it is.
                    if (isShowing) {
                        return;
                    }

                    RankingPlugin.L.e("", "收到server信令: onAnimationEnd");

                    if (onHideListener != null) {
                        onHideListener.onHide();
                    }

                    // Cancels any pending auto-hide message so it cannot fire after the panel is
                    // already hidden.
                    resetHandler();

                    // The view is only made GONE while the activity is still alive.
                    if (mActivity != null && !mActivity.isFinishing() && mRankingView != null) {
                        mRankingView.clearAnimation();
                        RankingPlugin.L.e("", "收到server信令: view gone");
                        mRankingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Hook run at the end of init, after the list has its adapter.
     */
    public void initView(){

    }

    public abstract void updateData(RankingData rankingData);

    /**
     * Looks up a view inside the inflated panel. The result is cast unchecked to the caller's
     * type, and it is null when the panel does not exist.
     */
    public <T extends View> T findViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 74447, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        if (mRankingView == null) {
            return null;
        }

        return mRankingView.findViewById(id);
    }

    /**
     * Uses the subclass answer from isAutoHide(), which is false in this base class.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74448, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        show(isAutoHide());
    }

    public void show(boolean isAutoHide) {
        if (PatchProxy.proxy(new Object[]{isAutoHide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 74449, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        RankingPlugin.L.e("", "收到server信令: show");

        // Nothing happens without an activity or a container provider, or when the provider
        // returns null.
        if (mActivity == null || getLectureListener == null) {
            return;
        }
        mRootView =  getLectureListener.getLecture();
        if (mRootView == null){
            return;
        }

        // 显示
        mRankingView.setVisibility(View.VISIBLE);
        // Detaching from any previous parent first means the add below always runs. Re-adding to
        // the same container also puts the panel on top of its siblings.
        ViewGroup oldParent = (ViewGroup) mRankingView.getParent();
        if (oldParent != null) {
            oldParent.removeView(mRankingView);
        }
        if (mRankingView.getParent() == null) {
            mRootView.addView(mRankingView);
        }

        mRankingView.clearAnimation();
        // The flag is set before the slide-out is cancelled. Cancel still fires onAnimationEnd,
        // and the listener must see true there so it does not hide the panel again.
        isShowing = true;
        if (mAnimOut != null) {
            mAnimOut.cancel();
        }
        initAnimIn();

        mAnimIn.start();

        // 隐藏消息
        if (isAutoHide && mHideMsg == null) {
            mHideMsg = new Message();
            mHideMsg.what = MSG_HIDE;
            mHandler.sendMessageDelayed(mHideMsg, 5000);
        }
    }

    /**
     * A panel that was never shown, or that is no longer attached, is left alone.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74451, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mRootView == null || mActivity == null || mRankingView.getParent() == null) {
            return;
        }

        // Cleared before the slide-out starts, so its end listener goes on to hide the view.
        isShowing = false;
        RankingPlugin.L.e("", "closeRank mResultView super hide");
        mRankingView.clearAnimation();
        initAnimOut();
        mAnimOut.start();
    }

    /**
     * Starts 170 dp left of its resting place. At density 2 that is -340 px to 0 over 300 ms.
     * ObjectAnimator builds the setter name from "TranslationX", so it drives setTranslationX.
     */
    public ObjectAnimator getAnimIn(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74454, new Class[]{View.class}, ObjectAnimator.class);
        if (result.isSupported) {
            return (ObjectAnimator) result.result;
        }
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "TranslationX", -ScreenDensityUtil.dpToPx(170.0F),
                0f);

        a.setDuration(300);

        return a;
    }

    public ObjectAnimator getAnimOut(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74455, new Class[]{View.class}, ObjectAnimator.class);
        if (result.isSupported) {
            return (ObjectAnimator) result.result;
        }
        // Uses the width at the time of the call. A 400 px wide panel moves from 0 to -400.
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "TranslationX", 0, -view.getWidth());
        a.setDuration(300);
        return a;
    }

    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Removes every pending message and posted runnable on mHandler, including delayed tasks
     * posted by subclasses.
     */
    public void resetHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mHideMsg = null;
    }

    /**
     * Detaches the panel from its parent and drops pending handler work. The view and animators
     * stay in place, so a later show can attach it again.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mRankingView != null) {
            mRankingView.clearAnimation();
            ViewParent viewParent = mRankingView.getParent();

            if (viewParent != null) {
                ((ViewGroup) mRankingView.getParent()).removeView(mRankingView);
            }
        }
        RankingPlugin.L.e("", "super release ");
        resetHandler();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so views
     * must be created on a thread that has one, normally the main thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74457, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE) {
                RankingPlugin.L.d(BaseRankingView.this.getClass().getSimpleName(), "显示以后的5秒消息");
                hide();
            }
            // Cleared after any message so the next auto-hide show can queue a new one.
            mHideMsg = null;
        }
    };
}
