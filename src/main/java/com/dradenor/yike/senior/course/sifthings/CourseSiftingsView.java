/*
 * Builds a filter panel that slides in from the right over the given Activity's content and
 * reports the user's choice through ISiftingsListener. The layout is inflated once, by whichever
 * of setData or show runs first; show attaches the root view and animates the panel in, and
 * dismiss animates it out and then detaches the root. Options sit in a three-column grid fed by
 * CourseSiftingsAdapter: the siftings_cancel_tv button clears every choice and calls onReset, the
 * confirm button passes the adapter's current subject, type and status to onConfirm, and a tap
 * outside the panel calls onCancel. Once release has run, show returns without doing anything,
 * because the Activity reference is gone.
 */
package com.dradenor.yike.senior.course.sifthings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.StatusBarHelper;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lesson.common.widget.RetangleShapeDrawableView;
import com.dradenor.yike.senior.course.sifthings.adapter.CourseSiftingsAdapter;
import com.dradenor.yike.senior.course.sifthings.model.SiftingsModelInfo;

import java.util.List;

public class CourseSiftingsView implements View.OnClickListener {
    /**
     * Every method first passes its arguments to PatchProxy.proxy with this field; when that call
     * reports isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference: on reset, resetAllChoose works on this same list, and the list is then
     * handed to the adapter again.
     */
    private List<SiftingsModelInfo> siftingsModelInfos;
    private ISiftingsListener siftingsListener;
    /**
     * Read once, when the object is created. Both the panel width and its hidden offset are seven
     * ninths of it, so a 1080 px screen gives 1080 * 7 / 9 = 840 px.
     */
    private int screenWith = ScreenDensityUtil.getScreenWidth();
    /**
     * Null means not yet inflated or already released; setData and show both inflate when they
     * find null.
     */
    private View rootView;
    private View mSiftingsContainer;
    private View mSiftBgView;
    private RecyclerView mRecycleView;
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private Activity activity;
    private CourseSiftingsAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Captured on each show and sent with the click statistics; it stays 0 if a button is somehow
     * clicked before any show.
     */
    private int gradeId;
    /**
     * Set by endAnim and cleared by show, so only one exit animation can be queued per showing.
     */
    private boolean isDismissing;

    public void setSiftingsListener(ISiftingsListener siftingsListener) {
        this.siftingsListener = siftingsListener;
    }

