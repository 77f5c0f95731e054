package com.baidu.media

/**
 * 根据初始化配置创建 ConfigCore
 */
object NetworkInitializer : ConfigHolder() {

    /** Callers reach the holder as NetworkInitializer.instance. */
    val instance: NetworkInitializer get() = this
    
    /** 创建并启动 ConfigCore，随后保存到基类 */
    @Synchronized
    fun init(initConfig: InitConfig) {
        // Booted before being stored, so this method never stores an unbooted config.
        val config = ConfigCore(initConfig, scope)
        config.boot()
        setConfig(config)
    }
}
