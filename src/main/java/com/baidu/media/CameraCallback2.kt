/*
 * Declares the camera-event callbacks; an implementer receives each outcome, such as open,
 * preview, focus or permission, as a separate call.
 */
package com.baidu.media

interface CameraCallback2 {
  fun onResult(success: Boolean, apiVersion: Int)
  // 返回相机cameraId
  fun onCameraOpened(cameraId: Int)
  fun onPreviewStarted()
  // 返回对焦结果
  fun onAutoFocusResult(success: Boolean, afState: Int, cost: Long)
  fun onSuccess(success: Boolean)
  // 相机API版本
  fun onApiVersion(apiVersion: Int)
  fun onFocusModeChanged(photoFocusMode: String)
  fun onCameraClosed()
  // 返回权限打开情况
  fun onPermissionResult(grant: Boolean)
}
