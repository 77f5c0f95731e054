/*
 * Finds interface implementations through RouterServices and runs module startup in phases.
 * initialize sorts AppInitializer4 modules by descending priority, attaches all of them, then
 * calls onCreate on each under span reporting. dispatchCreateEnd calls onCreateEnd on that stored
 * list and does nothing before initialize has run. An exception in onCreate or onCreateEnd is
 * logged for that module without stopping the rest.
 */
package com.baidu.media

import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade

object ServiceHelper {
    private const val TAG = "ServiceHelper"
    private var modules: List<AppInitializer4>? = null

    /**
     * 获取指定接口 实现类列表
     *
     * @param interfaceClass 接口类
     * @param <T>            范型
     * @return 实例列表
     */
    fun <T> getServices(interfaceClass: Class<T>?): MutableList<T>? {
        // A null class yields null rather than an empty list.
        if (interfaceClass == null) {
            return null
        }

        return RouterServices.createServices(interfaceClass).toMutableList()
    }

    /**
     * 获取指定接口 实现类
     *
     * @param interfaceClass 接口类
     * @param <T>            范型
     * @return 实例
     */
    fun <T> getService(interfaceClass: Class<T>?): T? {
        val list: MutableList<T>? = getServices(interfaceClass)
        if (list == null) {
            return null
        }

        // Returns the first implementation, or null when the list is empty.
        for (t in list) {
            return t
        }
        return null
    }

    /**
     * 初始化module
     */
    fun initialize() {
        /**
         * 按优先级从高到低排序后，初始化所有模块 onCreate
         */
        modules = getServices(AppInitializer4::class.java)
        // Comparing o2 to o1 sorts in descending order, so priorities 1, 5, 3 run as 5, 3, 1; the
        // sort is stable, so ties keep lookup order.
        modules = modules?.sortedWith { o1, o2 -> o2.priority().compareTo(o1.priority()) }
        // Every module is attached before any module's onCreate runs.
        modules?.forEach { module -> module.onAttachBaseApplication(AppContext.getApplication().baseContext) }

        val apmService = getService(SpanReporter::class.java)

        modules?.forEach { module ->
            try {
                val name = module.javaClass.simpleName + "_onCreate"
                apmService?.reportTag(module.javaClass.simpleName)
                apmService?.reportSubSpan(name, null)
                module.onCreate()
                apmService?.reportSpan(name)
            } catch (e: Exception) {
                LogFacade.logErrorTagged(TAG, "$module-->$e")
            }
        }
    }

    /**
     * 各个模块的onCreate方法执行完成
     */
    fun dispatchCreateEnd() {
        val apmService = getService(SpanReporter::class.java)

        modules?.forEach { module ->
            try {
                val simpleName = "${module.javaClass.simpleName}_onCreateEnd"
                apmService?.reportSubSpan(simpleName, null)
                module.onCreateEnd()
                apmService?.reportSpan(simpleName)
            } catch (e: Exception) {
                LogFacade.logErrorTagged(TAG, "$module-->$e")
            }
        }
    }
}
