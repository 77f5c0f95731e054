/*
 * Adds a debug entry with three buttons, each playing a different raw Lottie animation over the
 * activity's content. testLottie builds a looping animation view and schedules its teardown for
 * 3000 ms later. It then adds the view to the content root and starts it, so each click adds a new
 * copy that its own timer removes.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.TaskScheduler2;
import com.baidu.media.Task;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.course_ai.R;

public class TestLottieExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    static void actionExt(final Activity activity, final TestView testView) {
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 47506, new Class[]{Activity.class, TestView.class}, Void.TYPE).isSupported) {
            return; }
        testView.addNewClickFunction("lotte测试", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 47509, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return; }
                testView.addClickFunction("已作答", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47510, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return; }
                        testLottie(activity, R.raw.ai_live_lottie_answer_corner);
                    }
                });
                testView.addClickFunction("课程结束出现", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47511, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return; }
                        testLottie(activity, R.raw.ai_live_lottie_finish_stay_out);
                    }
                });
                testView.addClickFunction("课程结束停留", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47512, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return; }
                        testLottie(activity, R.raw.ai_live_lottie_finish_stay_in);
                    }
                });
            }
        });
    }

    /**
     * Each call creates its own view, so quick repeated clicks stack several animations, each
     * removed three seconds after its own click. rId must name a raw Lottie resource.
     */
    private static void testLottie(final Activity activity, int rId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(rId)}, null, changeQuickRedirect, true, 47507, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return; }
        // android.R.id.content is the container holding the activity's layout. A child added to it
        // last is drawn over the views already there, and the activity's own layout is left
        // unchanged.
        final ViewGroup dock = (ViewGroup) activity.findViewById(android.R.id.content);
        final SecureLottieAnimationView lav = new SecureLottieAnimationView(activity);
        lav.setAnimation(rId);
        // Looping keeps the animation running until the scheduled task stops it.
        lav.loop(true);
        // WRAP_CONTENT in both directions sizes the view to the animation. Plain
        // ViewGroup.LayoutParams carry no gravity, so the parent's default placement applies.
        lav.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Remove the animation again after 3 seconds
        TaskScheduler2.runDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47513, new Class[0], Void.TYPE).isSupported) {
                    return; }
                // The animation is paused and cancelled before the view is removed, so the looping
                // animator stops instead of running on a detached view.
                lav.pauseAnimation();
                lav.cancelAnimation();
                dock.removeView(lav);

            }
        }, 3000);
        // The view is added and started only after its teardown has been scheduled, so the removal
        // is already queued when playback begins.
        dock.addView(lav);
        lav.playAnimation();
    }
}
