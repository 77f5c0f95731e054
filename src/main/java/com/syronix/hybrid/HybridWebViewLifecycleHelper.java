package com.syronix.hybrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Finds the hybrid web views of an activity so lifecycle work (reload after login, release on
 * exit...) can be applied to each of them.
 */
public final class HybridWebViewLifecycleHelper {

    /** Called once for each hybrid web view found. */
    public interface Visitor {
        void visit(HybridWebView webView);
    }

    private HybridWebViewLifecycleHelper() {
    }

    /**
     * Walks the activity's window view tree and calls the visitor for every {@link HybridWebView}
     * in it. The views are collected first, so the visitor may change the tree (remove or release
     * a web view). A web view is not searched further inside.
     */
    public static void traverse(Activity activity, Visitor visitor) {
        if (activity == null || visitor == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        List<HybridWebView> found = new ArrayList<>();
        Deque<View> pending = new ArrayDeque<>();
        pending.push(window.getDecorView());
        while (!pending.isEmpty()) {
            View view = pending.pop();
            if (view instanceof HybridWebView) {
                found.add((HybridWebView) view);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    if (child != null) {
                        pending.push(child);
                    }
                }
            }
        }
        for (HybridWebView webView : found) {
            visitor.visit(webView);
        }
    }
}
