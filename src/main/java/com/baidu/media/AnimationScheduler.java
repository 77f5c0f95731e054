/*
 * Runs a batch of timed actions on the main thread, each at an offset from the moment the batch is
 * submitted. submit sorts the pending list by start offset, records the start time and posts a
 * tick. Each tick moves every action whose offset has passed from the pending list to the started
 * list and runs it. It then reposts itself every frameDelay milliseconds while anything is pending
 * and the scheduler is running. cancelAll stops the ticks and cancels both started and pending
 * actions.
 */
package com.baidu.media;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.homework.common.utils.FrameByFrameAnimationDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 动画调度器
 */
public class AnimationScheduler {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports the
     * call as supported, the method returns or skips as the proxy decides instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds between ticks, shared by all instances because it is static. An action can
     * start up to about one interval late: an offset of 100 ms missed at a tick 90 ms after submit
     * runs on the next tick, about 30 ms later.
     */
    private static int frameDelay = 30;
    private Handler handler;
    /**
     * Actions that have already started; kept so cancelAll can still stop them.
     */
    private ArrayList<ScheduledAction> items;
    private boolean running;
    /**
     * Wall-clock milliseconds taken in submit; each tick measures elapsed time from it.
     */
    private long startTime;
    private Runnable tickRunnable;
    /**
     * Pending actions, sorted by ascending offset in submit and drained as they become due.
     */
    private ArrayList<ScheduledAction> tmpItem = new ArrayList<>();

    /**
     * One schedulable unit: getStartTime is its offset in milliseconds after submit, run2 starts
     * it, and cancel stops or undoes it.
     */
    public interface ScheduledAction {
        void cancel();

        int getStartTime();

        void run2();
    }

    public static class ValueAnimatorItem implements ScheduledAction {
        public static ChangeQuickRedirect changeQuickRedirect;
        ValueAnimator animator;
        int time;

        public ValueAnimatorItem(ValueAnimator animator2, int time2) {
            this.animator = animator2;
            this.time = time2;
        }

        @Override
        public int getStartTime() {
            return this.time;
        }

