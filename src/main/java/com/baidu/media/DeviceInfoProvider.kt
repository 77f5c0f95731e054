package com.baidu.media

import android.os.Build
import com.baidu.homework.common.utils.NetUtils

class DeviceInfoProvider : LabelProvider {
    override fun getTitle(): String {
        return "android"
    }

    override fun getSubtitle(): String {
        return "android"
    }

    override fun getHint(): String {
        // Network classes 1 to 4 map to fixed names. Any other value gives "others".
        return when (NetUtils.getMobileNetworkClass()) {
            1 -> "wifi"
            2 -> "2G"
            3 -> "3G"
            4 -> "4G"
            else -> "others"
        }
    }

    override fun getLabel(): String {
        return NetUtils.getOperatorId()
    }

    override fun getDescription(): String {
        return Build.MODEL
    }

    override fun getValue(): String {
        return Build.VERSION.RELEASE
    }
}
