package com.baidu.media

import java.io.Serializable

/**
 * 混合房间的本地标签
 */
data class MixRoomLocalTag(val isLocal: Boolean): Serializable{
}
