/*
 * Holds per-log-type cleanup limits in three maps keyed by LogType.value(): a folder size cap, a
 * free-space floor and a retention day count, plus a polling interval and a list of types to skip.
 * buildRuleByLevel fills the maps from one of three preset tiers and resets the skip list to
 * statistics alone, while buildCustomRule or the setters swap in caller-owned maps by reference.
 * modifySingleRule only tunes entries that already exist, so a level or custom maps must be in
 * place first. The init methods, buildDefaultNoClearType, buildRuleByLevel and modifySingleRule
 * first ask PatchProxy whether a patch handles the call, and if so return its result instead of
 * running their body.
 */
package com.syronix.iot.union.mod.logclient.bean.config.cleanrule;

import com.baidu.media.LogType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The three maps start empty and every preset writes the same eight LogType keys, so a second
 * buildRuleByLevel call overwrites the first tier's values rather than mixing entries.
 */
public class CleanerRuleConfig {
    /**
     * Passed to each PatchProxy.proxy call; a method runs its own body only when the returned
     * result does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //文件夹大小上限
    private HashMap<Integer, Integer> maxFolderRule = new HashMap<>();

    //bottom空闲空间保护规则
    private HashMap<Integer, Integer> keepFreeRule = new HashMap<>();
    //最大保留天数
    private HashMap<Integer, Integer> keepDayRule = new HashMap<>();
    //每600000ms清理过期的缓存历史,10分钟轮训一次，看有啥可清理的
    private Integer checkByOverdueInterval = 10 * 60 * 1000;

    //不需要被清理的type,目前默认是statistics
    public ArrayList<Integer> notNeedClearLogTypes = new ArrayList<>();

    /**
     * Middle tier: folder caps sit between SMALL and HUGE (system 200, versus 150 and 300),
     * free-space floors equal SMALL's (80 for app, h5log, system and action, 40 for the rest), and
     * day limits match every tier.
     */
    private void initBigRule() {
        // When a patch supports the call the body is skipped and the maps keep whatever they held.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // put overwrites, so values from an earlier tier, or from caller maps stored by
        // buildCustomRule, are replaced for these keys; a map set to null throws
        // NullPointerException here.
        maxFolderRule.put(LogType.system.value(), 200);
        maxFolderRule.put(LogType.app.value(), 200);
        maxFolderRule.put(LogType.h5log.value(), 100);
        maxFolderRule.put(LogType.action.value(), 150);
        maxFolderRule.put(LogType.crash.value(), 20);
        maxFolderRule.put(LogType.statistics.value(), 20);
        maxFolderRule.put(LogType.anr.value(), 20);
        maxFolderRule.put(LogType.sdk.value(), 20);
        //保留空间
        keepFreeRule.put(LogType.app.value(), 80);
        keepFreeRule.put(LogType.h5log.value(), 80);
        keepFreeRule.put(LogType.system.value(), 80);
        keepFreeRule.put(LogType.action.value(), 80);
        keepFreeRule.put(LogType.crash.value(), 40);
        keepFreeRule.put(LogType.statistics.value(), 40);
        keepFreeRule.put(LogType.anr.value(), 40);
        keepFreeRule.put(LogType.sdk.value(), 40);
        //保留文件过期天数
        keepDayRule.put(LogType.app.value(), 7);
        keepDayRule.put(LogType.h5log.value(), 7);
        keepDayRule.put(LogType.system.value(), 7);
        keepDayRule.put(LogType.action.value(), 7);
        keepDayRule.put(LogType.crash.value(), 30);
        keepDayRule.put(LogType.statistics.value(), 30);
        keepDayRule.put(LogType.anr.value(), 30);
        keepDayRule.put(LogType.sdk.value(), 30);
    }

