/*
 * Holds a popup configuration parsed from a JSON string: a delay, a popup duration, a time
 * section, a maximum popup count, a rules object and the parsed source. setData fills these fields
 * and then calls sortRules, which builds sortRules as the rule objects ordered by ascending level.
 * toString returns the cached source JSON, or builds it once from the fields.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentAttention implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These defaults hold only until setData parses a JSON string, because optInt yields 0 for any
     * key the JSON lacks.
     */
    public int delayTime = 5;
    public int popupTime = 5;
    public int timeSection = 600;
    public int maxPopupCnt = 1;
    public JSONObject rules; //规则配置内容
    public JSONObject sourceData;
    /**
     * Null until sortRules runs, and null again whenever rules is null or has no keys.
     */
    private JSONArray sortRules = null; //按照定义好的优先级进行排序的规则
    /**
     * 获取强制延时
     *
     * @return int 延时时间
     */
    public int getDelayTime() {
        return delayTime;
    }

    /**
     * 获取最大弹窗次数
     * @return 最大弹窗次数
     */
    public int getMaxPopupCnt() {
        return maxPopupCnt;
    }

    /**
     * 获取弹窗持续时间
     *
     * @return int 弹窗持续时间
     */
    public int getPopupTime() {
        return popupTime;
    }

    public JSONObject getRules() {
        return rules;
    }

    public JSONArray getSortRules() {
        return sortRules;
    }

    /**
     * 获取强制时间段
     *
     * @return int 强制时间段时间
     */
    public int getTimeSection() {
        return timeSection;
    }



    /**
     * 配置信息
     * @param data 配置的JSON字符串
     */
    public void setData(String data){
        // When the patch proxy reports the call as supported, the body is skipped.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 73912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input keeps every current value, including sortRules.
        if (TextUtil.isEmpty(data)) {
            return;
        }
        JSONObject obj ;
        // If parsing fails, no field changes, but sortRules is still rebuilt from the existing
        // rules. A missing rules entry sets rules to null, which in turn sets sortRules to null.
        try {
            obj = new JSONObject(data);
            delayTime = obj.optInt("delayTime");
            timeSection = obj.optInt("timeSection");
            sourceData = obj;
            maxPopupCnt = obj.optInt("maxPopupCnt");
            popupTime = obj.optInt("popupTime");
             rules = obj.optJSONObject("rules");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sortRules();
    }


    /**
     * 设置常规强制延时
     *
     * @param delayTime 延时时间
     */

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }


    public void setMaxPopupCnt(int maxPopupCnt) {
        this.maxPopupCnt = maxPopupCnt;
    }

    /**
     * 设置弹窗持续时间
     *
     * @param popupTime 弹窗持续时间
     */

    public void setPopupTime(int popupTime) {
        this.popupTime = popupTime;
    }

    public void setRules(JSONObject rules) {
        this.rules = rules;
    }

    public void setSortRules(JSONArray sortRules) {
        this.sortRules = sortRules;
    }

    /**
     * 设置强制时间段
     *
     * @param timeSection 强制时间段时间
     */

    public void setTimeSection(int timeSection) {
        this.timeSection = timeSection;
    }

    /**
     * Works as a selection sort: each outer pass scans the keys not yet placed, picks the one with
     * the lowest level and appends it. For example, rules {a:{level:2}, b:{level:1}, c:{level:2}}
     * give b first, then c, then a.
     */
    public void sortRules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rules == null) {
            sortRules = null;
            return;
        }
        JSONArray keys = rules.names();
        if (keys == null) {
            sortRules = null;
            return;
        }
        sortRules = new JSONArray();
        String sortRuleStr = "|";
        JSONObject prevObj = null;
        for (int i = 0; i < keys.length(); i++) {
            JSONObject matchObj = null;
            for (int j = 0; j < keys.length(); j++) {
                // Keys already placed are recorded between bars in sortRuleStr and are skipped.
                if (!sortRuleStr.contains("|" + keys.optString(j) + "|")) {
                    JSONObject curObj = rules.optJSONObject(keys.optString(j));
                    try {
                        // Each visited rule object is tagged with its own name, so the chosen
                        // match can be recorded. The objects inside rules are changed in place.
                        curObj.put("key",keys.optString(j));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (prevObj == null || !keys.optString(j).equals(prevObj.optString("key"))) {
                        if (matchObj != null) {
                            int newIntLevel = matchObj.optInt("level");
                            int curIntLevel = curObj.optInt("level");
                            // A higher level than the current best is skipped. An equal level
                            // replaces the best, so among ties the key seen later is placed first.
                            if(curIntLevel > newIntLevel){
                                continue;
                            }
                            if(prevObj != null && curIntLevel < prevObj.optInt("level")){
                                continue;
                            }
                        }
                        matchObj = curObj;
                    }
                }
            }
            if (matchObj != null) {
                sortRuleStr += matchObj.optString("key") + "|";
                sortRules.put(matchObj);
                prevObj = matchObj;
            }
        }
    }
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73911, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // sourceData is built once and then reused, so setters called afterwards do not change
        // this string. After setData it is the parsed input, including the key fields that
        // sortRules added.
        if (sourceData == null) {
            sourceData = new JSONObject();
            try {
                sourceData.put("delayTime",delayTime);
                sourceData.put("popupTime",popupTime);
                sourceData.put("timeSection",timeSection);
                sourceData.put("maxPopupCnt",maxPopupCnt);
                sourceData.put("rules",rules);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sourceData.toString();
    }
}