    public CourseSiftingsView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before any of the view fields are used. It styles the buttons, wires up the grid
     * and the click targets, sizes the panel and parks it off screen.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the root is not attached to anything until show adds it.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.yk_sifterview, (ViewGroup) null);
        this.mSiftingsContainer = this.rootView.findViewById(R.id.rl_siftings_container);
        this.mSiftBgView = this.rootView.findViewById(R.id.siftings_bg_view);
        this.mRecycleView = (RecyclerView) this.rootView.findViewById(R.id.siftings_list);
        this.mCancelTv = (TextView) this.rootView.findViewById(R.id.siftings_cancel_tv);
        this.mConfirmTv = (TextView) this.rootView.findViewById(R.id.siftings_confirm_tv);
        // The cancel button gets a white fill, a 2 px red stroke and 20 dp corners; the confirm
        // button uses the two-colour constructor with the same radius.
        RetangleShapeDrawableView gradientDrawableRect0 = new RetangleShapeDrawableView();
        gradientDrawableRect0.setStroke(2, this.activity.getResources().getColor(R.color.yk_color_E1251B));
        gradientDrawableRect0.setCornerRadius(ScreenDensityUtil.dpToPx(20.0f));
        gradientDrawableRect0.setColor(this.activity.getResources().getColor(R.color.white));
        this.mCancelTv.setBackground(gradientDrawableRect0);
        RetangleShapeDrawableView gradientDrawableRect1 = new RetangleShapeDrawableView(this.activity.getResources().getColor(R.color.common_FE5035), this.activity.getResources().getColor(R.color.common_FF2713));
        gradientDrawableRect1.setCornerRadius(ScreenDensityUtil.dpToPx(20.0f));
        this.mConfirmTv.setBackground(gradientDrawableRect1);
        this.adapter = new CourseSiftingsAdapter(this.activity);
        // Uses the list that setData stored just before calling initView, so the first inflation
        // already has data.
        this.adapter.setmDatas(this.siftingsModelInfos);
        ((SimpleItemAnimator) this.mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.gridLayoutManager = new GridLayoutManager(this.activity, 3);
        this.mRecycleView.setLayoutManager(this.gridLayoutManager);
        this.mRecycleView.setAdapter(this.adapter);
        // The cast requires the container's parent in the layout to be a FrameLayout; any other
        // parent type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mSiftingsContainer.getLayoutParams();
        layoutParams.width = (this.screenWith * 7) / 9;
        this.mSiftingsContainer.setLayoutParams(layoutParams);
        // Clicks inside the panel land here and match neither button id, so they are consumed and
        // never reach the root listener, which would cancel.
        this.mSiftingsContainer.setOnClickListener(this);
        this.mCancelTv.setOnClickListener(this);
        this.mConfirmTv.setOnClickListener(this);
        // Handles taps on the area outside the panel; with no listener set, such a tap does
        // nothing.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79933, new Class[]{View.class}, Void.TYPE).isSupported || CourseSiftingsView.this.siftingsListener == null) {
                    return;
                }
                CourseSiftingsView.this.siftingsListener.onCancel(v);
            }
        });
        // A zero duration moves the panel at once to its hidden offset, equal to its own width, so
        // it sits just off the right edge until startAnim brings it back to 0.
        this.mSiftingsContainer.animate().translationX((this.screenWith * 7) / 9).setDuration(0L).start();
        // Pads the top by the status bar height so the panel is not drawn under the status bar.
        ViewUtils.setPaddingTop(this.rootView, StatusBarHelper.getStatusbarHeight(this.rootView.getContext()));
    }

    /**
     * Stores the list first, so that an inflation triggered here hands it to the adapter; later
     * calls only swap the data and refresh the grid.
     */
    public void setData(List<SiftingsModelInfo> siftingsModelInfos) {
        if (PatchProxy.proxy(new Object[]{siftingsModelInfos}, this, changeQuickRedirect, false, 79926, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.siftingsModelInfos = siftingsModelInfos;
        if (this.rootView == null) {
            initView();
        }
        CourseSiftingsAdapter courseSiftingsAdapter = this.adapter;
        if (courseSiftingsAdapter != null) {
            courseSiftingsAdapter.setmDatas(siftingsModelInfos);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the Activity check, so even a show that returns early lets the next
        // dismiss animate again.
        this.isDismissing = false;
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (this.rootView == null) {
            initView();
        }
        // A View can have only one parent, and adding an attached view again throws
        // IllegalStateException, so any earlier attachment is removed first.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        ((FrameLayout) this.activity.findViewById(16908290)).addView(this.rootView);
        startAnim();
        CourseSiftingsAdapter courseSiftingsAdapter = this.adapter;
        if (courseSiftingsAdapter != null) {
            courseSiftingsAdapter.notifyDataSetChanged();
        }
        this.gradeId = LiveCommonHelper.getGrade();
    }

    /**
     * Hides the dimmed background at once, then after 200 ms slides the panel to 0 over 350 ms. As
     * the slide starts, the background fades to 0.5 alpha over 350 ms, so the whole entry ends
     * about 550 ms after show.
     */
    private void startAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting to transparent and GONE makes the fade start from 0 on every show, even if an
        // earlier fade was left part-way.
        this.mSiftBgView.setAlpha(0.0f);
        this.mSiftBgView.setVisibility(View.GONE);
        this.mSiftingsContainer.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                // The views may already be cleared by release while this was waiting.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79934, new Class[0], Void.TYPE).isSupported || CourseSiftingsView.this.rootView == null || CourseSiftingsView.this.mSiftingsContainer == null) {
                    return;
                }
                CourseSiftingsView.this.rootView.setVisibility(View.VISIBLE);
                CourseSiftingsView.this.mSiftingsContainer.animate().translationX(0.0f).setDuration(350L).setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 79935, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationStart(animation);
                        CourseSiftingsView.this.mSiftBgView.setVisibility(View.VISIBLE);
                        CourseSiftingsView.this.mSiftBgView.animate().alpha(0.5f).setDuration(350L).start();
                    }
                }).start();
            }
        }, 200L);
    }

    /**
     * Sets isDismissing first, so dismiss calls made during the 100 ms wait and the 350 ms slide
     * return early. The background fades out as the slide starts, and the root is hidden and
     * detached when the slide ends.
     */
    private void endAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isDismissing = true;
        this.mSiftingsContainer.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79936, new Class[0], Void.TYPE).isSupported || CourseSiftingsView.this.mSiftingsContainer == null) {
                    return;
                }
                // The target is the panel's measured width, so it slides fully past the right
                // edge, the same offset initView gave it.
                CourseSiftingsView.this.mSiftingsContainer.animate().translationX(CourseSiftingsView.this.mSiftingsContainer.getWidth()).setDuration(350L).setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 79938, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        // Checked because release may clear rootView while the exit animation is
                        // still running.
                        if (CourseSiftingsView.this.rootView != null) {
                            CourseSiftingsView.this.rootView.setVisibility(View.GONE);
                            ViewGroup viewGroup = (ViewGroup) CourseSiftingsView.this.rootView.getParent();
                            if (viewGroup != null) {
                                viewGroup.removeView(CourseSiftingsView.this.rootView);
                            }
                        }
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 79937, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationStart(animation);
                        CourseSiftingsView.this.mSiftBgView.animate().alpha(0.0f).setDuration(350L).start();
                    }
                }).start();
            }
        }, 100L);
    }

    /**
     * Does nothing while an exit is already pending or running.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79930, new Class[0], Void.TYPE).isSupported || this.isDismissing) {
            return;
        }
        endAnim();
    }

    /**
     * Only the two button ids act. Any other id, such as the panel container's, falls through and
     * the click is ignored.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79931, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.siftings_cancel_tv) {
            // The statistics event is sent before the listener check, so it is logged even when no
            // listener is set; the grade goes in as a string, for example 3 becomes "3".
            StatisticsBase.onNlogStatEvent("YK_N138_16_2", new String[]{"gradeId", this.gradeId + ""});
            if (this.siftingsListener != null) {
                // Choices are cleared only when a listener exists; the adapter then gets the
                // cleared list again and resets its own selection before onReset runs.
                SiftingsModelInfo.resetAllChoose(this.siftingsModelInfos);
                CourseSiftingsAdapter courseSiftingsAdapter = this.adapter;
                if (courseSiftingsAdapter != null) {
                    courseSiftingsAdapter.setmDatas(this.siftingsModelInfos);
                    this.adapter.reset();
                }
                this.siftingsListener.onReset(v);
                return;
            }
            return;
        }
        if (id != R.id.siftings_confirm_tv) {
            return;
        }
        StatisticsBase.onNlogStatEvent("YK_N138_17_2", new String[]{"gradeId", this.gradeId + ""});
        ISiftingsListener iSiftingsListener = this.siftingsListener;
        if (iSiftingsListener != null) {
            CourseSiftingsAdapter courseSiftingsAdapter2 = this.adapter;
            if (courseSiftingsAdapter2 != null) {
                // Reads the adapter's current subject, type and status at the moment of the click.
                iSiftingsListener.onConfirm(v, courseSiftingsAdapter2.currentSubject, courseSiftingsAdapter2.currentType, courseSiftingsAdapter2.currentStatus);
            } else {
                // With no adapter, -1 is passed for all three values.
                iSiftingsListener.onConfirm(v, -1, -1, -1);
            }
        }
    }

    /**
     * Stops the panel's animation, hides and detaches the root, and drops the view, layout manager
     * and Activity references. Runnables still waiting in startAnim and endAnim check for these
     * nulls before touching the views.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.mSiftingsContainer;
        if (view != null) {
            view.clearAnimation();
            this.mSiftingsContainer = null;
        }
        View view2 = this.rootView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
            ViewGroup viewGroup = (ViewGroup) this.rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.rootView);
            }
            this.rootView = null;
        }
        this.gridLayoutManager = null;
        this.activity = null;
    }

    /**
     * Receives the panel's results: onCancel for a tap outside the panel, onReset after the
     * choices are cleared, and onConfirm with the chosen subject, type and status, or -1 for each
     * when there is no adapter.
     */
    public interface ISiftingsListener {
        void onCancel(View view);

        void onConfirm(View view, int subject, int type, int status);

        void onReset(View view);
    }
}
