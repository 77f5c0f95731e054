package com.dradenor.yk.camera.wrapper.inroom

import com.baidu.homework.common.utils.INoProguard

/**
 * 用户试卷页信息
 */
data class UserPageInfo(val pageId: Int, val pageNo: Int, val originImgUrl: String, var userImgPid: String): INoProguard