    /**
     * Largest folder caps (system 300, crash 40) but half the free-space floors of the other
     * tiers, 40 and 20 instead of 80 and 40; day limits match the other tiers.
     */
    private void initHugeRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maxFolderRule.put(LogType.system.value(), 300);
        maxFolderRule.put(LogType.app.value(), 200);
        maxFolderRule.put(LogType.h5log.value(), 100);
        maxFolderRule.put(LogType.action.value(), 200);
        maxFolderRule.put(LogType.crash.value(), 40);
        maxFolderRule.put(LogType.statistics.value(), 40);
        maxFolderRule.put(LogType.anr.value(), 40);
        maxFolderRule.put(LogType.sdk.value(), 40);
        //保留空间
        keepFreeRule.put(LogType.app.value(), 40);
        keepFreeRule.put(LogType.h5log.value(), 40);
        keepFreeRule.put(LogType.system.value(), 40);
        keepFreeRule.put(LogType.action.value(), 40);
        keepFreeRule.put(LogType.crash.value(), 20);
        keepFreeRule.put(LogType.statistics.value(), 20);
        keepFreeRule.put(LogType.anr.value(), 20);
        keepFreeRule.put(LogType.sdk.value(), 20);
        //保留文件过期天数
        keepDayRule.put(LogType.app.value(), 7);
        keepDayRule.put(LogType.h5log.value(), 7);
        keepDayRule.put(LogType.system.value(), 7);
        keepDayRule.put(LogType.action.value(), 7);
        keepDayRule.put(LogType.crash.value(), 30);
        keepDayRule.put(LogType.statistics.value(), 30);
        keepDayRule.put(LogType.anr.value(), 30);
        keepDayRule.put(LogType.sdk.value(), 30);
    }

    /**
     * Smallest folder caps, for example app drops to 50 from 200 in BIG and HUGE, while free-space
     * floors match BIG and day limits match every tier.
     */
    private void initSmallRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maxFolderRule.put(LogType.system.value(), 150);
        maxFolderRule.put(LogType.app.value(), 50);
        maxFolderRule.put(LogType.h5log.value(), 50);
        maxFolderRule.put(LogType.action.value(), 50);
        maxFolderRule.put(LogType.crash.value(), 10);
        maxFolderRule.put(LogType.statistics.value(), 10);
        maxFolderRule.put(LogType.anr.value(), 10);
        maxFolderRule.put(LogType.sdk.value(), 10);
        //保留空间
        keepFreeRule.put(LogType.app.value(), 80);
        keepFreeRule.put(LogType.h5log.value(), 80);
        keepFreeRule.put(LogType.system.value(), 80);
        keepFreeRule.put(LogType.action.value(), 80);
        keepFreeRule.put(LogType.crash.value(), 40);
        keepFreeRule.put(LogType.statistics.value(), 40);
        keepFreeRule.put(LogType.anr.value(), 40);
        keepFreeRule.put(LogType.sdk.value(), 40);
        //保留文件过期天数
        keepDayRule.put(LogType.app.value(), 7);
        keepDayRule.put(LogType.h5log.value(), 7);
        keepDayRule.put(LogType.system.value(), 7);
        keepDayRule.put(LogType.action.value(), 7);
        keepDayRule.put(LogType.crash.value(), 30);
        keepDayRule.put(LogType.statistics.value(), 30);
        keepDayRule.put(LogType.anr.value(), 30);
        keepDayRule.put(LogType.sdk.value(), 30);
    }

    /**
     * Stores all four arguments by reference with no copy or null check, so later modifySingleRule
     * or init calls write into the caller's maps and the caller's own edits show up here;
     * bottomRule becomes the keep-free map. Returns this for chaining.
     */
    public CleanerRuleConfig buildCustomRule(HashMap<Integer, Integer> maxFolderRule, HashMap<Integer, Integer> bottomRule,
                                             HashMap<Integer, Integer> keepDayRule, ArrayList<Integer> notNeedClearLogTypes) {
        this.maxFolderRule = maxFolderRule;
        this.keepFreeRule = bottomRule;
        this.keepDayRule = keepDayRule;
        this.notNeedClearLogTypes = notNeedClearLogTypes;
        return this;
    }

    /**
     * Builds a new list on each call holding only LogType.statistics.value(), so a caller changing
     * it does not affect later defaults.
     */
    public ArrayList<Integer> buildDefaultNoClearType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39206, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<Integer> list = new ArrayList<>();
        list.add(LogType.statistics.value());
        return list;
    }

    /**
     * Unless patched, replaces notNeedClearLogTypes with the default list first, discarding any
     * list given to buildCustomRule, then fills the maps from the chosen tier.
     */
    public CleanerRuleConfig buildRuleByLevel(RuleLevel level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 39205, new Class[]{RuleLevel.class}, CleanerRuleConfig.class);
        if (result.isSupported) {
            return (CleanerRuleConfig) result.result;
        }
        notNeedClearLogTypes = buildDefaultNoClearType();
        // The constants are compared directly, not through value(); a null level matches no
        // branch, so only the skip list is reset and the maps stay as they were.
        if (level == RuleLevel.SMALL) {
            initSmallRule();
            return this;
        } else if (level == RuleLevel.BIG) {
            initBigRule();
            return this;
        } else if (level == RuleLevel.HUGE) {
            initHugeRule();
        }
        return this;
    }

    /**
     * Returns the boxed field as set, which is null if the setter was given null.
     */
    public Integer getCheckByOverdueInterval() {
        return this.checkByOverdueInterval;
    }

    /**
     * Returns the live map rather than a copy, so a caller's edits change this config's rules
     * directly.
     */
    public HashMap<Integer, Integer> getKeepDayRule() {
        return this.keepDayRule;
    }

    /**
     * Same live map that modifySingleRule with KEEP_FREE writes into.
     */
    public HashMap<Integer, Integer> getKeepFreeRule() {
        return this.keepFreeRule;
    }

    public HashMap<Integer, Integer> getMaxFolderRule() {
        return this.maxFolderRule;
    }

    /**
     * Picks one of the three maps by type and replaces the limit only when the log type already
     * has an entry; it never adds a key. Example: after buildRuleByLevel(SMALL),
     * modifySingleRule(KEEP_DAY, crash, 14) turns crash's 30 into 14, while on a fresh config the
     * empty map makes the call a no-op.
     */
    public CleanerRuleConfig modifySingleRule(RuleType type, LogType logTypeValue, int limit) {
        HashMap<Integer, Integer> targetRule = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, logTypeValue, new Integer(limit)}, this, changeQuickRedirect, false, 39207, new Class[]{RuleType.class, LogType.class, Integer.TYPE}, CleanerRuleConfig.class);
        if (result.isSupported) {
            return (CleanerRuleConfig) result.result;
        }
        // A null type matches no branch, leaving targetRule null so nothing changes.
        if (type == RuleType.FOLDER_SIZE) {
            targetRule = this.maxFolderRule;
        } else if (type == RuleType.KEEP_FREE) {
            targetRule = this.keepFreeRule;
        } else if (type == RuleType.KEEP_DAY) {
            targetRule = this.keepDayRule;
        }
        // logTypeValue must be non-null once a map is chosen, since value() is called on it; limit
        // is not range-checked, so zero or negative values are stored as given.
        if (targetRule != null && targetRule.containsKey(logTypeValue.value())) {
            targetRule.put(logTypeValue.value(), limit);
        }
        return this;
    }

    /**
     * No validation; a null or non-positive interval is stored as is.
     */
    public void setCheckByOverdueInterval(Integer checkByOverdueInterval) {
        this.checkByOverdueInterval = checkByOverdueInterval;
    }

    /**
     * Like buildCustomRule, keeps the caller's map by reference, so both sides see later writes.
     */
    public void setKeepDayRule(HashMap<Integer, Integer> keepDayRule) {
        this.keepDayRule = keepDayRule;
    }

    public void setKeepFreeRule(HashMap<Integer, Integer> keepFreeRule) {
        this.keepFreeRule = keepFreeRule;
    }

    public void setMaxFolderRule(HashMap<Integer, Integer> maxFolderRule) {
        this.maxFolderRule = maxFolderRule;
    }
}
