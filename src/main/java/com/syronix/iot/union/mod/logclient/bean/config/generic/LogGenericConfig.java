/*
 * Bundles the general settings of the log client: the clean-up rule, the save directory, the
 * decorator exemptions, which log types get a common header, which share a log key, and the header
 * lines themselves. Fields stay empty or null until buildDefaultLogGenericConfig fills them all in
 * one pass and returns the same instance. The default header is gathered from selected
 * android.os.Build fields by reflection, plus one system property read through getProperty. As
 * elsewhere, each method first lets PatchProxy.proxy supply the result.
 */
package com.syronix.iot.union.mod.logclient.bean.config.generic;

import android.os.Build;

import com.baidu.media.LogType;
import com.baidu.media.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.union.mod.logclient.bean.config.cleanrule.CleanerRuleConfig;
import com.syronix.iot.union.mod.logclient.bean.config.cleanrule.RuleLevel;
import com.syronix.iot.union.mod.logclient.bean.config.decrator.DecoratorsConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 日志基础属性
 */
public class LogGenericConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*日志清理规则*/
    public CleanerRuleConfig logCleanerRule;

    /**
     * 日志保存位置
     */
    public String logSavePath;


    /**
     * 是否删除切换时目录
     */
    public boolean isDeleteSwitchDir = true;

    public DecoratorsConfig decoratorsConfig;//日志拦截器配置

    /**
     * 需要注入日志公共头的日志类型
     */
    private ArrayList<Integer> needHeaderLogType = new ArrayList<>();

    /**
     * 共享日志key的日志类型
     */
    private ArrayList<Integer> shareLogKeyLogType = new ArrayList<>();

    /**
     * 日志通用输出头
     */
    private LinkedHashMap<String, String> genericLogHeader = new LinkedHashMap<>();

    public LogGenericConfig buildDefaultLogGenericConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39218, new Class[0],
                LogGenericConfig.class);
        if (result.isSupported) {
            return (LogGenericConfig) result.result;
        }
        logCleanerRule = new CleanerRuleConfig().buildRuleByLevel(RuleLevel.BIG);
        decoratorsConfig = new DecoratorsConfig().buildDefaultDecoratorsConfig();
        logSavePath = "/data/zlog/";
        // The header types are all LogType values except action, statistics and h5log, the same
        // three that the default DecoratorsConfig exempts from device info. The two lists are
        // built separately, so changing one does not update the other.
        needHeaderLogType = gentDefaultNeedLogHeaderType();
        shareLogKeyLogType = gentDefaultShareLogKey();
        genericLogHeader = gentDefaultGenericHeader();
        LogUtil.debug("buildHeader", "buildDefaultLogGenericConfig");
        return this;
    }


    //生成默认的通用日志头
    public LinkedHashMap<String, String> gentDefaultGenericHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39219, new Class[0],
                LinkedHashMap.class);
        if (result.isSupported) {
            return (LinkedHashMap<String, String>) result.result;
        }

        // A LinkedHashMap keeps insertion order, so the banner entry comes first and BUILD_VERSION
        // last. Any Build fields sit in between, in the order getDeclaredFields returns them.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("start","====================HEAD====START===================");
        ArrayList<String> needFields = new ArrayList<>();
        needFields.add("BOARD");
        needFields.add("CPU_ABI");
        needFields.add("CPU_ABI2");
        needFields.add("FINGERPRINT");
        needFields.add("SERIAL");

        Field[] fields = Build.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            if (needFields.contains(fields[i].getName())) {
                try {
                    // A field whose value is null is left out of the header rather than stored as
                    // a null entry. An IllegalAccessException is printed and that field is skipped
                    // too.
                    if (fields[i].get(null) != null) {
                        map.put(fields[i].getName(), fields[i].get(null).toString());
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // getProperty yields an empty string when the lookup fails, and BUILD_VERSION is still
        // added in that case, so the key is present even then.
        String buildVersion = getProperty("ro.build.version.os");
        map.put("BUILD_VERSION", buildVersion);
        return map;
    }


    //通过反射读取系统属性,失败时返回空串
    public static String getProperty(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 39220,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String  value;
        try {
            // SystemProperties is looked up reflectively at run time; get is static, so the object
            // passed to invoke is ignored.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class);
            value = (String) method.invoke(systemProperties, name);
        } catch (Exception e) {
            value = "";
        }
        return value;
    }


    /*除action/统计型/h5外,其他日志类型都需要注入公共头*/
    private ArrayList<Integer> gentDefaultNeedLogHeaderType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39221, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Integer>) result.result;
        }
        ArrayList<Integer> list = new ArrayList<>();
        // Because the list is built from LogType.values(), any type other than the three excluded
        // ones gets the header by default.
        for (LogType type : LogType.values()) {
            if (type != LogType.action && type != LogType.statistics && type != LogType.h5log) {
                list.add(type.value());
            }
        }
        return list;
    }

    /*默认统计型和action日志共享日志key*/
    private ArrayList<Integer> gentDefaultShareLogKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39222, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Integer>) result.result;
        }
        ArrayList<Integer> list = new ArrayList<>();
        list.add(LogType.statistics.value());
        list.add(LogType.action.value());
        return list;
    }

    /**
     * This getter and the other list and map getters return the stored object itself, so changes
     * made by the caller alter this config.
     */
    public LinkedHashMap<String, String> getGenericLogHeader() {
        return genericLogHeader;
    }

    public CleanerRuleConfig getLogCleanerRule() {
        return logCleanerRule;
    }

    public String getLogSavePath() {
        return logSavePath;
    }

    public void setGenericLogHeader(LinkedHashMap<String, String> genericLogHeader) {
        this.genericLogHeader = genericLogHeader;
    }

    public void setLogCleanerRule(CleanerRuleConfig logCleanerRule) {
        this.logCleanerRule = logCleanerRule;
    }

    public void setLogSavePath(String logSavePath) {
        this.logSavePath = logSavePath;
    }

    public ArrayList<Integer> getNeedHeaderLogType() {
        return needHeaderLogType;
    }

    public void setNeedHeaderLogType(ArrayList<Integer> needHeaderLogType) {
        this.needHeaderLogType = needHeaderLogType;
    }

    public ArrayList<Integer> getShareLogKeyLogType() {
        return shareLogKeyLogType;
    }
}
