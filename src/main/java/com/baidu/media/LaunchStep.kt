package com.baidu.media

/**
 * Step codes are explicit, so reordering constants does not change them: 1–10 are launch steps,
 * 101 and up are cocos realtime signaling.
 */
enum class LaunchStep(val stepCode: Int, val stepName: String) {
    // 存储权限申请
    STEP_ID_STORE_PERMISSION_CHECK(1, "存储权限请求"),
    // 双云请求
    STEP_ID_DOUBLE_CLOUD_REQUEST(2, "双云请求"),
    // 房间信息接口请求
    STEP_ID_ROOM_INFO_REQUEST(3, "房间信息接口请求"),
    // 强升判断
    STEP_ID_APP_UPDATE(4, "强升判断"),
    // 低端设备检测
    STEP_ID_LOW_DEVICE_CHECK(5, "低端设备检测"),
    // 语音相机权限
    STEP_ID_PERMISSION(6, "语音相机权限"),
    // 空间大小检测
    STEP_ID_SPACE_CHECK(7, "空间大小检测"),
    // 4G提醒
    STEP_ID_4G_HINT(8, "4G提醒"),
    // 下载解压过程
    STEP_ID_DOWNLOADING(9, "下载解压过程"),
    // 跳转进教室
    STEP_ID_ENTER_ROOM(10, "跳转进教室"),

    // ---------------- cocos realtime 信令相关 -----------------
    // cocos初始化
    STEP_ID_COCOS(101, "COCOS初始化"),
    // 信令初始化
    STEP_ID_SIGNAL(102, "信令初始化");

}
