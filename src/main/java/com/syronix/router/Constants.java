/*
 * Holds the shared names and values for the router package: preference file and key names, JSON
 * field names for the route and module config, pieces of page URLs, and a debug flag.
 */
package com.syronix.router;

import com.baidu.media.DebugBuildCheck;

public class Constants {
    static final String TAG = "HYBRID_SDK";
    /**
     * Read once when the class initialises, so every reader sees the same value for the life of
     * the process.
     */
    static final boolean DEBUG = DebugBuildCheck.isDebuggable();
    static final String ROUTER_UPDATE_VERSION_FILE_NAME = "router_update_version.txt";
    static final String SP_FILE_NAME = "sp_router";

    static final String SP_KEY_ROUTER_VERSION = "router_version";
    static final String SP_KEY_PERIOD = "period";
    static final String SP_KEY_RECORD_LIST = "sp_recordList";

    /**
     * Default for int reads from the preference file, marking a key with no stored value.
     */
    static final int SP_DEFAULT_INT = -1;

    static final int REQUEST_PERIOD = 5;//请求接口间隔时间
    static final int MODULE_RESOURCE_DOWNLOAD_AT_ONCE = 1;

    /**
     * Scheme prefix, page/ path marker and .html ending are the pieces of a page address.
     */
    static final String ROUTER_SCHEME = "zyb://";
    static final String FLAG_URL_ZYB = "page/";
    static final String SUFFIX_URL = ".html";
    static final String DEFAULT_URL_PATH = "/static/hy";
    static final String ROUTER_CONFIG = "router_config.json";
    /**
     * Same text as ROUTE_MODULE_UPDATE_TIME, so both name one JSON field spelling.
     */
    static final String ROUTE_UPDATE_TIME = "update_time";
    static final String ROUTE_UPDATE_VERSION = "update_version";

    // 表示从路由注解生成的插件包
    public static final String HYBRID_PLUGIN_ROOT_PACKAGE = "com.dradenor.annotation.plugin";

    // 表示从路由注解生成的入口包
    public static final String HYBRID_FEACTION_ROOT_PACKAGE = "com.dradenor.annotation";

    // 表示插件缓存 key
    public static final String HYBRID_PLUGIN_SP_CACHE_KEY = "SP_HYBRID_PLUGIN_CACHE";

    // 表示插件 map key
    public static final String HYBRID_PLUGIN_SP_KEY_MAP = "HYBRID_PLUGIN_MAP";

    // 表示上次缓存的版本号
    public static final String LAST_VERSION_CODE = "HYBRID_LAST_VERSION_CODE";

    // 表示上次缓存的版本名
    public static final String LAST_VERSION_NAME = "HYBRID_LAST_VERSION_NAME";

    static final String FILE_NAME = "router_v3.json";

    static final String ROUTE_ERR_NO = "errNo";

    /**
     * Module entry field names; lookups are by exact string, so they must match the JSON keys
     * character for character.
     */
    static final String ROUTE_MODULE_MODULES = "modules";
    static final String ROUTE_MODULE_DATA = "data";
    static final String ROUTE_MODULE_PRIORITY = "priority";
    static final String ROUTE_MODULE_OPEN_AFTER_DOWN = "open_after_down";
    static final String ROUTE_MODULE_LEVEL = "level";
    static final String ROUTE_MODULE_UPDATE_TIME = "update_time";
    static final String ROUTE_MODULE_HASH = "hash";
    static final String ROUTE_MODULE_VERSION = "version";
    static final String ROUTE_MODULE_URL = "url";
    /**
     * Each download address has a paired hash field: url with hash, diff_url with diff_hash,
     * br_url with br_hash.
     */
    static final String ROUTE_MODULE_DIFF_URL = "diff_url";
    static final String ROUTE_MODULE_BR_URL = "br_url";
    static final String ROUTE_MODULE_RESOURCES = "resources";
    static final String ROUTE_MODULE_HOST = "host";
    static final String ROUTE_MODULE_PREFIX_PATH = "prefix_path";
    static final String ROUTE_MODULE_DIFF_HASH = "diff_hash";
    static final String ROUTE_MODULE_BR_HASH = "br_hash";

    static final String SP_KEY_ENV_MODE = "sp_env_mode";
    static final String SP_KEY_SWITCH_ROUTER_HOST = "switch_router_host";//切口开关
    /**
     * Public, unlike most preference keys here, so code outside the router package can use it.
     */
    public static final String SP_DEBUG_WEB_PAGE_REALURL_ENABLE  = "sp_debug_web_page_realurl_enable";

    static final String SP_KEY_HYBRID_PRELOAD = "hybrid_preload_v3";
    static final String ROUTE_MODULE_DURATION = "duration";
}
