package com.baidu.media

/**
 * 运行环境信息快照类
 * 用于保存应用的核心环境配置信息
 */
data class RuntimeEnvironmentSnapshot(
    val uid: String,              // 用户ID
    
    val cuid: String,             // 设备唯一标识
    
    val appId: String,            // 应用ID
    
    val packageName: String,      // 应用包名
    
    val versionName: String,      // 版本名称
    
    val versionCode: Int,         // 版本号
    
    val loggedIn: Boolean,        // 是否已登录
    
    val loginAccount: String,     // 登录账号
    
    val serviceEnvironment: String,      // 服务环境
    
    val environmentIdentifier: String, // 环境标识
    
    val currentHost: String,      // 当前主机地址
    
    val httpsEnabled: Boolean,    // 是否启用HTTPS
    
    val tips: TipsState,          // 提示状态
    
    val inspectionEnabled: Boolean // 是否启用检查
)
