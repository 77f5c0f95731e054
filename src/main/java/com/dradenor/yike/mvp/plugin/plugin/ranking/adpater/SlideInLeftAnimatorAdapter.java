/*
 * Wraps another RecyclerView adapter and gives every item one translationX animator that slides it
 * in from the left, ending at its normal position. The slide starts one full list width to the
 * left, or 157 dp when the list has no width yet.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking.adpater;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ui.recycleview.adapter.AnimatorAdapter;

/**
 * Adapter wrapper which adds slide in left animations to every item of a given adapter.
 */
public class SlideInLeftAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {
    private static final String TRANSLATION_X = "translationX";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SlideInLeftAnimatorAdapter(
            RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // When a Robust hot-patch is installed for this method, the patched result replaces the
        // body below; the same guard opens every patchable method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74436, new Class[]{View.class}, Animator[].class);
        if (result.isSupported) {
            return (Animator[]) result.result;
        }
        int w = mRecyclerView.getLayoutManager().getWidth();
        // A layout manager that has not been laid out yet reports width 0, so a fixed 157 dp
        // converted to pixels stands in.
        if (w <= 0) {
            w = ScreenUtil.dp2px(view.getContext(), 157.0F);
        }
        // The item starts fully off screen to the left. For a 1080 px wide list it animates from
        // -1080 to 0.
        float startX = 0 - w;
        return new Animator[]{
                ObjectAnimator.ofFloat(view, TRANSLATION_X, startX, 0)};
    }
}
