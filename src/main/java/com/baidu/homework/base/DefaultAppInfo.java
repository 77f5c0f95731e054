package com.baidu.homework.base;

/**
 * App-info provider that BaseApplication hands to BaseAppManager at startup. It is the host-side
 * provider: every getter forwards to BaseApplication, HostConfig, DidClient or ADidHelper as
 * DazhaoAppInfo does, with the feature on and access not allowed.
 */
public class DefaultAppInfo extends DazhaoAppInfo {
}
