/*
 * Mutable holder that pairs an integer success code with reward content text.
 */
package com.baidu.media

class RewardInfo(success: Int, rewardContent: String) {
    var success: Int = success
    var rewardContent: String = rewardContent
}
