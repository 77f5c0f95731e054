/*
 * Decides for each log type whether common fields should be decorated, using the optional
 * exclusion list held in DecoratorsConfig.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.bean.config.decrator.DecoratorsConfig
import java.util.concurrent.atomic.AtomicBoolean

object LogDecoratorFilter {

    private var decoratorsConfig: DecoratorsConfig? = null

    private val decorateFlag = AtomicBoolean(false)

    /**
     * 判断指定日志类型是否需要进行公共字段装饰过滤
     * @param logType 日志类型
     * @return true: 需要装饰 false: 不需要装饰
     */
    fun shouldDecorate(logType: LogType): Boolean {
        // With no config or no exclusion list, every type is decorated; only a type whose value()
        // is listed returns false.
        if (decoratorsConfig == null) {
            return true
        }
        decoratorsConfig?.noNeedInfoDecorateLogType?.let {
            if (it.contains(logType.value())) {
                return false
            }
        }
        return true
    }
}
