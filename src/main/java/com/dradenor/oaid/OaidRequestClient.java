/*
 * Implemented by the host, which gets a PermissionRequest handle to resume or cancel a pending
 * step.
 */
package com.dradenor.oaid;

/**
 * 权限申请流程的控制接口
 */
public interface OaidRequestClient {

    interface PermissionRequest{
        void resume();
        void cancel();
    }

    /**
     * 处理权限申请流程是否执行后续
     */
    boolean permissionStepNext(PermissionRequest request);

    void onPermissionCompleted();
}
