/*
 * Builds a new Animator array one slot longer than the input, copies the input elements in order
 * and puts the given animator last, leaving the input array unchanged.
 */
package com.baidu.media;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * ToolBox for animator
 */
public class AnimatorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 往数组animator末尾追加新元素animator，返回新数组
     * @param animators animator数组指向
     * @param animator 新插入的元素
     */
    @NonNull
    public static Animator[] appendAnimator(@NonNull Animator[] animators, @NonNull Animator animator) {
        int originalLength = animators.length;
        Animator[] resultAnimators = new Animator[originalLength + 1];
        int index = 0;
        for (Animator originalAnimator: animators) {
            resultAnimators[index] = originalAnimator;
            index++;
        }
        // With an input of length 3, slots 0 to 2 hold the copies and slot 3 the new animator; an
        // empty input gives a one-element array.
        resultAnimators[originalLength] = animator;
        return resultAnimators;
    }
}
