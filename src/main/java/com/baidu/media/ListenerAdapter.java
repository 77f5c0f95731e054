/*
 * Adapts a single-method view animator into a resource transition that animates the target's view
 * when one exists.
 */
package com.baidu.media;

import android.view.View;

/**
 * 通过 {@link ViewAnimator} 对目标视图执行动画的转换，始终返回 false
 * @param <R> 资源类型
 */
public class ListenerAdapter<R> implements ResourceTransition<R> {

    /**
     * 视图动画接口
     */
    public interface ViewAnimator {
        /**
         * 对视图执行动画
         *
         * @param view 要动画化的视图
         */
        void animate(View view);
    }

    private final ViewAnimator animator;

    public ListenerAdapter(ViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        // A target whose getView returns null gets no animation.
        if (adapter.getView() != null) {
            animator.animate(adapter.getView());
        }
        return false;
    }
}
