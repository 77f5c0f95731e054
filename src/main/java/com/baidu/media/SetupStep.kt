/*
 * Enumerates four ordered setup steps, each pairing a numeric code with a label.
 */
package com.baidu.media

enum class SetupStep(val stepCode: Int, val stepName: String) {
    STEP_ID_PERMISSION(1, "语音相机权限"),
    STEP_ID_SPACE_CHECK(2, "空间大小检测"),
    STEP_ID_4G_HINT(3, "4G提醒"),
    STEP_ID_DOWNLOADING(4, "下载解压过程");
}
