/*
 * Holds the credentials, project id, endpoint origin and drive settings that init hands to the
 * inner stream view, plus two optional nested parameter sets.
 */
package com.tencent.virtualman

import com.tencent.virtualman.data.AssetVirtualmanParams
import com.tencent.virtualman.data.VirtualmanProjectParams

class VirtualmanParams(
    var appkey: String = "",
    var accesstoken: String = "",
    var virtualmanProjectId: String = "",
    var infoVisible:Boolean = true,
    var httpOrigin: String = "https://gw.tvs.qq.com",
    var driveType: Int = 3,
) {
    var virtualmanProjectParams: VirtualmanProjectParams? = null
    var assetVirtualmanParams: AssetVirtualmanParams? = null
}