        @Override
        public void run2() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18349, new Class[0], Void.TYPE).isSupported) {
                this.animator.start();
            }
        }

        @Override
        public void cancel() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18350, new Class[0], Void.TYPE).isSupported) {
                this.animator.cancel();
            }
        }
    }

    public static class RunnableItem implements ScheduledAction {
        public static ChangeQuickRedirect changeQuickRedirect;
        Runnable action;
        int time;

        public RunnableItem(Runnable action2, int time2) {
            this.action = action2;
            this.time = time2;
        }

        @Override
        public int getStartTime() {
            return this.time;
        }

        @Override
        public void run2() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18348, new Class[0], Void.TYPE).isSupported) {
                this.action.run();
            }
        }

        /**
         * Nothing to undo: a runnable that already ran cannot be stopped, and one still pending is
         * dropped when cancelAll clears the lists.
         */
        @Override
        public void cancel() {
        }
    }

    public static class FrameAnimationItem implements ScheduledAction {
        public static ChangeQuickRedirect changeQuickRedirect;
        FrameByFrameAnimationDrawable drawable;
        ImageView imageView;
        int time;

        public FrameAnimationItem(ImageView imageView2, FrameByFrameAnimationDrawable drawable2, int time2) {
            this.drawable = drawable2;
            this.imageView = imageView2;
            this.time = time2;
            // The drawable is attached as soon as the item is built, so the view shows it before
            // run2 starts the animation.
            imageView2.setImageDrawable(drawable2);
        }

        @Override
        public int getStartTime() {
            return this.time;
        }

        @Override
        public void run2() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18346, new Class[0], Void.TYPE).isSupported) {
                // cancel clears the view's drawable, so it is attached again before starting in
                // case this item was cancelled earlier.
                this.imageView.setImageDrawable(this.drawable);
                this.drawable.start();
            }
        }

        @Override
        public void cancel() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18347, new Class[0], Void.TYPE).isSupported) {
                FrameByFrameAnimationDrawable frameByFrameAnimationDrawable = this.drawable;
                if (frameByFrameAnimationDrawable != null && frameByFrameAnimationDrawable.isRunning()) {
                    this.drawable.stop();
                }
                ImageView imageView2 = this.imageView;
                if (imageView2 != null) {
                    imageView2.setImageDrawable(null);
                }
            }
        }
    }

    public AnimationScheduler() {
        this.items = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.tickRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18343, new Class[0], Void.TYPE).isSupported && AnimationScheduler.this.startTime >= 0) {
                    // Example: with actions at 0, 100 and 250 ms and a tick at 120 ms elapsed, the
                    // loop below runs the first two and leaves 250 pending.
                    long last = System.currentTimeMillis() - AnimationScheduler.this.startTime;
                    // run every action that is already due
                    while (AnimationScheduler.this.runDueItem(last)) {
                    }
                    // Reposting stops once the pending list is empty or cancelAll has cleared
                    // running, which ends the tick chain.
                    if (AnimationScheduler.this.tmpItem.size() > 0 && AnimationScheduler.this.running) {
                        AnimationScheduler.this.handler.postDelayed(AnimationScheduler.this.tickRunnable, (long) AnimationScheduler.frameDelay);
                    }
                }
            }
        };
    }

    /**
     * Runs at most one due action per call and returns true only if it ran one, so the tick keeps
     * calling it until false. It takes the first pending action whose offset is not later than
     * delta; because the list is sorted, that is the head whenever anything is due.
     */
    private boolean runDueItem(long delta) {
        int index;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(delta)}, this, changeQuickRedirect, false, 18339, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.tmpItem.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= this.tmpItem.size()) {
                    index = -1;
                    break;
                } else if (this.tmpItem.get(i).getStartTime() <= delta) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
            if (index < 0) {
                return false;
            }
            // The action is added to the started list and removed from pending before run2, so the
            // lists already reflect it while it runs and cancelAll can reach it in items.
            ScheduledAction action = this.tmpItem.get(index);
            this.items.add(action);
            ChatLog2.log("当前时间：" + delta + "， 执行动画：" + action.getStartTime() + ", " + action.getClass().getSimpleName());
            this.tmpItem.remove(index);
            action.run2();
            return true;
        }
        return false;
    }

    public void submit(ArrayList<ScheduledAction> array) {
        if (!PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 18340, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            // Resubmitting while running first cancels the whole previous batch, so old animations
            // do not keep playing alongside the new ones.
            if (this.running) {
                cancelAll();
            }
            this.tmpItem.clear();
            this.items.clear();
            this.tmpItem.addAll(array);
            // Collections.sort is stable, so actions with equal offsets run in the order they were
            // submitted.
            Collections.sort(this.tmpItem, new Comparator<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(Object obj, Object obj2) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 18345, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    return compare((ScheduledAction) obj, (ScheduledAction) obj2);
                }

                public int compare(ScheduledAction action1, ScheduledAction action2) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action1, action2}, this, changeQuickRedirect, false, 18344, new Class[]{ScheduledAction.class, ScheduledAction.class}, Integer.TYPE);
                    if (proxy.isSupported) {
                        return ((Integer) proxy.result).intValue();
                    }
                    return action1.getStartTime() - action2.getStartTime();
                }
            });
            this.items.clear();
            this.startTime = System.currentTimeMillis();
            this.running = true;
            // The first tick is posted rather than run directly, so even offset-0 actions start on
            // a later main-thread message, not inside submit.
            this.handler.post(this.tickRunnable);
        }
    }

    public void cancelAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18341, new Class[0], Void.TYPE).isSupported) {
            // Clearing running stops the next tick from reposting; a tick already queued still
            // runs but finds the pending list emptied by the clears below.
            this.running = false;
            this.startTime = 0;
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ((ScheduledAction) it.next()).cancel();
            }
            // Pending actions are cancelled too; for a frame animation this removes the image its
            // constructor already attached.
            Iterator it2 = this.tmpItem.iterator();
            while (it2.hasNext()) {
                ((ScheduledAction) it2.next()).cancel();
            }
            ArrayList<ScheduledAction> arrayList = this.items;
            if (arrayList != null) {
                arrayList.clear();
            }
            ArrayList<ScheduledAction> arrayList2 = this.tmpItem;
            if (arrayList2 != null) {
                arrayList2.clear();
            }
        }
    }
}
