/*
 * Carries performance records to the cloud. getRequestBody turns each record into a JSON line, and
 * getURL prefers the cloud-configured performance URL over a built-in default. The data source
 * must be set before getRequestBody runs, because the loop reads it directly.
 */
package com.dradenor.yike.apm.communication;

import android.text.TextUtils;

import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMPerformanceModel;
import com.dradenor.yike.apm.util.ZYBLiveAPMGsonUtil;

import java.util.List;

/**
 * Function: 性能数据上报对象
 */
public class ZYBLiveAPMProtocolPerformance extends ZYBLiveAPMBaseProtocol {
    /**
     * 性能数据
     */
    private List<ZYBLiveAPMPerformanceModel> mDataSource;
    /**
     * 获取性能数据
     * @return 数据源
     */
    public List<ZYBLiveAPMPerformanceModel> getDataSource() {
        return mDataSource;
    }
    /**
     * 设置性能数据
     * @param dataSource 数据源
     */
    public void setDataSource(List<ZYBLiveAPMPerformanceModel> dataSource) {
        this.mDataSource = dataSource;
    }
    @Override
    public String getRequestBody() {
        StringBuilder value = new StringBuilder();
        // Two records that serialize to {"a":1} and {"b":2} give "{"a":1}\n{"b":2}\n"; a record
        // whose JSON is null or empty is skipped, and an empty list gives "".
        for (ZYBLiveAPMPerformanceModel data : mDataSource) {
            String aJson = ZYBLiveAPMGsonUtil.toJSONString(data);
            if (!TextUtils.isEmpty(aJson)) {
                value.append(aJson);
                value.append("\n");
            }
        }
        return value.toString();
    }

    @Override
    public String getURL() {
        // 优先使用云端动态配置的URL
        ZYBLiveAPMConfigManager configManager = ZYBLiveAPMConfigManager.getInstance();
        // TextUtils.isEmpty treats both null and "" as unset, so either one falls back to the
        // default URL.
        if (configManager != null && !TextUtils.isEmpty(configManager.getPerformanceURL())) {
            return configManager.getPerformanceURL();
        } else {
            // Default used when no performance URL has been configured.
            String performanceUrl = "https://apm-log.example/api/frontend/log/batch?logType=zbk_pf&authKey=AUTH_KEY_PLACEHOLDER";
            return performanceUrl;
        }
    }

    @Override
    public int getActID() {
        return ActID.TOCLOUD_PERFORMANCE;
    }
}
