package com.baidu.media;

/**
 * Toast helpers (plain text, custom view, icon toast). The same helpers as ToastView2, whose static
 * methods (showToast, showViewToast, buildAndShowToast...) are called through this name.
 */
public final class ToastUtils2 extends ToastView2 {
    private ToastUtils2() {
    }
}
