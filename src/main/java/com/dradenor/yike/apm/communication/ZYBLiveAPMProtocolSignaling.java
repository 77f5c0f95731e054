/*
 * Carries signaling records to the cloud. getRequestBody writes each record as one JSON line, and
 * getURL prefers the configured signaling URL over a built-in default. setDataSource must be
 * called first, because the body loop reads the list directly.
 */
package com.dradenor.yike.apm.communication;

import android.text.TextUtils;

import com.dradenor.yike.apm.datamodel.manager.ZYBLiveAPMConfigManager;
import com.dradenor.yike.apm.datamodel.store.ZYBLiveAPMSignalingModel;
import com.dradenor.yike.apm.util.ZYBLiveAPMGsonUtil;

import java.util.List;

/**
 * Function: 信令数据上报对象
 */
public class ZYBLiveAPMProtocolSignaling extends ZYBLiveAPMBaseProtocol {
    /**
     * 信令数据
     */
    private List<ZYBLiveAPMSignalingModel> mDataSource;

    public List<ZYBLiveAPMSignalingModel> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<ZYBLiveAPMSignalingModel> dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public String getRequestBody() {
        StringBuilder value = new StringBuilder();
        // Each non-empty JSON string is followed by "\n", so three records give three
        // newline-terminated lines; records that serialize to null or "" add nothing.
        for (ZYBLiveAPMSignalingModel data : mDataSource) {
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
        ZYBLiveAPMConfigManager configManager = ZYBLiveAPMConfigManager.getInstance();
        // A null or empty configured signaling URL selects the default below.
        if (configManager != null && !TextUtils.isEmpty(configManager.getSingalURL())) {
            return configManager.getSingalURL();
        } else {
            // Default that differs from the performance one only in its logType value.
            String signalUrl = "https://apm-log.example/api/frontend/log/batch?logType=zbk_sign&authKey=AUTH_KEY_PLACEHOLDER";
            return signalUrl;
        }
    }

    @Override
    public int getActID() {
        return ActID.TOCLOUD_SIGNAL;
    }
}
