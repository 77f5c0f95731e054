/*
 * Holds two integer state codes, 1 and 2, for the summary feature.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

object AiBxConstant {
    const val SUMMARY = 1  //总结
    const val SUMMARY_GET = 2  //已领取
}
