/*
 * Generic presenter base that holds a BaseInfo input and a BaseRequester. Every show, hide and
 * lifecycle hook is an empty default for subclasses to override.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class BasePresenter<T extends BaseInfo, E extends BaseRequester> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T inputer;
    protected E request;
    /**
     * Stays -1 until setFrom supplies a value.
     */
    protected int from = -1;

    public BasePresenter(T inputer, E request) {
        this.inputer = inputer;
        this.request = request;
    }

    public T getInputer() {
        return inputer;
    }

    public E getRequest() {
        return request;
    }

    @CallSuper
    public void release() {
        request = null;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * One overload takes parsed message JSON with its ids and the other takes any object; both do
     * nothing here.
     */
    public void show(JSONObject objContent, long msgId, long courseId, long stuCourseId) {
    }

    public void show(Object obj) {
    }

    public void hide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {

    }
}
