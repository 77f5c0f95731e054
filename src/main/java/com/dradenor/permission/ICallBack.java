package com.dradenor.permission;

/**
 * Callback without a value, used for "go on" / "give up" steps of the permission flow.
 */
public interface ICallBack {
    void call();
}
