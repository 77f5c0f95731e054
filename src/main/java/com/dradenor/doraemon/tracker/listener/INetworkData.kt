package com.dradenor.doraemon.tracker.listener

import android.app.Activity
import com.dradenor.doraemon.common.data.NetworkData

/** Receives the network records of a page; type is reqStart, reqSucc or reqFail. */
interface INetworkData {
    fun addNetworkData(activity: Activity, type: String, netWorkData: NetworkData)
}
