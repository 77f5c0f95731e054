/*
 * Gives RecyclerView item views no entrance animation: getAnimators returns an empty array for
 * every view.
 */
package com.syronix.ui.recycleview.adapter;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class AlphaAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected AlphaAnimatorAdapter() {
        super(null, null);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // Unlike its sibling adapters, this one makes no PatchProxy call before returning.
        return new Animator[0];
    }
}
